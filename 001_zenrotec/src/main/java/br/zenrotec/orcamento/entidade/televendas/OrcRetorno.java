/*
 * Flat view object that combines an Orc with client data, the exit and return times, the
 * entregador name, a description, a note and the client's phones. It extends nothing and has no
 * equals or hashCode, so instances compare by identity. Only setSexo transforms its input; every
 * other setter stores the value as passed.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.ClienteTelefone;

import java.util.Collection;
import java.util.Date;

public class OrcRetorno {
    private int cdOrc;
    private int cdCli;
    private double vlrOrcamento;
    private Date entDtHr;
    private Date dthrRetorno;
    private Date dthrSaida;
    private String rzCli;
    /**
     * Stays 0 when never set, and a caller cannot tell that apart from a real value of 0.
     */
    private int idade;
    private String sexo;
    private String entregador;
    private String dsRetorno;
    private int cdSaidaRetorno;
    /**
     * The setter keeps the caller's collection reference, so later changes made through either
     * side are shared.
     */
    private Collection<ClienteTelefone> clienteTelefoneCollection;
    private String obsRetorno;

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public double getVlrOrcamento() {
        return vlrOrcamento;
    }

    public void setVlrOrcamento(double vlrOrcamento) {
        this.vlrOrcamento = vlrOrcamento;
    }

    public Date getEntDtHr() {
        return entDtHr;
    }

    public void setEntDtHr(Date entDtHr) {
        this.entDtHr = entDtHr;
    }

    public String getRzCli() {
        return rzCli;
    }

    public void setRzCli(String rzCli) {
        this.rzCli = rzCli;
    }

    public int getIdade() {
        return idade;
    }

    public void setIdade(int idade) {
        this.idade = idade;
    }

    /**
     * Returns the label stored by setSexo, never the raw code that was passed in.
     */
    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        // Maps the code to a label: "0" becomes "Feminino" and any other string, such as "1",
        // becomes "Masculino". A null argument throws NullPointerException because equals is
        // called on it.
        if(sexo.equals("0")){
            this.sexo = "Feminino";
        } else {
            this.sexo = "Masculino";
        }
    }

    public Date getDthrSaida() {
        return dthrSaida;
    }

    public void setDthrSaida(Date dthrSaida) {
        this.dthrSaida = dthrSaida;
    }

    public String getEntregador() {
        return entregador;
    }

    public void setEntregador(String entregador) {
        this.entregador = entregador;
    }

    public Date getDthrRetorno() {
        return dthrRetorno;
    }

    public void setDthrRetorno(Date dthrRetorno) {
        this.dthrRetorno = dthrRetorno;
    }

    public String getDsRetorno() {
        return dsRetorno;
    }

    public void setDsRetorno(String dsRetorno) {
        this.dsRetorno = dsRetorno;
    }

    public Collection<ClienteTelefone> getClienteTelefoneCollection() {
        return clienteTelefoneCollection;
    }

    public void setClienteTelefoneCollection(Collection<ClienteTelefone> clienteTelefoneCollection) {
        this.clienteTelefoneCollection = clienteTelefoneCollection;
    }

    public int getCdSaidaRetorno() {
        return cdSaidaRetorno;
    }

    public void setCdSaidaRetorno(int cdSaidaRetorno) {
        this.cdSaidaRetorno = cdSaidaRetorno;
    }

    public String getObsRetorno() {
        return obsRetorno;
    }

    public void setObsRetorno(String obsRetorno) {
        this.obsRetorno = obsRetorno;
    }
}
