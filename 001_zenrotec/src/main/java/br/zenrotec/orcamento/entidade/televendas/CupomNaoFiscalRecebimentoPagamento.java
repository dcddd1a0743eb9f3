/*
 * Links a long cdCtrPgto value to one CupomNaoFiscalRecebimento record. It can be built empty and
 * filled through chained setters, or built in one step with both values.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class CupomNaoFiscalRecebimentoPagamento extends Entidade {

    private long cdCtrPgto;
    private CupomNaoFiscalRecebimento fiscalRecebimento;

    /**
     * The empty constructor leaves cdCtrPgto at 0 and fiscalRecebimento at null.
     */
    public CupomNaoFiscalRecebimentoPagamento() {
    }

    public CupomNaoFiscalRecebimentoPagamento(long cdCtrPgto, CupomNaoFiscalRecebimento fiscalRecebimento) {
        this.cdCtrPgto = cdCtrPgto;
        this.fiscalRecebimento = fiscalRecebimento;
    }

    public long getCdCtrPgto() {
        return cdCtrPgto;
    }

    public CupomNaoFiscalRecebimentoPagamento setCdCtrPgto(long cdCtrPgto) {
        this.cdCtrPgto = cdCtrPgto;
        return this;
    }

    /**
     * Returns the same record object that was stored, not a copy.
     */
    public CupomNaoFiscalRecebimento getFiscalRecebimento() {
        return fiscalRecebimento;
    }

    public CupomNaoFiscalRecebimentoPagamento setFiscalRecebimento(CupomNaoFiscalRecebimento fiscalRecebimento) {
        this.fiscalRecebimento = fiscalRecebimento;
        return this;
    }

}
