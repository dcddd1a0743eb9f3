/*
 * Holds a codigoFilial plus ten int counters for one panel row. The counters are recebimento,
 * confeccao, separacao, partida, entregue, cancelado, alteracao, pendencia, retorno and devolucao.
 * No total is computed, and no equality methods exist, so even rows with the same codigoFilial
 * compare by identity.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class FilialPainel {
    /**
     * Identifies the row only by convention. Neither equals nor hashCode uses it.
     */
    private int codigoFilial;
    /**
     * Every counter starts at 0. The setters accept any int without range or consistency checks
     * against the other counters.
     */
    private int recebimento;
    private int confeccao;
    private int separacao;
    private int partida;
    private int entregue;
    private int cancelado;
    private int alteracao;
    private int pendencia;
    private int retorno;
    private int devolucao;

    public int getAlteracao() {
        return alteracao;
    }

    public void setAlteracao(int alteracao) {
        this.alteracao = alteracao;
    }

    public int getCancelado() {
        return cancelado;
    }

    public void setCancelado(int cancelado) {
        this.cancelado = cancelado;
    }

    public int getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(int codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public int getConfeccao() {
        return confeccao;
    }

    public void setConfeccao(int confeccao) {
        this.confeccao = confeccao;
    }

    public int getDevolucao() {
        return devolucao;
    }

    public void setDevolucao(int devolucao) {
        this.devolucao = devolucao;
    }

    public int getEntregue() {
        return entregue;
    }

    public void setEntregue(int entregue) {
        this.entregue = entregue;
    }

    public int getPartida() {
        return partida;
    }

    public void setPartida(int partida) {
        this.partida = partida;
    }

    public int getPendencia() {
        return pendencia;
    }

    public void setPendencia(int pendencia) {
        this.pendencia = pendencia;
    }

    public int getRecebimento() {
        return recebimento;
    }

    public void setRecebimento(int recebimento) {
        this.recebimento = recebimento;
    }

    public int getRetorno() {
        return retorno;
    }

    public void setRetorno(int retorno) {
        this.retorno = retorno;
    }

    public int getSeparacao() {
        return separacao;
    }

    public void setSeparacao(int separacao) {
        this.separacao = separacao;
    }


}
