/*
 * Mutable record for one product line in a check-out step. It ties a company and control code to a
 * product, with its description, quantities, packaging figures, barcodes, user and dates. It also
 * carries order status, destination, movement type and a pre-invoice total, an optional
 * PendenciaEntrada and a collection of ProdutoCdBarra. equals and hashCode use cdProd only, so a
 * HashSet or a map key collapses lines of the same product whatever their company, branch or
 * quantities.
 */
package br.zenrotec.entidades.notasfiscais;

import br.zenrotec.orcamento.entidade.televendas.ProdutoCdBarra;

import java.util.Collection;
import java.util.Date;

public class CheckOutItem {

    private int cdEmp;
    private int cdCtr;
    private int cdProd;
    private String dsProd;
    /**
     * qtProd is an int, while the qtIt quantities below are float, so only the float fields keep
     * fractional amounts.
     */
    private int qtProd;
    private int checkIn;
    private float apresQtCp;
    private float apresEmbCp;
    private String cdBarra;
    private float prodVinc;
    private int cdUsu;
    private Date dtCad;
    /**
     * A float keeps about seven significant digits, so quantities above 16,777,216 can no longer
     * hold every whole unit.
     */
    private float qtItPed;
    private float qtItNf;
    private float qtItDf;
    /**
     * getProdutoCdBarra returns the stored collection itself, which is null until
     * setProdutoCdBarra is called.
     */
    private Collection<ProdutoCdBarra> produtoCdBarra;
    private String origRessup;
    private int validou;
    private int cdFilial;
    private String dsPrt;
    private String dsGvt;
    private int stsPedido;
    private Date dtEmiPed;
    private int preConf;
    private String destinatario;
    private String tpMovimentacao;
    /**
     * Boxed Double, so it stays null until set, unlike the primitive fields, which default to zero
     * or false.
     */
    private Double vlrTotPreFatura;
    private boolean produtoControlado;

    public boolean isProdutoControlado() {
        return produtoControlado;
    }

    public void setProdutoControlado(boolean produtoControlado) {
        this.produtoControlado = produtoControlado;
    }
    
    
    public String getDestinatario() {
        return destinatario;
    }

    public void setDestinatario(String destinatario) {
        this.destinatario = destinatario;
    }

    public String getTpMovimentacao() {
        return tpMovimentacao;
    }

    public void setTpMovimentacao(String tpMovimentacao) {
        this.tpMovimentacao = tpMovimentacao;
    }

    public Double getVlrTotPreFatura() {
        return vlrTotPreFatura;
    }

    public void setVlrTotPreFatura(Double vlrTotPreFatura) {
        this.vlrTotPreFatura = vlrTotPreFatura;
    }


    public int getPreConf() {
        return preConf;
    }

    public void setPreConf(int preConf) {
        this.preConf = preConf;
    }

    public Date getDtEmiPed() {
        return dtEmiPed;
    }

    public void setDtEmiPed(Date dtEmiPed) {
        this.dtEmiPed = dtEmiPed;
    }

    public String getDsPrt() {
        return dsPrt;
    }

    public void setDsPrt(String dsPrt) {
        this.dsPrt = dsPrt;
    }

    public String getDsGvt() {
        return dsGvt;
    }

    public void setDsGvt(String dsGvt) {
        this.dsGvt = dsGvt;
    }

    public int getStsPedido() {
        return stsPedido;
    }

    public void setStsPedido(int stsPedido) {
        this.stsPedido = stsPedido;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getValidou() {
        return validou;
    }

    public void setValidou(int validou) {
        this.validou = validou;
    }

    public String getOrigRessup() {
        return origRessup;
    }

    public void setOrigRessup(String origRessup) {
        this.origRessup = origRessup;
    }

    public Collection<ProdutoCdBarra> getProdutoCdBarra() {
        return produtoCdBarra;
    }

    public void setProdutoCdBarra(Collection<ProdutoCdBarra> produtoCdBarra) {
        this.produtoCdBarra = produtoCdBarra;
    }

    public float getQtItPed() {
        return qtItPed;
    }

    public void setQtItPed(float qtItPed) {
        this.qtItPed = qtItPed;
    }

    public float getQtItNf() {
        return qtItNf;
    }

    public void setQtItNf(float qtItNf) {
        this.qtItNf = qtItNf;
    }

    public float getQtItDf() {
        return qtItDf;
    }

    public void setQtItDf(float qtItDf) {
        this.qtItDf = qtItDf;
    }

    /**
     * Overload taking int: setQtItDf(3) picks this one and widens 3 to 3.0f, the same result as
     * the float setter.
     */
    public void setQtItDf(int qtItDf) {
        this.qtItDf = qtItDf;
    }
    /**
     * Declared among the methods but an ordinary instance field, null until setPendenciaEntrada is
     * called.
     */
    private PendenciaEntrada pendenciaEntrada;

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

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public String getDsProd() {
        return dsProd;
    }

    public void setDsProd(String dsProd) {
        this.dsProd = dsProd;
    }

    public int getQtProd() {
        return qtProd;
    }

    public void setQtProd(int qtProd) {
        this.qtProd = qtProd;
    }

    public int getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(int checkIn) {
        this.checkIn = checkIn;
    }

    public float getApresQtCp() {
        return apresQtCp;
    }

    public void setApresQtCp(float apresQtCp) {
        this.apresQtCp = apresQtCp;
    }

    public float getApresEmbCp() {
        return apresEmbCp;
    }

    public void setApresEmbCp(float apresEmbCp) {
        this.apresEmbCp = apresEmbCp;
    }

    public String getCdBarra() {
        return cdBarra;
    }

    public void setCdBarra(String cdBarra) {
        this.cdBarra = cdBarra;
    }

    public float getProdVinc() {
        return prodVinc;
    }

    public void setProdVinc(float prodVinc) {
        this.prodVinc = prodVinc;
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

    public PendenciaEntrada getPendenciaEntrada() {
        return pendenciaEntrada;
    }

    public void setPendenciaEntrada(PendenciaEntrada pendenciaEntrada) {
        this.pendenciaEntrada = pendenciaEntrada;
    }

    /**
     * For cdProd 10 the hash is 79*5+10 = 405; it must use only the fields that equals compares.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 79 * hash + this.cdProd;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass instance never equals a plain CheckOutItem with the
        // same cdProd.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CheckOutItem other = (CheckOutItem) obj;
        if (this.cdProd != other.cdProd) {
            return false;
        }
        return true;
    }
}
