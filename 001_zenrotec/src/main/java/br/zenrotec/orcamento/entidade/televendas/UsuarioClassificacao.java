/*
 * Models a classification with an integer code, a description and a link to one UsuarioFuncao;
 * equality and hashing use the code alone.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class UsuarioClassificacao extends Entidade {

    private int cdClassificacao;
    private String descricao;
    /**
     * Despite the name, this field holds a whole UsuarioFuncao object rather than its integer
     * code.
     */
    private UsuarioFuncao cdFuncao;

    public UsuarioClassificacao() {
    }

    public UsuarioClassificacao(int cdClassificacao) {
        this.cdClassificacao = cdClassificacao;
    }

    public int getCdClassificacao() {
        return cdClassificacao;
    }

    public void setCdClassificacao(int cdClassificacao) {
        this.cdClassificacao = cdClassificacao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public UsuarioFuncao getCdFuncao() {
        return cdFuncao;
    }

    public void setCdFuncao(UsuarioFuncao cdFuncao) {
        this.cdFuncao = cdFuncao;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and returns false.
        if (!(object instanceof UsuarioClassificacao)) {
            return false;
        }

        UsuarioClassificacao other = (UsuarioClassificacao) object;

        if (this.cdClassificacao != other.cdClassificacao) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Code 10 gives 17 * 7 + 10 = 129.
        hash = 17 * hash + this.cdClassificacao;
        return hash;
    }

    @Override
    public String toString() {
        // Formats as code, dash, description, e.g. 10-X; a null description prints as 10-null.
        return cdClassificacao + "-" + descricao;
    }

}
