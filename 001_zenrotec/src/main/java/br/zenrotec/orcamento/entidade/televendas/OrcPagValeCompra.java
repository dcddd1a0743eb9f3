/*
 * Records a ValeCompra used as payment on an OrcPag entry, holding its text code and a numeric
 * tpOrigem, and is an OrcPagDocumento like the other records.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class OrcPagValeCompra extends Entidade implements OrcPagDocumento {

    private int cdOrcPagValeCompra;

    private int cdOrcPag;

    /**
     * Kept as a string, so the setter stores the code exactly as passed, null included.
     */
    private String cdValeCompra;

    /**
     * Plain int with no range check; reads 0 until set.
     */
    private int tpOrigem;

    public int getCdOrcPagValeCompra() {
        return cdOrcPagValeCompra;
    }

    public void setCdOrcPagValeCompra(int cdOrcPagValeCompra) {
        this.cdOrcPagValeCompra = cdOrcPagValeCompra;
    }

    public int getCdOrcPag() {
        return cdOrcPag;
    }

    public void setCdOrcPag(int cdOrcPag) {
        this.cdOrcPag = cdOrcPag;
    }

    public String getCdValeCompra() {
        return cdValeCompra;
    }

    public void setCdValeCompra(String cdValeCompra) {
        this.cdValeCompra = cdValeCompra;
    }

    public int getTpOrigem() {
        return tpOrigem;
    }

    public void setTpOrigem(int tpOrigem) {
        this.tpOrigem = tpOrigem;
    }
}
