/*
 * Mutable record of one branch's license status, keyed by company code, branch code and CNPJ. It
 * holds the current status code, description, message and error message. Beside these it keeps a
 * previous code, description and message, plus the date of the last status, so current and prior
 * state can be compared. No field is filled or derived inside the class; toString prints all
 * eleven fields in declaration order.
 */
package br.zenrotec.entidades.license;

import java.util.Date;

public class PrcRegua {

    private int cdEmp;
    private int cdFilial;
    private String cnpj;
    /**
     * cdStatus and ultCdStatus are primitive ints, so they default to 0 when unset, and 0 matches
     * no EStatusLicenca code.
     */
    private int cdStatus;
    private String dsStatus;
    private String mensagem;
    private String mensagemErro;
    /**
     * getDtUltStatus returns this same mutable Date instance, so a caller that changes it also
     * changes this record.
     */
    private Date dtUltStatus;
    private int ultCdStatus;
    private String ultDsStatus;
    private String ultMensagem;
    
    
    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public int getCdStatus() {
        return cdStatus;
    }

    public void setCdStatus(int cdStatus) {
        this.cdStatus = cdStatus;
    }

    public String getDsStatus() {
        return dsStatus;
    }

    public void setDsStatus(String dsStatus) {
        this.dsStatus = dsStatus;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getMensagemErro() {
        return mensagemErro;
    }

    public void setMensagemErro(String mensagemErro) {
        this.mensagemErro = mensagemErro;
    }

    public Date getDtUltStatus() {
        return dtUltStatus;
    }

    public void setDtUltStatus(Date dtUltStatus) {
        this.dtUltStatus = dtUltStatus;
    }

    public int getUltCdStatus() {
        return ultCdStatus;
    }

    public void setUltCdStatus(int ultCdStatus) {
        this.ultCdStatus = ultCdStatus;
    }

    public String getUltDsStatus() {
        return ultDsStatus;
    }

    public void setUltDsStatus(String ultDsStatus) {
        this.ultDsStatus = ultDsStatus;
    }

    public String getUltMensagem() {
        return ultMensagem;
    }

    public void setUltMensagem(String ultMensagem) {
        this.ultMensagem = ultMensagem;
    }

    @Override
    public String toString() {
        // Unset String and Date fields print as "null"; dtUltStatus is shown through
        // Date.toString.
        return "PrcRegua{" + "cdEmp=" + cdEmp + ", cdFilial=" + cdFilial + ", cnpj=" + cnpj + ", cdStatus=" + cdStatus + ", dsStatus=" + dsStatus + ", mensagem=" + mensagem + ", mensagemErro=" + mensagemErro + ", dtUltStatus=" + dtUltStatus + ", ultCdStatus=" + ultCdStatus + ", ultDsStatus=" + ultDsStatus + ", ultMensagem=" + ultMensagem + '}';
    }
    
    
}
