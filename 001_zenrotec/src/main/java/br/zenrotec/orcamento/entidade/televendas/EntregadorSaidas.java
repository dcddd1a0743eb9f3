/*
 * Pairs an Entregador code and description with a tipo string and a count, as a mutable bean
 * without equality methods. Here tipo is a String, while EntregadorHorario stores its tipo as an
 * int.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class EntregadorSaidas {
    private int cdEntregador;
    private String dsEntregador;
    private String tipo;
    /**
     * Starts at 0. No check keeps it non-negative.
     */
    private int qtdSaida;

    public int getCdEntregador() {
        return cdEntregador;
    }

    public void setCdEntregador(int cdEntregador) {
        this.cdEntregador = cdEntregador;
    }

    public String getDsEntregador() {
        return dsEntregador;
    }

    public void setDsEntregador(String dsEntregador) {
        this.dsEntregador = dsEntregador;
    }

    public int getQtdSaida() {
        return qtdSaida;
    }

    public void setQtdSaida(int qtdSaida) {
        this.qtdSaida = qtdSaida;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }


}
