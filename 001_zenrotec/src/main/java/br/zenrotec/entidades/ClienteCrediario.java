/*
 * Holds a customer's credit-account state: a block reason code and text, three limit and debit
 * pairs named Cred, ParcCred and FatCred, a credit flag, a sales model and a list of installment
 * records. The three getSaldo methods each derive a remaining amount from one limit and debit pair
 * using the same clamping rule. The other members only store and return values.
 */
package br.zenrotec.entidades;

import br.zenrotec.orcamento.entidade.ClienteCrediarioParc;

import java.util.List;

public class ClienteCrediario extends Entidade {

    private int cdMotBloqCli;
    private String descMotivoBloqueioCrediario;
    /**
     * Each vlrLim field pairs with the vlrDeb field that has the same suffix, and each getSaldoLim
     * method reads only its own pair.
     */
    private float vlrLimCred;
    private float vlrDebCred;
    private float vlrLimParcCred;
    private float vlrDebParcCred;
    private float vlrLimFatCred;
    private float vlrDebFatCred;
    private boolean stsCred;
    private ModeloVenda modeloVenda;
    /**
     * The setter stores the given list reference and the getter returns it, so changes a caller
     * makes to that list show up here. It is null until set.
     */
    private List<ClienteCrediarioParc> crediarioParcs;

    public int getCdMotBloqCli() {
        return cdMotBloqCli;
    }

    public void setCdMotBloqCli(int cdMotBloqCli) {
        this.cdMotBloqCli = cdMotBloqCli;
    }

    public String getDescMotivoBloqueioCrediario() {
        return descMotivoBloqueioCrediario;
    }

    public void setDescMotivoBloqueioCrediario(String descMotivoBloqueioCrediario) {
        this.descMotivoBloqueioCrediario = descMotivoBloqueioCrediario;
    }

    public float getVlrLimCred() {
        return vlrLimCred;
    }

    public void setVlrLimCred(float vlrLimCred) {
        this.vlrLimCred = vlrLimCred;
    }

    public float getVlrDebCred() {
        return vlrDebCred;
    }

    public void setVlrDebCred(float vlrDebCred) {
        this.vlrDebCred = vlrDebCred;
    }

    public float getVlrLimParcCred() {
        return vlrLimParcCred;
    }

    public void setVlrLimParcCred(float vlrLimParcCred) {
        this.vlrLimParcCred = vlrLimParcCred;
    }

    public float getVlrDebParcCred() {
        return vlrDebParcCred;
    }

    public void setVlrDebParcCred(float vlrDebParcCred) {
        this.vlrDebParcCred = vlrDebParcCred;
    }

    public float getVlrLimFatCred() {
        return vlrLimFatCred;
    }

    public void setVlrLimFatCred(float vlrLimFatCred) {
        this.vlrLimFatCred = vlrLimFatCred;
    }

    public float getVlrDebFatCred() {
        return vlrDebFatCred;
    }

    public void setVlrDebFatCred(float vlrDebFatCred) {
        this.vlrDebFatCred = vlrDebFatCred;
    }

    public boolean isStsCred() {
        return stsCred;
    }

    public void setStsCred(boolean stsCred) {
        this.stsCred = stsCred;
    }

    public ModeloVenda getModeloVenda() {
        return modeloVenda;
    }

    public void setModeloVenda(ModeloVenda modeloVenda) {
        this.modeloVenda = modeloVenda;
    }

    public List<ClienteCrediarioParc> getCrediarioParcs() {
        return crediarioParcs;
    }

    public void setCrediarioParcs(List<ClienteCrediarioParc> crediarioParcs) {
        this.crediarioParcs = crediarioParcs;
    }

    /**
     * Remaining overall limit, never negative. Limit 500 and debit 200 give 300, while debit 650
     * gives 0.
     */
    public float getSaldoLimCred() {
        if (vlrDebCred > vlrLimCred) {
            return 0;
        }
        return vlrLimCred - vlrDebCred;
    }

    /**
     * Same clamping for the installment pair. Limit 80 and debit 80 give 0 through the
     * subtraction, while debit 90 gives 0 through the guard.
     */
    public float getSaldoLimParcCred() {
        if (vlrDebParcCred > vlrLimParcCred) {
            return 0;
        }
        return vlrLimParcCred - vlrDebParcCred;
    }

    /**
     * Same rule for the Fat pair. Limit 1000 and debit 250.5 give 749.5, and any debit above the
     * limit gives 0.
     */
    public float getSaldoLimFatCred() {

        if (vlrDebFatCred > vlrLimFatCred) {
            return 0;
        }

        return vlrLimFatCred - vlrDebFatCred;
    }

}
