/*
 * Models one OS element of the outgoing LOCAMOTO document, with one entry for each item in
 * Locamoto's GROUP_OS list, as fourteen fields with plain getters and setters. XStream serializes
 * by field, so the element names are the OS_-prefixed field names even though the accessors drop
 * that prefix; renaming a field changes the XML. Text fields hold whatever string the caller
 * supplies, so no formatting or parsing happens in this class.
 */
package br.zenrotec.orcamento.entidade.televendas.motoxml;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Carries the same alias as LocamotoOsMsg, so entries of both classes are written as OS elements.
 */
@XStreamAlias("OS")
public class LocamotoOs extends XmlElement 
{

    /**
     * The int fields start at 0, so an OS built without setID is written with OS_ID 0 rather than
     * being left out.
     */
    private int OS_ID;
    private int OS_PED_OS;
    private String OS_SOLICITANTE;
    private int OS_TIPO_SERVICO;
    private String OS_TIPO_OS;
    private String OS_ABERTURA;
    private int OS_POLO;
    private int OS_FILIAL_DEST;
    private String OS_COMBINADO;
    private String OS_DESPACHO;
    private String OS_END;
    private String OS_MISN;
    /**
     * The value is stored as text, so its decimal format (for example 12.50 versus 12,5) is
     * whatever the caller of setVALOR passes in.
     */
    private String OS_VALOR;
    private int OS_CD_ENTREGADOR;

    public String getABERTURA() {
        return OS_ABERTURA;
    }

    public void setABERTURA(String OS_ABERTURA) {
        this.OS_ABERTURA = OS_ABERTURA;
    }

    public String getCOMBINADO() {
        return OS_COMBINADO;
    }

    public void setCOMBINADO(String OS_COMBINADO) {
        this.OS_COMBINADO = OS_COMBINADO;
    }

    public String getDESPACHO() {
        return OS_DESPACHO;
    }

    public void setDESPACHO(String OS_DESPACHO) {
        this.OS_DESPACHO = OS_DESPACHO;
    }

    public String getEND() {
        return OS_END;
    }

    public void setEND(String OS_END) {
        this.OS_END = OS_END;
    }

    public int getFILIAL_DEST() {
        return OS_FILIAL_DEST;
    }

    public void setFILIAL_DEST(int OS_FILIAL_DEST) {
        this.OS_FILIAL_DEST = OS_FILIAL_DEST;
    }

    public int getID() {
        return OS_ID;
    }

    public void setID(int OS_ID) {
        this.OS_ID = OS_ID;
    }

    public String getMISN() {
        return OS_MISN;
    }

    public void setMISN(String OS_MISN) {
        this.OS_MISN = OS_MISN;
    }

    public int getPED_OS() {
        return OS_PED_OS;
    }

    public void setPED_OS(int OS_PED_OS) {
        this.OS_PED_OS = OS_PED_OS;
    }

    public int getPOLO() {
        return OS_POLO;
    }

    public void setPOLO(int OS_POLO) {
        this.OS_POLO = OS_POLO;
    }

    public String getSOLICITANTE() {
        return OS_SOLICITANTE;
    }

    public void setSOLICITANTE(String OS_SOLICITANTE) {
        this.OS_SOLICITANTE = OS_SOLICITANTE;
    }

    public String getTIPO_OS() {
        return OS_TIPO_OS;
    }

    public void setTIPO_OS(String OS_TIPO_OS) {
        this.OS_TIPO_OS = OS_TIPO_OS;
    }

    public int getTIPO_SERVICO() {
        return OS_TIPO_SERVICO;
    }

    public void setTIPO_SERVICO(int OS_TIPO_SERVICO) {
        this.OS_TIPO_SERVICO = OS_TIPO_SERVICO;
    }

    public String getVALOR() {
        return OS_VALOR;
    }

    public void setVALOR(String OS_VALOR) {
        this.OS_VALOR = OS_VALOR;
    }

    public int getCD_ENTREGADOR() {
        return OS_CD_ENTREGADOR;
    }

    public void setCD_ENTREGADOR(int OS_CD_ENTREGADOR) {
        this.OS_CD_ENTREGADOR = OS_CD_ENTREGADOR;
    }
    
}
