/*
 * Splits a televendas order into two new orders, one holding the quantities that were served and
 * one holding the rest, and saves both. processarPedidos deep-copies the original through a JSON
 * round trip, sets each copy's item quantities from the checkout lines and drops empty items.
 * processaPedidos then recomputes totals, scales or clears payments, and saves the copies with new
 * protocol numbers. processaEtapas then moves both copies and the original through their workflow
 * stages. Every helper DAO created here reuses the connection inherited from ObjetoDAO.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.ItemCheckOut;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DividirPedidoDAO extends ObjetoDAO {

    /**
     * Construtor padrão
     *
     * @param conexao
     * @throws RetornoException
     */
    public DividirPedidoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Returns the saved served order; the unserved copy is saved too but only reachable through
     * the database.
     */
    public Orcamento processarPedidos(Orcamento orcPrincipal, Collection<ItemCheckOut> itemCheckOut, Usuario usuario) throws RetornoException {

        ObjectMapper mapper = new ObjectMapper();
        Orcamento orcamentoAtendido = null;
        Orcamento orcamentoNaoAtendido = null;

        //Clonando pedidos
        try {
            // Serializing and reading back gives each copy its own object graph, so editing item
            // quantities on a copy leaves orcPrincipal untouched.
            orcamentoAtendido = mapper.readValue(mapper.writeValueAsString(orcPrincipal), Orcamento.class);
            orcamentoNaoAtendido = mapper.readValue(mapper.writeValueAsString(orcPrincipal), Orcamento.class);

            // Both copies record the original code as their origin, and their own code is zeroed
            // until addOrc supplies a new one.
            orcamentoAtendido.setCloneOrigem(orcPrincipal.getCdOrc());
            orcamentoNaoAtendido.setCloneOrigem(orcPrincipal.getCdOrc());

            orcamentoAtendido.setCdOrc(0);
            orcamentoNaoAtendido.setCdOrc(0);

            // A PBM order is rejected when its authorization number is not blank and not "0". The
            // check runs before any change or insert, so nothing is saved.
            if (!orcPrincipal.getOrcamentoPBM().getNrAutrPbm().trim().isEmpty()
                    && !orcPrincipal.getOrcamentoPBM().getNrAutrPbm().equals("0")) {
                throw new RetornoException("Orçamento referente a PBM não é possível alterar.");
            }

            //Tratando itens clonados
            for (ItemCheckOut ic : itemCheckOut) {

                //trata os itens atendidos. a quantidade atendida dever entrar como a quantidade solicitada
                for (OrcamentoItem itAtendido : orcamentoAtendido.getOrcamentoItems()) {
                    if (itAtendido.getOrcamentoProduto().getCdProd() == ic.getCdprod()) {
                        itAtendido.setQtdeItem(ic.getQtdAtendida());
                    }
                }

                //trata os itens não atendidos. a diferença da quantidade solicitada com a atendida dever entrar como solicitada no não atendimento
                for (OrcamentoItem itNaoAtendido : orcamentoNaoAtendido.getOrcamentoItems()) {
                    if (itNaoAtendido.getOrcamentoProduto().getCdProd() == ic.getCdprod()) {
                        // Example: requested 5 and served 3 gives 3 in the served copy and 2 in
                        // the unserved one.
                        itNaoAtendido.setQtdeItem((ic.getQtdSolicitada() - ic.getQtdAtendida()));
                    }
                }

            }

            // Removal goes through the iterator so the list can shrink while it is walked; served
            // 5 of 5 leaves a zero item that is dropped here from the unserved copy.
            Iterator<OrcamentoItem> iterator = orcamentoAtendido.getOrcamentoItems().iterator();
            while (iterator.hasNext()) {
                OrcamentoItem oi = iterator.next();

                //remove os itens sem quantidade
                if (oi.getQtdeItem() <= 0) {
                    iterator.remove();
                }
            }

            iterator = orcamentoNaoAtendido.getOrcamentoItems().iterator();
            while (iterator.hasNext()) {
                OrcamentoItem oi = iterator.next();

                if (oi.getQtdeItem() <= 0) {
                    iterator.remove();
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(DividirPedidoDAO.class.getName()).log(Level.SEVERE, null, ex);
        }

        return processaPedidos(orcPrincipal, orcamentoAtendido, orcamentoNaoAtendido, usuario);

    }

    /**
     * Totals must be recomputed before saving, and both saves must finish before processaEtapas,
     * which needs the new order codes.
     */
    private Orcamento processaPedidos(Orcamento orcPrincipal, Orcamento orcamentoAtendido, Orcamento orcamentoNaoAtendido, Usuario usuario) throws RetornoException {
        //Tratando os dados do orçamento atendido.
        trataDadosOrcamento(orcPrincipal, orcamentoAtendido);

        //Tratando os dados do orçamento NÃO atendido.
        trataDadosOrcamento(orcPrincipal, orcamentoNaoAtendido);

        // With full payment allowed, the served order keeps every payment unscaled and the
        // unserved order is saved with none.
        if (orcPrincipal.isPermitePagtoTotal()) {
            orcamentoAtendido.setNaoValidarPgtoDividido(true);
            orcamentoNaoAtendido.setNaoValidarPgtoDividido(true);
            orcamentoNaoAtendido.getOrcPagamentos().clear();
        }

         //instanciando o DAO dos orçamento
        OrcDAO orcDAO = new OrcDAO(this.conexao);

        orcamentoAtendido.getOrcamentoTelevendas().setProtAtend(getProtocoloAtendimento(orcamentoAtendido.getUsuario().getCdUsu()));

        //Salvando o orçamento atendido
        ResultadoEM rsAtendido = orcDAO.addOrc(orcamentoAtendido);

        // The code returned by addOrc must be numeric, or Integer.valueOf throws
        // NumberFormatException.
        orcamentoAtendido.setCdOrc(Integer.valueOf(rsAtendido.getCode()));

        orcamentoNaoAtendido.getOrcamentoTelevendas().setProtAtend(getProtocoloAtendimento(orcamentoAtendido.getUsuario().getCdUsu()));

        //Salvando o orçamento NÃO atendido
        ResultadoEM rsNaoAtendido = orcDAO.addOrc(orcamentoNaoAtendido);

        orcamentoNaoAtendido.setCdOrc(Integer.valueOf(rsNaoAtendido.getCode()));

        processaEtapas(orcPrincipal, orcamentoAtendido, orcamentoNaoAtendido, usuario);
        return orcamentoAtendido;
    }

    /**
     * Both copies go to separation and then checkout; only the unserved one then waits for stock,
     * and the original is marked as altered last.
     */
    private void processaEtapas(Orcamento orcPrincipal, Orcamento orcamentoAtendido, Orcamento orcamentoNaoAtendido, Usuario usuario) throws RetornoException {

        //instanciando o OrcMovEtapasDAO
        OrcMovEtapasDAO orcMovEtapasDAO = new OrcMovEtapasDAO(this.conexao);

        //Movendo etapas do orçamento  atendido para separação...
        orcMovEtapasDAO.OrcEnviaSeparacao(orcamentoAtendido.getCdFilial(), orcamentoAtendido.getCdOrc(), usuario);

        //Movendo etapas do orçamento atendido para check out...
        orcMovEtapasDAO.OrcEnviaCheckOut(orcamentoAtendido.getCdFilial(), orcamentoAtendido.getCdOrc(), usuario);

        //Movendo etapas do orçamento  NÃO atendido para separação...
        orcMovEtapasDAO.OrcEnviaSeparacao(orcamentoNaoAtendido.getCdFilial(), orcamentoNaoAtendido.getCdOrc(), usuario);

        //Movendo etapas do orçamento  NÃO atendido para check out...
        orcMovEtapasDAO.OrcEnviaCheckOut(orcamentoNaoAtendido.getCdFilial(), orcamentoNaoAtendido.getCdOrc(), usuario);

        //Movendo etapas do orçamento para AGUARDANDO CHEGADA NO ESTOQUE...
        orcMovEtapasDAO.OrcEnviaAguardandoProduto(orcamentoNaoAtendido.getCdFilial(), orcamentoNaoAtendido.getCdOrc(), usuario);

        //Registra o orçamento original como pedido alterado
        orcMovEtapasDAO.OrcEnviaPedidoAlterado(orcPrincipal.getCdFilial(), orcPrincipal.getCdOrc(), usuario);
    }

    /**
     * Payments are rescaled only when full payment is not allowed, and only after totalizaItens
     * has set the new order value they depend on.
     */
    private void trataDadosOrcamento(Orcamento orcPrincipal, Orcamento newOrc) {
        totalizaItens(newOrc);

        //Tratando os dados de pagamento.
        if (!orcPrincipal.isPermitePagtoTotal()) {
            totalizaPagamento(orcPrincipal, newOrc);
        }

    }

    private void totalizaItens(Orcamento newOrc) {
        BigDecimal vlrOrcamento = BigDecimal.ZERO;
        BigDecimal vlrDesconto = BigDecimal.ZERO;

        for (OrcamentoItem oi : newOrc.getOrcamentoItems()) {

            // Each value is rounded to two places half-even. Example: table price 10.00 with 15%
            // discount gives 1.50 off, item 8.50, and 25.50 for quantity 3.
            BigDecimal vlrDescItem = new BigDecimal((oi.getOrcamentoProduto().getVlrTabela() * oi.getPercDesc()) / 100).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal vlrItem = new BigDecimal(oi.getOrcamentoProduto().getVlrTabela()).subtract(vlrDescItem).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal vlrTotItem = vlrItem.multiply(new BigDecimal(oi.getQtdeItem())).setScale(2, RoundingMode.HALF_EVEN);
            //seta os dados de totalizadores conforme os itens

            oi.setVlrDesc(vlrDescItem.floatValue());
            oi.setVlrIt(vlrItem.floatValue());
            oi.setVlrTotIt(vlrTotItem.doubleValue());

            vlrOrcamento = vlrOrcamento.add(vlrTotItem);
            // The order discount is the per-item discount times quantity, 4.50 in the example
            // above, and it is not rounded again here.
            vlrDesconto = vlrDesconto.add(vlrDescItem.multiply(new BigDecimal(oi.getQtdeItem())));
        }

        newOrc.setVlrDesc(vlrDesconto.floatValue());
        newOrc.setVlrOrcamento(vlrOrcamento.doubleValue());
    }

    private void totalizaPagamento(Orcamento orcPrincipal, Orcamento newOrc) {
        // The ratio is new total over original total, so 60 of 100 makes a 100 payment become
        // 60.00. An original total of zero gives a non-finite quotient, which BigDecimal rejects
        // with NumberFormatException.
        BigDecimal percRecebido = new BigDecimal(newOrc.getVlrOrcamento() / orcPrincipal.getVlrOrcamento());

        //Seta os pagamentos conforme o novo valor do orçamento
        for (OrcPag orcPag : newOrc.getOrcPagamentos()) {
            orcPag.setVlrPag(percRecebido.multiply(new BigDecimal(orcPag.getVlrPag())).setScale(2, RoundingMode.HALF_EVEN).floatValue());
        }
    }

    /**
     * Joins the current time in Utils' key format with the first seven characters of the padded
     * user code and parses the digits as a long. It throws NumberFormatException if the text is
     * not numeric or does not fit in a long.
     */
    private long getProtocoloAtendimento(int cdUsuario) throws NumberFormatException {
        return Long.parseLong(Utils.formatoDataHoraChave.format(Calendar.getInstance().getTime().getTime())
                + "" + Utils.padLeft(7, cdUsuario).substring(0, 7));
    }

}
