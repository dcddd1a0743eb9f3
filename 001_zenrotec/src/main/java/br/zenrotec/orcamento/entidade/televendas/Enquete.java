/*
 * Holds one record together with its collection of EnqueteResposta entries, a single
 * EnqueteResposta in resposta, a Usuario, four dates and three boolean flags, each behind a plain
 * getter and a void setter. No method reads more than one field, so the flags are never compared
 * with the dates and resposta is never looked up in the collection. Any link between these values
 * is up to the code that fills the object.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Usuario;

import java.util.Collection;
import java.util.Date;

/**
 * With no declared constructor, the collection, resposta and usuario start null, so code that
 * iterates getEnqueteRespostaCollection must handle null first.
 */
public class Enquete {

    private int cdEnquete;
    private String dsEnquete;
    /**
     * Each Date field keeps the reference passed in, so changing a Date after setting it also
     * changes the value held here.
     */
    private Date dtCad;
    private Date dtUtlAlt;
    private Date dtIniEnquete;
    private Date dtFimEnquete;
    private Usuario usuario;
    private boolean flagValidade;
    private boolean flagFinalizada;
    private String pergunta;
    /**
     * The getter and setter pass this collection by reference, so entries added or removed through
     * the returned collection change this object as well.
     */
    private Collection<EnqueteResposta> enqueteRespostaCollection;
    private boolean multEscolha;
    private EnqueteResposta resposta;
    private int filiaisSelecao;

    /**
     * Returns the stored int as it is, which is 0 until setFiliaisSelecao runs.
     */
    public int isFiliaisSelecao() {
        return filiaisSelecao;
    }

    public void setFiliaisSelecao(int filiaisSelecao) {
        this.filiaisSelecao = filiaisSelecao;
    }

    public EnqueteResposta getResposta() {
        return resposta;
    }

    public void setResposta(EnqueteResposta resposta) {
        this.resposta = resposta;
    }

    public int getCdEnquete() {
        return cdEnquete;
    }

    public void setCdEnquete(int cdEnquete) {
        this.cdEnquete = cdEnquete;
    }

    public String getDsEnquete() {
        return dsEnquete;
    }

    public void setDsEnquete(String dsEnquete) {
        this.dsEnquete = dsEnquete;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public Date getDtFimEnquete() {
        return dtFimEnquete;
    }

    public void setDtFimEnquete(Date dtFimEnquete) {
        this.dtFimEnquete = dtFimEnquete;
    }

    public Date getDtIniEnquete() {
        return dtIniEnquete;
    }

    public void setDtIniEnquete(Date dtIniEnquete) {
        this.dtIniEnquete = dtIniEnquete;
    }

    public Date getDtUtlAlt() {
        return dtUtlAlt;
    }

    public void setDtUtlAlt(Date dtUtlAlt) {
        this.dtUtlAlt = dtUtlAlt;
    }

    public Collection<EnqueteResposta> getEnqueteRespostaCollection() {
        return enqueteRespostaCollection;
    }

    public void setEnqueteRespostaCollection(Collection<EnqueteResposta> enqueteRespostaCollection) {
        this.enqueteRespostaCollection = enqueteRespostaCollection;
    }

    public String getPergunta() {
        return pergunta;
    }

    public void setPergunta(String pergunta) {
        this.pergunta = pergunta;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public boolean isFlagValidade() {
        return flagValidade;
    }

    public void setFlagValidade(boolean flagValidade) {
        this.flagValidade = flagValidade;
    }

    public boolean isFlagFinalizada() {
        return flagFinalizada;
    }

    public void setFlagFinalizada(boolean flagFinalizada) {
        this.flagFinalizada = flagFinalizada;
    }

    public boolean isMultEscolha() {
        return multEscolha;
    }

    public void setMultEscolha(boolean multEscolha) {
        this.multEscolha = multEscolha;
    }

}
