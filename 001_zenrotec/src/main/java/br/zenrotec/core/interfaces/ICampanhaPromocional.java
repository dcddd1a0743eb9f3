package br.zenrotec.core.interfaces;

import br.zenrotec.orcamento.entidade.CampanhaProdutoBrinde;

import java.util.Collection;

public interface ICampanhaPromocional {

    public boolean isValida();

    public Collection<CampanhaProdutoBrinde> getProdutosBrindes();

    public Collection<CampanhaProdutoBrinde> getProdutosCampanha();

    /**
     * APENAS PARA CONFIGURAR PREMIACOES DE CAMPANHA PROGRESSIVA.
     *
     * @return lista de produtos adquiridos para verificar qual premio será entregue ao cliente.
     */
    public Collection<CampanhaProdutoBrinde> getProdutosAdquirido();

    public Collection<CampanhaProdutoBrinde> getProdutosBrindeAdquirido();

    public int getQtdeDisponivel();

    public int getQtdeUtilizado();

    public int getQtdeAdquirida();
}
