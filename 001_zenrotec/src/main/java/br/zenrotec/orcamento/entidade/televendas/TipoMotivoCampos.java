package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.util.List;

public class TipoMotivoCampos extends Entidade {

    private String[] campos;
    private List<TipoMotivo> tipoMotivo;

    public void setCampos(String[] campos) {
        this.campos = campos;
    }

    public void setTipoMotivo(List<TipoMotivo> tipoMotivo) {
        this.tipoMotivo = tipoMotivo;
    }

}
