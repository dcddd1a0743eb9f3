package br.zenrotec.pbm;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class TransacaoPbm {

    private long cdCtr;
    private int cdEmp;
    private int cdFilial;
    private int cdCli;
    private String vdOrigem;
    private int vdId;
    private BigDecimal vdValor;
    private Date dtCad;
    private Date dtUltSts;
    private TipoTransacao tipoTransacao;
    private StatusPedidoTransacao stsPedidoTransacao;
    private StatusTransacao stsTransacao;
    private String paramsEnvio;
    private String paramsRetorno;
    private Date dtTransacao;
    private String errosEnvio;
    private String errosRetorno;
    private String nsu;
    private String autorizacao;
    private TipoPbm tipoPbm;
    private String projeto;
    private Collection<TransacaoPbmItem> items;

    /**
     * @return the cdCtr
     */
    public long getCdCtr() {
        return cdCtr;
    }

    /**
     * @param cdCtr the cdCtr to set
     */
    public void setCdCtr(long cdCtr) {
        this.cdCtr = cdCtr;
    }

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
     * @return the cdCli
     */
    public int getCdCli() {
        return cdCli;
    }

    /**
     * @param cdCli the cdCli to set
     */
    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    /**
     * @return the vdOrigem
     */
    public String getVdOrigem() {
        return vdOrigem;
    }

    /**
     * @param vdOrigem the vdOrigem to set
     */
    public void setVdOrigem(String vdOrigem) {
        this.vdOrigem = vdOrigem;
    }

    /**
     * @return the vdId
     */
    public int getVdId() {
        return vdId;
    }

    /**
     * @param vdId the vdId to set
     */
    public void setVdId(int vdId) {
        this.vdId = vdId;
    }

    /**
     * @return the vdValor
     */
    public BigDecimal getVdValor() {
        return vdValor;
    }

    /**
     * @param vdValor the vdValor to set
     */
    public void setVdValor(BigDecimal vdValor) {
        this.vdValor = vdValor;
    }

    /**
     * @return the dtCad
     */
    public Date getDtCad() {
        return dtCad;
    }

    /**
     * @param dtCad the dtCad to set
     */
    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    /**
     * @return the dtUltSts
     */
    public Date getDtUltSts() {
        return dtUltSts;
    }

    /**
     * @param dtUltSts the dtUltSts to set
     */
    public void setDtUltSts(Date dtUltSts) {
        this.dtUltSts = dtUltSts;
    }

    /**
     * @return the tipoTransacao
     */
    public TipoTransacao getTipoTransacao() {
        return tipoTransacao;
    }

    /**
     * @param tipoTransacao the tipoTransacao to set
     */
    public void setTipoTransacao(TipoTransacao tipoTransacao) {
        this.tipoTransacao = tipoTransacao;
    }

    /**
     * @return the stsPedidoTransacao
     */
    public StatusPedidoTransacao getStsPedidoTransacao() {
        return stsPedidoTransacao;
    }

    /**
     * @param stsPedidoTransacao the stsPedidoTransacao to set
     */
    public void setStsPedidoTransacao(StatusPedidoTransacao stsPedidoTransacao) {
        this.stsPedidoTransacao = stsPedidoTransacao;
    }

    /**
     * @return the stsTransacao
     */
    public StatusTransacao getStsTransacao() {
        return stsTransacao;
    }

    /**
     * @param stsTransacao the stsTransacao to set
     */
    public void setStsTransacao(StatusTransacao stsTransacao) {
        this.stsTransacao = stsTransacao;
    }

    /**
     * @return the paramsEnvio
     */
    public String getParamsEnvio() {
        return paramsEnvio;
    }

    /**
     * @param paramsEnvio the paramsEnvio to set
     */
    public void setParamsEnvio(String paramsEnvio) {
        this.paramsEnvio = paramsEnvio;
    }

    /**
     * @return the paramsRetorno
     */
    public String getParamsRetorno() {
        return paramsRetorno;
    }

    /**
     * @param paramsRetorno the paramsRetorno to set
     */
    public void setParamsRetorno(String paramsRetorno) {
        this.paramsRetorno = paramsRetorno;
    }

    /**
     * @return the dtTransacao
     */
    public Date getDtTransacao() {
        return dtTransacao;
    }

    /**
     * @param dtTransacao the dtTransacao to set
     */
    public void setDtTransacao(Date dtTransacao) {
        this.dtTransacao = dtTransacao;
    }

    /**
     * @return the errosEnvio
     */
    public String getErrosEnvio() {
        return errosEnvio;
    }

    /**
     * @param errosEnvio the errosEnvio to set
     */
    public void setErrosEnvio(String errosEnvio) {
        this.errosEnvio = errosEnvio;
    }

    /**
     * @return the errosRetorno
     */
    public String getErrosRetorno() {
        return errosRetorno;
    }

    /**
     * @param errosRetorno the errosRetorno to set
     */
    public void setErrosRetorno(String errosRetorno) {
        this.errosRetorno = errosRetorno;
    }

    /**
     * @return the nsu
     */
    public String getNsu() {
        return nsu;
    }

    /**
     * @param nsu the nsu to set
     */
    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    /**
     * @return the autorizacao
     */
    public String getAutorizacao() {
        return autorizacao;
    }

    /**
     * @param autorizacao the autorizacao to set
     */
    public void setAutorizacao(String autorizacao) {
        this.autorizacao = autorizacao;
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
     * @return the projeto
     */
    public String getProjeto() {
        return projeto;
    }

    /**
     * @param projeto the projeto to set
     */
    public void setProjeto(String projeto) {
        this.projeto = projeto;
    }

    /**
     * @return the items
     */
    public Collection<TransacaoPbmItem> getItems() {
        if (null == this.items) {
            this.items = new ArrayList<TransacaoPbmItem>();
        }
        return items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(Collection<TransacaoPbmItem> items) {
        this.items = items;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 31 * hash + (int) (this.cdCtr ^ (this.cdCtr >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TransacaoPbm other = (TransacaoPbm) obj;
        if (this.cdCtr != other.cdCtr) {
            return false;
        }
        return true;
    }
}
