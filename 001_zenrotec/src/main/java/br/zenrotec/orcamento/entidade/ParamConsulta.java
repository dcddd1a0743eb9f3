package br.zenrotec.orcamento.entidade;

public class ParamConsulta {

    private String chave;
    private Object value;

    public String getChave() {
        return chave;
    }

    public Object getValue() {
        return value;
    }

}
