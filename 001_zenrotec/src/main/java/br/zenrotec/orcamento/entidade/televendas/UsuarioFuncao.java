/*
 * Describes a user function record: code, description, an int validadesenha, last-change and
 * registration dates, an owning Usuario, and two collections of UsuarioClassificacao and
 * SistemaOperacao entries. Every field is set only through its setter or, for the code, the
 * one-argument constructor, and equals and hashCode look only at cdFuncao.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.Usuario;

import java.util.Collection;
import java.util.Date;

public class UsuarioFuncao extends Entidade {

    private int cdFuncao;
    private String descricao;
    /**
     * Stored as a bare int with no range check; zero and negative values are accepted.
     */
    private int validadesenha;    
    private Date dtUltAlt;
    private Date dtCad;
    private Usuario usuario;
    /**
     * Both collections are kept by reference: setters store the caller's object and getters return
     * it, so edits on either side are shared, and a collection never set stays null.
     */
    private Collection<UsuarioClassificacao> usuarioClassificacaoCollection;    
    private Collection<SistemaOperacao> funcaoSistemaOperacao;

    public UsuarioFuncao() {
    }

    public UsuarioFuncao(int cdFuncao) {
        this.cdFuncao = cdFuncao;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public int getCdFuncao() {
        return cdFuncao;
    }

    public void setCdFuncao(int cdFuncao) {
        this.cdFuncao = cdFuncao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Collection<UsuarioClassificacao> getUsuarioClassificacaoCollection() {
        return usuarioClassificacaoCollection;
    }

    public void setUsuarioClassificacaoCollection(Collection<UsuarioClassificacao> usuarioClassificacaoCollection) {
        this.usuarioClassificacaoCollection = usuarioClassificacaoCollection;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UsuarioFuncao)) {
            return false;
        }

        UsuarioFuncao other = (UsuarioFuncao) object;

        if (this.cdFuncao != other.cdFuncao) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Code 2 gives 67 * 7 + 2 = 471, consistent with equals since only cdFuncao feeds both.
        hash = 67 * hash + this.cdFuncao;
        return hash;
    }

    @Override
    public String toString() {
        // For example, code 2 with description X prints 2-X.
        return cdFuncao + "-" + descricao;
    }

    public int getValidadesenha() {
        return validadesenha;
    }

    public void setValidadesenha(int validadesenha) {
        this.validadesenha = validadesenha;
    }

    public Collection<SistemaOperacao> getFuncaoSistemaOperacao() {
        return funcaoSistemaOperacao;
    }

    public void setFuncaoSistemaOperacao(Collection<SistemaOperacao> funcaoSistemaOperacao) {
        this.funcaoSistemaOperacao = funcaoSistemaOperacao;
    }

}
