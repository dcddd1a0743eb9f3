/*
 * Carries an Informacoes record, keyed by cdInfo, with title, message, timestamps, a Usuario, a
 * deactivation flag and a collection of InformacoesMsg. equals and hashCode read only cdInfo.
 * toString joins the key and the title.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Usuario;

import java.util.Collection;
import java.util.Date;

public class Informacoes {

    private int cdInfo;
    private Date dthrCadastro;
    private String dsTitulo;
    private String dsMensagem;
    private Usuario usuario;
    private Date dtUltAlt;
    /**
     * Primitive, so it defaults to false; a new instance counts as active until
     * setDesativada(true) runs.
     */
    private boolean desativada;

    /**
     * Null until its setter runs. The setter stores the caller's collection reference directly.
     */
    private Collection<InformacoesMsg> informacoesMsgCollection;

    public Informacoes() {
    }

    /**
     * Builds a key-only instance that equals any Informacoes with the same cdInfo.
     */
    public Informacoes(int cdInfo) {
        this.cdInfo = cdInfo;
    }

    public String getDsMensagem() {
        return dsMensagem;
    }

    public void setDsMensagem(String msg) {
        this.dsMensagem = msg;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public boolean isDesativada() {
        return desativada;
    }

    public void setDesativada(boolean desativada) {
        this.desativada = desativada;
    }

    public int getCdInfo() {
        return cdInfo;
    }

    public void setCdInfo(int cdInfo) {
        this.cdInfo = cdInfo;
    }

    public Date getDthrCadastro() {
        return dthrCadastro;
    }

    public void setDthrCadastro(Date dthrCadastro) {
        this.dthrCadastro = dthrCadastro;
    }

    public String getDsTitulo() {
        return dsTitulo;
    }

    public void setDsTitulo(String dsTitulo) {
        this.dsTitulo = dsTitulo;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }


    public Collection<InformacoesMsg> getInformacoesMsgCollection() {
        return informacoesMsgCollection;
    }

    public void setInformacoesMsgCollection(Collection<InformacoesMsg> informacoesMsgCollection) {
        this.informacoesMsgCollection = informacoesMsgCollection;
    }

    /**
     * Compares only cdInfo. The instanceof test makes null and other types return false.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Informacoes)) {
            return false;
        }
        Informacoes other = (Informacoes) object;
        if (this.cdInfo != other.cdInfo) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals by hashing cdInfo alone. For example, cdInfo 4 gives 17 * 7 + 4 = 123.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 17 * hash + this.cdInfo;
        return hash;
    }

    @Override
    public String toString() {
        // Produces "id - title". For example, cdInfo 4 with no title set yields "4 - null".
        return cdInfo+ " - "+ dsTitulo;
    }
}
