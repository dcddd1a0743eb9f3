/*
 * Carries one line's pricing data as float, int and String fields with getter and setter pairs and
 * no logic. Nothing derives one value from another: precoTotal, descValor, descPercent and the two
 * point totals keep whatever the caller last set, so callers must compute related values and store
 * them together.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class ItensOrcamento extends Entidade {
    private int id;
    /**
     * codProduto and codProd are two separate fields with separate accessors; setting one leaves
     * the other unchanged.
     */
    private int codProduto;
    private String nomeProduto;
    /**
     * Quantities and money values use float, which carries about seven significant decimal digits.
     * Values such as 0.1 are not stored exactly, and sums can drift in the last places.
     */
    private float quant;
    private float precoUnit;
    /**
     * descPercent and descValor are independent; changing one updates neither the other nor
     * precoTotal.
     */
    private float descPercent;
    private float descValor;
    /**
     * Not computed from quant and precoUnit; for quant 2 and precoUnit 10.5, the caller must set
     * 21 itself.
     */
    private float precoTotal;
    private String vendedor;
    private float oferta;
    private float preco;
    private int codProd;
    private float percDescCadastro;
    private String crmCroMedico;
    /**
     * codConcorrente and valorConcorrente are set separately, and nothing checks that they belong
     * together.
     */
    private int codConcorrente;
    private float valorConcorrente;
    /**
     * percDescLiberado and codVendLiberou are likewise independent; either can be set without the
     * other.
     */
    private float percDescLiberado;
    private int codVendLiberou;
    /**
     * Declared int, unlike the float percentage fields, so a fractional percentage such as 2.5
     * must be cast or rounded by the caller before calling setPercDescontoFixo.
     */
    private int percDescontoFixo;
    private float valorDescontoFixo;
    private float quantPontoProdUnit;
    /**
     * Like precoTotal, this total is not derived from quantPontoProdUnit and quant; each is stored
     * only as set.
     */
    private float quantPontoProdTotal;
    /**
     * Any int is accepted, with no range check.
     */
    private int tipoDesconto;
    private float valorEconomia;
    
    
    
    public void setId(int id){
       this.id = id;
    }
    public int getId(){
       return this.id;
    }
    
    public void setCodProduto(int codProduto){
       this.codProduto = codProduto;
    }
    public int getCodProduto(){
       return this.codProduto;
    }
    
    public void setNomeProduto(String nomeProduto){
       this.nomeProduto = nomeProduto;
    }
    public String getNomeProduto(){
       return this.nomeProduto;
    }
    
    public void setQuant(float quant){
       this.quant = quant;
    }
    public float getQuant(){
       return this.quant;
    }
    
    public void setPrecoUnit(float precoUnit){
       this.precoUnit = precoUnit;
    }
    public float getPrecoUnit(){
       return this.precoUnit;
    }
    
    public void setDescPercent(float descPercent){
       this.descPercent = descPercent;
    }
    public float getDescPercent(){
       return this.descPercent;
    }
    
    public void setDescValor(float descValor){
       this.descValor = descValor;
    }
    public float getDescValor(){
       return this.descValor;
    }
    
    public void setPrecoTotal(float precoTotal){
       this.precoTotal = precoTotal;
    }
    public float getPrecoTotal(){
       return this.precoTotal;
    }
    
    public void setVendedor(String vendedor){
        this.vendedor = vendedor;
    }
    public String getVendedor(){
        return this.vendedor;
    }
    public void setOferta(float oferta){
        this.oferta = oferta;
    }
    public float getOferta(){
        return this.oferta;
    }
    public void setPreco(float preco){
        this.preco = preco;
    }
    public float getPreco(){
        return this.preco;
    }
    public void setCodProd(int codProd){
        this.codProd = codProd;
    }
    public int getCodProd(){
        return this.codProd;
    }
    public void setPercDescCadastro(float percDescCadastro){
        this.percDescCadastro = percDescCadastro;
    }
    public float getPercDescCadastro(){
        return this.percDescCadastro;
    }
    public void setCrmCroMedico(String crmCroMedico){
        this.crmCroMedico = crmCroMedico;
    }
    public String getCrmCroMedico(){
        return this.crmCroMedico;
    }
    public void setCodConcorrente(int codConcorrente){
        this.codConcorrente = codConcorrente;
    }
    public int getCodConcorrente(){
        return this.codConcorrente;
    }
    public void setValorConcorrente(float valorConcorrente){
        this.valorConcorrente = valorConcorrente;
    }
    public float getValorConcorrente(){
        return this.valorConcorrente;
    }
    public void setPercDescLiberado(float percDescLiberado){
        this.percDescLiberado = percDescLiberado;
    }
    public float getPercDescLiberado(){
        return this.percDescLiberado;
    }
    public void setCodVendLiberou(int codVendLiberou){
        this.codVendLiberou = codVendLiberou;
    }
    public int getCodVendLiberou(){
        return this.codVendLiberou;
    }
    public void setPercDescontoFixo(int percDescontoFixo){
        this.percDescontoFixo = percDescontoFixo;
    }
    public int getPercDescontoFixo(){
        return this.percDescontoFixo;
    }
    public void setValorDescontoFixo(float valorDescontoFixo){
        this.valorDescontoFixo = valorDescontoFixo;
    }
    public float getValorDescontoFixo(){
        return this.valorDescontoFixo;
    }
    
    public void setQuantPontoProdUnit(float quantPontoProdUnit){
       this.quantPontoProdUnit = quantPontoProdUnit;
    }
    public float getQuantPontoProdUnit(){
       return this.quantPontoProdUnit;
    }
    public void setQuantPontoProdTotal(float quantPontoProdTotal){
       this.quantPontoProdTotal = quantPontoProdTotal;
    }
    public float getQuantPontoProdTotal(){
       return this.quantPontoProdTotal;
    }
    public void setTipoDesconto(int tipoDesconto){
       this.tipoDesconto = tipoDesconto;
    }
    public int getTipoDesconto(){
       return this.tipoDesconto;
    }
    
    public float getValorEconomia() {
        return valorEconomia;
    }

    public void setValorEconomia(float valorEconomia) {
        this.valorEconomia = valorEconomia;
    }

}
