/*
 * Resolves an Endereco into a stored Logradouro, registering the city in GLB_CID and the street in
 * GLB_CID_LOGRA when they are missing. Each private method runs one SQL Server batch that looks up
 * the code, inserts a row under a new code if the lookup gives 0, and returns the code through a
 * final SELECT. adicionarEndreco calls them in sequence, city then street, and loads the result
 * through LogradouroDao on the same conexao.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.gestao.persistencia.orcamento.LogradouroDao;
import br.zenrotec.orcamento.entidade.televendas.Endereco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraEndereco extends ObjetoDAO {

    private String msg = "Não foi possível {acao}";

    public CadastraEndereco(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    /**
     * Order is required: the street batch is keyed by the city code. If the city batch returns no
     * row, 0 is passed on as cdCid, and the street code found or created is what LogradouroDao
     * looks up.
     */
    public Logradouro adicionarEndreco(Endereco e) throws RetornoException {
        int cdCid = getCdCid(e);
        int cdCidLogra = getCdCidLogra(cdCid, e);
        LogradouroDao dao = new LogradouroDao(conexao);
        return dao.getLogradouroById(cdCidLogra);        
    }

    // Returns the city code, registering the city when it does not exist yet
    private int getCdCid(Endereco e) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // A single T-SQL batch with local variables. Its three ? placeholders are bound by
            // position in the order they appear in the text.
            sql.append(" DECLARE @CD_CID INT ");
            sql.append(" DECLARE @DS_CID VARCHAR(100) ");
            sql.append(" DECLARE @UF VARCHAR(2) ");
            sql.append(" SET @DS_CID = ? ");
            sql.append(" SET @UF = ? ");
            // COALESCE turns "no such city" into 0. If two GLB_CID rows share DS_CID and UF, the
            // scalar subquery fails and the SQLException becomes a RetornoException.
            sql.append(" SET @CD_CID = COALESCE((SELECT CD_CID  FROM GLB_CID WHERE DS_CID = @DS_CID AND UF = @UF),0) ");
            sql.append(" IF @CD_CID = 0 ");
            sql.append(" BEGIN ");
            // The new code is one above the current maximum: with a maximum of 57 the city gets
            // 58, and with an empty table it gets 1.
            sql.append(" \tSET @CD_CID = COALESCE((SELECT MAX(CD_CID) FROM GLB_CID), 0) + 1  ");
            sql.append(" \tINSERT INTO GLB_CID (CD_CID, DS_CID, UF, CEP, CD_PAIS, CD_IBGE) ");
            // Country code is fixed at 30 and CD_IBGE is left NULL. The CEP comes from the third
            // placeholder.
            sql.append(" \tVALUES(@CD_CID, @DS_CID, @UF, ?, 30,  NULL) ");
            sql.append(" END ");
            sql.append(" SELECT @CD_CID ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, e.getCidade());
            pstmt.setString(2, e.getUf());
            // The CEP placeholder lies inside the insert branch but must be bound on every call,
            // because JDBC requires all parameters set even when the city already exists.
            pstmt.setString(3, e.getCep());
            resultSet = pstmt.executeQuery();

            // A batch that yields no row is reported as code 0 instead of an exception.
            if (!resultSet.next()) {
                return 0;
            }

            return resultSet.getInt(1);

        } catch (java.sql.SQLException ex) {
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", "consultar e cadastrar cidade \n" + ex.getMessage()), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    // Returns the street code, registering the street when it does not exist yet
    private int getCdCidLogra(int cdCid,Endereco e) throws RetornoException {        

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" DECLARE @CD_CID_LOGRA INT ");
            sql.append(" DECLARE @DS_CID_LOGRA VARCHAR(150) ");
            sql.append(" DECLARE @DS_TP_LOGRA VARCHAR(50) ");
            sql.append(" DECLARE @CEP VARCHAR(50) ");
            sql.append(" DECLARE @BAIRRO VARCHAR(60) ");
            sql.append(" DECLARE @CD_CID INT ");
            sql.append(" SET @DS_CID_LOGRA = ? ");
            sql.append(" SET @DS_TP_LOGRA = ? ");
            sql.append(" SET @CEP = ? ");
            sql.append(" SET @BAIRRO = ? ");
            sql.append(" SET @CD_CID = ? ");
            // TOP 1 keeps duplicate streets from failing the subquery. A match needs all five
            // values equal, so, e.g., the same street with a different BAIRRO gets a new row.
            sql.append(" SET @CD_CID_LOGRA = COALESCE((SELECT TOP 1 CD_CID_LOGRA  FROM GLB_CID_LOGRA ");
            sql.append("                                WHERE DS_CID_LOGRA = @DS_CID_LOGRA AND  ");
            sql.append(" \t\t\t\t\t\t\t         DS_TP_LOGRA = @DS_TP_LOGRA AND ");
            sql.append(" \t\t\t\t\t\t\t\t\t CEP = @CEP AND ");
            sql.append(" \t\t\t\t\t\t\t\t\t BAIRRO = @BAIRRO AND  ");
            sql.append(" \t\t\t\t\t\t\t\t\t CD_CID = @CD_CID ");
            sql.append(" \t\t\t\t\t\t\t   ),0) ");
            sql.append(" IF @CD_CID_LOGRA = 0 ");
            sql.append(" BEGIN ");
            // Same numbering rule as for cities: current maximum plus one, or 1 on an empty table.
            sql.append(" \tSET @CD_CID_LOGRA = COALESCE((SELECT MAX(CD_CID_LOGRA) FROM GLB_CID_LOGRA), 0) + 1  ");
            sql.append(" \tINSERT INTO GLB_CID_LOGRA (CD_CID_LOGRA, CD_CID, DS_CID_LOGRA, DS_TP_LOGRA, CEP, BAIRRO, FLAG_VERIF, CEP_5) ");
            // New streets are stored with FLAG_VERIF 1 and CEP_5 0, whatever the address holds.
            sql.append(" \tVALUES(@CD_CID_LOGRA, @CD_CID, @DS_CID_LOGRA, @DS_TP_LOGRA, @CEP, @BAIRRO,  1, 0) ");
            sql.append(" END ");
            sql.append(" SELECT @CD_CID_LOGRA ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, e.getEndereco());
            pstmt.setString(2, e.getTipo());
            pstmt.setString(3, e.getCep());
            pstmt.setString(4, e.getBairro());
            // cdCid is whatever getCdCid returned, including 0 when that batch produced no row.
            pstmt.setInt(5, cdCid);

            resultSet = pstmt.executeQuery();

            if (!resultSet.next()) {
                return 0;
            }

            return resultSet.getInt(1);

        } catch (java.sql.SQLException ex) {
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", "consultar e cadastrar logradouro \n" + ex.getMessage()), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }        
    }
   
}
