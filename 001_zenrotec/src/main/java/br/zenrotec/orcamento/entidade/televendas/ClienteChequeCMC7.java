/*
 * Mutable holder built on Entidade with a raw cmc7 string and eight separate values: comp, banco,
 * agencia, c1, conta, c2, cheque and c3. toString rebuilds a line from the eight values and leaves
 * the cmc7 string out.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class ClienteChequeCMC7 extends Entidade {

    /**
     * cmc7 is not kept in sync with the eight separate fields; setting one never changes the
     * others.
     */
    private String cmc7;
    private int comp;
    private int banco;
    private int agencia;
    private int c1;
    private String conta;
    private int c2;
    private int cheque;
    private int c3;

    public String getCmc7() {
        return cmc7;
    }

    public void setCmc7(String cmc7) {
        this.cmc7 = cmc7;
    }

    public int getComp() {
        return comp;
    }

    public void setComp(int comp) {
        this.comp = comp;
    }

    public int getBanco() {
        return banco;
    }

    public void setBanco(int banco) {
        this.banco = banco;
    }

    public int getAgencia() {
        return agencia;
    }

    public void setAgencia(int agencia) {
        this.agencia = agencia;
    }

    public int getC1() {
        return c1;
    }

    public void setC1(int c1) {
        this.c1 = c1;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public int getC2() {
        return c2;
    }

    public void setC2(int c2) {
        this.c2 = c2;
    }

    public int getCheque() {
        return cheque;
    }

    public void setCheque(int cheque) {
        this.cheque = cheque;
    }

    public int getC3() {
        return c3;
    }

    public void setC3(int c3) {
        this.c3 = c3;
    }

    /**
     * Os oito campos separados por "|", como o OrcPagChequeDAO grava o CMC7 sem texto lido e o lê de volta.
     */
    @Override
    public String toString() {
        // For example, comp 18, banco 1, agencia 123, c1 4, conta "0567", c2 8, cheque 9 and c3 2
        // give "18|1|123|4|0567|8|9|2". The int fields print without leading zeros, while conta
        // keeps them because it is a String.
        return comp + "|" + banco + "|" + agencia + "|" + c1 + "|" + conta + "|" + c2 + "|" + cheque + "|" + c3;
    }

}
