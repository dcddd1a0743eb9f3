/*
 * Records one rejection reason applied to an order: reason id and text, order number and user
 * code.
 */
package br.zenrotec.entidades.integracaosinsolution;

import br.zenrotec.entidades.Entidade;

public class PedidoMotivoRejeitado extends Entidade {

    private int idMotivo;
    private String descricao;
    /**
     * A primitive int, unlike the nullable codPedido in Pedido, so an unset value reads as 0.
     */
    private int codPedido;
    private int cdUsu;

    public int getIdMotivo() {
        return idMotivo;
    }

    public void setIdMotivo(int idMotivo) {
        this.idMotivo = idMotivo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getCodPedido() {
        return codPedido;
    }

    public void setCodPedido(int codPedido) {
        this.codPedido = codPedido;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }
}
