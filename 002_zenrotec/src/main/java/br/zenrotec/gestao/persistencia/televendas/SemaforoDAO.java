/*
 * Loads the current month's profitability target for one branch together with the company's bands
 * from EST_SEMAFARO_META. The query joins the branch's EST_META_FILIAL row for the current month
 * and year with every band row of the same company. setObjetoSemaforo then folds the resulting
 * rows into one Semaforo that holds a list of Lucratividade bands.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.semaforo.Lucratividade;
import br.zenrotec.entidades.semaforo.Semaforo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SemaforoDAO extends ObjetoDAO {

    String msg = "Não foi possível {acao}";

    public SemaforoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public Semaforo getSemaforoByFilial(int cdEmp, int cdFilial) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append("SELECT EMF.CD_FILIAL ");
            sql.append("    ,EMF.PERC_LUCRATIVIDADE ");
            // The LEFT JOIN keeps the target row when the company has no bands. COALESCE then
            // turns the missing values into 0, so the list holds one Lucratividade with CD_SEQ 0
            // and PERC_MAX 0.
            sql.append("    ,COALESCE(ESM.CD_SEQ, 0) AS CD_SEQ ");
            sql.append("    ,COALESCE(ESM.PERC_MAX, 0) AS PERC_MAX ");
            sql.append("FROM EST_META_FILIAL EMF ");
            sql.append("    LEFT JOIN EST_SEMAFARO_META ESM ");
            sql.append("        ON ESM.CD_EMP = EMF.CD_EMP ");
            sql.append("WHERE EMF.CD_EMP = ? ");
            sql.append("    AND EMF.CD_FILIAL = ? ");
            // MONTH and YEAR of GETDATE() use the database server's clock, so the month boundary
            // follows the server, not the caller.
            sql.append("    AND EMF.MES_META = MONTH(GETDATE()) ");
            sql.append("    AND EMF.ANO_META = YEAR(GETDATE()) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdFilial);
            
            resultSet = pstmt.executeQuery();
            
            Semaforo semaforo = setObjetoSemaforo(resultSet);

            return semaforo;
        } catch (SQLException ex) {
            String acao = "recuperar informações do semáforo";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Builds the Semaforo from the first row and adds one Lucratividade per row. CD_FILIAL and
     * PERC_LUCRATIVIDADE repeat on every row and are read only once. Returns null when the month
     * has no target. Example: two band rows give one Semaforo with a list of two.
     */
    private Semaforo setObjetoSemaforo(ResultSet resultSet) throws SQLException {
        Semaforo semaforo = null;
        List<Lucratividade> lucratividades = null;
        Lucratividade lucratividade = null;
        while (resultSet.next()) {
            if(semaforo == null) {
                semaforo = new Semaforo();
                lucratividades = new ArrayList<Lucratividade>();
                
                semaforo.setCdFilial(resultSet.getInt("CD_FILIAL"));
                semaforo.setPercLucratividade(resultSet.getBigDecimal("PERC_LUCRATIVIDADE"));
            }
            lucratividade = new Lucratividade();
            lucratividade.setCdSeq(resultSet.getInt("CD_SEQ"));
            lucratividade.setPercMax(resultSet.getBigDecimal("PERC_MAX"));
            
            lucratividades.add(lucratividade);
        }
        if(semaforo != null) {
            semaforo.setLucratividades(lucratividades);
        }
        
        return semaforo;
    }
}
