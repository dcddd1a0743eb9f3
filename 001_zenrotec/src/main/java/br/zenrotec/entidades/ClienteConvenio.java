/*
 * Extends Convenio with one customer's data in that agreement: debit and credit totals, a
 * matricula string, active and credit flags, three percentage fields with a minimum flag, and an
 * external id. The only derived value is the available balance, which getVlrSaldo computes from
 * the credit and debit fields. Every other member stores or returns a field unchanged.
 */
package br.zenrotec.entidades;

public class ClienteConvenio extends Convenio {

    private int cdCli;
    private float vlrDeb;
    private float vlrCred;
    private boolean stsCred;
    private String matricula;
    private float percRecMinCliConv;
    private float percRecMaxCliConv;
    private float percRecConv;
    private boolean percRecConvMinimo;
    private boolean stsAtivo;
    private int idConsignet;

    /**
     * The no-arg constructor leaves every field here at its Java default: zero numbers, false
     * flags and a null matricula.
     */
    public ClienteConvenio() {
    }

    /**
     * Passes the agreement code to the Convenio constructor. This class's own fields stay at their
     * defaults.
     */
    public ClienteConvenio(int cdConv) {
        super(cdConv);
    }

    public boolean isStsAtivo() {
        return stsAtivo;
    }

    public void setStsAtivo(boolean stsAtivo) {
        this.stsAtivo = stsAtivo;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    /**
     * The balance is credit minus debit, clamped at zero. Credit 100 and debit 30 give 70, while
     * debit 120 gives 0 instead of -20. Equal values skip the guard and still give 0 through the
     * subtraction.
     */
    public float getVlrSaldo() {

        if (vlrDeb > vlrCred) {
            return 0;
        }

        return vlrCred - vlrDeb;
    }

    public float getVlrDeb() {
        return vlrDeb;
    }

    public void setVlrDeb(float vlrDeb) {
        this.vlrDeb = vlrDeb;
    }

    public float getVlrCred() {
        return vlrCred;
    }

    public void setVlrCred(float vlrCred) {
        this.vlrCred = vlrCred;
    }

    public boolean isStsCred() {
        return stsCred;
    }

    public void setStsCred(boolean stsCred) {
        this.stsCred = stsCred;
    }

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public float getPercRecMinCliConv() {
        return percRecMinCliConv;
    }

    public void setPercRecMinCliConv(float percRecMinCliConv) {
        this.percRecMinCliConv = percRecMinCliConv;
    }

    public float getPercRecMaxCliConv() {
        return percRecMaxCliConv;
    }

    public void setPercRecMaxCliConv(float percRecMaxCliConv) {
        this.percRecMaxCliConv = percRecMaxCliConv;
    }

    public float getPercRecConv() {
        return percRecConv;
    }

    public void setPercRecConv(float percRecConv) {
        this.percRecConv = percRecConv;
    }

    public boolean isPercRecConvMinimo() {
        return percRecConvMinimo;
    }

    public void setPercRecConvMinimo(boolean percRecConvMinimo) {
        this.percRecConvMinimo = percRecConvMinimo;
    }

    public int getIdConsignet() {
        return idConsignet;
    }

    public void setIdConsignet(int idConsignet) {
        this.idConsignet = idConsignet;
    }

}
