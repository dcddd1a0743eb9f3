/*
 * Mutable data holder that adds one int field, cdNf, to everything inherited from
 * PagamentoCreditoDocumento.
 */
package br.zenrotec.entidades.notasfiscais;

public class PagamentoCreditoNotaFiscal extends PagamentoCreditoDocumento {
    
    private int cdNf;

    public int getCdNf() {
        return cdNf;
    }

    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }
    
    /**
     * Delegates to the superclass, so cdNf never appears in the text.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
