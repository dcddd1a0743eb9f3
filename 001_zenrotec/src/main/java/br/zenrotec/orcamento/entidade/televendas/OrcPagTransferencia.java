/*
 * Data holder for the bank transfer details of a payment, bound to an OrcPag entry through
 * cdOrcPag. It holds account, acquirer, agency and bank code as text. Like the other
 * OrcPagDocumento records it only stores values, with no checks or derived state.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class OrcPagTransferencia extends Entidade implements OrcPagDocumento {

    /**
     * Own key of the record, separate from the cdOrcPag link; both ints read 0 until set.
     */
    private int cdOrcPagTransferencia;

    private int cdOrcPag;

    /**
     * Account, agency and bank code are strings, so leading zeros are kept as given. All four text
     * fields start null.
     */
    private String account;

    private String acquirer;

    private String agency;

    private String bankCode;

    public int getCdOrcPagTransferencia() {
        return cdOrcPagTransferencia;
    }

    public void setCdOrcPagTransferencia(int cdOrcPagTransferencia) {
        this.cdOrcPagTransferencia = cdOrcPagTransferencia;
    }

    public int getCdOrcPag() {
        return cdOrcPag;
    }

    public void setCdOrcPag(int cdOrcPag) {
        this.cdOrcPag = cdOrcPag;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAcquirer() {
        return acquirer;
    }

    public void setAcquirer(String acquirer) {
        this.acquirer = acquirer;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
