/*
 * Reads and writes delivery dispatch records (Tele_Saida) for telesales, together with the data
 * hung on them: the delivery manifest, in-transit listings, postal tracking labels, invoice
 * lookups, carrier audit rows and a queue of label and DANFE documents for automatic printing.
 * Each query method takes the main connection from the inherited conexao, binds its parameters,
 * and closes the result set and statement in a finally block through fecharCursores. Most catch
 * blocks turn SQLException into RetornoException by filling the shared msg template. addSaida runs
 * the deliverer checks, takes a new code from getNextSaida and then hands the order and
 * service-order links to SaidaOrcDAO and SaidaOsDAO under that code. getRomaneio feeds a sorted
 * joined result into setObjetoRomaneio, which groups the rows into pedidos, phones and payments by
 * watching for key changes.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.InfoDanfe;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.entidades.OrcamentoTransporteTransacao;
import br.zenrotec.entidades.PesquisaValores;
import br.zenrotec.entidades.ResultadoConsulta;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.TipoConsulta;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.entidades.notasfiscais.ImpressaoAutomatica;
import br.zenrotec.gestao.persistencia.nota.DanfeDao;
import br.zenrotec.gestao.persistencia.orcamento.CadastraParAplicacao;
import br.zenrotec.orcamento.entidade.FiltroPesquisa;
import br.zenrotec.orcamento.entidade.NotaBasicaTelevendas;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.ResultadoLinha;
import br.zenrotec.orcamento.entidade.televendas.CodigoRastreio;
import br.zenrotec.orcamento.entidade.televendas.EmTransito;
import br.zenrotec.orcamento.entidade.televendas.Entregador;
import br.zenrotec.orcamento.entidade.televendas.OrcXmlEnvia;
import br.zenrotec.orcamento.entidade.televendas.OrcamentoTransito;
import br.zenrotec.orcamento.entidade.televendas.OrdemServicoWithOrcamento;
import br.zenrotec.orcamento.entidade.televendas.Os;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;
import br.zenrotec.orcamento.entidade.televendas.Saida;
import br.zenrotec.orcamento.entidade.televendas.SaidaOrc;
import br.zenrotec.orcamento.entidade.televendas.SaidaOrcamentoRastreio;
import br.zenrotec.orcamento.entidade.televendas.TipoOS;
import br.zenrotec.orcamento.entidade.televendas.TipoTelaConsulta;
import br.zenrotec.orcamento.entidade.televendas.romaneio.RCliente;
import br.zenrotec.orcamento.entidade.televendas.romaneio.RDadosExtra;
import br.zenrotec.orcamento.entidade.televendas.romaneio.RPagamento;
import br.zenrotec.orcamento.entidade.televendas.romaneio.RPedido;
import br.zenrotec.orcamento.entidade.televendas.romaneio.Romaneio;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

public class SaidaDAO extends ObjetoDAO {

    /**
     * Error message template shared by the catch blocks; each one replaces {acao} with its own
     * action text, so the action "obter romaneio" gives "Não foi possível obter romaneio".
     */
    String msg = "Não foi possível {acao}";

    /**
     * Hands the connection holder to ObjetoDAO; every method later opens its statements on
     * conexao.getConexaoPrincipal(), so all of them work on that one shared connection.
     */
    public SaidaDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Loads one dispatch by its key and maps it through setObjetoSaida, so the result is null when
     * no row has that code. DT_HR and QTDORC are selected, but only the dispatch code and the
     * deliverer code reach the returned object.
     */
    public Saida SaidaById(int cdSaida) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" select CD_SAIDA,CD_ENTREGADOR,DT_HR,QTDORC ");
            sql.append(" from Tele_Saida ");
            sql.append(" where cd_saida = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdSaida);
            resultSet = pstmt.executeQuery();
            // The result is computed before the finally block runs, so the cursors are closed only
            // after setObjetoSaida has read its row.
            return setObjetoSaida(resultSet);
        } catch (SQLException ex) {
            String acao = "obter saída";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Finds the dispatch that last carried an order and builds its manifest. An order reaches a
     * dispatch through its stage rows, so the query joins TELE_ORC_ETAPA_SAIDA to TELE_ORC_ETAPA
     * and keeps the highest CD_SAIDA; an order sent out in dispatches 40 and 57 resolves to 57.
     */
    public Romaneio getRomaneioByPedido(int cdPedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" select TOP 1 CD_SAIDA ");
            sql.append("   from TELE_ORC_ETAPA_SAIDA A INNER JOIN ");
            sql.append("        TELE_ORC_ETAPA B ON ");
            sql.append("           A.CD_ORC_ETAPA = B.CD_ORC_ETAPA ");
            sql.append("  WHERE B.CD_ORC = ? ORDER BY A.CD_SAIDA DESC ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdPedido);
            resultSet = pstmt.executeQuery();
            // With no matching stage row a RetornoException is thrown here. It is not a
            // SQLException, so the catch below lets it pass with its own message and does not wrap
            // it.
            if (!resultSet.next()) {
                throw new RetornoException("Não encontrando saída para o pedido NR " + cdPedido);
            }
            return getRomaneio(resultSet.getInt("CD_SAIDA"));
        } catch (SQLException ex) {
            String acao = "obter saída para o pedido NR " + cdPedido;
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Builds the manifest of one dispatch from two queries joined by UNION ALL. The first branch
     * returns order rows with PEDIDO = 1, joined to branch, client, address, phones and payments.
     * The second returns service-order rows with PEDIDO = 0: the OS code fills the CD_ORC column,
     * the client is a fixed 'ORDEM DE SERVICO', and the phone and payment columns hold empty
     * placeholders.
     */
    public Romaneio getRomaneio(int cdSaida) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT A.CD_SAIDA, ");
            sql.append("       C.CD_EMP_ENTREGA, ");
            sql.append("       C.INTG_COD_IDET, ");
            sql.append("       B.CD_ENTREGADOR, ");
            sql.append("       B.DS_ENTREGADOR, ");
            sql.append("       F.CD_ORC, ");
            sql.append("       ISNULL( F.OBSERVACOES, '') OBSERVACOES, ");
            sql.append("       F.ENT_DTHR, ");
            sql.append("       ISNULL(S.COMPLEMENTO,'SEM ENDERENCO VINCULADO') AS ENT_COMPLEMENTO, ");
            sql.append("       ISNULL(S.PONTO_REF,'') AS ENT_REFENTREGA, ");
            sql.append("       ISNULL(S.NUMERO,'') AS NUMERO, ");
            sql.append("       G.CD_FILIAL, ");
            sql.append("       G.NM_FILIAL_LISTA NM_FILIAL, ");
            sql.append("       G.CGC, ");
            sql.append("       G.END_FILILAL, ");
            sql.append("       G.BAIRRO BAIRRO_FILIAL, ");
            sql.append("       H.DS_CID, ");
            sql.append("       H.UF, ");
            sql.append("       I.CD_CLI, ");
            sql.append("       I.RZ_CLI, ");
            sql.append("       J.DS_TP_LOGRA, ");
            sql.append("       J.DS_CID_LOGRA, ");
            sql.append("       J.BAIRRO, ");
            sql.append("       J.CEP, ");
            sql.append("       K.DS_CID, ");
            sql.append("       K.UF, ");
            sql.append("       M.CD_TELEFONE, ");
            sql.append("       M.DDDTEL, ");
            sql.append("       M.DS_TELEFONE, ");
            sql.append("       N.CD_ORC_PAG, ");
            sql.append("       N.VLR_PAG, ");
            sql.append("       N.VLR_TROCO, ");
            sql.append("       ISNULL(P.DS_TIPO_CARTAO, '')DS_TIPO_CARTAO, ");
            sql.append("       Q.DS_TIPO_PAG, ");
            sql.append("       Q.TIPO, ");
            sql.append("       ISNULL(R.CPF, '') CPF, ");
            sql.append("       ISNULL(R.CMC7, '') DADOS_CHQ, ");
            sql.append("       ISNULL(R.DT_CHEQUE, '') DT_CHEQUE, ");
            sql.append("       1 AS PEDIDO ");
            sql.append("FROM   TELE_SAIDA A ");
            sql.append("       INNER JOIN TELE_ENTREGADOR B ");
            sql.append("         ON A.CD_ENTREGADOR = B.CD_ENTREGADOR ");
            sql.append("       INNER JOIN TELE_EMPRESA_ENTREGA C ");
            sql.append("         ON B.CD_EMP_ENTREGA = C.CD_EMP_ENTREGA ");
            sql.append("       INNER JOIN TELE_ORC_ETAPA_SAIDA D ");
            sql.append("         ON D.CD_SAIDA = A.CD_SAIDA ");
            sql.append("       INNER JOIN TELE_ORC_ETAPA E ");
            sql.append("         ON D.CD_ORC_ETAPA = E.CD_ORC_ETAPA ");
            sql.append("       INNER JOIN TELE_ORC F ");
            sql.append("         ON E.CD_ORC = F.CD_ORC ");
            sql.append("       INNER JOIN PRC_FILIAL G ");
            sql.append("         ON F.CD_EMP = G.CD_EMP ");
            sql.append("            AND F.CD_FILIAL = G.CD_FILIAL ");
            sql.append("       INNER JOIN GLB_CID H ");
            sql.append("         ON G.CD_CID = H.CD_CID ");
            sql.append("       INNER JOIN RC_CLI I ");
            sql.append("         ON F.CD_EMP = I.CD_EMP ");
            sql.append("            AND F.CD_CLI = I.CD_CLI ");
            sql.append("       INNER JOIN GLB_CID_LOGRA J ");
            sql.append("         ON F.CD_CID_LOGRA = J.CD_CID_LOGRA ");
            sql.append("       INNER JOIN GLB_CID K ");
            sql.append("         ON J.CD_CID = K.CD_CID ");
            // Phones are joined with INNER JOIN, so an order only shows up when its client has at
            // least one linked phone. A client with two phones and an order with three payments
            // gives six rows for that order.
            sql.append("       INNER JOIN RC_CLIENTE_TELEFONE L ");
            sql.append("         ON I.CD_CLI = L.CD_CLI ");
            sql.append("       INNER JOIN RC_TELEFONE M ");
            sql.append("         ON L.CD_TELEFONE = M.CD_TELEFONE ");
            // Payment tables are LEFT JOINed, so an order with no payment still yields rows, with
            // the payment columns null.
            sql.append("       LEFT JOIN TELE_ORC_PAG N ");
            sql.append("         ON F.CD_ORC = N.CD_ORC ");
            sql.append("       LEFT JOIN TELE_ORC_PAG_CARTAO O ");
            sql.append("         ON N.CD_ORC_PAG = O.CD_ORC_PAG ");
            sql.append("       LEFT JOIN TELE_TIPO_CARTAO P ");
            sql.append("         ON O.CD_TIPO_CARTAO = P.CD_TIPO_CARTAO ");
            sql.append("       LEFT JOIN TELE_TIPO_PAG Q ");
            sql.append("         ON N.CD_TIPO_PAG = Q.CD_TIPO_PAG ");
            sql.append("       LEFT JOIN TELE_ORC_PAG_CHEQUE R ");
            sql.append("         ON N.CD_ORC_PAG = R.CD_ORC_PAG ");
            sql.append("         AND N.CD_TIPO_PAG = Q.CD_TIPO_PAG ");
            // The address detail (complement, reference point, number) comes from the
            // client-address row pointed at by CD_CTR_RC_CLI_GLB_CID_LOGRA. When there is no such
            // row the ISNULL defaults fill in, including the 'SEM ENDERENCO VINCULADO' complement.
            sql.append("       LEFT JOIN RC_CLI_GLB_CID_LOGRA S ");
            sql.append("         ON F.CD_EMP = S.CD_EMP ");
            sql.append("            AND F.CD_CID_LOGRA = S.CD_CID_LOGRA ");
            sql.append("            AND F.CD_CLI = S.CD_CLI ");
            sql.append("            AND F.CD_CTR_RC_CLI_GLB_CID_LOGRA = S.CD_CTR ");
            sql.append("WHERE A.CD_SAIDA = ? ");
            sql.append("UNION ALL ");
            sql.append("SELECT A.CD_SAIDA, ");
            sql.append("       C.CD_EMP_ENTREGA, ");
            sql.append("       C.INTG_COD_IDET, ");
            sql.append("       B.CD_ENTREGADOR, ");
            sql.append("       B.DS_ENTREGADOR, ");
            sql.append("       E.CD_OS, ");
            sql.append("       ISNULL( E.DS_OS, '') OBSERVACOES , ");
            sql.append("       E.DTHR_OS, ");
            sql.append("       E.COMPLEMENTO, ");
            sql.append("       E.REFERENCIA, ");
            sql.append("       '' NUMERO, ");
            sql.append("       F.CD_FILIAL, ");
            sql.append("       F.NM_FILIAL_LISTA NM_FILIAL, ");
            sql.append("       F.CGC, ");
            sql.append("       F.END_FILILAL, ");
            sql.append("       F.BAIRRO BAIRRO_FILIAL, ");
            sql.append("       G.DS_CID, ");
            sql.append("       G.UF, ");
            sql.append("       0 CD_CLI, ");
            sql.append("       'ORDEM DE SERVICO' RZ_CLI, ");
            sql.append("       H.DS_TP_LOGRA, ");
            sql.append("       H.DS_CID_LOGRA, ");
            sql.append("       H.BAIRRO, ");
            sql.append("       H.CEP, ");
            sql.append("       J.DS_CID, ");
            sql.append("       J.UF, ");
            sql.append("       '' CD_TELEFONE, ");
            sql.append("       '' DDDTEL, ");
            sql.append("       '' DS_TELEFONE, ");
            sql.append("       '' CD_ORC_PAG, ");
            sql.append("       '' VLR_PAG, ");
            sql.append("       '' VLR_TROCO, ");
            sql.append("       '' DS_TIPO_CARTAO, ");
            sql.append("       '' DS_TIPO_PAG, ");
            sql.append("       '' TIPO, ");
            sql.append("       '' CPF, ");
            sql.append("       '' DADOS_CHQ, ");
            sql.append("       '' DT_CHEQUE, ");
            sql.append("       0 AS PEDIDO ");
            sql.append("         FROM TELE_SAIDA A INNER JOIN  ");
            sql.append("              TELE_ENTREGADOR B ON A.CD_ENTREGADOR = B.CD_ENTREGADOR INNER JOIN ");
            sql.append("              TELE_EMPRESA_ENTREGA C ON B.CD_EMP_ENTREGA = C.CD_EMP_ENTREGA INNER JOIN ");
            sql.append("              TELE_SAIDA_OS D ON D.CD_SAIDA = A.CD_SAIDA INNER JOIN ");
            sql.append("              TELE_OS E ON D.CD_OS = E.CD_OS INNER JOIN ");
            sql.append("              PRC_FILIAL F ON E.CD_EMP = F.CD_EMP AND E.CD_FILIAL = F.CD_FILIAL INNER JOIN ");
            sql.append("              GLB_CID G ON F.CD_CID = G.CD_CID INNER JOIN ");
            sql.append("              GLB_CID_LOGRA H ON E.CD_CID_LOGRA = H.CD_CID_LOGRA INNER JOIN ");
            sql.append("              GLB_CID J ON H.CD_CID = J.CD_CID ");
            sql.append("        WHERE A.CD_SAIDA = ? ");
            // Sorts by ordinal position: 8 is the delivery or OS date, 6 the order or OS code and
            // 30 CD_ORC_PAG. This keeps all rows of one order next to each other, which the change
            // detection in setObjetoRomaneio needs; without it one order would split into several
            // RPedido entries.
            sql.append("        ORDER BY 8, 6, 30 ");
            pstmt = connection.prepareStatement(sql.toString());
            // Both placeholders get the same dispatch code, one for each branch of the union.
            pstmt.setInt(1, cdSaida);
            pstmt.setInt(2, cdSaida);
            resultSet = pstmt.executeQuery();
            return setObjetoRomaneio(resultSet);
        } catch (SQLException ex) {
            String acao = "obter romaneio";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Moves the cursor once and maps only the first row; it returns null for an empty result and
     * ignores any rows after the first.
     */
    public Saida setObjetoSaida(ResultSet rs) throws SQLException {
        Saida saida = null;
        if (rs.next()) {
            saida = new Saida();
            Entregador entregador = new Entregador();
            entregador.setCdEntregador(rs.getInt("CD_ENTREGADOR"));
            saida.setCdSaida(rs.getInt("CD_SAIDA"));
            saida.setEntregador(entregador);
        }
        return saida;
    }

    /**
     * Creates a dispatch and links its orders and service orders to it. For a deliverer with a
     * delivery company that is not single-pickup, the availability check runs first, then the
     * deliverer status is set to 2, then the order count is checked against the company parameter
     * TV_NR_PEDIDOS_SAIDA. With that parameter at 5, a count of 6 is rejected and a count of 0 is
     * always rejected.
     */
    public ResultadoEM addSaida(Saida saida, Usuario usu) throws RetornoException, Exception {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String acao = "adicionar saída";
        EntregadorDAO entregadorDAO = new EntregadorDAO(conexao);
        EntregadorHorarioDAO entregadorHorarioDAO = new EntregadorHorarioDAO(conexao);
        Entregador entregador = null;
        try {
            Resultado res = new Resultado(true);
            CadastraParAplicacao parametrosDao = new CadastraParAplicacao(conexao);
            // Company-level limit on how many orders one dispatch may carry; it is only read when
            // the check below runs.
            int qtdePedidosSaida = parametrosDao.getParamEmpresa(1, "TV_NR_PEDIDOS_SAIDA", 0);
            // Branch-level switch: the value "1" selects getEntregadorDisponivelEstrela, and any
            // other value selects getEntregadorDisponivel with the deliverer's branch.
            String teleentregaLiberarMotoqueiroPedidos = parametrosDao.getParamFilial(1, saida.getCdFilial(), "TELEENTREGA_LIBERAR_MOTOQUEIRO_PEDIDOS");
            entregador = saida.getEntregador();
            if (entregador.getEmpresaEntrega() != null) {
                if (!entregador.getEmpresaEntrega().isColetaUnica()) {
                    if (teleentregaLiberarMotoqueiroPedidos.equals("1")) {
                        // The return values of both availability calls are ignored, so only an
                        // exception thrown by them can stop the dispatch.
                        entregadorHorarioDAO.getEntregadorDisponivelEstrela(entregador.getCdEntregador());
                    } else {
                        entregadorHorarioDAO.getEntregadorDisponivel(entregador.getCdEntregador(), entregador.getExpFilial());
                    }
                    // Status 2 is written through EntregadorDAO before the quantity limits are
                    // checked.
                    entregador.setExpStatus(2);
                    entregadorDAO.setStatusEntregador(entregador);
                    if (saida.getQtdorc() == 0) {
                        throw new RetornoException(acao + "\nNenhum Pedido ou OS selecionado para saida.");
                    }
                    if (saida.getQtdorc() > qtdePedidosSaida) {
                        throw new RetornoException(acao + "\nQtd.Pedido pode ser no Maximo " + qtdePedidosSaida + ".");
                    }
                }
            }
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" insert into Tele_Saida(CD_SAIDA,CD_ENTREGADOR,QTDORC) ");
            sql.append(" values ");
            sql.append(" (?,?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            // The new code is stored on the Saida before it is bound, because the child links
            // below and the returned result all read it from there.
            saida.setCdSaida(getNextSaida());
            pstmt.setInt(1, saida.getCdSaida());
            pstmt.setInt(2, entregador.getCdEntregador());
            pstmt.setInt(3, saida.getQtdorc());
            pstmt.execute();
            // Order links are written only for a non-null, non-empty list, each one tagged with
            // the new dispatch code and the user.
            if (saida.getOrcamentoRastreios() != null) {
                if (!saida.getOrcamentoRastreios().isEmpty()) {
                    SaidaOrcDAO saidaOrcDAO = new SaidaOrcDAO(conexao);
                    saidaOrcDAO.addSaidaOrc(saida.getOrcamentoRastreios(), usu, saida.getCdSaida());
                }
            }
            // Service-order links follow the same rule through SaidaOsDAO.
            if (saida.getOrdemServicos() != null) {
                if (!saida.getOrdemServicos().isEmpty()) {
                    SaidaOsDAO saidaOsDAO = new SaidaOsDAO(conexao);
                    saidaOsDAO.addSaidaOs(saida.getOrdemServicos(), usu, saida.getCdSaida());
                }
            }
            // The caller receives the new dispatch number as text, for example "58".
            res.setCode(String.valueOf(saida.getCdSaida()));
            return res;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Computes the next dispatch code as the current maximum plus one, so with codes up to 57 it
     * returns 58. UPDLOCK with HOLDLOCK keeps the read range locked until the surrounding
     * transaction ends, so inside one transaction no other session can take the same maximum
     * before the insert in addSaida.
     */
    public int getNextSaida() throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select max(CD_SAIDA) + 1 ");
            sql.append(" from Tele_Saida WITH (UPDLOCK, HOLDLOCK) ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            return resultSet.next() ? resultSet.getInt(1) : 1;
        } catch (SQLException ex) {
            String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Builds one OrcXmlEnvia per order and per service order of the dispatch and saves the whole
     * list with a single OrcXmlEnviaDAO.add call. Orders are sent with service type 0, the order
     * total, the client's trade name as requester and destination branch -1. Service orders are
     * sent with type 1, value 0.0, the OS type description, the user loaded from cdUsu as
     * requester and the OS's destination branch.
     */
    private void addSaidaEnvio(Saida saida, int cdUsu) throws RetornoException {
        List<SaidaOrcamentoRastreio> orcamentoRastreios = saida.getOrcamentoRastreios();
        List<Os> ordemServicos = saida.getOrdemServicos();
        List<OrcXmlEnvia> oxes = new ArrayList<>();
        ConsultaDAO cadConsulta = new ConsultaDAO(conexao);
        UsuarioDAO usuarioDAO = new UsuarioDAO(conexao);
        OrcXmlEnviaDAO orcXmlEnviaDAO = new OrcXmlEnviaDAO(conexao);
        Usuario usu = usuarioDAO.getUsuarioById(cdUsu);
        if (orcamentoRastreios != null) {
            for (SaidaOrcamentoRastreio orcamentoRastreio : orcamentoRastreios) {
                Orcamento orcamento = orcamentoRastreio.getOrcamento();
                OrcXmlEnvia oxe = new OrcXmlEnvia();
                OrcamentoTelevendas orcamentoTelevendas = orcamento.getOrcamentoTelevendas();
                oxe.setOsAbertura(orcamentoTelevendas.getDthrPedido());
                oxe.setOscombinado(orcamentoTelevendas.getEntDthr());
                Logradouro logradouro = orcamento.getOrcamentoTelevendas().getLogradouro();
                // The address text has the form "Endereco: <street> compl.: <complement> ref.:
                // <reference>", built from the order's delivery address.
                oxe.setOsEnd("Endereco: " + logradouro.toEndereco() + " compl.: " + logradouro.getComplemento() + " ref.: " + logradouro.getPontoReferencia());
                oxe.setOsValor(orcamento.getVlrTot());
                oxe.setOsPolo(orcamentoTelevendas.getFilialTelevenda().getCdFilial());
                oxe.setOsPedOs(orcamento.getCdOrc());
                oxe.setOsTipoServico(0);
                oxe.setOsSolicitante(orcamento.getCliente().getNmFant());
                oxe.setOsFilialDest(-1);
                // Radio number, delivery company and deliverer code come from the dispatch's
                // deliverer, so every entry of one dispatch carries the same three values.
                oxe.setOsMisn(saida.getEntregador().getNrRadio());
                oxe.setCdEmpresaEntraga(saida.getEntregador().getCdEmpEntrega());
                oxe.setCdEntrgador(saida.getEntregador().getCdEntregador());
                oxes.add(oxe);
            }
        }
        if (ordemServicos != null) {
            for (Iterator<Os> it = ordemServicos.iterator(); it.hasNext();) {
                try {
                    Os osPedido = it.next();
                    OrcXmlEnvia oxe = new OrcXmlEnvia();
                    TipoOS tipoOS = new TipoOsDAO(conexao).getTipoOSById(osPedido.getTipoOs().getCdTipoOs());
                    oxe.setOsAbertura(osPedido.getDthr());
                    oxe.setOscombinado(osPedido.getDthrOs());
                    // The service order has only a CEP, so the street is looked up through the CEP
                    // query screen. The CEP goes into the filter at index 1 of that search
                    // definition, and the text of column 1 of the first result row is used.
                    Pesquisa tipoPesquisa = TipoTelaConsulta.getTipoPesquisa(TipoConsulta.CEP);
                    FiltroPesquisa filtroPesquisa = ((List<FiltroPesquisa>) tipoPesquisa.getFiltroPesquisas()).get(1);
                    filtroPesquisa.setValue(osPedido.getCep());
                    PesquisaValores pesquisaValores = new PesquisaValores(TipoConsulta.CEP, filtroPesquisa);
                    ResultadoConsulta resultadoConsultas = cadConsulta.formConsulta(pesquisaValores);
                    String end = "Endereco: ";
                    // When the CEP lookup returns nothing, the address keeps only the "Endereco: "
                    // prefix followed by the complement and reference.
                    if (!resultadoConsultas.getDados().isEmpty()) {
                        end = end.concat(resultadoConsultas.getDados().get(0).get(1).toString());
                    }
                    end = end + " compl.: " + osPedido.getComplemento() + " ref.: " + osPedido.getReferencia();
                    oxe.setOsEnd(end);
                    oxe.setOsValor(0.0);
                    oxe.setOsPolo(osPedido.getCdFilial());
                    oxe.setOsPedOs(osPedido.getCdOs());
                    oxe.setOsTipoServico(1);
                    oxe.setOsTipoOs(tipoOS.getDsTipoOs());
                    oxe.setOsSolicitante(usu.getNmUsu());
                    oxe.setOsFilialDest(osPedido.getFilialDest().getCdFilial());
                    oxe.setOsMisn(saida.getEntregador().getNrRadio());
                    oxe.setCdEmpresaEntraga(saida.getEntregador().getCdEmpEntrega());
                    oxe.setCdEntrgador(saida.getEntregador().getCdEntregador());
                    oxes.add(oxe);
                } catch (RetornoException ex) {
                    Logger.getLogger(SaidaDAO.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        orcXmlEnviaDAO.add(oxes);
    }

    /**
     * Rejects a set of dispatch-order links when any order still has an open service order. The
     * offending codes are joined with commas: orders 10 and 12 build ",10,12", and substring(1)
     * trims that to "10,12" for the message. An empty collection passes without error.
     */
    private void validaOrcamentos(Collection<SaidaOrc> teleSaidaOrcCollection) throws RetornoException {
        String orcamentos = "";
        OrcDAO orcDAO = new OrcDAO(conexao);
        for (Iterator<SaidaOrc> it = teleSaidaOrcCollection.iterator(); it.hasNext();) {
            SaidaOrc saidaOrc = it.next();
            if (orcDAO.existeOSAberta(saidaOrc.getCdOrc().getCdOrc())) {
                orcamentos = orcamentos.concat("," + saidaOrc.getCdOrc().getCdOrc());
            }
        }
        if (orcamentos.length() > 0) {
            orcamentos = orcamentos.substring(1);
            throw new RetornoException("validar conclusão de OS\nO(s) pedido(s) nr(s) " + orcamentos + " contém ordem(ns) de serviço(s) não finalizada(s)\nRemova o(s) pedido(s) e tente novamente.");
        }
    }

    /**
     * Folds the sorted manifest rows into one Romaneio by control break. The header comes from the
     * first row only. A new RPedido starts whenever CD_ORC differs from the previous row, a phone
     * is appended whenever CD_TELEFONE changes, and a payment is added whenever CD_ORC_PAG
     * changes. All three checks compare with the previous row, so they depend on the ordering set
     * in getRomaneio.
     */
    private Romaneio setObjetoRomaneio(ResultSet rs) throws SQLException {
        Romaneio r = new Romaneio();
        int auxPedido = 0;
        int auxTelefone = 0;
        int auxPagmento = 0;
        boolean isInsereCabecalho = true;
        while (rs.next()) {
            if (isInsereCabecalho) {
                r.setCdRomaneio(rs.getInt("CD_SAIDA"));
                r.setCdEmpEntrega(rs.getInt("CD_EMP_ENTREGA"));
                r.setCdEntregador(rs.getInt("CD_ENTREGADOR"));
                r.setNmEmpEntrega(rs.getString("INTG_COD_IDET"));
                r.setNmEntregador(rs.getString("DS_ENTREGADOR"));
                r.getFilial().setCdFilial(rs.getInt("CD_FILIAL"));
                r.getFilial().setNmFilial(rs.getString("NM_FILIAL"));
                // Slashes and hyphens are removed from the stored CGC before it goes through the
                // CNPJ mask; dots are not in the removal set.
                r.getFilial().setCnpjFilial(Utils.formatarString(rs.getString("CGC").replaceAll("[/-]", ""), "##.###.###/####-##"));
                r.getFilial().setEnderecoFilial(rs.getString("END_FILILAL") + ", " + rs.getString("BAIRRO_FILIAL") + " - " + rs.getString("DS_CID") + " - " + rs.getString("UF"));
                isInsereCabecalho = false;
            }
            if (auxPedido != rs.getInt("CD_ORC")) {
                RPedido p = new RPedido();
                p.setCdPedido(rs.getInt("CD_ORC"));
                p.setObservacao(rs.getString("OBSERVACOES"));
                p.setDtEntrega(rs.getTimestamp("ENT_DTHR"));
                // PEDIDO carries the branch marker of the union, so true means a telesales order
                // and false a service order.
                p.setPedido(rs.getInt("PEDIDO") > 0);
                RCliente c = new RCliente();
                c.setCdCliente(rs.getInt("CD_CLI"));
                c.setNmCliente(rs.getString("RZ_CLI"));
                c.setEnderecoCliente(rs.getString("DS_TP_LOGRA") + " " + rs.getString("DS_CID_LOGRA") + " " + rs.getString("NUMERO") + ", " + rs.getString("BAIRRO") + " - CEP: " + Utils.formatarString(rs.getString("CEP"), "##.###-###") + " - " + rs.getString("DS_CID") + "-" + rs.getString("UF") + " COMPLEMENTO: " + rs.getString("ENT_COMPLEMENTO") + "REFERENCIA : " + rs.getString("ENT_REFENTREGA"));
                p.setCliente(c);
                r.getPedidos().add(p);
                // The phone tracker is reset for each new pedido, so the first phone row of every
                // order is always checked, even when its code matches the last phone of the
                // previous order.
                auxTelefone = 0;
            }
            auxPedido = rs.getInt("CD_ORC");
            if (auxTelefone != rs.getInt("CD_TELEFONE")) {
                // Phones are kept as one growing string on the current pedido's client, in the
                // form "(DDD) number " with a trailing space as separator.
                String telefones = r.getPedidos().get(r.getPedidos().size() - 1).getCliente().getTelefones();
                String telefone = "(".concat(rs.getString("DDDTEL")).concat(") ").concat(Utils.formatarString(rs.getString("DS_TELEFONE"), "#####-####")).concat(" ");
                // The same phone comes back once for every payment row of the order; the contains
                // check stops it being appended a second time.
                if (!telefones.contains(telefone)) {
                    r.getPedidos().get(r.getPedidos().size() - 1).getCliente().setTelefones(telefones.concat(telefone));
                }
            }
            auxTelefone = rs.getInt("CD_TELEFONE");
            if (auxPagmento != rs.getInt("CD_ORC_PAG")) {
                // Payments always attach to the last pedido added, which is the one whose rows are
                // being read.
                RPedido pedido = r.getPedidos().get(r.getPedidos().size() - 1);
                // Payments of type "PB" are listed but not added to the amount to collect or to
                // the change. For any other type the pedido gets VLR_PAG added to its total and
                // VLR_TROCO to its change: a payment of 50.00 with 10.00 change adds 50.00 and
                // 10.00. Both branches below add the same amounts.
                if (!rs.getString("TIPO").equalsIgnoreCase("PB")) {
                    float troco = rs.getFloat("VLR_TROCO");
                    if (troco > 0) {
                        float vlrTotal = rs.getFloat("VLR_PAG");
                        pedido.setTotalReceber(pedido.getTotalReceber() + vlrTotal);
                        pedido.setTroco(pedido.getTroco() + troco);
                    } else {
                        pedido.setTotalReceber(pedido.getTotalReceber() + rs.getFloat("VLR_PAG"));
                        pedido.setTroco(pedido.getTroco() + rs.getFloat("VLR_TROCO"));
                    }
                }
                RPagamento pg = new RPagamento();
                pg.setValorPagamento(rs.getFloat("VLR_PAG"));
                // Cheque payments ("CH") carry CPF, date and cheque data as extra fields, and card
                // payments ("CD") carry the card brand; every other type has only its description.
                if (rs.getString("TIPO").equals("CH")) {
                    pg.setTipoPagamento(rs.getString("DS_TIPO_PAG"));
                    pg.addDadoExtra(new RDadosExtra("CPF", rs.getString("CPF")));
                    pg.addDadoExtra(new RDadosExtra("DATA", rs.getString("DT_CHEQUE")));
                    pg.addDadoExtra(new RDadosExtra("CHEQUE", rs.getString("DADOS_CHQ")));
                } else if (rs.getString("TIPO").equals("CD")) {
                    pg.setTipoPagamento(rs.getString("DS_TIPO_PAG"));
                    pg.addDadoExtra(new RDadosExtra("Bandeira", rs.getString("DS_TIPO_CARTAO")));
                } else {
                    pg.setTipoPagamento(rs.getString("DS_TIPO_PAG"));
                }
                pedido.getPagamentos().add(pg);
            }
            auxPagmento = rs.getInt("CD_ORC_PAG");
        }
        return r;
    }

    /**
     * Lists up to 10 in-transit rows from V_TELE_ORC_TRANSITO for one branch and delivery company,
     * ordered by dispatch. Orders that already have a row in INTEGRADOR_TRANSLOG_ATIVIDADE are
     * left out by the LEFT JOIN plus IS NULL test. The limit applies to rows and not to
     * dispatches, so a dispatch with many orders can fill all 10.
     */
    public List<EmTransito> getOperacoesEmTransito(int cdFilial, int cdEmpresaEntrega) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<EmTransito> emTransitos = new ArrayList<>();
        try {
            connection = conexao.getConexaoPrincipal();
            OrcDAO orcDAO = new OrcDAO(conexao);
            OsDAO osDAO = new OsDAO(conexao);
            sql = new StringBuffer();
            sql.append(" SELECT TOP 10 A.*, B.CGC FROM V_TELE_ORC_TRANSITO A ");
            sql.append(" INNER JOIN PRC_FILIAL B ON A.CD_FILIAL = B.CD_FILIAL ");
            sql.append(" LEFT JOIN INTEGRADOR_TRANSLOG_ATIVIDADE C ON A.CD_ORC = C.CD_ORC ");
            sql.append(" WHERE A.CD_FILIAL = ? AND A.CD_EMP_ENTREGA = ? AND C.CD_ORC IS  NULL");
            sql.append(" ORDER BY A.CD_SAIDA");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);
            pstmt.setInt(2, cdEmpresaEntrega);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                EmTransito emTransito = new EmTransito();
                emTransito.setCodigoLoteSaida(rs.getInt("CD_SAIDA"));
                emTransito.setCnpjFilial(rs.getString("CGC"));
                emTransito.setNomeEntregador(rs.getString("DS_ENTREGADOR"));
                emTransito.setMatriculaEntregador(rs.getString("NR_MATRICULA"));
                // Rows are grouped into EmTransito entries through that class's equals: a row
                // equal to an entry already listed adds its item to that entry instead of creating
                // another.
                if (emTransitos.contains(emTransito)) {
                    emTransito = emTransitos.get(emTransitos.indexOf(emTransito));
                } else {
                    emTransitos.add(emTransito);
                }
                // TIPO "PD" marks an order, which is loaded in full and, when DanfeDao finds an
                // invoice for it, gets the invoice number and electronic key.
                if (rs.getString("TIPO").equalsIgnoreCase("PD")) {
                    OrcamentoTransito orcamentoTransito = new OrcamentoTransito(orcDAO.OrcById(rs.getInt("CD_ORC")));
                    NotaBasicaTelevendas notaBasicaTelevendas = new DanfeDao(conexao).getChaveNFeNota(orcamentoTransito.getOrcamento().getCdOrc());
                    if (notaBasicaTelevendas != null) {
                        orcamentoTransito.setNrNotaFiscal(notaBasicaTelevendas.getNrNotaFiacal());
                        orcamentoTransito.setChaveNotaFiscal(notaBasicaTelevendas.getChaveEletronica());
                    }
                    emTransito.getPedidos().add(orcamentoTransito);
                } else {
                    // Any other TIPO is read as a service order whose code is in the CD_ORC
                    // column. The order it refers to is loaded only when that code is greater than
                    // 0.
                    OrdemServicoWithOrcamento ordemServicoWithOrcamento = new OrdemServicoWithOrcamento();
                    ordemServicoWithOrcamento.setOrdemServico(osDAO.OsById(rs.getInt("CD_ORC")));
                    if (ordemServicoWithOrcamento.getOrdemServico().getCdOrc() > 0) {
                        ordemServicoWithOrcamento.setOrcamento(orcDAO.OrcById(ordemServicoWithOrcamento.getOrdemServico().getCdOrc()));
                    }
                    emTransito.getOrdemServicos().add(ordemServicoWithOrcamento);
                }
            }
        } catch (SQLException ex) {
            String acao = "obter informações das saídas por filial";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(rs, pstmt);
        }
        return emTransitos;
    }

    /**
     * Takes one free tracking label of the given postal service and ties it to the order in a
     * single UPDATE ... OUTPUT statement, so reading a free row and claiming it are not separate
     * steps. executeQuery is used because OUTPUT returns a result set. null means the pool for
     * that service is empty.
     */
    public CodigoRastreio getEtiqueta(int cdPedido, String cdServico) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE TOP (1) ETIQUETA_CORREIO SET CD_ORC = ? OUTPUT deleted.CD_RASTREIO WHERE CD_ORC IS NULL AND CD_SERVICO = ?");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdPedido);
            pstmt.setString(2, cdServico);
            rs = pstmt.executeQuery();
            if (!rs.next()) {
                return null;
            }
            return new CodigoRastreio(cdServico, rs.getString("CD_RASTREIO"));
        } catch (SQLException ex) {
            String acao = "obter código de rastreio";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

    /**
     * Reads the label already tied to the order for that service without changing anything; it
     * returns null when there is none, and only the first row when there are several.
     */
    public CodigoRastreio getEtiquetaVinculado(int cdPedido, String cdServico) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT CD_RASTREIO FROM ETIQUETA_CORREIO WHERE CD_ORC = ? AND CD_SERVICO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdPedido);
            pstmt.setString(2, cdServico);
            rs = pstmt.executeQuery();
            if (!rs.next()) {
                return null;
            }
            return new CodigoRastreio(cdServico, rs.getString("CD_RASTREIO"));
        } catch (SQLException ex) {
            String acao = "obter código de rastreio";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

    /**
     * Adds a label to the free pool. CD_ORC and DT_USO start as NULL, which makes the row
     * available to the claiming getEtiqueta above.
     */
    public void gravaEtiqueta(String cdServico, String cdRastreio) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO ETIQUETA_CORREIO (CD_SERVICO, CD_RASTREIO, CD_ORC, DT_CAD, DT_USO ) VALUES (?, ?, NULL, GETDATE(), NULL ) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, cdServico);
            pstmt.setString(2, cdRastreio);
            pstmt.execute();
        } catch (SQLException ex) {
            String acao = "gravar os código de rastreio";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

    /**
     * Collects every label of an order from two places: the dispatch stage rows and the automatic
     * label/DANFE table. The second branch has no service code and returns a literal 0, read back
     * as the text "0". The list is empty when the order has neither.
     */
    public List<CodigoRastreio> getEtiqueta(int cdOrc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.CD_RASTREIO,A.CD_SERVICO,A.ETIQUETA_END FROM TELE_ORC_ETAPA_SAIDA AS A ");
            sql.append("    INNER JOIN TELE_ORC_ETAPA AS B ");
            sql.append("    ON A.CD_ORC_ETAPA = B.CD_ORC_ETAPA ");
            sql.append("  WHERE B.CD_ORC = ? ");
            sql.append(" UNION ALL ");
            sql.append(" SELECT CD_RASTREIO, 0 AS CD_SERVICO, ");
            sql.append("        ETIQUETA_END ");
            sql.append(" FROM TELE_ORC_ETIQUETA_DANFE_AUTOMATICO ");
            sql.append(" WHERE CD_ORC = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            pstmt.setInt(2, cdOrc);
            rs = pstmt.executeQuery();
            CodigoRastreio cr = null;
            List<CodigoRastreio> alcr = new ArrayList<>();
            while (rs.next()) {
                cr = new CodigoRastreio();
                cr.setCdServico(rs.getString("CD_SERVICO"));
                cr.setCodigoRastreio(rs.getString("CD_RASTREIO"));
                cr.setEtiquetaBase64(rs.getString("ETIQUETA_END"));
                alcr.add(cr);
            }
            return alcr;
        } catch (SQLException ex) {
            String acao = "obter etiqueta";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

    /**
     * Finds invoice number and authorisation number for a value that may be either an order code
     * or an invoice number: the same value is bound to both tests, and the branch must match. With
     * 1234, a row for order 1234 or for invoice 1234 in that branch qualifies. TOP 1 has no ORDER
     * BY, so which match is returned is up to the database. With no match the InfoDanfe comes back
     * with its initial values.
     */
    public InfoDanfe getNrDanfeNfe(int cdNfeOrc, int cdFilial) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        InfoDanfe infoDanfe = new InfoDanfe();
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT TOP 1 D.NF_NF, A.NR_AUTORIZADOR ");
            sql.append(" FROM   EST_NF_SAI_NFE A INNER JOIN");
            sql.append("        EST_NF_SAI_PED_VD B ON A.CD_EMP = B.CD_EMP AND A.CD_FILIAL = B.CD_FILIAL AND A.CD_NF = B.CD_NF INNER JOIN ");
            sql.append("        TELE_ORC_EST_PED_VD C ON B.CD_EMP = C.CD_EMP AND B.CD_FILIAL = C.CD_FILIAL AND B.CD_PED = C.CD_PED  INNER JOIN ");
            sql.append("        EST_NF_SAI D ON A.CD_EMP = D.CD_EMP AND A.CD_FILIAL = D.CD_FILIAL AND A.CD_NF = D.CD_NF INNER JOIN ");
            sql.append("        GLB_MOV_OP E ON  D.CD_NT_MOV = E.CD_MOV_OP INNER JOIN ");
            sql.append("        EST_NF_SERIE F ON D.CD_EMP = F.CD_EMP AND D.CD_NF_SERIE = F.CD_NF_SERIE ");
            sql.append(" WHERE (C.CD_ORC = ? OR D.NF_NF = ?) AND C.CD_FILIAL = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdNfeOrc);
            pstmt.setInt(2, cdNfeOrc);
            pstmt.setInt(3, cdFilial);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                infoDanfe.setCdNota(rs.getInt("NF_NF"));
                infoDanfe.setChaveAutorizador(rs.getString("NR_AUTORIZADOR"));
            }
            return infoDanfe;
        } catch (SQLException ex) {
            String acao = "obter informações da nota fiscal";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }


    /**
     * Same lookup as getNrDanfeNfe, but matching the order code only, so an invoice number can
     * never be taken for an order.
     */
    public InfoDanfe getNrDanfeNfeByCdOrc(int cdNfeOrc, int cdFilial) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        InfoDanfe infoDanfe = new InfoDanfe();
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT TOP 1 D.NF_NF, A.NR_AUTORIZADOR ");
            sql.append(" FROM   EST_NF_SAI_NFE A INNER JOIN");
            sql.append("        EST_NF_SAI_PED_VD B ON A.CD_EMP = B.CD_EMP AND A.CD_FILIAL = B.CD_FILIAL AND A.CD_NF = B.CD_NF INNER JOIN ");
            sql.append("        TELE_ORC_EST_PED_VD C ON B.CD_EMP = C.CD_EMP AND B.CD_FILIAL = C.CD_FILIAL AND B.CD_PED = C.CD_PED  INNER JOIN ");
            sql.append("        EST_NF_SAI D ON A.CD_EMP = D.CD_EMP AND A.CD_FILIAL = D.CD_FILIAL AND A.CD_NF = D.CD_NF INNER JOIN ");
            sql.append("        GLB_MOV_OP E ON  D.CD_NT_MOV = E.CD_MOV_OP INNER JOIN ");
            sql.append("        EST_NF_SERIE F ON D.CD_EMP = F.CD_EMP AND D.CD_NF_SERIE = F.CD_NF_SERIE ");
            sql.append(" WHERE  C.CD_ORC = ? AND C.CD_FILIAL = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdNfeOrc);
            pstmt.setInt(2, cdFilial);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                infoDanfe.setCdNota(rs.getInt("NF_NF"));
                infoDanfe.setChaveAutorizador(rs.getString("NR_AUTORIZADOR"));
            }
            return infoDanfe;
        } catch (SQLException ex) {
            String acao = "obter informações da nota fiscal";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }


    /**
     * Appends one audit row per call to the carrier, holding the JSON sent and received, the error
     * and message texts, and the success flag read by isTransportadoraEmTransito.
     */
    public void addResponseTransportadoraEmTransito(OrcamentoTransporteTransacao transacao) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ORC_TRANSPORTE_TRANSACAO (CD_ORC, SUCCESS, JSON_ENVIADO, JSON_RETORNADO, ERRO, MESSAGE) ");
            sql.append(" VALUES (?,?,?,?,?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, transacao.getCdOrc());
            pstmt.setBoolean(2, transacao.isSuccess());
            pstmt.setString(3, transacao.getJsonEnviado());
            pstmt.setString(4, transacao.getJsonRecebido());
            pstmt.setString(5, transacao.getError());
            pstmt.setString(6, transacao.getMessage());
            pstmt.execute();
        } catch (SQLException ex) {
            String acao = "gravar os dados para auditoria da transportadora";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

    /**
     * True as soon as any audit row for the order has SUCCESS = 1; failed attempts alone give
     * false.
     */
    public boolean isTransportadoraEmTransito(int cdOrc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT CD_ORC FROM TELE_ORC_TRANSPORTE_TRANSACAO WHERE CD_ORC = ? AND SUCCESS=1 ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            rs = pstmt.executeQuery();
            return rs.next();
        } catch (SQLException ex) {
            String acao = "validar integracao com transportadora";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

    /**
     * Queues a label and DANFE pair for automatic printing. The company code is fixed at 1 and the
     * registration time is the database clock. A row saved with IMPRESSO 0 is what
     * getAllEtiquetasEDanfe picks up.
     */
    public void gravaEtiquetaDanfeAutomatico(ImpressaoAutomatica automatica) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ORC_ETIQUETA_DANFE_AUTOMATICO (CD_EMP, CD_FILIAL, CD_ORC, ETIQUETA_END, DANFE, COMPROVANTE_POSTAGEM, ");
            sql.append(" VLR_COBRADO, IMPRESSO, DT_CADASTRO, CD_RASTREIO ) ");
            sql.append("    VALUES(?, ?, ?, ?, ?, ?, ?, ?, GETDATE(), ?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, 1);
            pstmt.setInt(2, automatica.getCdFilial());
            pstmt.setInt(3, automatica.getCdOrc());
            pstmt.setString(4, automatica.getEtiquetaBase64());
            pstmt.setString(5, automatica.getDanfeBase64());
            pstmt.setString(6, automatica.getComprovantePostagem());
            pstmt.setBigDecimal(7, automatica.getValorCobrado());
            pstmt.setInt(8, automatica.getImpresso());
            pstmt.setString(9, automatica.getCodigoRastreio());
            pstmt.execute();
        } catch (SQLException ex) {
            throw new RetornoException("erro ao registrar etiqueta e danfe automaticamente", ex);
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

    /**
     * Updates one queued row, identified by order and CD_CTR together, with its new print status
     * and the host address, host name and version that printed it.
     */
    public void updateEtiquetaDanfeAutomatico(ImpressaoAutomatica automatica) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE TELE_ORC_ETIQUETA_DANFE_AUTOMATICO SET IMPRESSO = ?, DT_ATUALIZACAO = GETDATE(), ADRESS_HOST = ?, NAME_HOST = ?, VERSAO = ? WHERE CD_ORC = ?  AND CD_CTR = ?");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, automatica.getImpresso());
            pstmt.setString(2, automatica.getHostAdress());
            pstmt.setString(3, automatica.getHostName());
            pstmt.setString(4, automatica.getVersao());
            pstmt.setInt(5, automatica.getCdOrc());
            pstmt.setInt(6, automatica.getCdCtr());
            pstmt.execute();
        } catch (SQLException ex) {
            throw new RetornoException("erro ao atualizar etiqueta e danfe", ex);
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

    /**
     * Fetches up to 20 queued rows with IMPRESSO = 0 for a branch, with no ORDER BY. When a
     * terminal is given, TELE_ORC is joined and its TERMINAL_IMPRESSAO must match. The same
     * isNotEmpty test guards the join, the extra condition and the third binding, so placeholders
     * and values stay in step; a null or empty terminal drops the terminal filter altogether.
     */
    public List<ImpressaoAutomatica> getAllEtiquetasEDanfe(int cdFilial, String terminalImpressao) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<ImpressaoAutomatica> automaticas = new ArrayList<>();
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT TOP 20 ");
            sql.append("    teleda.CD_CTR,");
            sql.append("    teleda.CD_ORC, ");
            sql.append("    teleda.ETIQUETA_END, ");
            sql.append("    teleda.DANFE ");
            sql.append(" FROM TELE_ORC_ETIQUETA_DANFE_AUTOMATICO teleda ");
            if (StringUtils.isNotEmpty(terminalImpressao)) {
                sql.append(" INNER JOIN TELE_ORC teleorc");
                sql.append(" on teleorc.CD_ORC = teleda.CD_ORC ");
            }
            sql.append(" WHERE teleda.IMPRESSO = ? ");
            sql.append(" AND teleda.CD_FILIAL = ? ");
            if (StringUtils.isNotEmpty(terminalImpressao)) {
                sql.append(" AND teleorc.TERMINAL_IMPRESSAO = ? ");
            }
            pstmt = connection.prepareStatement(sql.toString());
            int impresso = 0;
            pstmt.setInt(1, impresso);
            pstmt.setInt(2, cdFilial);
            if (StringUtils.isNotEmpty(terminalImpressao)) {
                pstmt.setString(3, terminalImpressao);
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                ImpressaoAutomatica ia = new ImpressaoAutomatica(
                        rs.getInt("CD_CTR"),
                        rs.getInt("CD_ORC"),
                        rs.getString("ETIQUETA_END"),
                        rs.getString("DANFE"));
                automaticas.add(ia);
            }
            return automaticas;
        } catch (SQLException ex) {
            throw new RetornoException("erro ao consulta etiquetas e danfe automatico", ex);
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

    /**
     * Logs a failure to produce a label or DANFE, with the company code fixed at 1, the carrier
     * and service codes, and separate internal and external messages, stamped with the database
     * clock.
     */
    public void gravaErroEtiquetaDanfe(int cdFilial, int cdOrc, int cdTransportadora,
                                       int cdServico, String msgInterna, String msgExterna) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ORC_ETIQUETA_DANFE_ERRO (CD_EMP, CD_FILIAL, CD_ORC, CD_TRANSPORTE, CD_SERVICO, MSG_INTERNA, MSG_EXTERNA, DT_ERRO) ");
            sql.append(" VALUES(?, ?, ?, ?, ?, ?, ?, GETDATE()) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, 1);
            pstmt.setInt(2, cdFilial);
            pstmt.setInt(3, cdOrc);
            pstmt.setInt(4, cdTransportadora);
            pstmt.setInt(5, cdServico);
            pstmt.setString(6, msgInterna);
            pstmt.setString(7, msgExterna);
            pstmt.execute();
        } catch (SQLException ex) {
            throw new RetornoException("Problema ao registrar na tabela de erro", ex);
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

}
