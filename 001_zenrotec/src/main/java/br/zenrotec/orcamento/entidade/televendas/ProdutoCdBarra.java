package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

/**
 * Armazena produtos e seu codigo de barra
 *
 */
public class ProdutoCdBarra extends Entidade {
    /* atributos da tabela */

    private int cdProd;
    private String cdBarra;

    /**
     * Construtor padrão
     */
    public ProdutoCdBarra() {
    }

    public int getCdProd() {
        return cdProd;
    }

    /** Construtor com todos os atributos
     * 
     * @param cdProd
     * código interno do produto
     * @param cdBarra
     * código de barras do produto
     */
    public ProdutoCdBarra(int cdProd, String cdBarra) {
        this.cdProd = cdProd;
        this.cdBarra = cdBarra;
    }
    /* metodos assessores */

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public String getCdBarra() {
        return this.cdBarra;
    }

    public void setCdBarra(String cdBarra) {
        this.cdBarra = cdBarra;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ProdutoCdBarra other = (ProdutoCdBarra) obj;
        if ((this.cdBarra == null) ? (other.cdBarra != null) : !this.cdBarra.equals(other.cdBarra)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 89 * hash + (this.cdBarra != null ? this.cdBarra.hashCode() : 0);
        return hash;
    }

    /**
     * Instancia um objeto de tipo ProdutoCdBarra
     * @param cdBarra código de barras do produto
     *
     */
    public ProdutoCdBarra(String cdBarra) {
        this.cdBarra = cdBarra;
    }
}
