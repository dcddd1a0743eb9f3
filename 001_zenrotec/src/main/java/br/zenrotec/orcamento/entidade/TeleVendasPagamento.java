/*
 * Holds one payment entry as a mutable record: three integer key fields, an integer condition code
 * and four double amounts, accessed through plain getters and setters with no computation.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class TeleVendasPagamento extends Entidade {
    private int cdEmp;
    private int cdFilial;
    private int cdPedVd;    
    private int cdCondPgto;
    /**
     * No relation between vlrPgto, arredondamento, trocoDinheiro and descontoSobreTotal is
     * computed or checked here, so any total must be worked out by callers. Doubles carry binary
     * rounding error: for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double vlrPgto;
    private double arredondamento;
    private double trocoDinheiro;
    private double descontoSobreTotal;
    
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

    public int getCdPedVd() {
        return cdPedVd;
    }

    public void setCdPedVd(int cdPedVd) {
        this.cdPedVd = cdPedVd;
    }

    public int getCdCondPgto() {
        return cdCondPgto;
    }

    public void setCdCondPgto(int cdCondPgto) {
        this.cdCondPgto = cdCondPgto;
    }

    public double getVlrPgto() {
        return vlrPgto;
    }

    public void setVlrPgto(double vlrPgto) {
        this.vlrPgto = vlrPgto;
    }

    public double getArredondamento() {
        return arredondamento;
    }

    public void setArredondamento(double arredondamento) {
        this.arredondamento = arredondamento;
    }

    public double getTrocoDinheiro() {
        return trocoDinheiro;
    }

    public void setTrocoDinheiro(double trocoDinheiro) {
        this.trocoDinheiro = trocoDinheiro;
    }

    public double getDescontoSobreTotal() {
        return descontoSobreTotal;
    }

    public void setDescontoSobreTotal(double descontoSobreTotal) {
        this.descontoSobreTotal = descontoSobreTotal;
    }  
    
}
