/*
 * Holds descriptive text for one product plus user and request fields, exposed through getters and
 * setters. Its one piece of logic is in setRiscoGravidez, which also fills dsRiscoGravidez with a
 * fixed label for codes 0 to 3. The two fields stay in step only when the code is set through that
 * setter. Calling setDsRiscoGravidez afterwards replaces the label without touching the code.
 * toString gives cdProd and dsProd joined by a hyphen.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class ProdutoInfo extends Entidade {

    private int cdProd;
    private int cdUsu;
    private int cdPrincAtivos;
    private String dsProd;
    private String dsPrincAtivos;
    private String dsIndicacoes;
    private String dsContraIndicacoes;
    private String dsPosologia;
    private String dsEfeitosColate;
    private int riscoGravidez;
    private String reverVinc;
    /**
     * The request date is kept as a String, so no parsing or format check happens here.
     */
    private String dtSoli;
    private String dsRiscoGravidez;
    private boolean termoLabel;

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public int getCdPrincAtivos() {
        return cdPrincAtivos;
    }

    public void setCdPrincAtivos(int cdPrincAtivos) {
        this.cdPrincAtivos = cdPrincAtivos;
    }

    public String getDsProd() {
        return dsProd;
    }

    public void setDsProd(String dsProd) {
        this.dsProd = dsProd;
    }

    public String getDsPrincAtivos() {
        return dsPrincAtivos;
    }

    public void setDsPrincAtivos(String dsPrincAtivos) {
        this.dsPrincAtivos = dsPrincAtivos;
    }

    public String getDsIndicacoes() {
        return dsIndicacoes;
    }

    public void setDsIndicacoes(String dsIndicacoes) {
        this.dsIndicacoes = dsIndicacoes;
    }

    public String getDsContraIndicacoes() {
        return dsContraIndicacoes;
    }

    public void setDsContraIndicacoes(String dsContraIndicacoes) {
        this.dsContraIndicacoes = dsContraIndicacoes;
    }

    public String getDsEfeitosColate() {
        return dsEfeitosColate;
    }

    public void setDsEfeitosColate(String dsEfeitosColate) {
        this.dsEfeitosColate = dsEfeitosColate;
    }

    public int getRiscoGravidez() {
        return riscoGravidez;
    }

    public void setRiscoGravidez(int riscoGravidez) {
        this.riscoGravidez = riscoGravidez;
        // Each code from 0 to 3 picks its own label. Any other value, such as -1 or 4, leaves
        // dsRiscoGravidez as it was: null on a fresh object, or the label of a previous code.
        if (this.riscoGravidez == 0) {
            this.dsRiscoGravidez = "SEM RISCO A GRAVIDEZ";
        } else if (this.riscoGravidez == 1) {
            this.dsRiscoGravidez = "RISCO A GRAVIDEZ";
        } else if (this.riscoGravidez == 2) {
            this.dsRiscoGravidez = "RISCO A GRAVIDEZ NO 1 TRIMESTRE";
        } else if (this.riscoGravidez == 3) {
            this.dsRiscoGravidez = "RISCO A GRAVIDEZ NO ULTIMO TRIMESTRE";
        }
    }

    public String getReverVinc() {
        return reverVinc;
    }

    public void setReverVinc(String reverVinc) {
        this.reverVinc = reverVinc;
    }

    public String getDtSoli() {
        return dtSoli;
    }

    public void setDtSoli(String dtSoli) {
        this.dtSoli = dtSoli;
    }

    public String getDsRiscoGravidez() {
        return dsRiscoGravidez;
    }

    /**
     * Overwrites the label set by setRiscoGravidez. If setRiscoGravidez runs later with a code
     * from 0 to 3, this value is lost.
     */
    public void setDsRiscoGravidez(String dsRiscoGravidez) {
        this.dsRiscoGravidez = dsRiscoGravidez;
    }

    public boolean isTermoLabel() {
        return termoLabel;
    }

    public void setTermoLabel(boolean termoLabel) {
        this.termoLabel = termoLabel;
    }

    public String getDsPosologia() {
        return dsPosologia;
    }

    public void setDsPosologia(String dsPosologia) {
        this.dsPosologia = dsPosologia;
    }

    /**
     * Same format as ProdutoEquivApres: cdProd 7 and dsProd "X" give "7-X".
     */
    @Override
    public String toString() {
        return this.cdProd + "-" + this.dsProd;
    }

}
