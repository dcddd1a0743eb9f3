package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class ConsultaSeparacaoProduto extends Entidade {

    private int codigo;
    private String descricaoProduto;
    private String nomeFabricante;
    private String codigoDeBarras;

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setDescricaoProduto(String descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
    }

    public void setNomeFabricante(String nomeFabricante) {
        this.nomeFabricante = nomeFabricante;
    }

    public void setCodigoDeBarras(String codigoDeBarras) {
        this.codigoDeBarras = codigoDeBarras;
    }

}
