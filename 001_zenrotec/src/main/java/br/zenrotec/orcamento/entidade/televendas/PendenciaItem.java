/*
 * Holds one action logged against a Pendencia: the action text, a date-time, the TipoPendenciaAcao
 * and the acting Usuario. Unlike PendenciaFinalizar it does not extend Entidade. equals, hashCode
 * and toString depend only on cdPendenciaItem, so hash-based collections treat two items with the
 * same code as one, even if their text or dates differ.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Usuario;

import java.util.Date;

public class PendenciaItem {

    private int cdPendenciaItem;
    private String dsAcao;
    private Date dtHr;
    private Pendencia pendencia;
    private TipoPendenciaAcao tipoPendenciaAcao;
    private Usuario usuario;

    public PendenciaItem() {
    }

    /**
     * Builds an item that carries only its code, the one field equals and hashCode compare. Every
     * reference field stays null.
     */
    public PendenciaItem(int cdPendenciaItem) {
        this.cdPendenciaItem = cdPendenciaItem;
    }

    public int getCdPendenciaItem() {
        return cdPendenciaItem;
    }

    public void setCdPendenciaItem(int cdPendenciaItem) {
        this.cdPendenciaItem = cdPendenciaItem;
    }

    public String getDsAcao() {
        return dsAcao;
    }

    public void setDsAcao(String dsAcao) {
        this.dsAcao = dsAcao;
    }

    public Date getDtHr() {
        return dtHr;
    }

    public void setDtHr(Date dtHr) {
        this.dtHr = dtHr;
    }

    public Pendencia getPendencia() {
        return pendencia;
    }

    public void setPendencia(Pendencia pendencia) {
        this.pendencia = pendencia;
    }

    public TipoPendenciaAcao getTipoPendenciaAcao() {
        return tipoPendenciaAcao;
    }

    public void setTipoPendenciaAcao(TipoPendenciaAcao tipoPendenciaAcao) {
        this.tipoPendenciaAcao = tipoPendenciaAcao;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails the instanceof test, so false comes back without a separate null
        // check.
        if (!(object instanceof PendenciaItem)) {
            return false;
        }
        PendenciaItem other = (PendenciaItem) object;
        if (this.cdPendenciaItem != other.cdPendenciaItem) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Example: cdPendenciaItem 4 gives 97 * 3 + 4 = 295.
        hash = 97 * hash + this.cdPendenciaItem;
        return hash;
    }

    @Override
    public String toString() {
        // Returns the bare code as text, for example "4". No description or date appears in it.
        return String.valueOf(this.cdPendenciaItem);
    }
    
}
