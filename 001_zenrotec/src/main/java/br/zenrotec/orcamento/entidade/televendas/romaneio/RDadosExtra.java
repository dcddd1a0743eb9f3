/*
 * A plain name/value pair attached to an RPagamento through addDadoExtra, for payment details that
 * have no field of their own; unlike the other romaneio types, it does not extend Entidade.
 */
package br.zenrotec.orcamento.entidade.televendas.romaneio;

public class RDadosExtra
{
    private String dado;
    private String value;

    public RDadosExtra(String dado, String value)
    {
        this.dado = dado;
        this.value = value;
    }

    public RDadosExtra()
    {
    }



    public String getDado()
    {
        return dado;
    }

    public void setDado(String dado)
    {
        this.dado = dado;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
