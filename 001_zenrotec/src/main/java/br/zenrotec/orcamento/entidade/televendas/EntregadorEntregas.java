/*
 * Groups an Entregador code, a name, a version string and a delivery count as a mutable bean
 * without equality methods. Nothing here links it to the Entregador class; the code is copied as a
 * plain int.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class EntregadorEntregas {
    private int cdEntregador;
    /**
     * Starts at 0. The setter accepts any int, including negative values.
     */
    private int qtdEntrega;
    private String nomeEntregador;
    private String versao;

    public int getCdEntregador() {
        return cdEntregador;
    }

    public void setCdEntregador(int cdEntregador) {
        this.cdEntregador = cdEntregador;
    }

    public String getNomeEntregador() {
        return nomeEntregador;
    }

    public void setNomeEntregador(String nomeEntregador) {
        this.nomeEntregador = nomeEntregador;
    }

    public int getQtdEntrega() {
        return qtdEntrega;
    }

    public void setQtdEntrega(int qtdEntrega) {
        this.qtdEntrega = qtdEntrega;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

}
