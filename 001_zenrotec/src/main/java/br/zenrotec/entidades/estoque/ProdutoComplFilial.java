/*
 * Carries a product's stock quantity, cost and status figures for one company and branch as plain
 * float and boolean fields, filled through constructors or setters and read back by getters.
 * Unlike PedidoVendaItem it does not extend Entidade and defines no equals or hashCode, so
 * instances compare by reference.
 */
package br.zenrotec.entidades.estoque;

public class ProdutoComplFilial {

    private int cdEmp;
    private int cdFilial;
    private int cdProd;
    /**
     * Quantities and values are float, not BigDecimal, so they carry binary rounding; 0.1f, for
     * example, is stored only approximately.
     */
    private float qtdeProd;
    private float vlrCusto;
    private boolean stsProdEmp;
    private boolean stsProdFilial;
    private float vlrTabela;
    private float vlrCustoFilial;
    private float vlrCustoMedioFilial;
    private float qtdeProdFilial;

    /**
     * Leaves every number at 0 and both status flags false.
     */
    public ProdutoComplFilial(){}

    /**
     * Sets only qtdeProd among the quantities; qtdeProdFilial and all cost fields stay 0.
     */
    public ProdutoComplFilial(int cdEmp, int cdFilial, int cdProd, float qtdeProd){
        this.cdEmp = cdEmp;
        this.cdFilial = cdFilial;
        this.cdProd = cdProd;
        this.qtdeProd = qtdeProd;
    }

    public ProdutoComplFilial(int cdEmp, int cdFilial, int cdProd, float qtdeProd, float vlrCusto){
        // Delegates the three keys and the quantity to the shorter constructor, then adds
        // vlrCusto.
        this(cdEmp, cdFilial, cdProd, qtdeProd);
        this.vlrCusto = vlrCusto;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public float getQtdeProd() {
        return qtdeProd;
    }

    public void setQtdeProd(float qtdeProd) {
        this.qtdeProd = qtdeProd;
    }

    public float getVlrCusto() {
        return vlrCusto;
    }

    public void setVlrCusto(float vlrCusto) {
        this.vlrCusto = vlrCusto;
    }

    public boolean isStsProdEmp() {
        return stsProdEmp;
    }

    public void setStsProdEmp(boolean stsProdEmp) {
        this.stsProdEmp = stsProdEmp;
    }

    public boolean isStsProdFilial() {
        return stsProdFilial;
    }

    public void setStsProdFilial(boolean stsProdFilial) {
        this.stsProdFilial = stsProdFilial;
    }

    public float getVlrTabela() {
        return vlrTabela;
    }

    public void setVlrTabela(float vlrTabela) {
        this.vlrTabela = vlrTabela;
    }

    public float getVlrCustoFilial() {
        return vlrCustoFilial;
    }

    public void setVlrCustoFilial(float vlrCustoFilial) {
        this.vlrCustoFilial = vlrCustoFilial;
    }

    public float getVlrCustoMedioFilial() {
        return vlrCustoMedioFilial;
    }

    public void setVlrCustoMedioFilial(float vlrCustoMedioFilial) {
        this.vlrCustoMedioFilial = vlrCustoMedioFilial;
    }

    public float getQtdeProdFilial() {
        return qtdeProdFilial;
    }

    public void setQtdeProdFilial(float qtdeProdFilial) {
        this.qtdeProdFilial = qtdeProdFilial;
    }

    @Override
    public String toString(){
        // Joins product code and quantity with => using Java's float formatting: cdProd 7 with
        // qtdeProd 2.5f gives 7=>2.5, and a quantity of 3f prints as 3.0.
        return cdProd +"=>"+ qtdeProd;
    }

}
