package br.zenrotec.gestao.persistencia.televendas.etapas;

import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.Os;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Gerencia o fluxo de Pedidos e Ordens de Serviço em relação às etapas.
 */
public class GerenteEtapa {

    private Map<EtapaValidacao, Etapa> etapas = new EnumMap<EtapaValidacao, Etapa>(EtapaValidacao.class);
    private static Map<Integer, Orcamento> pedidos = new HashMap<Integer, Orcamento>();
    private static Map<Integer, Os> ordemServico = new HashMap<Integer, Os>();
    private static Map<Integer, GerenteEtapa> filiais = new HashMap<Integer, GerenteEtapa>();

    private GerenteEtapa() {
        //Nada no construtor
    }

    /**
     * Responsável por devolver o gerente de etapas para a filial requisitada.
     *
     * @param codigoFilial Código da filial (filtro)
     * @return Gerente de etapas com informações associadas a filial filtrada.
     */
    public static GerenteEtapa get(Integer codigoFilial) {
        if (filiais.get(codigoFilial) == null) {
            filiais.put(codigoFilial, new GerenteEtapa());
        }
        return filiais.get(codigoFilial);
    }

    /**
     * Movimenta um Pedido de uma etapa para a Outra.
     *
     * @param etapaDestino Etapa pra onde o pedido será movido.
     * @param codigoPedido Código da pedido
     */
    public void moverPedido(EtapaValidacao etapaDestino, Integer codigoPedido) {
        Orcamento pedido = getPedido(codigoPedido);
        OrcamentoTelevendas televendas = pedido.getOrcamentoTelevendas();
        getEtapa(televendas.getEtapaPedido()).getElement().remove(pedido);
        televendas.setEtapaPedido(etapaDestino);
        getEtapa(etapaDestino).getElement().add(pedido);
    }

    /**
     * Movimenta uma OS de uma etapa para a Outra.
     *
     * @param etapaDestino Etapa pra onde a ordem de serviço será movida.
     * @param codigoOrdemServico Código da ordem de serviço
     */
    public void moverOrdemServico(EtapaValidacao etapaDestino, Integer codigoOrdemServico) {
        Os ordem = getOrdemServico(codigoOrdemServico);
        getEtapa(ordem.getEtapaOrdemServico()).getElement().remove(ordem);
        ordem.setEtapaOrdemServico(etapaDestino);
        getEtapa(etapaDestino).getElement().add(ordem);
    }

    /**
     * Recupera um pedido através do seu código.
     *
     * @param codigoPedido Código do Pedido
     * @return Pedido relacionado ao código passado, caso exista. Caso não exista
     *             será retornado null.
     */
    public static Orcamento getPedido(Integer codigoPedido) {
        return pedidos.get(codigoPedido);
    }

    /**
     * Recupera uma Ordem de Serviço através do seu código
     *
     * @param codigoOrdemServico Código da Ordem de Serviço
     */
    public static Os getOrdemServico(Integer codigoOrdemServico) {
        return ordemServico.get(codigoOrdemServico);
    }

    /**
     * Recupera a etapa relacionada a validação passada.
     *
     * @param etapaValidacao Enumerador que contem o valor da etapa com discriminação
     * @return Etapa relacionada a validação informada.
     */
    public Etapa getEtapa(EtapaValidacao etapaValidacao) {
        if (etapas.get(etapaValidacao) == null) {
            etapas.put(etapaValidacao, new Etapa());
        }
        return etapas.get(etapaValidacao);
    }

    /**
     * Adiciona um novo pedido na etapa relacionada, caso ele ja não exista nela.
     *
     * @param orcamento Pedido a ser adicionado.
     */
    public void addPedido(Orcamento orcamento) {
        OrcamentoTelevendas orc = orcamento.getOrcamentoTelevendas();
        pedidos.put(orcamento.getCdOrc(), orcamento);
        if (!getEtapa(orc.getEtapaPedido()).getElement().contains(orcamento)) {
            getEtapa(orc.getEtapaPedido()).getElement().add(orcamento);
        }
    }

    /**
     * Adiciona uma nova Ordem de Serviço na etapa relacionada
     *
     * @param os Ordem de serviço a ser adicionada na etapa.
     */
    public void addOrdemServico(Os os) {
        ordemServico.put(os.getCdOs(), os);
        if (!getEtapa(os.getEtapaOrdemServico()).getElement().contains(os)) {
            getEtapa(os.getEtapaOrdemServico()).getElement().add(os);
        }
    }
}
