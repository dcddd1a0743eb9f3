/*
 * Loads the carrier and delivery details of one order from
 * INTEGRADOR_LINX_ECOMMERCE_PEDIDO_INFO_BUS_CARRIER, keyed by ID_TELEVENDAS, into a BusCarrier. It
 * returns null when the order has no row, wraps SQLException in RetornoException and closes the
 * cursor in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.BusCarrier;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BusCarrierDAO extends ObjetoDAO{
    
    private final String msg = "Não foi possível {acao}";

    public BusCarrierDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * cdOrc is bound to ID_TELEVENDAS. SELECT * is read by column name, so column order does not
     * matter, but any named column missing from the table raises SQLException. Only the first
     * matching row is used.
     */
    public BusCarrier TransportadoraById(int cdOrc) throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer("SELECT * FROM INTEGRADOR_LINX_ECOMMERCE_PEDIDO_INFO_BUS_CARRIER WHERE ID_TELEVENDAS = ?");
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            resultSet = pstmt.executeQuery();

            // An order without carrier data gives null, not an empty object, so callers must test
            // the result.
            if (!resultSet.next()) {
                return null;
            }
            
            BusCarrier Bus = new BusCarrier();
            // The two getLong ids become 0 when the column is NULL. The string, BigDecimal and
            // date getters return null instead.
            Bus.setIdEcommerce(resultSet.getLong("ID_ECOMMERCE"));
            Bus.setIdTelevendas(resultSet.getLong("ID_TELEVENDAS"));
            Bus.setIdFulfillment(resultSet.getString("ID_FULFILLMENT"));
            Bus.setIdBusCarrier(resultSet.getString("ID_BUS_CARRIER"));
            Bus.setMotivoNaoEntrega(resultSet.getString("MOTIVO_NAO_ENTREGA"));
            Bus.setStatusEntrega(resultSet.getString("STS_ENTREGA"));
            Bus.setNomeTransportadora(resultSet.getString("NOME_TRANSPORTADORA"));
            Bus.setVlrFrete(resultSet.getBigDecimal("VLR_FRETE"));
            Bus.setDiasEntrega(resultSet.getString("DIAS_ENTREGA"));
            Bus.setDataEstimadaEntrega(resultSet.getDate("DATA_EST_ENTREGA"));
            Bus.setVlrDesconto(resultSet.getBigDecimal("VLR_DESCONTO"));
            Bus.setDescricaoMetodo(resultSet.getString("DS_METODO"));
            Bus.setCdReastreio(resultSet.getString("COD_RASTREIO"));
            Bus.setUrlRastreio(resultSet.getString("URL_RASTREIO"));
            
            return Bus;

        } catch (java.sql.SQLException ex) {
            String acao = "Listar BusCarrier do Pedido";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
}
