/*
 * Records the closing of a Pendencia: a date-time, a resolution text, the linked Pendencia and the
 * Usuario, on top of Entidade. Only cdPendencia decides identity. equals, hashCode and toString
 * read that field alone, so two instances with the same code count as the same whatever their
 * other fields hold.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.Usuario;

import java.util.Date;

public class PendenciaFinalizar extends Entidade {

    private int cdPendencia;
    private Date dtHr;
    private String dsResolucao;
    private Pendencia pendencia;
    private Usuario usuario;

    public PendenciaFinalizar() {
    }

    /**
     * Sets only the code and leaves every reference field null, which is enough to build a key for
     * equality lookups.
     */
    public PendenciaFinalizar(int cdPendencia) {
        this.cdPendencia = cdPendencia;
    }

    public int getCdPendencia() {
        return cdPendencia;
    }

    public void setCdPendencia(int cdPendencia) {
        this.cdPendencia = cdPendencia;
    }

    public Date getDtHr() {
        return dtHr;
    }

    public void setDtHr(Date dtHr) {
        this.dtHr = dtHr;
    }

    public String getDsResolucao() {
        return dsResolucao;
    }

    public void setDsResolucao(String dsResolucao) {
        this.dsResolucao = dsResolucao;
    }

    public Pendencia getPendencia() {
        return pendencia;
    }

    public void setPendencia(Pendencia pendencia) {
        this.pendencia = pendencia;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and returns false. A subclass instance with the same
        // code passes this test and counts as equal.
        if (!(object instanceof PendenciaFinalizar)) {
            return false;
        }
        PendenciaFinalizar other = (PendenciaFinalizar) object;
        if (this.cdPendencia != other.cdPendencia) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Example: cdPendencia 5 gives 71 * 7 + 5 = 502. Equal codes give equal hashes, which
        // matches equals.
        hash = 71 * hash + this.cdPendencia;
        return hash;
    }

    @Override
    public String toString() {
        return "negocio.PendenciaFinalizar[cdPendencia=" + cdPendencia + "]";
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }
}
