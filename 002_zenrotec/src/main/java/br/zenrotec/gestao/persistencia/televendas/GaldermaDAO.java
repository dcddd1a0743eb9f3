/*
 * Reads and updates orders held in database tables and a view, using the single connection
 * returned by the shared IConexao. Public query methods bind parameters, run a prepared statement
 * and pass the ResultSet to private mappers that turn each row into PedidoGalderma,
 * PedidoGaldermaProduto, PedidoGaldermaRejeicao or PedidoGaldermaDocumento objects. Write methods
 * insert, update or delete a step record, commit, then call alterarStatus to store a new status
 * code, which commits again on its own. Every SQLException is wrapped in a RetornoException whose
 * text comes from the msg template, and fecharCursores runs in each finally block.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.PedidoGalderma;
import br.zenrotec.entidades.PedidoGaldermaDocumento;
import br.zenrotec.entidades.PedidoGaldermaProduto;
import br.zenrotec.entidades.PedidoGaldermaRejeicao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GaldermaDAO extends ObjetoDAO {

    /**
     * Message template shared by every catch block: the "{acao}" placeholder is replaced with the
     * action text, so "obter lista motivos de rejeição" gives "Não foi possível obter lista
     * motivos de rejeição".
     */
    String msg = "Não foi possível {acao}";

    public GaldermaDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Returns the rows of the pending-delivery table for one branch code, or an empty list when
     * the branch has none.
     */
    public List<PedidoGalderma> getGaldermaEntrega(int cdFilial) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // SELECT * is mapped by setObjetoGalderma, which reads columns by name, so this table
            // must expose every column that mapper reads or getString/getTimestamp throws an
            // SQLException, which is then wrapped below.
            sql.append("SELECT * FROM PEDIDO_PENDENCIA_GALDERMA A");
            sql.append(" WHERE A.CD_FILIAL = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);
            resultSet = pstmt.executeQuery();
            List<PedidoGalderma> listaPedidos = setObjetoPedidoGalderma(resultSet);
            return listaPedidos;
        } catch (SQLException ex) {
            String acao = "obter dados do orçamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            // Runs on both the return and the exception paths; pstmt and resultSet start as null,
            // so they are still null here if the connection or statement preparation fails.
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Loads every rejection reason (ID and DESCRICAO) with no filter; the result lists the reasons
     * a caller can pick an idMotivoRecusa from before calling recusarPedidoGalderma.
     */
    public List<PedidoGaldermaRejeicao> buscarLista() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT ID, DESCRICAO FROM MOTIVOS_REJEICAO_GALDERMA ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            List<PedidoGaldermaRejeicao> lista = setRejeicaoPedidoGalderma(resultSet);
            return lista;
        } catch (SQLException ex) {
            String acao = "obter lista motivos de rejeição";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Walks the cursor to the end and builds one PedidoGaldermaRejeicao per row; an empty result
     * gives an empty list, never null.
     */
    private List<PedidoGaldermaRejeicao> setRejeicaoPedidoGalderma(ResultSet rs)
            throws SQLException, RetornoException {
        List<PedidoGaldermaRejeicao> pedidos = new ArrayList<>();
        while (rs.next()) {
            pedidos.add(setRejeicaoGalderma(rs));
        }
        return pedidos;
    }

    /**
     * The ID column goes into setIdDescricao, not into a separate id field, so callers read the
     * reason id through that property.
     */
    private PedidoGaldermaRejeicao setRejeicaoGalderma(ResultSet rs) throws SQLException {
        PedidoGaldermaRejeicao rejeicao = new PedidoGaldermaRejeicao();
        rejeicao.setIdDescricao(rs.getInt("ID"));
        rejeicao.setDescricao(rs.getString("DESCRICAO"));
        return rejeicao;
    }

    /**
     * Looks up only the current status and code of one order by its code; the other fields of the
     * passed-in object are not read or changed.
     */
    public PedidoGalderma consultaStatusAtualPedidoGalder(PedidoGalderma pedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT STATUS_PEDIDO_GALDERMA, CODIGO_PEDIDO FROM PEDIDO_GALDERMA WHERE CODIGO_PEDIDO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setLong(1, pedido.getCodPedido());
            resultSet = pstmt.executeQuery();
            // The mapper returns a new object, so when no row matches the caller gets an empty
            // PedidoGalderma with default values rather than null.
            return setStatusPedidoGalderma(resultSet);
        } catch (SQLException ex) {
            String acao = "obter Status do Galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Reads at most the first row; a second matching row would be ignored.
     */
    private PedidoGalderma setStatusPedidoGalderma(ResultSet rs) throws SQLException, RetornoException {
        PedidoGalderma pedido = new PedidoGalderma();
        if (rs.next()) {
            pedido.setCodigoStatus(rs.getInt("STATUS_PEDIDO_GALDERMA"));
            pedido.setCodPedido(rs.getLong("CODIGO_PEDIDO"));
            // The description comes from the static PedidoGalderma.getStatus lookup on the numeric
            // code, while the list queries below take it from the view column
            // DS_STATUS_PEDIDO_GALDERMA instead.
            pedido.setDsStatusPedidoGalderma(PedidoGalderma.getStatus(rs.getInt("STATUS_PEDIDO_GALDERMA")));
            // Runs a second query on the same connection while this ResultSet is still open, to
            // flag whether an acceptance record already exists for the order.
            pedido.setPedidoAceitoGalderma(existePedidoAceitoGalderma(rs.getLong("CODIGO_PEDIDO")));
        }
        return pedido;
    }

    /**
     * Returns every order in the view whose status code equals tipoStatus, mapped with the full
     * column set; no date or branch filter applies.
     */
    public List<PedidoGalderma> getGaldermaPedidos(int tipoStatus) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT  STATUS_PEDIDO_GALDERMA, CODIGO_PEDIDO, NOME, CPF_CNPJ, DESCRICAO_CONDICAO_PAGAMENTO, CIDADE, BAIRRO, COMPLEMENTO, UF, NUMERO, DATA_HORA_CRIACAO, VALOR_TOTAL, DS_STATUS_PEDIDO_GALDERMA, ");
            sql.append(" NOME_MEDICO, CRM_MEDICO, UF_MEDICO, CPF_MEDICO, CATEGORIA_MEDICO, ESPECIALIDADE_MEDICO,  RUA, CEP, EMAIL, CONSULTOR, DATA_HORA_CRIACAO_SISTEMA, DATA_FATURAMENTO, ");
            sql.append(" RAZAO_SOCIAL_CLINICA, CNPJ_CLINICA, OBSERVACOES ");
            // The column list must keep every column setObjetoGalderma reads, since that mapper
            // looks each one up by name.
            sql.append("  FROM V_PEDIDOS_GALDERMA WHERE STATUS_PEDIDO_GALDERMA = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, tipoStatus);
            resultSet = pstmt.executeQuery();
            List<PedidoGalderma> listaPedidos = setObjetoPedidoGalderma(resultSet);
            return listaPedidos;
        } catch (SQLException ex) {
            String acao = "obter dados do Galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Shared by the entrega, status and filtered list queries; each cursor row becomes one
     * PedidoGalderma and an empty cursor yields an empty list.
     */
    private List<PedidoGalderma> setObjetoPedidoGalderma(ResultSet rs) throws SQLException, RetornoException {
        List<PedidoGalderma> pedidos = new ArrayList<>();
        while (rs.next()) {
            pedidos.add(setObjetoGalderma(rs));
        }
        return pedidos;
    }

    /**
     * Copies one row into a new PedidoGalderma; the caller must already have moved the cursor onto
     * a row, as getConsultarPedidoGalderma does with its own next() call.
     */
    private PedidoGalderma setObjetoGalderma(ResultSet rs) throws SQLException {
        PedidoGalderma pedido = new PedidoGalderma();
        pedido.setCodigoStatus(rs.getInt("STATUS_PEDIDO_GALDERMA"));
        pedido.setCodPedido(rs.getLong("CODIGO_PEDIDO"));
        pedido.setNmCliente(rs.getString("NOME"));
        pedido.setDescPagamento(rs.getString("DESCRICAO_CONDICAO_PAGAMENTO"));
        pedido.setVlrPedido(rs.getBigDecimal("VALOR_TOTAL"));
        pedido.setDataHoraGalderma(rs.getTimestamp("DATA_HORA_CRIACAO"));
        pedido.setDataHoraCriacaoSistema(rs.getTimestamp("DATA_HORA_CRIACAO_SISTEMA"));
        pedido.setDsStatusPedidoGalderma(rs.getString("DS_STATUS_PEDIDO_GALDERMA"));
        pedido.setDataFaturamento(rs.getTimestamp("DATA_FATURAMENTO"));
        pedido.setComplemento(rs.getString("COMPLEMENTO"));
        pedido.setBairro(rs.getString("BAIRRO"));
        pedido.setUf(rs.getString("UF"));
        pedido.setMunicipio(rs.getString("CIDADE"));
        pedido.setCpfCnpj(rs.getString("CPF_CNPJ"));
        pedido.setNumero(rs.getString("NUMERO"));
        pedido.setCep(rs.getString("CEP"));
        pedido.setEmail(rs.getString("EMAIL"));
        pedido.setRua(rs.getString("RUA"));
        pedido.setNmMedico(rs.getString("NOME_MEDICO"));
        pedido.setCrmMedico(rs.getString("CRM_MEDICO"));
        pedido.setUfMedico(rs.getString("UF_MEDICO"));
        pedido.setCpfMedico(rs.getString("CPF_MEDICO"));
        pedido.setCategMedico(rs.getString("CATEGORIA_MEDICO"));
        pedido.setEspMedico(rs.getString("ESPECIALIDADE_MEDICO"));
        pedido.setConsultorMedico(rs.getString("CONSULTOR"));
        pedido.setRazaoSocialClinica(rs.getString("RAZAO_SOCIAL_CLINICA"));
        pedido.setCnpjClinica(rs.getString("CNPJ_CLINICA"));
        pedido.setObservacoes(rs.getString("OBSERVACOES"));
        return pedido;
    }

    /**
     * Same columns and mapping as getGaldermaPedidos, narrowed by a creation-date range and a
     * status code.
     */
    public List<PedidoGalderma> getGaldermaPedidosFiltros(int tipoFiltro,
            String dataInicio, String dataFim) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT STATUS_PEDIDO_GALDERMA, CODIGO_PEDIDO, NOME, CPF_CNPJ, DESCRICAO_CONDICAO_PAGAMENTO, CIDADE, BAIRRO, COMPLEMENTO, UF, NUMERO, DATA_HORA_CRIACAO, VALOR_TOTAL, DS_STATUS_PEDIDO_GALDERMA, ");
            sql.append("    NOME_MEDICO, CRM_MEDICO, UF_MEDICO, CPF_MEDICO, CATEGORIA_MEDICO, ESPECIALIDADE_MEDICO, RUA, CEP, EMAIL, CONSULTOR, DATA_HORA_CRIACAO_SISTEMA, DATA_FATURAMENTO, ");
            sql.append("    RAZAO_SOCIAL_CLINICA, CNPJ_CLINICA, OBSERVACOES ");
            sql.append("        FROM V_PEDIDOS_GALDERMA ");
            // BETWEEN includes both ends, and the filter uses DATA_CRIACAO_SISTEMA, which is not
            // in the select list; the view allows that because WHERE can reference any of its
            // columns.
            sql.append("  WHERE DATA_CRIACAO_SISTEMA between ? and ? and STATUS_PEDIDO_GALDERMA = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            // The dates are bound as strings, so the database converts them; their format must be
            // one the database accepts for that column or the query fails with an SQLException.
            pstmt.setString(1, dataInicio);
            pstmt.setString(2, dataFim);
            pstmt.setInt(3, tipoFiltro);
            resultSet = pstmt.executeQuery();
            List<PedidoGalderma> listaPedidos = setObjetoPedidoGalderma(resultSet);
            return listaPedidos;
        } catch (SQLException ex) {
            String acao = "obter dados do Galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Lists the line items of one order; codPedido is an int here although other methods bind
     * order codes as long.
     */
    public List<PedidoGaldermaProduto> getGaldermaDetalheItens(int codPedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT ID_PRODUTO, EAN, DESCRICAO, QUANTIDADE, VALOR_UNITARIO, VALOR_TOTAL FROM PEDIDO_GALDERMA_ITENS WHERE CODIGO_PEDIDO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, codPedido);
            resultSet = pstmt.executeQuery();
            List<PedidoGaldermaProduto> itens = setObjetoPedidoGaldermaItens(resultSet);
            return itens;
        } catch (SQLException ex) {
            String acao = "obter dados G";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    private List<PedidoGaldermaProduto> setObjetoPedidoGaldermaItens(ResultSet rs) throws SQLException, RetornoException {
        List<PedidoGaldermaProduto> pedidos = new ArrayList<>();
        while (rs.next()) {
            pedidos.add(setObjetoGaldermaItens(rs));
        }
        return pedidos;
    }

    /**
     * Maps one item row: unit and total values stay BigDecimal, and EAN is read as a string so
     * leading zeros are kept.
     */
    private PedidoGaldermaProduto setObjetoGaldermaItens(ResultSet rs) throws SQLException {
        PedidoGaldermaProduto item = new PedidoGaldermaProduto();
        item.setCodProduto(rs.getInt("ID_PRODUTO"));
        item.setDescProduto(rs.getString("DESCRICAO"));
        item.setQtdeProduto(rs.getInt("QUANTIDADE"));
        item.setVlrProduto(rs.getBigDecimal("VALOR_UNITARIO"));
        item.setVlrTotal(rs.getBigDecimal("VALOR_TOTAL"));
        item.setEanProduto(rs.getString("EAN"));
        return item;
    }

    /**
     * Records a rejection with the chosen reason and then moves the order to the REJEITADO_LOJA
     * status; returns true on success and throws RetornoException on any failure rather than
     * returning false.
     */
    public Boolean recusarPedidoGalderma(PedidoGalderma pedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            // The status is set on the object before any database work, so if the insert fails the
            // in-memory order still carries the rejected code although nothing was stored.
            pedido.setCodigoStatus(PedidoGalderma.Status.REJEITADO_LOJA.getCdStatus());
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // GETDATE() lets the database clock set DATA_CADASTRO instead of a value sent from the
            // application.
            sql.append(" INSERT INTO PEDIDO_REJEITADO_CLIENTE_GALDERMA ( CODIGO_PEDIDO, DATA_CADASTRO, ID_MOTIVO ) VALUES ( ?, GETDATE(), ?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setLong(1, pedido.getCodPedido());
            pstmt.setInt(2, pedido.getIdMotivoRecusa());
            pstmt.executeUpdate();
            // The rejection row is committed here, before alterarStatus runs its own commit, so if
            // the status update then fails the rejection record stays in the table.
            connection.commit();

            alterarStatus(pedido);
            return true;
        } catch (SQLException ex) {
            String acao = "erro ao recusar pedido Galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Stores a delivery record linking the order code to the televendas order code, then sets the
     * order to PROCESSANDO_ENTREGA_GALDERMA.
     */
    public Boolean confirEntregaPedidoGalderma(PedidoGalderma pedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // DATA_CADASTRO receives the order's own creation time from getDataHoraGalderma, while
            // DATA_RECEBIMENTO is taken from the database clock.
            sql.append(" INSERT INTO PEDIDO_ENTREGUE_GALDERMA ( CODIGO_PEDIDO_GALDERMA, CODIGO_PEDIDO_TELE_VENDAS, DATA_CADASTRO, DATA_RECEBIMENTO ) VALUES ( ?, ?, ?, GETDATE()) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setLong(1, pedido.getCodPedido());
            pstmt.setInt(2, pedido.getCodigoTelevendas());
            pstmt.setTimestamp(3, super.toTimestamp(pedido.getDataHoraGalderma()));
            // Zero affected rows is turned into a RetornoException without a cause; it is not an
            // SQLException, so it passes the catch below unchanged and the commit is skipped.
            if (pstmt.executeUpdate() <= 0) {
                String acao = "erro ao confirma entrega do pedido Galderma";
                RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao));
                throw retornoException;
            }
            connection.commit();
            // The status code is changed only after the commit succeeds, so a failed insert leaves
            // the object's status untouched.
            pedido.setCodigoStatus(PedidoGalderma.Status.PROCESSANDO_ENTREGA_GALDERMA.getCdStatus());
            alterarStatus(pedido);
            return true;
        } catch (SQLException ex) {
            String acao = "erro ao confirma entrega do pedido Galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Writes the televendas order code into the existing acceptance record and then sets the order
     * to AGUARDANDO_FATURAMENTO.
     */
    public Boolean confirmarPedidoGalder(PedidoGalderma pedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // This is an UPDATE, not an INSERT, so an acceptance row for CODIGO_PEDIDO_GALDERMA
            // must already exist.
            sql.append(" UPDATE PEDIDO_ACEITO_GALDERMA SET CODIGO_PEDIDO_TELE_VENDAS = ? WHERE CODIGO_PEDIDO_GALDERMA = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, pedido.getCodigoTelevendas());
            pstmt.setLong(2, pedido.getCodPedido());
            // When no acceptance row matches, executeUpdate returns 0 and the method stops with a
            // RetornoException before committing or changing the status.
            if (pstmt.executeUpdate() <= 0) {
                String acao = "erro ao salvar codigo do pedido televendas!";
                RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao));
                throw retornoException;
            }
            connection.commit();
            pedido.setCodigoStatus(PedidoGalderma.Status.AGUARDANDO_FATURAMENTO.getCdStatus());
            alterarStatus(pedido);
            return true;
        } catch (SQLException ex) {
            String acao = "erro ao salvar pedido Galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Inserts one awaiting-validation row per invoice document of the order (key and XML bytes) in
     * a single batch, then sets the status to AGUARDANDO_VALIDACAO_NOTA.
     */
    public Boolean salvarEtapaXMLPedidoGalderma(PedidoGalderma pedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO AGUARDANDO_VALIDACAO_NOTA_GALDERMA ( CODIGO_PEDIDO, DATA_CADASTRO, CHAVE_NOTA, XML_NOTA ) VALUES ( ?, GETDATE(), ?, ? ) ");
            pstmt = connection.prepareStatement(sql.toString());
            // Every batch entry binds the same order code with a different key and XML; two
            // documents therefore give two rows for the same CODIGO_PEDIDO.
            for (PedidoGaldermaDocumento xml : pedido.getDocumento()) {
                pstmt.setLong(1, pedido.getCodPedido());
                pstmt.setString(2, xml.getChaveNota());
                pstmt.setBytes(3, xml.getXmlNota());
                pstmt.addBatch();
            }
            int[] rows = pstmt.executeBatch();
            // executeBatch returns one count per added entry, so this length is zero only when
            // getDocumento() was empty; in that case nothing is committed and a RetornoException
            // is raised.
            if (rows.length <= 0) {
                String acao = "erro ao enviar as notas!";
                RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao));
                throw retornoException;
            }
            connection.commit();
            pedido.setCodigoStatus(PedidoGalderma.Status.AGUARDANDO_VALIDACAO_NOTA.getCdStatus());
            alterarStatus(pedido);
            return true;
        } catch (SQLException ex) {
            String acao = "erro ao salvar pedido Galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Records that the order was accepted, with its creation time and expected delivery date, then
     * sets the status to AGUARDANDO_ACEITE_DO_GALDERMA and returns the row count of that status
     * update.
     */
    public int salvarPedidoGalder(PedidoGalderma pedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            pedido.setCodigoStatus(PedidoGalderma.Status.AGUARDANDO_ACEITE_DO_GALDERMA.getCdStatus());
            sql.append(" INSERT INTO PEDIDO_ACEITO_CLIENTE_GALDERMA ( CODIGO_PEDIDO, DATA_CADASTRO, DATA_PREVISAO_ENTREGA ) VALUES ( ?, ?, ? ) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setLong(1, pedido.getCodPedido());
            pstmt.setTimestamp(2, super.toTimestamp(pedido.getDataHoraGalderma()));
            // The expected delivery date is bound as a string, so the database performs the
            // conversion into the column type.
            pstmt.setString(3, pedido.getDataPrevisaoEntrega());
            pstmt.execute();
            connection.commit();
            // The value returned is the count from alterarStatus: 1 when the order row exists, 0
            // when no order has that code.
            return alterarStatus(pedido);
        } catch (SQLException ex) {
            String acao = "erro ao salvar pedido Galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Central status writer used by the other write methods: it stores pedido.getCodigoStatus()
     * for the order's code and commits immediately, so callers must set the code on the object
     * first.
     */
    public int alterarStatus(PedidoGalderma pedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE PEDIDO_GALDERMA SET STATUS_PEDIDO_GALDERMA = ? WHERE CODIGO_PEDIDO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, pedido.getCodigoStatus());
            pstmt.setLong(2, pedido.getCodPedido());
            // Holds the number of updated rows, not a status code; for a unique order code it is
            // 1, or 0 when the code does not exist.
            int codioStatus = pstmt.executeUpdate();
            connection.commit();
            return codioStatus;
        } catch (SQLException ex) {
            String acao = "erro ao alterar status do pedido Galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Loads one order from the view by code, or returns null when it does not exist, unlike
     * consultaStatusAtualPedidoGalder which returns an empty object.
     */
    public PedidoGalderma getConsultarPedidoGalderma(int codPedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("  SELECT CODIGO_PEDIDO, DATA_HORA_CRIACAO, STATUS_PEDIDO_GALDERMA, CPF_CNPJ, COMPLEMENTO, BAIRRO, CIDADE, NOME, DESCRICAO_CONDICAO_PAGAMENTO, NUMERO, ");
            sql.append("  DS_STATUS_PEDIDO_GALDERMA, NOME_MEDICO, CRM_MEDICO, UF_MEDICO, CPF_MEDICO, CATEGORIA_MEDICO, ESPECIALIDADE_MEDICO, RUA, CEP, EMAIL, CONSULTOR, DATA_HORA_CRIACAO_SISTEMA, DATA_FATURAMENTO, RAZAO_SOCIAL_CLINICA, CNPJ_CLINICA, OBSERVACOES, ");
            sql.append("  UF, ID_FORMA_PGTO, VALOR_PRODUTOS, VALOR_TOTAL FROM V_PEDIDOS_GALDERMA WHERE CODIGO_PEDIDO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, codPedido);
            resultSet = pstmt.executeQuery();
            // next() positions the cursor before mapping because setObjetoGalderma does not
            // advance it itself.
            return resultSet.next() ? setObjetoGalderma(resultSet) : null;
        } catch (SQLException ex) {
            String acao = "pesquisar pedido galderma para o aceite";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Lists every rejected invoice stored for the order code; an order with none gives an empty
     * list.
     */
    public List<PedidoGaldermaDocumento> getConsultaNotaRejeitada(long codPedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // The stored XML_NOTA is converted to varbinary and then to xml in the query, so
            // getString in setNotaRejeitada can read it as text.
            sql.append(" SELECT  CONVERT(xml,(CONVERT(varbinary(max),XML_NOTA))) AS XML_NOTA, MOTIVO_REJEICAO, PROTOCOLO, CODIGO_PEDIDO FROM NOTA_REJEITADA_GALDERMA WHERE CODIGO_PEDIDO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setLong(1, codPedido);
            resultSet = pstmt.executeQuery();
            List<PedidoGaldermaDocumento> notas = setNotaRejeicaoGalderma(resultSet);
            return notas;
        } catch (SQLException ex) {
            String acao = "obter dados G";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * One PedidoGaldermaDocumento per rejected-invoice row, in cursor order.
     */
    private List<PedidoGaldermaDocumento> setNotaRejeicaoGalderma(ResultSet rs)
            throws SQLException, RetornoException {
        List<PedidoGaldermaDocumento> notas = new ArrayList<>();
        while (rs.next()) {
            notas.add(setNotaRejeitada(rs));
        }
        return notas;
    }

    /**
     * Fills the text form of the XML through setNotaXmlStr, not the byte form used when notes are
     * inserted, together with reason, protocol and order code.
     */
    private PedidoGaldermaDocumento setNotaRejeitada(ResultSet rs) throws SQLException {
        PedidoGaldermaDocumento rejeicao = new PedidoGaldermaDocumento();
        rejeicao.setNotaXmlStr(rs.getString("XML_NOTA"));
        rejeicao.setMotivoRejeicao(rs.getString("MOTIVO_REJEICAO"));
        rejeicao.setProtocoloGalderma(rs.getInt("PROTOCOLO"));
        rejeicao.setCodPedido(rs.getInt("CODIGO_PEDIDO"));
        return rejeicao;
    }

    /**
     * Lists the delivery rejections of one order with protocol and reason; no XML is read for
     * these.
     */
    public List<PedidoGaldermaDocumento> getConsultaEntregaRejeitada(long codPedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT PROTOCOLO, MOTIVO_REJEICAO, CODIGO_PEDIDO FROM ENTREGA_REJEITADA_GALDERMA WHERE CODIGO_PEDIDO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setLong(1, codPedido);
            resultSet = pstmt.executeQuery();
            List<PedidoGaldermaDocumento> entregaRejeitada = setEntregaRejeicaoGalderma(resultSet);
            return entregaRejeitada;
        } catch (SQLException ex) {
            String acao = "obter dados Entrega Rejeitada Galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    private List<PedidoGaldermaDocumento> setEntregaRejeicaoGalderma(ResultSet rs)
            throws SQLException, RetornoException {
        List<PedidoGaldermaDocumento> notas = new ArrayList<>();
        while (rs.next()) {
            notas.add(setEntregaRejeitada(rs));
        }
        return notas;
    }

    /**
     * Same shape as setNotaRejeitada but without the XML column, since the delivery-rejection
     * query does not select one.
     */
    private PedidoGaldermaDocumento setEntregaRejeitada(ResultSet rs) throws SQLException {
        PedidoGaldermaDocumento rejeicao = new PedidoGaldermaDocumento();
        rejeicao.setMotivoRejeicao(rs.getString("MOTIVO_REJEICAO"));
        rejeicao.setProtocoloGalderma(rs.getInt("PROTOCOLO"));
        rejeicao.setCodPedido(rs.getInt("CODIGO_PEDIDO"));
        return rejeicao;
    }

    /**
     * Clears an order's rejected invoices in two steps: first the awaiting-validation rows without
     * a protocol, then, through deleteNotaRejeitada, the rows of the rejected-invoice table.
     */
    public Boolean deleteGaldermaNotaRejeitada(List<PedidoGaldermaDocumento> lista) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // Only rows whose PROTOCOLO is null are removed, so awaiting-validation rows that
            // already carry a protocol stay in place.
            sql.append(" DELETE  FROM AGUARDANDO_VALIDACAO_NOTA_GALDERMA WHERE CODIGO_PEDIDO = ? AND PROTOCOLO IS NULL ");
            pstmt = connection.prepareStatement(sql.toString());
            // Each list entry adds one delete for its order code; repeating a code just runs a
            // second delete that matches no rows.
            for (PedidoGaldermaDocumento nRejeitada : lista) {
                pstmt.setLong(1, nRejeitada.getCodPedido());
                pstmt.addBatch();
            }
            int[] rows = pstmt.executeBatch();
            // An empty list adds no batch entries, so the length is 0 and the method raises
            // RetornoException before committing or reaching the second delete.
            if (rows.length <= 0) {
                String acao = "erro ao deletar notas rejeitada Galderma";
                RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao));
                throw retornoException;
            }
            connection.commit();
            // Runs after the first commit, so a failure here leaves the awaiting-validation rows
            // already deleted.
            deleteNotaRejeitada(lista);
            return true;
        } catch (SQLException ex) {
            String acao = "erro ao deletar notas rejeitada Galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Deletes every rejected-invoice row for each order code in the list and commits; unlike the
     * method above it does not check the batch result, so an empty list just commits nothing.
     */
    public void deleteNotaRejeitada(List<PedidoGaldermaDocumento> lista) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" DELETE  FROM NOTA_REJEITADA_GALDERMA WHERE CODIGO_PEDIDO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            for (PedidoGaldermaDocumento nRejeitada : lista) {
                pstmt.setLong(1, nRejeitada.getCodPedido());
                pstmt.addBatch();
            }
            pstmt.executeBatch();
            connection.commit();
        } catch (SQLException ex) {
            String acao = "erro ao deletar notas rejeitada Galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Marks the order as deleted by storing status code 14 through alterarStatus; no row is
     * removed from any table.
     */
    public void excluiPedidoGalderma(PedidoGalderma pedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            pedido.setCodigoStatus(14);
            alterarStatus(pedido);
        } catch (Exception ex) {
            String acao = "erro ao exclui pedido Galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Finds the awaiting-validation row with the given invoice key and returns its order code and
     * key.
     */
    public PedidoGaldermaDocumento getConsultaChaveNotaGalderma(String chaveNota) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Created before the query so that a key with no match returns this empty document instead
        // of null; callers have to test its fields to detect that case.
        PedidoGaldermaDocumento documento = new PedidoGaldermaDocumento();
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT CODIGO_PEDIDO, CHAVE_NOTA FROM AGUARDANDO_VALIDACAO_NOTA_GALDERMA WHERE CHAVE_NOTA = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, chaveNota);
            rs = pstmt.executeQuery();
            // Only the first matching row is read; if the key is stored for several orders, the
            // rest are ignored.
            if (rs.next()) {
                documento.setCodPedido(rs.getLong("CODIGO_PEDIDO"));
                documento.setChaveNota(rs.getString("CHAVE_NOTA"));
            }
            return documento;
        } catch (SQLException ex) {
            String acao = "pesquisar chave da nota galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

    /**
     * Tells whether an acceptance record exists for the order code, used by
     * setStatusPedidoGalderma to fill the accepted flag.
     */
    private boolean existePedidoAceitoGalderma(Long codigoPedido) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT CODIGO_PEDIDO_GALDERMA FROM PEDIDO_ACEITO_GALDERMA WHERE CODIGO_PEDIDO_GALDERMA = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            // codigoPedido is a Long unboxed by setLong, so a null value throws
            // NullPointerException before the query runs, and that exception is not wrapped by the
            // catch below.
            pstmt.setLong(1, codigoPedido);
            rs = pstmt.executeQuery();
            // True when at least one acceptance row exists for the code, false when the query
            // returns none.
            return rs.next();
        } catch (SQLException ex) {
            String acao = "obter código pedido aceito galderma";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }
}
