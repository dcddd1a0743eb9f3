package br.zenrotec.gestao.persistencia.televendas.etapas;

import java.util.ArrayList;
import java.util.List;

/**
 * Pedidos e ordens de serviço que estão numa etapa de uma filial (ver GerenteEtapa).
 */
public class Etapa {

    private final List<Object> element = new ArrayList<>();

    public List<Object> getElement() {
        return element;
    }
}
