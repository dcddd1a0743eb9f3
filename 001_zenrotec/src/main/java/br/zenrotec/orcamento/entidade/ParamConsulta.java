/*
 * Pairs a String chave with a value of any type held as Object; callers must cast the value back
 * themselves.
 */
package br.zenrotec.orcamento.entidade;

public class ParamConsulta {

    private String chave;
    private Object value;

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

}
