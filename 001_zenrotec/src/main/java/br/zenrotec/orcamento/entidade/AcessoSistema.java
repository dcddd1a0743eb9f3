/*
 * Mutable record of an ip, a hostName and a Usuario, built on Entidade. equals and hashCode depend
 * on the Usuario alone, so two accesses from different ips compare equal.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.Usuario;

import java.util.Objects;

public class AcessoSistema extends Entidade {

    private String ip;
    private String hostName;
    private Usuario usuario;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    /**
     * Um acesso por usuário: o GerenteSessao acha o acesso do mesmo usuário e compara o ip.
     */
    @Override
    public boolean equals(Object object) {
        // Two instances whose usuario is null are equal. Because the check uses instanceof, an
        // instance of a subclass can also equal this one.
        return object instanceof AcessoSistema && Objects.equals(usuario, ((AcessoSistema) object).usuario);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null usuario, which matches the null case of equals.
        return Objects.hashCode(usuario);
    }

}
