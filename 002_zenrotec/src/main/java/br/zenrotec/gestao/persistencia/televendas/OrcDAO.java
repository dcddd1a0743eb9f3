/*
 * Writes and reads the header of a telesales order in TELE_ORC. addOrc inserts the header, reads
 * back the key the database generated for it, hands the order to OrcItemDAO and OrcPagDAO for its
 * items and payments, then to OrcMovEtapasDAO to place it in its first stage. OrcById runs a
 * single joined query for the header, maps the row through setObjetoOrc, and can then load items
 * and payments. existeOSAberta checks the order's service orders, and uptOrcDtHrEntrega changes
 * only the delivery time. Every method works on conexao.getConexaoPrincipal() and closes its
 * cursors in finally, but none commits or rolls back; that is left to whoever holds the IConexao.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoPBM;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

/**
 * Cabeçalho do pedido de televendas (TELE_ORC).
 */
public class OrcDAO extends ObjetoDAO {

    public OrcDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Grava o pedido (cabeçalho, itens e pagamentos) e o coloca na primeira etapa.
     *
     * @return resultado cujo code é o código (CD_ORC) gerado para o pedido
     */
    public ResultadoEM addOrc(Orcamento orc) throws RetornoException {
        // Declared outside the try so that finally can close them even when the insert or the key
        // read fails.
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            // None of these getters is checked for null: a missing televendas part, address, PBM
            // or branch throws NullPointerException. That is not a SQLException, so it leaves the
            // method unwrapped.
            OrcamentoTelevendas tele = orc.getOrcamentoTelevendas();
            Logradouro logradouro = tele.getLogradouro();
            OrcamentoPBM pbm = orc.getOrcamentoPBM();
            // The same branch code is used for CD_FILIAL, for the fallback order time and for
            // every stage move below.
            int cdFilial = tele.getFilialTelevenda().getCdFilial();

            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ORC (CD_EMP, CD_FILIAL, CD_TURNO, CD_CLI, CD_USU, DTHR_PEDIDO, ENT_DTHR, ");
            sql.append(" ENT_CEP, ENT_COMPLEMENTO, ENT_REFENTREGA, CD_CID_LOGRA, CD_CTR_RC_CLI_GLB_CID_LOGRA, ");
            sql.append(" OBSERVACOES, MENSAGEM, VLR_ORCAMENTO, VLR_DESCONTO, VLR_PRODUTO, VLR_TROCO, CD_FRM_PGTO, FRETE, ");
            sql.append(" CD_ROTA, CD_TIPO_ENTREGA, ORG_PEDIDO, PROD_CONTROLADO, ENTREGA_BALCAO, VERSAO_TELE, PROT_ATEND, CLONE_ORIGEM, ");
            sql.append(" NR_CARTAO_PBM, PROJETO_PBM, DT_AUT_PBM) ");
            sql.append(" VALUES (?,?,?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?, ?,?,?) ");

            // RETURN_GENERATED_KEYS is required because CD_ORC is not in the column list and comes
            // from the database. getGeneratedKeys below depends on this flag.
            pstmt = connection.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);
            pstmt.setInt(1, orc.getCdEmp());
            pstmt.setInt(2, cdFilial);
            pstmt.setInt(3, tele.getTurno().getCdTurno());
            pstmt.setInt(4, orc.getCliente().getCdCli());
            pstmt.setInt(5, orc.getUsuario().getCdUsu());
            // An order without its own time is stamped with the time that getDateDBTIME gives for
            // this branch, so the stored DTHR_PEDIDO is never left empty by this method.
            Date dthrPedido = tele.getDthrPedido() != null ? tele.getDthrPedido() : super.getDateDBTIME(cdFilial);
            pstmt.setTimestamp(6, super.toTimestamp(dthrPedido));
            pstmt.setTimestamp(7, super.toTimestamp(tele.getEntDthr()));
            // sem CEP grava "0", como o leem as consultas de entrega
            String cep = logradouro.getCep();
            pstmt.setString(8, cep == null || cep.trim().isEmpty() ? "0" : cep);
            pstmt.setString(9, logradouro.getComplemento());
            pstmt.setString(10, logradouro.getPontoReferencia());
            pstmt.setInt(11, logradouro.getCdCidLogra());
            pstmt.setInt(12, logradouro.getCdCtr());
            pstmt.setString(13, orc.getObs());
            pstmt.setString(14, orc.getMensagem());
            pstmt.setDouble(15, orc.getVlrOrcamento());
            pstmt.setFloat(16, orc.getVlrDesc());
            pstmt.setFloat(17, orc.getVlrProd());
            pstmt.setFloat(18, orc.getVlrTroco());
            pstmt.setInt(19, orc.getCdFrmPgto());
            pstmt.setInt(20, orc.getFrete());
            pstmt.setInt(21, tele.getRota().getCdRota());
            pstmt.setInt(22, tele.getTipoEntrega().getCdTipoEnterga());
            pstmt.setInt(23, tele.getOrgPedido());
            // The controlled-product flag is stored as the integer 1 or 0, and setObjetoOrc reads
            // back only 1 as true.
            pstmt.setInt(24, orc.isOrcamentoControlado() ? 1 : 0);
            pstmt.setBoolean(25, tele.isEntregaBalcao());
            pstmt.setString(26, orc.getVersaoTele());
            pstmt.setLong(27, tele.getProtAtend());
            pstmt.setInt(28, orc.getCloneOrigem());
            pstmt.setString(29, pbm.getNumeroCartaoPBM());
            pstmt.setString(30, pbm.getCodigoProjetoPBM());
            pstmt.setTimestamp(31, super.toTimestamp(pbm.getDtAutPbm()));
            pstmt.executeUpdate();

            resultSet = pstmt.getGeneratedKeys();
            // A missing key row is reported as RetornoException. It is not a SQLException, so the
            // catch below passes it through unchanged.
            if (!resultSet.next()) {
                throw new RetornoException("Não foi possível recuperar código do pedido");
            }
            // The key is set on orc before the item, payment and stage DAOs receive the object, so
            // they see the new order number.
            orc.setCdOrc(resultSet.getInt(1));

            // Items and payments go through the same IConexao. If either fails, the header row
            // already inserted stays unless the caller rolls back.
            new OrcItemDAO(conexao).adicionarItem(orc);
            new OrcPagDAO(conexao).perOrcPag(orc);

            OrcMovEtapasDAO etapas = new OrcMovEtapasDAO(conexao);
            // Only one stage is chosen, checked in this order. For example, an order flagged both
            // as pesquisa and aguardarRecebimento goes to pesquisa, and one with no flag goes to
            // aguarde separação.
            if (orc.isPesquisa()) {
                etapas.OrcEnviaPedidoPesquisa(cdFilial, orc);
            } else if (orc.isFaturamentoExterno()) {
                etapas.OrcAguardFaturamentoExterno(cdFilial, orc);
            } else if (orc.isAguardarRecebimento()) {
                etapas.OrcEnviaAguardeRecebimento(cdFilial, orc);
            } else {
                etapas.OrcEnviaAguardeSeparacao(cdFilial, orc);
            }

            ResultadoEM resultado = new ResultadoEM(true);
            // The caller gets the key as text, for example key 1234 gives code "1234".
            resultado.setCode(String.valueOf(orc.getCdOrc()));
            return resultado;
        } catch (SQLException ex) {
            // msg is the base class template. Only its {acao} placeholder is filled with what was
            // being done, and the SQLException is kept as the cause.
            throw new RetornoException(msg.replace("{acao}", "adicionar pedido"), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Pedido completo: cabeçalho, itens (do estoque da filial do pedido) e pagamentos.
     */
    public Orcamento OrcById(int cdOrc) throws RetornoException {
        // Branch 0 means the stock of the order's own branch, with no barcodes and with items and
        // payments included.
        return OrcById(cdOrc, 0, false, true);
    }

    /**
     * @param cdFilial filial do estoque lido para os itens (0: a filial do pedido)
     * @param cdBarra  itens com seus códigos de barra
     * @param completo com itens e pagamentos; false traz só o cabeçalho
     * @throws RetornoException se o pedido não existe
     */
    public Orcamento OrcById(int cdOrc, int cdFilial, boolean cdBarra, boolean completo) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        Orcamento orc;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.CD_ORC, A.CD_EMP, A.CD_FILIAL, A.CD_TURNO, A.CD_CLI, R.RZ_CLI, R.NM_FANT, R.CGC_CPF, R.EMAIL, ");
            sql.append(" A.CD_USU, U.NM_USU, A.DTHR_PEDIDO, A.ENT_DTHR, A.ENT_CEP, A.ENT_COMPLEMENTO, A.ENT_REFENTREGA, ");
            sql.append(" A.CD_CID_LOGRA, A.CD_CTR_RC_CLI_GLB_CID_LOGRA, L.DS_TP_LOGRA, L.DS_CID_LOGRA, L.BAIRRO, C.DS_CID, C.UF, S.NUMERO, ");
            sql.append(" A.OBSERVACOES, A.MENSAGEM, A.VLR_ORCAMENTO, A.VLR_DESCONTO, A.VLR_TROCO, A.CD_FRM_PGTO, A.FRETE, ");
            // ISNULL turns missing flags and numbers into 0, so they map to false or 0. Columns
            // without it, such as CD_ROTA, also read as 0 through getInt when null, while null
            // timestamps stay null.
            sql.append(" A.CD_ROTA, A.CD_TIPO_ENTREGA, ISNULL(A.ORG_PEDIDO, 0) ORG_PEDIDO, ISNULL(A.PROD_CONTROLADO, 0) PROD_CONTROLADO, ");
            sql.append(" ISNULL(A.ENTREGA_BALCAO, 0) ENTREGA_BALCAO, A.CD_ETAPAS, A.CD_TIPO, A.VERSAO_TELE, ");
            sql.append(" ISNULL(A.PROT_ATEND, 0) PROT_ATEND, ISNULL(A.CLONE_ORIGEM, 0) CLONE_ORIGEM, ");
            sql.append(" A.NR_CARTAO_PBM, A.PROJETO_PBM, A.DT_AUT_PBM ");
            sql.append(" FROM TELE_ORC A ");
            // Left joins keep the order findable when its client, user or address rows are
            // missing; the names and address texts then come back null.
            sql.append(" LEFT JOIN RC_CLI R ON A.CD_EMP = R.CD_EMP AND A.CD_CLI = R.CD_CLI ");
            sql.append(" LEFT JOIN GLB_USU U ON A.CD_USU = U.CD_USU ");
            sql.append(" LEFT JOIN GLB_CID_LOGRA L ON A.CD_CID_LOGRA = L.CD_CID_LOGRA ");
            sql.append(" LEFT JOIN GLB_CID C ON L.CD_CID = C.CD_CID ");
            // The street number comes from the client's address registration and matches on
            // company, client, street and its CD_CTR, so a changed CD_CTR leaves NUMERO null.
            sql.append(" LEFT JOIN RC_CLI_GLB_CID_LOGRA S ON A.CD_EMP = S.CD_EMP AND A.CD_CLI = S.CD_CLI ");
            sql.append("  AND A.CD_CID_LOGRA = S.CD_CID_LOGRA AND A.CD_CTR_RC_CLI_GLB_CID_LOGRA = S.CD_CTR ");
            sql.append(" WHERE A.CD_ORC = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            resultSet = pstmt.executeQuery();
            // An unknown order throws rather than returning null, so callers never receive a null
            // Orcamento.
            if (!resultSet.next()) {
                throw new RetornoException("Pedido NR " + cdOrc + " não encontrado");
            }
            orc = setObjetoOrc(resultSet);
        } catch (SQLException ex) {
            throw new RetornoException(msg.replace("{acao}", "obter pedido"), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        // Items and payments are loaded after the header cursors are closed and outside the try,
        // so their RetornoException is not wrapped again here.
        if (completo) {
            // 0 picks the order's branch, for example OrcById(55, 0, false, true) on an order of
            // branch 10 reads the items with the stock of branch 10.
            orc.setOrcamentoItems(new OrcItemDAO(conexao).OrcItemById(cdOrc, cdFilial == 0 ? orc.getCdFilial() : cdFilial, cdBarra));
            orc.setOrcPagamentos(new OrcPagDAO(conexao).OrcPagById(cdOrc));
        }
        return orc;
    }

    private Orcamento setObjetoOrc(ResultSet rs) throws SQLException {
        // The order is built with its branch and number. Everything else is filled into the
        // sub-objects that Orcamento already holds.
        Orcamento orc = new Orcamento(rs.getInt("CD_FILIAL"), rs.getInt("CD_ORC"));
        OrcamentoTelevendas tele = orc.getOrcamentoTelevendas();
        orc.setCdEmp(rs.getInt("CD_EMP"));
        // The televendas branch is copied from the order's company and branch so that both always
        // agree after a read.
        tele.getFilialTelevenda().setCdEmp(orc.getCdEmp());
        tele.getFilialTelevenda().setCdFilial(orc.getCdFilial());
        tele.getTurno().setCdTurno(rs.getInt("CD_TURNO"));

        Cliente cliente = orc.getCliente();
        // The client code is kept both on the order and on its Cliente object, since the join
        // gives only the client's name, document and email.
        orc.setCdCli(rs.getInt("CD_CLI"));
        cliente.setCdEmp(orc.getCdEmp());
        cliente.setCdCli(orc.getCdCli());
        cliente.setRzCli(rs.getString("RZ_CLI"));
        cliente.setNmFant(rs.getString("NM_FANT"));
        cliente.setCgcCpf(rs.getString("CGC_CPF"));
        cliente.setEmail(rs.getString("EMAIL"));
        orc.getUsuario().setCdUsu(rs.getInt("CD_USU"));
        orc.getUsuario().setNmUsu(rs.getString("NM_USU"));

        tele.setDthrPedido(rs.getTimestamp("DTHR_PEDIDO"));
        tele.setEntDthr(rs.getTimestamp("ENT_DTHR"));
        Logradouro logradouro = tele.getLogradouro();
        String cep = rs.getString("ENT_CEP");
        // Reverses the "0" that addOrc writes for an empty postal code: a null or blank CEP is
        // stored as "0" and comes back as "", while any real code returns unchanged.
        logradouro.setCep("0".equals(cep) ? "" : cep);
        logradouro.setComplemento(rs.getString("ENT_COMPLEMENTO"));
        logradouro.setPontoReferencia(rs.getString("ENT_REFENTREGA"));
        logradouro.setCdCidLogra(rs.getInt("CD_CID_LOGRA"));
        logradouro.setCdCtr(rs.getInt("CD_CTR_RC_CLI_GLB_CID_LOGRA"));
        logradouro.setDsTpLogra(rs.getString("DS_TP_LOGRA"));
        logradouro.setDsCidLogra(rs.getString("DS_CID_LOGRA"));
        logradouro.setBairro(rs.getString("BAIRRO"));
        logradouro.setDsCid(rs.getString("DS_CID"));
        logradouro.setUf(rs.getString("UF"));
        logradouro.setNumero(rs.getString("NUMERO"));

        orc.setObs(rs.getString("OBSERVACOES"));
        orc.setMensagem(rs.getString("MENSAGEM"));
        orc.setVlrOrcamento(rs.getDouble("VLR_ORCAMENTO"));
        orc.setVlrDesc(rs.getFloat("VLR_DESCONTO"));
        orc.setVlrTroco(rs.getFloat("VLR_TROCO"));
        orc.setCdFrmPgto(rs.getInt("CD_FRM_PGTO"));
        orc.setFrete(rs.getInt("FRETE"));
        tele.getRota().setCdRota(rs.getInt("CD_ROTA"));
        tele.getTipoEntrega().setCdTipoEnterga(rs.getInt("CD_TIPO_ENTREGA"));
        tele.setOrgPedido(rs.getInt("ORG_PEDIDO"));
        orc.setOrcamentoControlado(rs.getInt("PROD_CONTROLADO") == 1);
        tele.setEntregaBalcao(rs.getBoolean("ENTREGA_BALCAO"));
        // The stage object is built from the pair of stage and type codes through
        // EtapaValidacao.getEtapaPedido.
        tele.setEtapaPedido(EtapaValidacao.getEtapaPedido(rs.getInt("CD_ETAPAS"), rs.getInt("CD_TIPO")));
        orc.setVersaoTele(rs.getString("VERSAO_TELE"));
        tele.setProtAtend(rs.getLong("PROT_ATEND"));
        orc.setCloneOrigem(rs.getInt("CLONE_ORIGEM"));

        orc.getOrcamentoPBM().setNumeroCartaoPBM(rs.getString("NR_CARTAO_PBM"));
        orc.getOrcamentoPBM().setCodigoProjetoPBM(rs.getString("PROJETO_PBM"));
        orc.getOrcamentoPBM().setDtAutPbm(rs.getTimestamp("DT_AUT_PBM"));
        return orc;
    }

    /**
     * Verifica se o pedido tem ordem de serviço ainda não finalizada (nem cancelada).
     */
    public boolean existeOSAberta(int cdOrc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT 1 FROM TELE_OS A ");
            sql.append(" WHERE A.CD_ORC = ? ");
            // 5 = OS cancelada, 6 = OS finalizada
            sql.append(" AND NOT EXISTS (SELECT 1 FROM TELE_OS_ETAPA B WHERE B.CD_OS = A.CD_OS AND B.CD_OS_TIPO_STATUS IN (5, 6)) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            resultSet = pstmt.executeQuery();
            // True as soon as one service order of the order has no cancelled or finished stage.
            // An order with no service order at all gives false.
            return resultSet.next();
        } catch (SQLException ex) {
            throw new RetornoException(msg.replace("{acao}", "verificar ordens de serviço do pedido"), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    public void uptOrcDtHrEntrega(int cdOrc, Date dtEntrega) throws RetornoException {
        PreparedStatement pstmt = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE TELE_ORC SET ENT_DTHR = ? WHERE CD_ORC = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setTimestamp(1, super.toTimestamp(dtEntrega));
            pstmt.setInt(2, cdOrc);
            // An update that touches no row means the order number does not exist. The
            // RetornoException thrown here is not caught by the SQLException handler.
            if (pstmt.executeUpdate() < 1) {
                throw new RetornoException("Pedido NR " + cdOrc + " não encontrado");
            }
        } catch (SQLException ex) {
            throw new RetornoException(msg.replace("{acao}", "alterar data/hora de entrega do pedido"), ex);
        } finally {
            // There is no result set here, so only the statement is passed to be closed.
            super.fecharCursores(null, pstmt);
        }
    }
}
