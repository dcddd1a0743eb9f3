/*
 * Carries the data of one prescription tied to a customer. That covers its codes, number, type and
 * date, the company and branch codes, the customer's document number, type and related codes,
 * patient and buyer names, age with an age unit, sex, a cid string, a classification string and a
 * continuous-use flag. Apart from getCid, every accessor stores or returns its field unchanged.
 * cid and unidadeIdade are given explicit defaults, an empty string and 0, while the other fields
 * start at Java defaults.
 */
package br.zenrotec.entidades;

import java.util.Date;

public class ClienteDaReceita extends Entidade {

    private int cdReceita;
    private int cdEmp;
    private int cdFilial;
    private Date dtReceita;
    private int cdTpReceita;
    private long nrReceita;
    private int cdCtr;
    private int cdCli;
    private String nrDocCli;
    private int cdTpDoc;
    private int cdOrgExp;
    private String ufDoc;
    private String nmPaciente;
    private String nmComprador;
    private Date dtUltAlt;
    private int cdUsu;
    private int idade;
    /**
     * Starts at 0 explicitly, the same as the int default; nothing here maps its values to units.
     */
    private int unidadeIdade = 0;
    private int sexo;
    /**
     * Starts as an empty string, but setCid can still store null; getCid hides that case from
     * readers.
     */
    private String cid = "";
    /**
     * Kept as a String even though a ClienteSNGPC enum with G and S exists; nothing here converts
     * or checks the text.
     */
    private String clienteSNGPC;
    private int idReceita;
    private boolean isUsoContinuo;

    public int getIdReceita() {
        return idReceita;
    }

    public void setIdReceita(int idReceita) {
        this.idReceita = idReceita;
    }

    /**
     * The doubled Is prefix comes from the field name isUsoContinuo; setIsUsoContinuo writes the
     * same field.
     */
    public boolean isIsUsoContinuo() {
        return isUsoContinuo;
    }

    public void setIsUsoContinuo(boolean usoContinuo) {
        this.isUsoContinuo = usoContinuo;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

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

    public int getCdOrgExp() {
        return cdOrgExp;
    }

    public void setCdOrgExp(int cdOrgExp) {
        this.cdOrgExp = cdOrgExp;
    }

    public int getCdReceita() {
        return cdReceita;
    }

    public void setCdReceita(int cdReceita) {
        this.cdReceita = cdReceita;
    }

    public int getCdTpDoc() {
        return cdTpDoc;
    }

    public void setCdTpDoc(int cdTpDoc) {
        this.cdTpDoc = cdTpDoc;
    }

    public int getCdTpReceita() {
        return cdTpReceita;
    }

    public void setCdTpReceita(int cdTpReceita) {
        this.cdTpReceita = cdTpReceita;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtReceita() {
        return dtReceita;
    }

    public void setDtReceita(Date dtReceita) {
        this.dtReceita = dtReceita;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public String getNmPaciente() {
        return nmPaciente;
    }

    public void setNmPaciente(String nmPaciente) {
        this.nmPaciente = nmPaciente;
    }

    public String getNmComprador() {
        return nmComprador;
    }

    public void setNmComprador(String nmComprador) {
        this.nmComprador = nmComprador;
    }

    public String getNrDocCli() {
        return nrDocCli;
    }

    public void setNrDocCli(String nrDocCli) {
        this.nrDocCli = nrDocCli;
    }

    public long getNrReceita() {
        return nrReceita;
    }

    public void setNrReceita(long nrReceita) {
        this.nrReceita = nrReceita;
    }

    public String getUfDoc() {
        return ufDoc;
    }

    public void setUfDoc(String ufDoc) {
        this.ufDoc = ufDoc;
    }

    public int getIdade() {
        return idade;
    }

    public void setIdade(int idade) {
        this.idade = idade;
    }

    public int getUnidadeIdade() {
        return unidadeIdade;
    }

    public void setUnidadeIdade(int unidadeIdade) {
        this.unidadeIdade = unidadeIdade;
    }

    public int getSexo() {
        return sexo;
    }

    public void setSexo(int sexo) {
        this.sexo = sexo;
    }

    /**
     * Turns a stored null into an empty string, so callers can use the result without a null
     * check. Any other value, including whitespace, is returned as it is.
     */
    public String getCid() {
        return cid == null ? "" : cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getClienteSNGPC() {
        return clienteSNGPC;
    }

    public void setClienteSNGPC(String clienteSNGPC) {
        this.clienteSNGPC = clienteSNGPC;
    }

}
