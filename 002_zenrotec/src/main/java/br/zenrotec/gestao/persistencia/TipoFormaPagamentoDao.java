package br.zenrotec.gestao.persistencia;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.interfaces.daos.ITipoFormaPagamentoDao;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.TipoFormaPagamento;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camada de persistencia do objeto TipoFormaPagamento. Implementa ITipoFormaPagamentoDao
 *
 * @see ITipoFormaPagamentoDao
 */
public class TipoFormaPagamentoDao extends ObjetoDAO implements ITipoFormaPagamentoDao {

    /**
     * Construtor de fabrica injetando tipo de conexão
     *
     * @param conexao
     * @throws RetornoException
     */
    public TipoFormaPagamentoDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Metodo nao suportado pela tabela EST_FORMA_PGTO, gera excessao padronizada
     *
     * @param entity
     * @return
     * @throws RetornoException
     */
    @Override
    @Deprecated
    public int add(TipoFormaPagamento entity) throws RetornoException {
        throw new RetornoException("MÃ©todo nÃ£o suportado");
    }

    /**
     * Metodo nao suportado pela tabela EST_FORMA_PGTO, gera excessao padronizada
     *
     * @param entity
     * @return
     * @throws RetornoException
     */
    @Override
    @Deprecated
    public boolean update(TipoFormaPagamento entity) throws RetornoException {
        throw new RetornoException("MÃ©todo nÃ£o suportado");
    }

    /**
     * Metodo para consultar todos os registros na tabela EST_FORMA_PGTO
     *
     * @return
     * @throws RetornoException
     */
    public List<TipoFormaPagamento> findAll() throws RetornoException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            StringBuilder sb = sql();
            sb.append("WHERE STS_FRM_PGTO = 0 ");
            ps = this.conexao.getConexaoPrincipal().prepareStatement(sb.toString());
            return toList(ps.executeQuery());
        } catch (SQLException ex) {
            throw new RetornoException(String.format("%s - Erro na execuÃ§Ã£o do comando sql, verifique next() para ver excessÃ£o", "EST_FORMA_PGTO"), ex);
        } finally {
            super.fecharCursores(rs, ps);
        }
    }

    /**
     * Metodo para consultar registro por um determinado ID na tabela EST_FORMA_PGTO
     *
     * @param id
     * @return
     * @throws RetornoException
     */
    @Override
    public TipoFormaPagamento findByID(int id) throws RetornoException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            StringBuilder sb = sql();
            sb.append("WHERE STS_FRM_PGTO = 0 AND CD_FRM_PGTO = ? ");
            ps = this.conexao.getConexaoPrincipal().prepareStatement(sb.toString());
            ps.setInt(1, id);
            rs = ps.executeQuery();
            if (!rs.next()) {
                throw new RetornoException(String.format("Registro %s nÃ£o encontrado na tabela %s", id, "EST_FORMA_PGTO"));
            }
            return toObject(rs);
        } catch (SQLException ex) {
            throw new RetornoException(String.format("%s - Erro na execuÃ§Ã£o do comando sql, verifique next() para ver excessÃ£o", "EST_FORMA_PGTO"), ex);
        } finally {
            super.fecharCursores(rs, ps);
        }
    }

    /**
     * Metodo nao suportado pela tabela EST_FORMA_PGTO, gera excessao padronizada
     *
     * @param id
     * @return
     * @throws RetornoException
     */
    @Deprecated
    public boolean delete(int id) throws RetornoException {
        throw new RetornoException("MÃ©todo nÃ£o suportado");
    }

    /* -------------------------------------------- METODOS PRIVADOS --------------------------------------------*/
    /**
     * Metodo que retorna uma lista de TipoFormaPagamento a partir de um
     * ResultSet
     *
     * @return
     */
    private List<TipoFormaPagamento> toList(ResultSet rs) throws SQLException {
        List<TipoFormaPagamento> tpms = new ArrayList<TipoFormaPagamento>();
        while (rs.next()) {
            tpms.add(toObject(rs));
        }
        return tpms;
    }

    /**
     * Metodo que retorna um TipoFormaPagamento a partir de um ResultSet
     *
     * @return
     */
    private TipoFormaPagamento toObject(ResultSet rs) throws SQLException {
        TipoFormaPagamento tfp = new TipoFormaPagamento();
        tfp.setCdFrmPgto(rs.getInt("CD_FRM_PGTO"));
        tfp.setDsFrmPgto(rs.getString("DS_FRM_PGTO"));
        tfp.setAvista(rs.getInt("TP_COND") == 0 ? true : false);
        tfp.setDescBalcao(rs.getInt("FLAG_DESC_BALCAO") == 1 ? true : false);
        return tfp;
    }

    /**
     * Metodo que retorna SQL padrão para consultas de TipoFormaPagamento
     *
     * @return
     */
    private StringBuilder sql() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT CD_FRM_PGTO, ");
        sb.append("       DS_FRM_PGTO, ");
        sb.append("       TP_COND, ");
        sb.append("       FLAG_DESC_BALCAO ");
        sb.append("FROM   EST_FORMA_PGTO ");

        return sb;
    }

}
