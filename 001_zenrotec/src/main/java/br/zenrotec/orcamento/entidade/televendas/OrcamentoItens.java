/*
 * Holds one item row as plain mutable state: integer keys, a quantity, a set of float price and
 * discount values, a linked Produto, and four trailing values with their own defaults. No setter
 * checks or derives anything, so vlrTotIt is never computed from qt and vlrIt here, and the caller
 * must keep any relation among the discount values. Without equals or hashCode overrides, two
 * instances are equal only when they are the same object.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class OrcamentoItens {
  /**
   * cdEmp, cdFilial and cdOrc start at 0 until set, so this class cannot tell a key of 0 from one
   * that was never set.
   */
  private int cdEmp;
  private int cdFilial;
  private int cdOrc;
  /**
   * qt is an int while qtAutPbm below is a float, so code that compares or copies between them
   * must convert.
   */
  private int qt;
  /**
   * The float value fields from vlrIt through percDescTotal start at 0.0 and accept any value,
   * including negatives, NaN or values outside 0 to 100 for the perc fields; nothing here rounds
   * them.
   */
  private float vlrIt;
  private float vlrTotIt;
  private float vlrDesc;
  private float percDesc;
  private int cdVend;
  private int cdVendLib;
  private float prTab;
  /**
   * oferta and tipoDesconto are plain ints that default to 0; what each number means is decided
   * outside this class.
   */
  private int oferta;
  private float percDescCad;
  private int cdMedicoRec;
  private int cdMedicoCrm;
  private float percDescFix;
  private float vlrDescFix;
  /**
   * qtdePontoFidel is the only double before produto; every other numeric value field in that
   * block is a float or an int.
   */
  private double qtdePontoFidel;
  private int tipoDesconto;
  private float vlrEconomia;
  private float percDescLiberado;
  /**
   * nomeDesconto and cdBarra start as null, so code that reads them before their setters run must
   * handle null.
   */
  private String nomeDesconto;
  private float vlrPbm;
  private float vlrCliente;
  private float qtAutPbm;
  private float vlrDescVerba;
  private float percDescVerba;
  private float percDescTotal;
  private int cdVendVerba;
  private String cdBarra;
  /**
   * setProduto stores the given object itself, so later changes to that Produto show through
   * getProduto; it is null until set.
   */
  private Produto produto;
  /**
   * These four fields are the only ones with explicit initializers; the doubles start at 0.0, the
   * same as Java's default.
   */
  private double vlrDescontoAntesPbm = 0.0;
  /**
   * nrAutrPbm reads as the String "0" rather than null until a setter replaces it.
   */
  private String nrAutrPbm = "0";
  private double vlrClienteAntesPbm = 0.0;
  private double percDescVlrClientePosPbm = 0.0;
  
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
  
  public int getCdOrc() {
    return cdOrc;
  }
  
  public void setCdOrc(int cdOrc) {
    this.cdOrc = cdOrc;
  }
  
  public int getQt() {
    return qt;
  }
  
  public void setQt(int qt) {
    this.qt = qt;
  }
  
  public float getVlrIt() {
    return vlrIt;
  }
  
  public void setVlrIt(float vlrIt) {
    this.vlrIt = vlrIt;
  }
  
  public float getVlrTotIt() {
    return vlrTotIt;
  }
  
  public void setVlrTotIt(float vlrTotIt) {
    this.vlrTotIt = vlrTotIt;
  }
  
  public float getVlrDesc() {
    return vlrDesc;
  }
  
  public void setVlrDesc(float vlrDesc) {
    this.vlrDesc = vlrDesc;
  }
  
  public float getPercDesc() {
    return percDesc;
  }
  
  public void setPercDesc(float percDesc) {
    this.percDesc = percDesc;
  }
  
  public int getCdVend() {
    return cdVend;
  }
  
  public void setCdVend(int cdVend) {
    this.cdVend = cdVend;
  }
  
  public int getCdVendLib() {
    return cdVendLib;
  }
  
  public void setCdVendLib(int cdVendLib) {
    this.cdVendLib = cdVendLib;
  }
  
  public float getPrTab() {
    return prTab;
  }
  
  public void setPrTab(float prTab) {
    this.prTab = prTab;
  }
  
  public int getOferta() {
    return oferta;
  }
  
  public void setOferta(int oferta) {
    this.oferta = oferta;
  }
  
  public float getPercDescCad() {
    return percDescCad;
  }
  
  public void setPercDescCad(float percDescCad) {
    this.percDescCad = percDescCad;
  }
  
  public int getCdMedicoRec() {
    return cdMedicoRec;
  }
  
  public void setCdMedicoRec(int cdMedicoRec) {
    this.cdMedicoRec = cdMedicoRec;
  }
  
  public int getCdMedicoCrm() {
    return cdMedicoCrm;
  }
  
  public void setCdMedicoCrm(int cdMedicoCrm) {
    this.cdMedicoCrm = cdMedicoCrm;
  }
  
  public float getPercDescFix() {
    return percDescFix;
  }
  
  public void setPercDescFix(float percDescFix) {
    this.percDescFix = percDescFix;
  }
  
  public float getVlrDescFix() {
    return vlrDescFix;
  }
  
  public void setVlrDescFix(float vlrDescFix) {
    this.vlrDescFix = vlrDescFix;
  }
  
  public double getQtdePontoFidel() {
    return qtdePontoFidel;
  }
  
  public void setQtdePontoFidel(double qtdePontoFidel) {
    this.qtdePontoFidel = qtdePontoFidel;
  }
  
  public int getTipoDesconto() {
    return tipoDesconto;
  }
  
  public void setTipoDesconto(int tipoDesconto) {
    this.tipoDesconto = tipoDesconto;
  }
  
  public float getVlrEconomia() {
    return vlrEconomia;
  }
  
  public void setVlrEconomia(float vlrEconomia) {
    this.vlrEconomia = vlrEconomia;
  }
  
  public float getPercDescLiberado() {
    return percDescLiberado;
  }
  
  public void setPercDescLiberado(float percDescLiberado) {
    this.percDescLiberado = percDescLiberado;
  }
  
  public String getNomeDesconto() {
    return nomeDesconto;
  }
  
  public void setNomeDesconto(String nomeDesconto) {
    this.nomeDesconto = nomeDesconto;
  }
  
  public float getVlrPbm() {
    return vlrPbm;
  }
  
  public void setVlrPbm(float vlrPbm) {
    this.vlrPbm = vlrPbm;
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
  
  public float getVlrDescVerba() {
    return vlrDescVerba;
  }
  
  public void setVlrDescVerba(float vlrDescVerba) {
    this.vlrDescVerba = vlrDescVerba;
  }
  
  public float getPercDescVerba() {
    return percDescVerba;
  }
  
  public void setPercDescVerba(float percDescVerba) {
    this.percDescVerba = percDescVerba;
  }
  
  public float getPercDescTotal() {
    return percDescTotal;
  }
  
  public void setPercDescTotal(float percDescTotal) {
    this.percDescTotal = percDescTotal;
  }
  
  public int getCdVendVerba() {
    return cdVendVerba;
  }
  
  public void setCdVendVerba(int cdVendVerba) {
    this.cdVendVerba = cdVendVerba;
  }
  
  public String getCdBarra() {
    return cdBarra;
  }
  
  public void setCdBarra(String cdBarra) {
    this.cdBarra = cdBarra;
  }
  
  public Produto getProduto() {
    return produto;
  }
  
  public void setProduto(Produto produto) {
    this.produto = produto;
  }
  
  public double getVlrDescontoAntesPbm() {
    return vlrDescontoAntesPbm;
  }
  
  public void setVlrDescontoAntesPbm(double vlrDescontoAntesPbm) {
    this.vlrDescontoAntesPbm = vlrDescontoAntesPbm;
  }
  
  public String getNrAutrPbm() {
    return nrAutrPbm;
  }
  
  /**
   * Accepts null, which replaces the "0" default, so after this call getNrAutrPbm can return null.
   */
  public void setNrAutrPbm(String nrAutrPbm) {
    this.nrAutrPbm = nrAutrPbm;
  }
  
  public double getVlrClienteAntesPbm() {
    return vlrClienteAntesPbm;
  }
  
  public void setVlrClienteAntesPbm(double vlrClienteAntesPbm) {
    this.vlrClienteAntesPbm = vlrClienteAntesPbm;
  }
  
  public double getPercDescVlrClientePosPbm() {
    return percDescVlrClientePosPbm;
  }
  
  public void setPercDescVlrClientePosPbm(double percDescVlrClientePosPbm) {
    this.percDescVlrClientePosPbm = percDescVlrClientePosPbm;
  }
}
