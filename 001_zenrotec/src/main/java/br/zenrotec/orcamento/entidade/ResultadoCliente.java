/*
 * Holds one flat customer record as plain mutable properties: an integer key, several strings,
 * four pairs of credit and balance amounts, a block reason and three boolean flags. No method
 * computes or validates anything. Each setter stores its argument unchanged and the matching
 * getter returns it, so values change only through the setters. Unset fields keep Java defaults: 0
 * for numbers, false for flags and null for strings.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class ResultadoCliente  extends Entidade {

    /**
     * Integer key field that reads 0 until setCdCli is called, so this class alone cannot tell a
     * stored 0 from an unset value.
     */
    private int cdCli;
    private String nmCli;
    private String nrCartao;
    private String cpfCnpj;
    private String matricula;
    private String telefone;
    private String endereco;
    private String mdlVenda;
    /**
     * Credit and balance amounts come in Cred/Saldo pairs for the convenio, the crediario as a
     * whole, and its Fatura and Parcela splits. No code here checks that a balance stays within
     * its credit, so any such relation must be kept by callers.
     */
    private double vlrCredConvenio;
    private double vlrSaldoConvenio;
    private double vlrCredCrediario;
    /**
     * The Saldo crediario names are spelled Credirario, and their getters and setters use that
     * spelling, so property-name lookups must use it as written.
     */
    private double vlrSaldoCredirario;
    private double vlrCredCrediarioFatura;
    private double vlrSaldoCredirarioFatura;
    private double vlrCredCrediarioParcela;
    private double vlrSaldoCredirarioParcela;
    /**
     * Null unless set, and not tied to any of the boolean flags below.
     */
    private String motivoBloqueio;
    /**
     * These flags are independent of the amounts above, so a record can have crediario false and
     * still hold a non-zero crediario credit.
     */
    private boolean crediario;
    private boolean convenio;
    private boolean fidelidade;
    /**
     * Set separately from the convenio flag, so it may be null even when convenio is true.
     */
    private String dsConv;

    public String getMotivoBloqueio() {
        return motivoBloqueio;
    }

    public void setMotivoBloqueio(String motivoBloqueio) {
        this.motivoBloqueio = motivoBloqueio;
    }

    public double getVlrCredCrediarioFatura() {
        return vlrCredCrediarioFatura;
    }

    public void setVlrCredCrediarioFatura(double vlrCredCrediarioFatura) {
        this.vlrCredCrediarioFatura = vlrCredCrediarioFatura;
    }

    public double getVlrCredCrediarioParcela() {
        return vlrCredCrediarioParcela;
    }

    public void setVlrCredCrediarioParcela(double vlrCredCrediarioParcela) {
        this.vlrCredCrediarioParcela = vlrCredCrediarioParcela;
    }

    public double getVlrSaldoCredirarioFatura() {
        return vlrSaldoCredirarioFatura;
    }

    public void setVlrSaldoCredirarioFatura(double vlrSaldoCredirarioFatura) {
        this.vlrSaldoCredirarioFatura = vlrSaldoCredirarioFatura;
    }

    public double getVlrSaldoCredirarioParcela() {
        return vlrSaldoCredirarioParcela;
    }

    public void setVlrSaldoCredirarioParcela(double vlrSaldoCredirarioParcela) {
        this.vlrSaldoCredirarioParcela = vlrSaldoCredirarioParcela;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public boolean isConvenio() {
        return convenio;
    }

    public void setConvenio(boolean convenio) {
        this.convenio = convenio;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public boolean isCrediario() {
        return crediario;
    }

    public void setCrediario(boolean crediario) {
        this.crediario = crediario;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }
    
    public boolean isFidelidade() {
        return fidelidade;
    }

    public void setFidelidade(boolean fidelidade) {
        this.fidelidade = fidelidade;
    }

    public String getMdlVenda() {
        return mdlVenda;
    }

    public void setMdlVenda(String mdlVenda) {
        this.mdlVenda = mdlVenda;
    }

    public String getNmCli() {
        return nmCli;
    }

    public void setNmCli(String nmCli) {
        this.nmCli = nmCli;
    }

    public String getNrCartao() {
        return nrCartao;
    }

    public void setNrCartao(String nrCartao) {
        this.nrCartao = nrCartao;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public double getVlrCredConvenio() {
        return vlrCredConvenio;
    }

    public void setVlrCredConvenio(double vlrCredConvenio) {
        this.vlrCredConvenio = vlrCredConvenio;
    }

    public double getVlrCredCrediario() {
        return vlrCredCrediario;
    }

    public void setVlrCredCrediario(double vlrCredCrediario) {
        this.vlrCredCrediario = vlrCredCrediario;
    }

    public double getVlrSaldoCredirario() {
        return vlrSaldoCredirario;
    }

    public void setVlrSaldoCredirario(double vlrSaldoCredirario) {
        this.vlrSaldoCredirario = vlrSaldoCredirario;
    }

    public double getVlrSaldoConvenio() {
        return vlrSaldoConvenio;
    }

    public void setVlrSaldoConvenio(double vlrSaldoConvenio) {
        this.vlrSaldoConvenio = vlrSaldoConvenio;
    }

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public String getDsConv() {
        return dsConv;
    }

    public void setDsConv(String dsConv) {
        this.dsConv = dsConv;
    }
}
