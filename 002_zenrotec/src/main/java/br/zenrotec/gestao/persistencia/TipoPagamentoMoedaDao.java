package br.zenrotec.gestao.persistencia;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.interfaces.daos.ITipoPagamentoMoedaDao;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.TipoPagamentoMoeda;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camada de persistencia do objeto TipoPagamentoMoeda. Implementa ITipoPagamentoMoedaDao
 *
 * @see ITipoPagamentoMoedaDao
 */
public class TipoPagamentoMoedaDao extends ObjetoDAO implements ITipoPagamentoMoedaDao {

    /**
     * Construtor de fabrica injetando tipo de conexão
     *
     * @param conexao
     * @throws RetornoException
     */
    public TipoPagamentoMoedaDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Metodo para inserir um registro na tabela TELE_TIPO_PAG
     *
     * @param entity
     * @return
     * @throws RetornoException
     */
    @Override
    public int add(TipoPagamentoMoeda entity) throws RetornoException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            StringBuilder sb = new StringBuilder();
            // The key is taken and stored on the entity before the INSERT runs, so the entity
            // keeps the new code even when the INSERT then fails.
            entity.setCdTipoPag(this.getNextKeyTable("TELE_TIPO_PAG").intValue());
            sb.append("INSERT INTO TELE_TIPO_PAG ");
            sb.append("            (CD_TIPO_PAG, ");
            sb.append("             DS_TIPO_PAG, ");
            sb.append("             ATIVO, ");
            sb.append("             TIPO, ");
            sb.append("             AVISTA, ");
            sb.append("             MAQUINETA, ");
            sb.append("             CD_TIPO_MOEDA, ");
            sb.append("             QTDE_PARCELA) ");
            sb.append("VALUES      (?, ?, ?, ?, ?, ?, ?, ?) ");
            ps = this.conexao.getConexaoPrincipal().prepareStatement(sb.toString());
            ps.setInt(1, entity.getCdTipoPag());
            ps.setString(2, entity.getDsTipoPag());
            ps.setBoolean(3, entity.isAtivo());
            ps.setString(4, entity.getTipo());
            ps.setBoolean(5, entity.isAvista());
            ps.setBoolean(6, entity.isMaquineta());
            // getCdMoeda is narrowed to short, and values outside -32768..32767 wrap; for example,
            // 40000 is sent as -25536. A null moeda throws NullPointerException, which the
            // SQLException handler does not wrap.
            ps.setShort(7, (short) entity.getMoeda().getCdMoeda());
            ps.setShort(8, entity.getQtdeParcela());
            ps.execute();
            return entity.getCdTipoPag();
        } catch (SQLException ex) {
            throw new RetornoException(String.format("%s - Erro na execuÃ§Ã£o do comando sql, verifique next() para ver excessÃ£o", "TELE_TIPO_PAG"), ex);
        } finally {
            super.fecharCursores(rs, ps);
        }
    }

    /**
     * Metodo para alterar um registro na tabela TELE_TIPO_PAG
     *
     * @param entity
     * @return
     * @throws RetornoException
     */
    @Override
    public boolean update(TipoPagamentoMoeda entity) throws RetornoException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("UPDATE TELE_TIPO_PAG ");
            sb.append("SET    DS_TIPO_PAG = ?, ");
            sb.append("       ATIVO = ?, ");
            sb.append("       TIPO = ?, ");
            sb.append("       AVISTA = ?, ");
            sb.append("       MAQUINETA = ?, ");
            sb.append("       CD_TIPO_MOEDA = ?, ");
            sb.append("       QTDE_PARCELA = ? ");
            sb.append("WHERE  CD_TIPO_PAG = ? ");
            ps = this.conexao.getConexaoPrincipal().prepareStatement(sb.toString());
            ps.setString(1, entity.getDsTipoPag());
            ps.setBoolean(2, entity.isAtivo());
            ps.setString(3, entity.getTipo());
            ps.setBoolean(4, entity.isAvista());
            ps.setBoolean(5, entity.isMaquineta());
            // The same narrowing and null rule applies as in add. CD_TIPO_PAG is bound last
            // because its placeholder is in the WHERE clause.
            ps.setShort(6, (short) entity.getMoeda().getCdMoeda());
            ps.setShort(7, entity.getQtdeParcela());
            ps.setInt(8, entity.getCdTipoPag());
            // This returns false, not an exception, when no row has the given CD_TIPO_PAG.
            return ps.executeUpdate() > 0;
        } catch (SQLException ex) {
            throw new RetornoException(String.format("%s - Erro na execuÃ§Ã£o do comando sql, verifique next() para ver excessÃ£o", "TELE_TIPO_PAG"), ex);
        } finally {
            super.fecharCursores(rs, ps);
        }
    }

    /**
     * Metodo para consultar todos os registros na tabela TELE_TIPO_PAG
     *
     * @return
     * @throws RetornoException
     */
    public List<TipoPagamentoMoeda> findAll() throws RetornoException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = this.conexao.getConexaoPrincipal().prepareStatement(sql().toString());
            // The ResultSet is never stored in rs, so only ps is closed here. Under JDBC, closing
            // a Statement also closes its current ResultSet.
            return toList(ps.executeQuery());
        } catch (SQLException ex) {
            throw new RetornoException(String.format("%s - Erro na execuÃ§Ã£o do comando sql, verifique next() para ver excessÃ£o", "TELE_TIPO_PAG"), ex);
        } finally {
            super.fecharCursores(rs, ps);
        }
    }

    /**
     * Metodo para consultar registro por um determinado ID na tabela
     * TELE_TIPO_PAG
     *
     * @param id
     * @return
     * @throws RetornoException
     */
    @Override
    public TipoPagamentoMoeda findByID(int id) throws RetornoException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            StringBuilder sb = sql();
            sb.append(" WHERE  A.CD_TIPO_PAG = ? ");
            ps = this.conexao.getConexaoPrincipal().prepareStatement(sb.toString());
            ps.setInt(1, id);
            rs = ps.executeQuery();
            // A missing record raises RetornoException here, while findByMoeda returns null in the
            // same case.
            if (!rs.next()) {
                throw new RetornoException(String.format("Registro %s nÃ£o encontrado na tabela %s", id, "TELE_TIPO_PAG"));
            }
            return toObject(rs);
        } catch (SQLException ex) {
            throw new RetornoException(String.format("%s - Erro na execuÃ§Ã£o do comando sql, verifique next() para ver excessÃ£o", "TELE_TIPO_PAG"), ex);
        } finally {
            super.fecharCursores(rs, ps);
        }
    }

    /**
     * Metodo para consultar pelo tipo de moeda
     *
     * @param moeda
     * @return
     * @throws RetornoException
     */
    public TipoPagamentoMoeda findByMoeda(EMoeda moeda) throws RetornoException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            StringBuilder sb = sql();
            sb.append(" WHERE  A.CD_TIPO_MOEDA = ? ");
            ps = this.conexao.getConexaoPrincipal().prepareStatement(sb.toString());
            ps.setShort(1, (short) moeda.getCdMoeda());
            rs = ps.executeQuery();
            List<TipoPagamentoMoeda> toList = toList(rs);
            // An empty result returns null. When several types share the currency, the first row
            // is returned, and with no ORDER BY the database decides which row that is.
            if (toList.isEmpty()) {
                return null;
            }
            return toList.get(0);
        } catch (SQLException ex) {
            throw new RetornoException(String.format("%s - Erro na execuÃ§Ã£o do comando sql, verifique next() para ver excessÃ£o", "TELE_TIPO_PAG"), ex);
        } finally {
            super.fecharCursores(rs, ps);
        }
    }

    /**
     * Metodo para consultar pelo tipo de moeda mais de um registro
     *
     * @param moeda
     * @return
     * @throws RetornoException
     */
    public List<TipoPagamentoMoeda> findAllByMoeda(EMoeda moeda) throws RetornoException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            StringBuilder sb = sql();
            sb.append(" WHERE  A.CD_TIPO_MOEDA = ? ");
            ps = this.conexao.getConexaoPrincipal().prepareStatement(sb.toString());
            ps.setShort(1, (short) moeda.getCdMoeda());
            rs = ps.executeQuery();
            return toList(rs);
        } catch (SQLException ex) {
            throw new RetornoException(String.format("%s - Erro na execuÃ§Ã£o do comando sql, verifique next() para ver excessÃ£o", "TELE_TIPO_PAG"), ex);
        } finally {
            super.fecharCursores(rs, ps);
        }
    }

    /**
     * Metodo para deletar registro por um determinado ID na tabela
     * TELE_TIPO_PAG
     *
     * @param id
     * @return
     * @throws RetornoException
     */
    public boolean delete(int id) throws RetornoException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = this.conexao.getConexaoPrincipal().prepareStatement("DELETE FROM TELE_TIPO_PAG WHERE CD_TIPO_PAG = ?");
            ps.setInt(1, id);
            // This returns false when no row matched the id.
            return ps.executeUpdate() > 0;
        } catch (SQLException ex) {
            throw new RetornoException(String.format("%s - Erro na execuÃ§Ã£o do comando sql, verifique next() para ver excessÃ£o", "TELE_TIPO_PAG"), ex);
        } finally {
            super.fecharCursores(rs, ps);
        }
    }

    /**
     * Metodo para consultar por filial ativo
     *
     * @param cdEmp
     * @param cdFilial
     * @return
     * @throws RetornoException
     */
    public List<TipoPagamentoMoeda> findByFilialAtivo(int cdEmp, int cdFilial) throws RetornoException {
        StringBuilder sb = sqlByFilial();
        sb.append("       AND A.ATIVO = 1 ");
        // The joins to C and D can return one row per matching forma de pagamento for the same
        // type. Grouping by every selected column collapses those repeats into one row per
        // CD_TIPO_PAG.
        sb.append("GROUP BY A.CD_TIPO_PAG,A.DS_TIPO_PAG");
        sb.append("       , A.ATIVO, A.TIPO, A.AVISTA");
        sb.append("       , A.MAQUINETA, A.CD_TIPO_MOEDA");
        sb.append("       , A.QTDE_PARCELA");
        return doByFilial(sb, cdEmp, cdFilial);
    }

    /**
     * Metodo para consultar por filial ativo PDV
     *
     * @param cdEmp
     * @param cdFilial
     * @return
     * @throws RetornoException
     */
    public List<TipoPagamentoMoeda> findByFilialAtivoPDV(int cdEmp, int cdFilial) throws RetornoException {
        StringBuilder sb = sqlByFilial();
        // The exclusion matches DS_TIPO_PAG by exact text. A type described differently, for
        // example in lower case, is not excluded unless the database collation treats the two as
        // equal.
        sb.append("       AND A.ATIVO = 1 AND A.DS_TIPO_PAG NOT IN ('PIX','DEPOSITO','TRANSFERENCIA') ");
        sb.append("GROUP BY A.CD_TIPO_PAG,A.DS_TIPO_PAG");
        sb.append("       , A.ATIVO, A.TIPO, A.AVISTA");
        sb.append("       , A.MAQUINETA, A.CD_TIPO_MOEDA");
        sb.append("       , A.QTDE_PARCELA");
        return doByFilial(sb, cdEmp, cdFilial);
    }

    /**
     * Metodo para consultar por filial inativo
     *
     * @param cdEmp
     * @param cdFilial
     * @return
     * @throws RetornoException
     */
    public List<TipoPagamentoMoeda> findByFilialInativo(int cdEmp, int cdFilial) throws RetornoException {
        StringBuilder sb = sqlByFilial();
        sb.append("       AND A.ATIVO = 0 ");
        sb.append("GROUP BY A.CD_TIPO_PAG,A.DS_TIPO_PAG");
        sb.append("       , A.ATIVO, A.TIPO, A.AVISTA");
        sb.append("       , A.MAQUINETA, A.CD_TIPO_MOEDA");
        sb.append("       , A.QTDE_PARCELA");
        return doByFilial(sb, cdEmp, cdFilial);
    }

    /**
     * Metodo para consultar por filial ativo e inativo
     *
     * @param cdEmp
     * @param cdFilial
     * @return
     * @throws RetornoException
     */
    public List<TipoPagamentoMoeda> findByFilial(int cdEmp, int cdFilial) throws RetornoException {
        StringBuilder sb = sqlByFilial();
        sb.append("GROUP BY A.CD_TIPO_PAG,A.DS_TIPO_PAG");
        sb.append("       , A.ATIVO, A.TIPO, A.AVISTA");
        sb.append("       , A.MAQUINETA, A.CD_TIPO_MOEDA");
        sb.append("       , A.QTDE_PARCELA");
        return doByFilial(sb, cdEmp, cdFilial);
    }

    /**
     * Metodo que retorna uma lista de TipoPagamentoMoeda a partir de um
     * ResultSet
     *
     * @param rs
     * @return
     * @throws SQLException
     */
    private List<TipoPagamentoMoeda> toList(ResultSet rs) throws SQLException {
        // An empty ResultSet gives an empty list, never null.
        List<TipoPagamentoMoeda> tpms = new ArrayList<TipoPagamentoMoeda>();
        while (rs.next()) {
            tpms.add(toObject(rs));
        }
        return tpms;
    }

    /**
     * Metodo que retorna um TipoPagamentoMoeda a partir de um ResultSet
     *
     * @param rs
     * @return
     * @throws SQLException
     */
    private TipoPagamentoMoeda toObject(ResultSet rs) throws SQLException {
        TipoPagamentoMoeda tpm = new TipoPagamentoMoeda();
        // The column labels must match the select lists in sql() and sqlByFilial(). A SQL NULL
        // comes back as false for the boolean columns and as 0 for the short columns.
        tpm.setCdTipoPag(rs.getInt("CD_TIPO_PAG"));
        tpm.setDsTipoPag(rs.getString("DS_TIPO_PAG"));
        tpm.setAtivo(rs.getBoolean("ATIVO"));
        tpm.setTipo(rs.getString("TIPO"));
        tpm.setAvista(rs.getBoolean("AVISTA"));
        tpm.setMaquineta(rs.getBoolean("MAQUINETA"));
        tpm.setMoeda(EMoeda.fromCode(rs.getShort("CD_TIPO_MOEDA")));
        tpm.setQtdeParcela(rs.getShort("QTDE_PARCELA"));
        return tpm;
    }

    /**
     * Metodo privado para receber um StringBuilder com o comando SQL e executar
     * no banco de dados pelo parâmetros CD_EMP e CD_FILIAL
     *
     * @param sb
     * @param cdEmp
     * @param cdFilial
     * @return
     * @throws RetornoException
     */
    private List<TipoPagamentoMoeda> doByFilial(StringBuilder sb, int cdEmp, int cdFilial) throws RetornoException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = this.conexao.getConexaoPrincipal().prepareStatement(sb.toString());
            ps.setInt(1, cdEmp);
            ps.setInt(2, cdFilial);
            return toList(ps.executeQuery());
        } catch (SQLException ex) {
            throw new RetornoException(String.format("%s - Erro na execuÃ§Ã£o do comando sql, verifique next() para ver excessÃ£o", "TELE_TIPO_PAG"), ex);
        } finally {
            super.fecharCursores(rs, ps);
        }
    }

    /**
     * Metodo privado que retorna um StringBuilder para montar um comando SQL
     * padrão
     *
     * @return
     */
    private StringBuilder sql() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT A.CD_TIPO_PAG, ");
        sb.append("       A.DS_TIPO_PAG, ");
        sb.append("       A.ATIVO, ");
        sb.append("       A.TIPO, ");
        sb.append("       A.AVISTA, ");
        sb.append("       A.MAQUINETA, ");
        sb.append("       A.CD_TIPO_MOEDA, ");
        sb.append("       A.QTDE_PARCELA ");
        sb.append("FROM   TELE_TIPO_PAG AS A ");
        return sb;
    }

    /**
     * Metodo privado que retorna um StringBuilder para montar um comando SQL
     * padrão utilizando os parâmetros CD_EMP e CD_FILIAL
     *
     * @return
     */
    private StringBuilder sqlByFilial() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT A.CD_TIPO_PAG, ");
        sb.append("       A.DS_TIPO_PAG, ");
        sb.append("       A.ATIVO, ");
        sb.append("       A.TIPO, ");
        sb.append("       A.AVISTA, ");
        sb.append("       A.MAQUINETA, ");
        sb.append("       A.CD_TIPO_MOEDA, ");
        sb.append("       A.QTDE_PARCELA ");
        sb.append("FROM   TELE_TIPO_PAG AS A ");
        // Blocked types are found through this LEFT JOIN, and the WHERE below keeps only rows with
        // no block entry for the given CD_EMP and CD_FILIAL. These two '?' are the only
        // placeholders, bound by doByFilial as 1 = cdEmp and 2 = cdFilial, so a clause appended
        // later must not add another '?'.
        sb.append("       LEFT JOIN TELE_TIPO_PAG_BLOQ_FILIAL AS B ");
        sb.append("              ON A.CD_TIPO_PAG = B.CD_TIPO_PAG ");
        sb.append("                 AND B.CD_EMP = ? ");
        sb.append("                 AND B.CD_FILIAL = ? ");
        sb.append("       LEFT JOIN EST_FORMA_PGTO_MOEDA AS C ");
        sb.append("              ON A.CD_TIPO_MOEDA = C.CD_TP_MOEDA ");
        sb.append("       LEFT JOIN EST_FORMA_PGTO AS D ");
        sb.append("              ON C.CD_FRM_PGTO = D.CD_FRM_PGTO ");
        // The base query ends inside the WHERE clause, so every caller appends its filters
        // starting with AND, and any GROUP BY must come after them.
        sb.append("WHERE  B.CD_TIPO_PAG IS NULL ");
        return sb;
    }

    /**
     * Metodo para consultar por filial ativo PDV filtrando pela forma de
     * pagamento (CD_FRM_PGTO)
     *
     * @param cdEmp
     * @param cdFilial
     * @param cdTipoMoeda
     * @return
     * @throws RetornoException
     */
    public List<TipoPagamentoMoeda> findByFilialByMoedaPDV(int cdEmp, int cdFilial, int cdTipoMoeda) throws RetornoException {
        StringBuilder sb = sqlByFilial();
        sb.append("       AND A.ATIVO = 1 AND A.DS_TIPO_PAG NOT IN ('PIX','DEPOSITO','TRANSFERENCIA') ");
        // The filter is on D.CD_FRM_PGTO, not A.CD_TIPO_MOEDA, even though the parameter is named
        // cdTipoMoeda. Because it is a WHERE condition on the joined table, types with no matching
        // C/D row have NULL here and are dropped. There is no GROUP BY in this query.
        sb.append("       AND D.CD_FRM_PGTO = ");
        // The value is written into the SQL text rather than bound, so the statement keeps only
        // the two placeholders that doByFilial binds.
        sb.append(String.valueOf(cdTipoMoeda));
        return doByFilial(sb, cdEmp, cdFilial);
    }

    /**
     * Metodo para consultar por filial ativo filtrando pela forma de
     * pagamento (CD_FRM_PGTO)
     *
     * @param cdEmp
     * @param cdFilial
     * @param cdTipoMoeda
     * @return
     * @throws RetornoException
     */
    public List<TipoPagamentoMoeda> findByFilialByMoeda(int cdEmp, int cdFilial, int cdTipoMoeda) throws RetornoException {
        StringBuilder sb = sqlByFilial();
        sb.append("       AND A.ATIVO = 1 ");
        sb.append("       AND D.CD_FRM_PGTO = ");
        sb.append(String.valueOf(cdTipoMoeda));
        return doByFilial(sb, cdEmp, cdFilial);
    }

}
