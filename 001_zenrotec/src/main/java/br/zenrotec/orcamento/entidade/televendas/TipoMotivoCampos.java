/*
 * Pairs a String array campos with a List of TipoMotivo. Both setters keep the caller's array and
 * list, so later changes made by the caller show through the getters.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.util.List;

public class TipoMotivoCampos extends Entidade {

    private String[] campos;
    private List<TipoMotivo> tipoMotivo;

    public String[] getCampos() {
        return campos;
    }

    public void setCampos(String[] campos) {
        this.campos = campos;
    }

    public List<TipoMotivo> getTipoMotivo() {
        return tipoMotivo;
    }

    public void setTipoMotivo(List<TipoMotivo> tipoMotivo) {
        this.tipoMotivo = tipoMotivo;
    }

}
