/*
 * Holds a televendas user's code, an integer percDesc and the related Usuario; two instances are
 * equal, and hash alike, when their cdUsu matches.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.Usuario;

public class UsuarioTeleVendas extends Entidade {

    private int cdUsu;
    /**
     * Plain int set by the two-argument constructor or the setter with no range check; the other
     * constructors leave it at 0.
     */
    private int percDesc;
    private Usuario usuario;

    public UsuarioTeleVendas() {
    }

    public UsuarioTeleVendas(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public UsuarioTeleVendas(int cdUsu, int percDesc) {
        this.cdUsu = cdUsu;
        this.percDesc = percDesc;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public int getPercDesc() {
        return percDesc;
    }

    public void setPercDesc(int percDesc) {
        this.percDesc = percDesc;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof, returning false.
        if (!(object instanceof UsuarioTeleVendas)) {
            return false;
        }

        UsuarioTeleVendas other = (UsuarioTeleVendas) object;

        if (this.cdUsu != other.cdUsu) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Code 12 gives 53 * 7 + 12 = 383.
        hash = 53 * hash + this.cdUsu;
        return hash;
    }

    @Override
    public String toString() {
        // Prints only the code, e.g. negocio.UsuarioTeleVendas[cdUsu=12].
        return "negocio.UsuarioTeleVendas[cdUsu=" + cdUsu + "]";
    }

}
