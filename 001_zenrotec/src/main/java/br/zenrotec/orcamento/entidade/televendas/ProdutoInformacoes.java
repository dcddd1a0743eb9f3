/*
 * Holds reference information for one product: product, user and related codes, several
 * descriptive texts and a ResultadoConsulta of similar entries. The only logic is in
 * setRiscoGravidez, which also fills dsRiscoGravidez from the numeric code. The two fields
 * therefore agree only when the code is set through that setter and the text is not overwritten
 * afterwards.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.ResultadoConsulta;

public class ProdutoInformacoes {
    private int cdProd;
    private int cdUsu;
    private int cdPrincAtivos;
    private int riscoGravidez;
    private String dsProd;
    private String dsPrincAtivos;
    private String dsIndicacoes;
    private String dsContraIndicacoes;
    private String dsEfeitosColate;
    private String dsRiscoGravidez;
    private String dsPosologia;
    //campos complexos
    private ResultadoConsulta similares;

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

    public int getRiscoGravidez() {
        return riscoGravidez;
    }

    /**
     * Codes 0 to 3 each map to a fixed text; for example, 2 sets "RISCO GRAVIDEZ 1 TRIMESTRE". Any
     * other value, including a negative one, stores the code but leaves dsRiscoGravidez as it was,
     * which is null if it was never set.
     */
    public void setRiscoGravidez(int riscoGravidez) {
        this.riscoGravidez = riscoGravidez;
        if(this.riscoGravidez==0){
            dsRiscoGravidez ="SEM RISCO GRAVIDEZ";
        }else if(this.riscoGravidez==1){
            dsRiscoGravidez ="RISCO GRAVIDEZ";
        }else if(this.riscoGravidez==2){
            dsRiscoGravidez ="RISCO GRAVIDEZ 1 TRIMESTRE";
        }else if(this.riscoGravidez==3){
            dsRiscoGravidez ="RISCO GRAVIDEZ ULTIMO TRIMESTRE";
        }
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

    public String getDsRiscoGravidez() {
        return dsRiscoGravidez;
    }

    /**
     * Writes the text directly and does not touch riscoGravidez. Calling it after setRiscoGravidez
     * replaces the mapped text, and the code no longer matches it.
     */
    public void setDsRiscoGravidez(String dsRiscoGravidez) {
        this.dsRiscoGravidez = dsRiscoGravidez;
    }

    public String getDsPosologia() {
        return dsPosologia;
    }

    public void setDsPosologia(String dsPosologia) {
        this.dsPosologia = dsPosologia;
    }

    public ResultadoConsulta getSimilares() {
        return similares;
    }

    /**
     * Keeps the reference passed in. A null is accepted and later returned by getSimilares.
     */
    public void setSimilares(ResultadoConsulta similares) {
        this.similares = similares;
    }
    
}
