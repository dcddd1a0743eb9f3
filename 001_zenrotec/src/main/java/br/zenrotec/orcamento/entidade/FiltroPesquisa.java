package br.zenrotec.orcamento.entidade;

/**
 * Filtro de uma tela de consulta: o campo no banco, o nome mostrado no combo,
 * o tipo do dado ("int", "StringInt", "String" ou "date") e o valor informado.
 */
public class FiltroPesquisa {

    private String campoNoBanco;
    private String descricao;
    private String tipoDoDado;
    private String value;

    public FiltroPesquisa(String campoNoBanco, String descricao, String tipoDoDado) {
        this.campoNoBanco = campoNoBanco;
        this.descricao = descricao;
        this.tipoDoDado = tipoDoDado;
    }

    public String getCampoNoBanco() {
        return campoNoBanco;
    }

    public void setCampoNoBanco(String campoNoBanco) {
        this.campoNoBanco = campoNoBanco;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getTipoDoDado() {
        return tipoDoDado;
    }

    public void setTipoDoDado(String tipoDoDado) {
        this.tipoDoDado = tipoDoDado;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return descricao;
    }

}
