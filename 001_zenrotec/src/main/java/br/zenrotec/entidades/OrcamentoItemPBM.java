/*
 * Holds the PBM values, percentages, quantity, authorization text, message and campaign id for an
 * OrcamentoItem. OrcamentoItem creates one on first read and clones it along with the item.
 */
package br.zenrotec.entidades;

public class OrcamentoItemPBM extends Entidade implements Cloneable {

    /**
     * The first four values start explicitly at 0.0F, the same as the float default, while
     * nrAutrPbm starts at the text "0" rather than null.
     */
    private float percDescVlrClientePosPbm = 0.0F;
    private float vlrDescVlrClientePosPbm = 0.0F;
    private float vlrDescontoAntesPbm = 0.0F;
    private float vlrClienteAntesPbm = 0.0F;
    private String nrAutrPbm = "0";
    private float vlrCliente;
    private float qtAutPbm;
    private float vlrPbm;
    private float vlrClientePbm;
    private float vlrDescontoPbm;
    private float percDescVlrClientePbm;
    private String msgPbm;
    /**
     * An Integer rather than an int, so it stays null until set, unlike the numeric fields, which
     * start at zero.
     */
    private Integer idCampanhaPbm;

    public float getPercDescVlrClientePosPbm() {
        return percDescVlrClientePosPbm;
    }

    public void setPercDescVlrClientePosPbm(float percDescVlrClientePosPbm) {
        this.percDescVlrClientePosPbm = percDescVlrClientePosPbm;
    }

    public float getVlrDescVlrClientePosPbm() {
        return vlrDescVlrClientePosPbm;
    }

    public void setVlrDescVlrClientePosPbm(float vlrDescVlrClientePosPbm) {
        this.vlrDescVlrClientePosPbm = vlrDescVlrClientePosPbm;
    }

    public float getVlrDescontoAntesPbm() {
        return vlrDescontoAntesPbm;
    }

    public void setVlrDescontoAntesPbm(float vlrDescontoAntesPbm) {
        this.vlrDescontoAntesPbm = vlrDescontoAntesPbm;
    }

    public float getVlrClienteAntesPbm() {
        return vlrClienteAntesPbm;
    }

    public void setVlrClienteAntesPbm(float vlrClienteAntesPbm) {
        this.vlrClienteAntesPbm = vlrClienteAntesPbm;
    }

    public String getNrAutrPbm() {
        return nrAutrPbm;
    }

    public void setNrAutrPbm(String nrAutrPbm) {
        this.nrAutrPbm = nrAutrPbm;
    }

    public float getVlrCliente() {
        return vlrCliente;
    }

    public void setVlrCliente(float vlrCliente) {
        this.vlrCliente = vlrCliente;
    }

    public float getQtAutPbm() {
        return qtAutPbm;
    }

    public void setQtAutPbm(float qtAutPbm) {
        this.qtAutPbm = qtAutPbm;
    }

    public float getVlrPbm() {
        return vlrPbm;
    }

    public void setVlrPbm(float vlrPbm) {
        this.vlrPbm = vlrPbm;
    }

    public float getVlrClientePbm() {
        return vlrClientePbm;
    }

    public void setVlrClientePbm(float vlrClientePbm) {
        this.vlrClientePbm = vlrClientePbm;
    }

    public float getPercDescVlrClientePbm() {
        return percDescVlrClientePbm;
    }

    public void setPercDescVlrClientePbm(float percDescVlrClientePbm) {
        this.percDescVlrClientePbm = percDescVlrClientePbm;
    }

    public float getVlrDescontoPbm() {
        return vlrDescontoPbm;
    }

    public void setVlrDescontoPbm(float vlrDescontoPbm) {
        this.vlrDescontoPbm = vlrDescontoPbm;
    }

    public String getMsgPbm() {
        return msgPbm;
    }

    public void setMsgPbm(String msgPbm) {
        this.msgPbm = msgPbm;
    }

    public void setIdCampanhaPbm(Integer idCampanhaPbm) {
        this.idCampanhaPbm = idCampanhaPbm;
    }

    public Integer getIdCampanhaPbm() {
        return idCampanhaPbm;
    }

    /**
     * A shallow copy is enough here because every field is a primitive, a String or an Integer, so
     * setters on the copy never reach the original. The narrowed return type lets
     * OrcamentoItem.clone assign the result without a cast.
     */
    @Override
    public OrcamentoItemPBM clone() throws CloneNotSupportedException {
        return (OrcamentoItemPBM) super.clone();
    }
}
