/*
 * Keeps one shared ParametroCampanha holding two running point totals: getInstance builds it on
 * first call, and cleanInstance discards it so the next getInstance starts from zero.
 * calculaPontos computes the earned total from order items minus the consumed amount, which
 * callers set or add to beforehand; cleanPontosAcumulados zeroes only the consumed amount and
 * leaves the last computed total in place.
 */
package br.zenrotec.entidades;

import br.zenrotec.orcamento.entidade.televendas.OrcamentoItens;

import java.util.Iterator;
import java.util.List;

public class ParametroCampanha {

    private static ParametroCampanha instance;
    private double vlrPontoAcumuladoVenda = 0;
    private double VlrPontoAcumuladoVendaConsumido = 0;

    private ParametroCampanha() {

    }

    public static ParametroCampanha getInstance() {
        if (instance == null) {
            instance = new ParametroCampanha();
        }
        return instance;
    }
    
    public static void cleanInstance(){
    	instance = null;
    }

    public void cleanPontosAcumulados(){
    	VlrPontoAcumuladoVendaConsumido = 0;
    }
    
    /**
     * Each item adds min(qt, limit) times points per unit; e.g. qt 5, limit 3 and 2 points give 6,
     * and with 1 already consumed the stored total is 5. An empty list yields minus the consumed
     * amount, and a null list throws NullPointerException.
     */
    public void calculaPontos(List<OrcamentoItens> listItens) {
        Iterator<OrcamentoItens> it = listItens.iterator();
        double p = 0;
        while (it.hasNext()) {
            OrcamentoItens orcItens = it.next();
            if (orcItens.getProduto().getLmtProdPontoVenda() >= orcItens.getQt()) {
                p = p + (orcItens.getQt() * orcItens.getProduto().getQtdPontoVenda());
            } else {
            	p = p + (orcItens.getProduto().getLmtProdPontoVenda() * orcItens.getProduto().getQtdPontoVenda());
            }
        }
        this.vlrPontoAcumuladoVenda = p - this.VlrPontoAcumuladoVendaConsumido;
    }

    public void setVlrPontoAcumuladoVendaConsumido(double VlrPontoAcumuladoVendaConsumido) {
        this.VlrPontoAcumuladoVendaConsumido = VlrPontoAcumuladoVendaConsumido;
    }
    
    public void addVlrPontoAcumuladoVendaConsumido(double VlrPontoAcumuladoVendaConsumido) {
        this.VlrPontoAcumuladoVendaConsumido += VlrPontoAcumuladoVendaConsumido;
    }

    public double getVlrPontoAcumuladoVenda() {
        return vlrPontoAcumuladoVenda;
    }
    
}
