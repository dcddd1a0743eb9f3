/*
 * Persists the duplicata payment form of an orçamento payment and its bank boletos across
 * TELE_ORC_PAG_DUPLICATA and TELE_ORC_PAG_DUPLICATA_BOLETO, using the main connection from the
 * inherited conexao. addOrcPagDuplicata inserts the parent row, writes the generated key back into
 * the OrcPagDuplicata held by the OrcPag, and then calls addOrcPagDuplicataBoletos, which reads
 * that key for every boleto row. OrcPagDuplicataById joins both tables with the payment condition
 * and folds all rows into one object. delOrcPagDuplicata removes boletos before parents. Every
 * SQLException is rethrown as a RetornoException whose message names the action.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDuplicata;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDuplicataBoletoBancario;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Classe de persistência para {@link OrcPagDuplicata}
 * 
 */
public class OrcPagDuplicataDao extends ObjetoDAO {
    

    /**
     * @param conexao Interface de acesso ao banco de dados
     */
    public OrcPagDuplicataDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Insira o objeto {@link OrcPagDuplicata} na base de dados.
     * @param orcPag tipo de pagamento do objeto {@link OrcPagDuplicata}
     * @return {@link Resultado } 
     * @throws RetornoException 
     */
    public Resultado addOrcPagDuplicata(OrcPag orcPag)throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String acao = "adicionar informações de pagamento em duplicata";
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" insert into TELE_ORC_PAG_DUPLICATA(CD_ORC_PAG,CD_EMP,CD_COND_PGTO,QT_PARC,ADQUIRENTE) ");
            sql.append(" values "); 
            sql.append(" (?,?,?,?,?) ");
            // RETURN_GENERATED_KEYS makes getGeneratedKeys below return the key the database
            // assigned. CD_ORC_PAG_DUPLICATA is not in the column list, and that key is stored as
            // its value.
            pstmt = connection.prepareStatement(sql.toString(),Statement.RETURN_GENERATED_KEYS);

           
            // The payment's documento must be an OrcPagDuplicata. Any other type throws
            // ClassCastException, which is not an SQLException, so it leaves this method without
            // being wrapped.
            OrcPagDuplicata pagDuplicata = (OrcPagDuplicata) orcPag.getDocumento();
            // CD_ORC_PAG is read from the OrcPag, not from the duplicata, so the payment code must
            // already be set on it.
            pstmt.setInt(1, orcPag.getCdOrcPag());
            pstmt.setInt(2, pagDuplicata.getCdEmp());
            pstmt.setInt(3, pagDuplicata.getCdCondPgto());
            pstmt.setInt(4, pagDuplicata.getQtParc());            
            pstmt.setString(5, pagDuplicata.getAdquirente());
            pstmt.executeUpdate();
            resultSet = pstmt.getGeneratedKeys();
            // Boletos are inserted only when a key came back. addOrcPagDuplicataBoletos reads
            // getCdOrcPagDuplicata, so setting it first is what links each boleto to this parent.
            // With no key, no boleto is written, yet success is still returned.
            if (resultSet.next())
            {
             pagDuplicata.setCdOrcPagDuplicata(resultSet.getInt(1));
             addOrcPagDuplicataBoletos(orcPag);
            }

            Resultado resultado = new Resultado();
            resultado.setSucesso( true);
            return resultado;

        } catch (SQLException ex) {
            // For example, the message becomes "Não foi possível adicionar informações de
            // pagamento em duplicata", and the SQLException is kept as the cause.
            RetornoException retornoException =  new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        
    }
    
    /**
     * Insere em lote os boletos da duplicata informada no pagamento.
     * @param orcPag pagamento cujo documento é um {@link OrcPagDuplicata}
     * @return {@link Resultado}
     * @throws RetornoException 
     */
    public Resultado addOrcPagDuplicataBoletos(OrcPag orcPag)throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        String acao = "adicionar informações de pagamento em duplicata dados boletos";
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" insert into TELE_ORC_PAG_DUPLICATA_BOLETO ");
            sql.append(" (CD_ORC_PAG_DUPLICATA, ADQUIRENTE, NOSSO_NUMERO, "
                    + "NUMERO_DOCUMENTO, CODIGO_BARRAS, DT_CAD, DT_VENCTO) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?,?,?,?) ");
            // The statement is prepared once and reused for every boleto. Each pass overwrites all
            // seven parameters before addBatch queues that set.
            pstmt = connection.prepareStatement(sql.toString());
            OrcPagDuplicata pagDuplicata = (OrcPagDuplicata) orcPag.getDocumento();
            for (OrcPagDuplicataBoletoBancario boletoBancario : pagDuplicata.getBoletoBancarios()) {
                // Every row gets the parent key set by addOrcPagDuplicata. When this method is
                // called on its own, the duplicata must already carry the key of an existing
                // TELE_ORC_PAG_DUPLICATA row.
                pstmt.setInt(1, pagDuplicata.getCdOrcPagDuplicata());
                pstmt.setString(2, boletoBancario.getAdquirente());
                pstmt.setString(3, boletoBancario.getNossoNumero());
                pstmt.setString(4, boletoBancario.getNumeroDocumento());
                pstmt.setString(5, boletoBancario.getCodigoBarras());
                // The emission date is stored in DT_CAD and the due date in DT_VENCTO, both
                // converted by the inherited toSqlDate.
                pstmt.setDate(6, super.toSqlDate(boletoBancario.getDataEmissao()));
                pstmt.setDate(7, super.toSqlDate(boletoBancario.getDataVencimento()));              
                pstmt.addBatch();
            }
               
            // All queued inserts are sent together. For example, three boletos in the list give
            // three inserts in one executeBatch call.
            pstmt.executeBatch();                  

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Obter OrcPagDuplicata caso exista.
     * @param cdOrcPag
     * @return
     * @throws RetornoException 
     */
    public OrcPagDuplicata OrcPagDuplicataById(int cdOrcPag) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;    
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            // COALESCE turns a missing ADQUIRENTE on either table into an empty string. The
            // duplicata's value is aliased DP_ADQUIRENTE so it does not clash with the boleto
            // column ADQUIRENTE.
            sql.append(" SELECT A.CD_ORC_PAG, A.CD_ORC_PAG_DUPLICATA, A.CD_EMP, A.CD_COND_PGTO, A.QT_PARC, COALESCE(A.ADQUIRENTE,'') DP_ADQUIRENTE, ");
            sql.append(" B.CD_ORC_PAG_DUPLICATA_BOLETO, COALESCE(B.ADQUIRENTE,'') AS ADQUIRENTE, B.NOSSO_NUMERO, B.NUMERO_DOCUMENTO, ");
            sql.append(" COALESCE(B.CODIGO_BARRAS,'') AS CODIGO_BARRAS, ISNULL(C.DS_COND_PGTO,'') AS DS_COND_PGTO "); 
            // The LEFT JOIN keeps a duplicata with no boletos as one row whose boleto columns are
            // NULL. The INNER JOIN on GLB_COND_PGTO drops the duplicata when its CD_COND_PGTO has
            // no match, and the method then returns null.
            sql.append("   FROM TELE_ORC_PAG_DUPLICATA A LEFT JOIN TELE_ORC_PAG_DUPLICATA_BOLETO B ON ");
            sql.append("        A.CD_ORC_PAG_DUPLICATA = B.CD_ORC_PAG_DUPLICATA ");
            sql.append("   INNER JOIN GLB_COND_PGTO AS C ");
            sql.append("        ON A.CD_COND_PGTO = C.CD_COND_PGTO ");
            sql.append("  WHERE A.CD_ORC_PAG = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcPag);
            resultSet = pstmt.executeQuery();

            // Returns null when no row matches cdOrcPag.
            return setObjetoOrcPagDuplicata(resultSet);

        } catch (SQLException ex) {
            String acao = "obter informações de pagamento em duplicata";
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }  

    
   /**
    * Setar objeto.
    * @param rs
    * @return
    * @throws SQLException 
    */
    private OrcPagDuplicata setObjetoOrcPagDuplicata(ResultSet rs) throws SQLException{
    
        // Header fields come from the first row only. Later rows contribute just boleto data.
        OrcPagDuplicata duplicata = null;
        if (rs.next()) {
            duplicata = new OrcPagDuplicata();
            duplicata.setCdOrcPagDuplicata(rs.getInt("CD_ORC_PAG_DUPLICATA"));
            duplicata.setCdEmp(rs.getInt("CD_EMP"));
            duplicata.setCdCondPgto(rs.getInt("CD_COND_PGTO"));
            duplicata.setQtParc(rs.getInt("QT_PARC"));
            duplicata.setCdOrcPag(rs.getInt("CD_ORC_PAG"));
            duplicata.setAdquirente(rs.getString("DP_ADQUIRENTE"));
            duplicata.setDsCondPgto(rs.getString("DS_COND_PGTO"));
            // getInt yields 0 for SQL NULL, so a duplicata with no boletos keeps an empty list.
            // Otherwise the do-while first uses the row already read, then every remaining row.
            // For example, two boleto rows give two entries. Rows are added whatever their
            // CD_ORC_PAG_DUPLICATA.
            if (rs.getInt("CD_ORC_PAG_DUPLICATA_BOLETO") > 0) {
                do {
                    // Only adquirente, barcode, nosso número and document number are mapped. The
                    // boleto code and dates are not read into the object. getBoletoBancarios must
                    // return a list ready to add to.
                    OrcPagDuplicataBoletoBancario opdbb = new OrcPagDuplicataBoletoBancario();
                    opdbb.setAdquirente(rs.getString("ADQUIRENTE"));
                    opdbb.setCodigoBarras(rs.getString("CODIGO_BARRAS"));
                    opdbb.setNossoNumero(rs.getString("NOSSO_NUMERO"));
                    opdbb.setNumeroDocumento(rs.getString("NUMERO_DOCUMENTO"));
                    duplicata.getBoletoBancarios().add(opdbb);
                } while (rs.next());
            }
        }
        return duplicata;
    }
    
    /**
     * The argument is compared with cd_orc in tele_orc_pag, not with CD_ORC_PAG. So the duplicata
     * rows of every payment of that orçamento are removed.
     */
    public Resultado delOrcPagDuplicata(int cdOrcPag) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            
            // Boletos must be deleted first. delOrcPagDuplicataBoleto finds them through a join on
            // TELE_ORC_PAG_DUPLICATA, so once the parent rows are gone that join would match
            // nothing.
            delOrcPagDuplicataBoleto(cdOrcPag);

            sql = new StringBuffer();

            sql.append(" delete from TELE_ORC_PAG_DUPLICATA ");
            sql.append(" where CD_ORC_PAG in ( select cd_orc_pag from tele_orc_pag where cd_orc = ? ) ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcPag);
            // Zero matching rows is not an error, and success is returned either way.
            pstmt.execute();

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            String acao = "remover pagamento em duplicata";
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Deletes only from alias b, the boleto table, using the same cd_orc subquery as
     * delOrcPagDuplicata. The duplicata rows themselves stay.
     */
    public Resultado delOrcPagDuplicataBoleto(int cdOrcPag) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();

            sql.append(" delete b from TELE_ORC_PAG_DUPLICATA a inner join TELE_ORC_PAG_DUPLICATA_BOLETO b on  ");
            sql.append(" a.CD_ORC_PAG_DUPLICATA = b.CD_ORC_PAG_DUPLICATA ");
            sql.append(" where a.CD_ORC_PAG in ( select cd_orc_pag from tele_orc_pag where cd_orc = ? ) ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcPag);
            pstmt.execute();

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            String acao = "remover pagamento em duplicata";
            RetornoException retornoException = new RetornoException("Não foi possível {acao}"
                    .replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
