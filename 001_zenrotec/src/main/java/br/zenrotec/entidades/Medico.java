/*
 * Holds one registration record: document type and number with its uf, name, specialty code, an
 * address split into separate text parts, contact and identity strings, and the user code and date
 * of registration. Every field is private and exposed through a matching get/set pair that copies
 * the value in and out with no validation, so the class only carries data between its callers.
 * Unlike Logradouro it declares no equals or hashCode of its own.
 */
package br.zenrotec.entidades;

import java.util.Date;

public class Medico extends Entidade {

    private int cdEmp;
    private int cdCtr;
    /**
     * cdTpDoc is a short, so values above 32767 cannot be held; an int must be cast to set it, and
     * the narrowing cast wraps silently, so 40000 becomes -25536.
     */
    private short cdTpDoc;
    private String nrDoc;
    private String ufDoc;
    private String nmMedico;
    private int cdEspecialidade;
    /**
     * endMed holds the street text on its own; numero, complemento, pontoRef, bairro and cep
     * follow as separate strings and are never combined here.
     */
    private String endMed;
    private String numero;
    private String complemento;
    private String pontoRef;
    private String bairro;
    private String cep;
    /**
     * cdCid is a String here while cdCidLog is an int, so the two codes are not interchangeable
     * without conversion; Logradouro keeps its cdCid as an int.
     */
    private String cdCid;
    private int cdCidLog;
    private String dscCidade;
    private String tel;
    private String cpf;
    private String rg;
    /**
     * instituicao and cdUsu are plain ints that read 0 until set.
     */
    private int instituicao;
    private int cdUsu;
    /**
     * dtCad is a mutable Date returned by reference from getDtCad, so edits to the returned object
     * change this record.
     */
    private Date dtCad;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public short getCdTpDoc() {
        return cdTpDoc;
    }

    public void setCdTpDoc(short cdTpDoc) {
        this.cdTpDoc = cdTpDoc;
    }

    public String getNrDoc() {
        return nrDoc;
    }

    public void setNrDoc(String nrDoc) {
        this.nrDoc = nrDoc;
    }

    public String getUfDoc() {
        return ufDoc;
    }

    public void setUfDoc(String ufDoc) {
        this.ufDoc = ufDoc;
    }

    public String getNmMedico() {
        return nmMedico;
    }

    public void setNmMedico(String nmMedico) {
        this.nmMedico = nmMedico;
    }

    public int getCdEspecialidade() {
        return cdEspecialidade;
    }

    public void setCdEspecialidade(int cdEspecialidade) {
        this.cdEspecialidade = cdEspecialidade;
    }

    public String getEndMed() {
        return endMed;
    }

    public void setEndMed(String endMed) {
        this.endMed = endMed;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getPontoRef() {
        return pontoRef;
    }

    public void setPontoRef(String pontoRef) {
        this.pontoRef = pontoRef;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getCdCid() {
        return cdCid;
    }

    public void setCdCid(String cdCid) {
        this.cdCid = cdCid;
    }

    public int getCdCidLog() {
        return cdCidLog;
    }

    public void setCdCidLog(int cdCidLog) {
        this.cdCidLog = cdCidLog;
    }

    public String getDscCidade() {
        return dscCidade;
    }

    public void setDscCidade(String dscCidade) {
        this.dscCidade = dscCidade;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public int getInstituicao() {
        return instituicao;
    }

    public void setInstituicao(int instituicao) {
        this.instituicao = instituicao;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }
}
