/*
 * Holds the data of one branch record as plain fields with getters and setters, none of which
 * validate or transform their input. Identity rests on cdFilial alone: equals and hashCode ignore
 * every other field, including cdEmp, so two instances with the same cdFilial but different cdEmp
 * values compare equal. toString builds a display label from cdFilial and rzFilial, and appends
 * the route pair only when both route fields are non-empty. The route, telefone and numero fields
 * start non-null, so toString and callers can read them before any setter runs.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Cidade;
import br.zenrotec.entidades.Entidade;

public class Filial extends Entidade {

    private int cdEmp;
    private static final long serialVersionUID = 1L;
    private int cdFilial;
    private String nomeFantasia;
    private String cnpj;
    private String ie;
    private String rzFilial;
    private String nmUsuFarmaciaPopular;
    private String senhaUsuFarmaciaPopular;
    private String cnpjFarmaciaPopular;
    private boolean flagDescVlr;
    private double vlrVendDesc;
    private double percDescVenda;
    private int blqDescPgtoPrazo;
    private String senhaUsuPharmaLink;
    private String endFililal;
    private String bairroFilial;
    private String cepFilial;
    /**
     * Keeps the Cidade reference exactly as passed in; toString, equals and hashCode do not use
     * it.
     */
    private Cidade cidade;
    private String uf;
    /**
     * Defaults to "S/N" instead of null, so a record whose number was never set still yields that
     * text from getNumero.
     */
    private String numero = "S/N";
    /**
     * cdRota and dsRota must stay non-null: toString calls equals on both, so setting either one
     * to null makes toString throw NullPointerException.
     */
    private String cdRota = "";
    private String dsRota = "";
    private String telefone = "";

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getBlqDescPgtoPrazo() {
        return blqDescPgtoPrazo;
    }

    public void setBlqDescPgtoPrazo(int blqDescPgtoPrazo) {
        this.blqDescPgtoPrazo = blqDescPgtoPrazo;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public String getCnpjFarmaciaPopular() {
        return cnpjFarmaciaPopular;
    }

    public void setCnpjFarmaciaPopular(String cnpjFarmaciaPopular) {
        this.cnpjFarmaciaPopular = cnpjFarmaciaPopular;
    }

    public String getEndFililal() {
        return endFililal;
    }

    public void setEndFililal(String endFililal) {
        this.endFililal = endFililal;
    }

    public boolean isFlagDescVlr() {
        return flagDescVlr;
    }

    public void setFlagDescVlr(boolean flagDescVlr) {
        this.flagDescVlr = flagDescVlr;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public String getNmUsuFarmaciaPopular() {
        return nmUsuFarmaciaPopular;
    }

    public void setNmUsuFarmaciaPopular(String nmUsuFarmaciaPopular) {
        this.nmUsuFarmaciaPopular = nmUsuFarmaciaPopular;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    public double getPercDescVenda() {
        return percDescVenda;
    }

    public void setPercDescVenda(double percDescVenda) {
        this.percDescVenda = percDescVenda;
    }

    public String getRzFilial() {
        return rzFilial;
    }

    public void setRzFilial(String rzFilial) {
        this.rzFilial = rzFilial;
    }

    public String getSenhaUsuFarmaciaPopular() {
        return senhaUsuFarmaciaPopular;
    }

    public void setSenhaUsuFarmaciaPopular(String senhaUsuFarmaciaPopular) {
        this.senhaUsuFarmaciaPopular = senhaUsuFarmaciaPopular;
    }

    public String getSenhaUsuPharmaLink() {
        return senhaUsuPharmaLink;
    }

    public void setSenhaUsuPharmaLink(String senhaUsuPharmaLink) {
        this.senhaUsuPharmaLink = senhaUsuPharmaLink;
    }

    public double getVlrVendDesc() {
        return vlrVendDesc;
    }

    public void setVlrVendDesc(double vlrVendDesc) {
        this.vlrVendDesc = vlrVendDesc;
    }

    public Cidade getCidade() {
        return cidade;
    }

    public void setCidade(Cidade cidade) {
        this.cidade = cidade;
    }

    public String getBairroFilial() {
        return bairroFilial;
    }

    public void setBairroFilial(String bairroFilial) {
        this.bairroFilial = bairroFilial;
    }

    public String getCepFilial() {
        return cepFilial;
    }

    public void setCepFilial(String cepFilial) {
        this.cepFilial = cepFilial;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getCdRota() {
        return cdRota;
    }

    public void setCdRota(String cdRota) {
        this.cdRota = cdRota;
    }

    public String getDsRota() {
        return dsRota;
    }

    public void setDsRota(String dsRota) {
        this.dsRota = dsRota;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    @Override
    public String toString() {
        // Both route values must be non-empty to take the long form. With cdFilial 3, rzFilial
        // "Centro", cdRota "R1" and dsRota "Norte", the result is "3 - Centro | R1 - Norte".
        if (!this.cdRota.equals("") && !this.dsRota.equals("")) {
            return this.cdFilial + " - " + this.rzFilial + " | " + this.cdRota + " - " + this.dsRota;
        } else {
            // Reached when either route value is empty; the same branch then gives "3 - Centro "
            // with a trailing space. A null rzFilial is printed as "null".
            return this.cdFilial + " - " + this.rzFilial + " ";
        }
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Only cdFilial feeds the hash, which matches equals; for cdFilial 3 the result is 79 * 7
        // + 3 = 556.
        hash = 79 * hash + this.cdFilial;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // Filial, even with the same cdFilial.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Filial other = (Filial) obj;
        if (this.cdFilial != other.cdFilial) {
            return false;
        }
        return true;
    }
}
