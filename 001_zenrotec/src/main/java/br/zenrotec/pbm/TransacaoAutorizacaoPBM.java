package br.zenrotec.pbm;

public class TransacaoAutorizacaoPBM {
    
    private int cdEmp;
    private int cdFilial;
    private int cdNf;
    private int stsAutPbm;
    private TipoPbm tipoPbm;
    private int operadoraSelecao;
    private String nomeOperador;
    private String numAutorizacaoPbm;
    private String dadosEnvio;
    private String dadosRetorno;
    private String dsErro;

    /**
     * @return the cdEmp
     */
    public int getCdEmp() {
        return cdEmp;
    }

    /**
     * @param cdEmp the cdEmp to set
     */
    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    /**
     * @return the cdFilial
     */
    public int getCdFilial() {
        return cdFilial;
    }

    /**
     * @param cdFilial the cdFilial to set
     */
    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    /**
     * @return the cdNf
     */
    public int getCdNf() {
        return cdNf;
    }

    /**
     * @param cdNf the cdNf to set
     */
    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }

    /**
     * @return the stsAutPbm
     */
    public int getStsAutPbm() {
        return stsAutPbm;
    }

    /**
     * @param stsAutPbm the stsAutPbm to set
     */
    public void setStsAutPbm(int stsAutPbm) {
        this.stsAutPbm = stsAutPbm;
    }

    /**
     * @return the tipoPbm
     */
    public TipoPbm getTipoPbm() {
        return tipoPbm;
    }

    /**
     * @param tipoPbm the tipoPbm to set
     */
    public void setTipoPbm(TipoPbm tipoPbm) {
        this.tipoPbm = tipoPbm;
    }
    

    /**
     * @return the operadoraSelecao
     */
    public int getOperadorSelecao() {
        return operadoraSelecao;
    }

    /**
     * @param operadoraSelecao the operadoraSelecao to set
     */
    public void setOperadorSelecao(int operadoraSelecao) {
        this.operadoraSelecao = operadoraSelecao;
    }

    /**
     * @return the nomeOperador
     */
    public String getNomeOperador() {
        return nomeOperador;
    }

    /**
     * @param nomeOperador the nomeOperador to set
     */
    public void setNomeOperador(String nomeOperador) {
        this.nomeOperador = nomeOperador;
    }

    /**
     * @return the numAutorizacaoPbm
     */
    public String getNumAutorizacaoPbm() {
        return numAutorizacaoPbm;
    }

    /**
     * @param numAutorizacaoPbm the numAutorizacaoPbm to set
     */
    public void setNumAutorizacaoPbm(String numAutorizacaoPbm) {
        this.numAutorizacaoPbm = numAutorizacaoPbm;
    }

    /**
     * @return the dadosEnvio
     */
    public String getDadosEnvio() {
        return dadosEnvio;
    }

    /**
     * @param dadosEnvio the dadosEnvio to set
     */
    public void setDadosEnvio(String dadosEnvio) {
        this.dadosEnvio = dadosEnvio;
    }

    /**
     * @return the dadosRetorno
     */
    public String getDadosRetorno() {
        return dadosRetorno;
    }

    /**
     * @param dadosRetorno the dadosRetorno to set
     */
    public void setDadosRetorno(String dadosRetorno) {
        this.dadosRetorno = dadosRetorno;
    }

    /**
     * @return the dsErro
     */
    public String getDsErro() {
        return dsErro;
    }

    /**
     * @param dsErro the dsErro to set
     */
    public void setDsErro(String dsErro) {
        this.dsErro = dsErro;
    }
}
