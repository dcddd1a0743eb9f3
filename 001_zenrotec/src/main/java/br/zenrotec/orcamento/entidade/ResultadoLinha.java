package br.zenrotec.orcamento.entidade;

import java.util.ArrayList;
import java.util.List;

/**
 * Uma linha (ou o cabeçalho) do resultado de uma consulta: os valores das colunas em ordem.
 */
public class ResultadoLinha {

    private final List<Object> valores = new ArrayList<>();

    public void add(String valor) {
        valores.add(valor);
    }

    public void addInPostion(int posicao, Object valor) {
        valores.add(posicao, valor);
    }

    public Object get(int posicao) {
        return valores.get(posicao);
    }

    public void removeFromPosition(int posicao) {
        valores.remove(posicao);
    }

    public int size() {
        return valores.size();
    }

}
