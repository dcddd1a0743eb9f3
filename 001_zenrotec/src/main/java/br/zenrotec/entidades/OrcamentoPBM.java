/*
 * Carries a set of PBM values for one record as a mutable bean that extends Entidade. It is read
 * and written only through plain getters and setters, with no checks and no rules between fields.
 * The no-argument constructor seeds the String fields with empty strings, tipoPbm with -1 and
 * tipoConvenio with 0. The three Date fields stay null until a setter runs.
 */
package br.zenrotec.entidades;

import java.util.Date;

public class OrcamentoPBM extends Entidade {

    private String nrAutrPbm;
    private int tipoPbm;
    private String cpfCliPbm;
    /**
     * dtReceitaPbm, validade and dtAutPbm get no value in the constructor, so they read as null on
     * a fresh instance; code that formats or compares them must handle that.
     */
    private Date dtReceitaPbm;
    /**
     * The constructor leaves this at the int default 0.
     */
    private int nrReceitaPbm;
    private String numeroCartaoPBM;
    private String codigoProjetoPBM;
    private String codigoDependentePbm;
    private String numeroRgDependentePbm;
    private String modalidadePbm;
    private int tipoConvenio;
    private Date validade;
    /**
     * The constructor leaves this at the boolean default false.
     */
    private boolean consultaAutorizacao;
    private Date dtAutPbm;

    public OrcamentoPBM() {
        this.nrAutrPbm = "";
        // Starting at -1 rather than the int default 0 lets a test for -1 tell a fresh instance
        // apart from one whose type was set to 0.
        this.tipoPbm = -1;
        this.cpfCliPbm = "";
        this.numeroCartaoPBM = "";
        this.codigoProjetoPBM = "";
        this.codigoDependentePbm = "";
        this.numeroRgDependentePbm = "";
        this.modalidadePbm = "";
        // This assigns the same 0 the int default would give, so the line changes no value.
        this.tipoConvenio = 0;
    }

    public String getNrAutrPbm() {
        return nrAutrPbm;
    }

    /**
     * Setters store the argument as given, so passing null replaces the empty-string default and
     * later reads return null.
     */
    public void setNrAutrPbm(String nrAutrPbm) {
        this.nrAutrPbm = nrAutrPbm;
    }

    public int getTipoPbm() {
        return tipoPbm;
    }

    public void setTipoPbm(int tipoPbm) {
        this.tipoPbm = tipoPbm;
    }

    public String getCpfCliPbm() {
        return cpfCliPbm;
    }

    public void setCpfCliPbm(String cpfCliPbm) {
        this.cpfCliPbm = cpfCliPbm;
    }

    public Date getDtReceitaPbm() {
        return dtReceitaPbm;
    }

    public void setDtReceitaPbm(Date dtReceitaPbm) {
        this.dtReceitaPbm = dtReceitaPbm;
    }

    public int getNrReceitaPbm() {
        return nrReceitaPbm;
    }

    public void setNrReceitaPbm(int nrReceitaPbm) {
        this.nrReceitaPbm = nrReceitaPbm;
    }

    public String getNumeroCartaoPBM() {
        return numeroCartaoPBM;
    }

    public void setNumeroCartaoPBM(String numeroCartaoPBM) {
        this.numeroCartaoPBM = numeroCartaoPBM;
    }

    public String getCodigoProjetoPBM() {
        return codigoProjetoPBM;
    }

    public void setCodigoProjetoPBM(String codigoProjetoPBM) {
        this.codigoProjetoPBM = codigoProjetoPBM;
    }

    public String getCodigoDependentePbm() {
        return codigoDependentePbm;
    }

    public void setCodigoDependentePbm(String codigoDependentePbm) {
        this.codigoDependentePbm = codigoDependentePbm;
    }

    public String getNumeroRgDependentePbm() {
        return numeroRgDependentePbm;
    }

    public void setNumeroRgDependentePbm(String numeroRgDependentePbm) {
        this.numeroRgDependentePbm = numeroRgDependentePbm;
    }

    public String getModalidadePbm() {
        return modalidadePbm;
    }

    public void setModalidadePbm(String modalidadePbm) {
        this.modalidadePbm = modalidadePbm;
    }

    public boolean isConsultaAutorizacao() {
        return consultaAutorizacao;
    }

    public void setConsultaAutorizacao(boolean consultaAutorizacao) {
        this.consultaAutorizacao = consultaAutorizacao;
    }

    public int getTipoConvenio() {
        return tipoConvenio;
    }

    public void setTipoConvenio(int tipoConvenio) {
        this.tipoConvenio = tipoConvenio;
    }

    public Date getValidade() {
        return validade;
    }

    public void setValidade(Date validade) {
        this.validade = validade;
    }

    public Date getDtAutPbm() {
        return dtAutPbm;
    }

    public void setDtAutPbm(Date dtAutPbm) {
        this.dtAutPbm = dtAutPbm;
    }

}
