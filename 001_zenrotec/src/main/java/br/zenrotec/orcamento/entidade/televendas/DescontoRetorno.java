/*
 * Carries the outcome of a discount step as flags, a text reason and float amounts, with a plain
 * getter and a void setter for each field. Nothing here computes one value from another, so
 * vlrTotal, vlrDesc, vlrUnitario and percDesc agree only if whoever fills the object makes them
 * agree.
 */
package br.zenrotec.orcamento.entidade.televendas;

/**
 * With no declared constructor, the boolean fields start false, the float and int fields start at
 * 0 and the String fields start at null.
 */
public class DescontoRetorno {

    private boolean sucesso;
    private boolean travarDesconto;
    private String motivo;
    private int tipoDesconto;
    private String dsDesconto;
    private int qtd;
    /**
     * These float amounts round in binary, so summing many of them can drift from the exact
     * decimal result.
     */
    private float vlrTotal;
    private boolean solicitaAutoriazacao;
    private float percDesc;
    private float vlrDesc;
    private float vlrUnitario;

    public float getVlrUnitario() {
        return vlrUnitario;
    }

    public void setVlrUnitario(float vlrUnitario) {
        this.vlrUnitario = vlrUnitario;
    }

    public float getPercDesc() {
        return percDesc;
    }

    public void setPercDesc(float percDesc) {
        this.percDesc = percDesc;
    }

    /**
     * Stays false until setSucesso(true) is called, so a newly built object reports false here.
     */
    public boolean isSucesso() {
        return sucesso;
    }

    public void setSucesso(boolean sucesso) {
        this.sucesso = sucesso;
    }

    public boolean isTravarDesconto() {
        return travarDesconto;
    }

    public void setTravarDesconto(boolean travarDesconto) {
        this.travarDesconto = travarDesconto;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public int getTipoDesconto() {
        return tipoDesconto;
    }

    public void setTipoDesconto(int tipoDesconto) {
        this.tipoDesconto = tipoDesconto;
    }

    public String getDsDesconto() {
        return dsDesconto;
    }

    public void setDsDesconto(String dsDesconto) {
        this.dsDesconto = dsDesconto;
    }

    public int getQtd() {
        return qtd;
    }

    public void setQtd(int qtd) {
        this.qtd = qtd;
    }

    public float getVlrTotal() {
        return vlrTotal;
    }

    public void setVlrTotal(float vlrTotal) {
        this.vlrTotal = vlrTotal;
    }

    public float getVlrDesc() {
        return vlrDesc;
    }

    public void setVlrDesc(float vlrDesc) {
        this.vlrDesc = vlrDesc;
    }

    public boolean isSolicitaAutoriazacao() {
        return solicitaAutoriazacao;
    }

    public void setSolicitaAutoriazacao(boolean solicitaAutoriazacao) {
        this.solicitaAutoriazacao = solicitaAutoriazacao;
    }
}
