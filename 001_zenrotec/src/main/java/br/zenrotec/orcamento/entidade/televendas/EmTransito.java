/*
 * Holds one outgoing lot as a mutable bean: a branch CNPJ, a deliverer name and registration, and
 * two lists, one of OrdemServicoWithOrcamento and one of OrcamentoTransito. Equality and hashing
 * rest only on codigoLoteSaida, and both list getters create their list on first read.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.ArrayList;
import java.util.List;

public class EmTransito {

    /**
     * Only equals and hashCode read this field, so two instances with the same code count as equal
     * even when every other field differs.
     */
    private int codigoLoteSaida;
    private String cnpjFilial;
    private String nomeEntregador;
    private String matriculaEntregador;
    /**
     * This field and pedidos are package-private, so code in this package can read them directly
     * and see null, skipping the getters' lazy creation.
     */
    List<OrdemServicoWithOrcamento> ordemServicos;
    List<OrcamentoTransito> pedidos;

    /**
     * @return the codigoLoteSaida
     */
    public int getCodigoLoteSaida() {
        return codigoLoteSaida;
    }

    /**
     * @param codigoLoteSaida the codigoLoteSaida to set
     */
    public void setCodigoLoteSaida(int codigoLoteSaida) {
        this.codigoLoteSaida = codigoLoteSaida;
    }

    /**
     * @return the cnpjFilial
     */
    public String getCnpjFilial() {
        return cnpjFilial;
    }

    /**
     * @param cnpjFilial the cnpjFilial to set
     */
    public void setCnpjFilial(String cnpjFilial) {
        this.cnpjFilial = cnpjFilial;
    }

    /**
     * @return the nomeEntregador
     */
    public String getNomeEntregador() {
        return nomeEntregador;
    }

    /**
     * @param nomeEntregador the nomeEntregador to set
     */
    public void setNomeEntregador(String nomeEntregador) {
        this.nomeEntregador = nomeEntregador;
    }

    /**
     * @return the matriculaEntregador
     */
    public String getMatriculaEntregador() {
        return matriculaEntregador;
    }

    /**
     * @param matriculaEntregador the matriculaEntregador to set
     */
    public void setMatriculaEntregador(String matriculaEntregador) {
        this.matriculaEntregador = matriculaEntregador;
    }

    /**
     * @return the ordemServicos
     */
    public List<OrdemServicoWithOrcamento> getOrdemServicos() {
        // The getter creates an empty list on first read so callers can add to it without a null
        // check. The returned list is the stored one, so additions change this object. Setting
        // null resets it, and the next read creates a fresh list.
        if (ordemServicos == null) {
            ordemServicos = new ArrayList<>();
        }
        return ordemServicos;
    }

    /**
     * @param ordemServicos the ordemServicos to set
     */
    public void setOrdemServicos(List<OrdemServicoWithOrcamento> ordemServicos) {
        this.ordemServicos = ordemServicos;
    }

    /**
     * @return the pedidos
     */
    public List<OrcamentoTransito> getPedidos() {
        if (pedidos == null) {
            pedidos = new ArrayList<>();
        }
        return pedidos;
    }

    /**
     * @param pedidos the pedidos to set
     */
    public void setPedidos(List<OrcamentoTransito> pedidos) {
        this.pedidos = pedidos;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Example: a codigoLoteSaida of 5 gives 29 * 3 + 5 = 92.
        hash = 29 * hash + this.codigoLoteSaida;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass is used instead of instanceof, so a subclass instance never equals an
        // EmTransito.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EmTransito other = (EmTransito) obj;
        if (this.codigoLoteSaida != other.codigoLoteSaida) {
            return false;
        }
        return true;
    }

}
