/*
 * Pairs a scan code with a quantity in a mutable holder. Both fields start null, and the setters
 * accept any value, null included.
 */
package br.zenrotec.logistica.robo.model;

public class ProdutoRoboStock {

    private String scancode;
    private Integer quantidade;

    public String getScancode() {
        return scancode;
    }

    public void setScancode(String scancode) {
        this.scancode = scancode;
    }

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        this.quantidade = quantidade;
    }
}
