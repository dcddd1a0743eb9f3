/*
 * Holds cheque data for a payment: cheque date, due date, CPF, a ClienteChequeCMC7 record, year
 * and month-year strings, and its own id. Unlike the other documents, it refers to its payment
 * through a full OrcPag object rather than an int.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class OrcPagCheque extends Entidade implements OrcPagDocumento {

    private Date dtCheque;
    private Date dataVencimento;
    private String cpf;
    private int cdOrcPacChq;
    /**
     * Despite its name, this field stores an OrcPag object, not a number.
     */
    private OrcPag cdOrcPag;
    private ClienteChequeCMC7 chequeCMC7;
    private String anoCheque;
    private String mesAnoConta;

    public OrcPagCheque() {
    }

    public OrcPagCheque(int cdOrcPacChq) {
        this.cdOrcPacChq = cdOrcPacChq;
    }

    public Date getDtCheque() {
        return dtCheque;
    }

    public void setDtCheque(Date dtCheque) {
        this.dtCheque = dtCheque;
    }

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(Date dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public int getCdOrcPacChq() {
        return cdOrcPacChq;
    }

    public void setCdOrcPacChq(int cdOrcPacChq) {
        this.cdOrcPacChq = cdOrcPacChq;
    }

    public OrcPag getCdOrcPag() {
        return cdOrcPag;
    }

    public void setCdOrcPag(OrcPag cdOrcPag) {
        this.cdOrcPag = cdOrcPag;
    }

    public ClienteChequeCMC7 getChequeCMC7() {
        return chequeCMC7;
    }

    public void setChequeCMC7(ClienteChequeCMC7 chequeCMC7) {
        this.chequeCMC7 = chequeCMC7;
    }

    public String getAnoCheque() {
        return anoCheque;
    }

    public void setAnoCheque(String anoCheque) {
        this.anoCheque = anoCheque;
    }

    public String getMesAnoConta() {
        return mesAnoConta;
    }

    public void setMesAnoConta(String mesAnoConta) {
        this.mesAnoConta = mesAnoConta;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof rejects null and accepts subclasses. Equality rests on cdOrcPacChq alone, so
        // two cheques that both still have id 0 compare equal.
        if (!(object instanceof OrcPagCheque)) {
            return false;
        }
        OrcPagCheque other = (OrcPagCheque) object;
        if (this.cdOrcPacChq != other.cdOrcPacChq) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Hashes only the CMC7 record, with multiplier 83 and seed 7.
        hash = 83 * hash + (this.chequeCMC7 != null ? this.chequeCMC7.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        // Returns the id alone, for example "0" for a cheque with no id yet.
        return String.valueOf(cdOrcPacChq);
    }

}
