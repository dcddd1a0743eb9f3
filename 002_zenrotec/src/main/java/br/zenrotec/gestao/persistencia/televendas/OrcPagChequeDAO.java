/*
 * Reads, inserts and deletes the cheque payments of a budget in TELE_ORC_PAG_CHEQUE, and looks up
 * a cheque issuer's purchase limit in CHQ_EMI. Each public method takes the main connection from
 * the inherited `conexao`, runs one prepared statement, closes it through `fecharCursores` in a
 * finally block, and rethrows any SQLException as a RetornoException built from the `msg`
 * template. Reading goes through `setObjetoOrcPagCheque`, which first rebuilds the CMC7 object
 * from its stored text with `getClienteChequeCMC7` and then overwrites its numeric parts with the
 * row's own columns. Inserting takes the cheque from the payment's document and requires both the
 * cheque date and the due date before executing.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.ClienteChequeCMC7;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCheque;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 *
 * Esta classe executa as operações de acesso ao banco de dados referente
 * aos pagamentos em cheque do orçamento.
 */

public class OrcPagChequeDAO extends ObjetoDAO {
	
	/**
	 * Shared error template: each catch replaces "{acao}" with its own action, e.g. "Não foi
	 * possível remover pagamento em cheque".
	 */
	String msg = "Não foi possível {acao}";
	
    /**
     * The connection wrapper is kept by ObjetoDAO and read through `super.conexao` in every
     * method.
     */
    public OrcPagChequeDAO (IConexao conexao) throws RetornoException {
    	super(conexao);
    }
    
    /**
     * Obter as informações de um pagamento em cheque
     * 
     * @throws RetornoException 
     */
    public OrcPagCheque OrcPagChequeById (int cdOrcPag) throws RetornoException{

    	// Declared outside the try so the finally block can close whatever was opened, even when
    	// preparing or executing fails.
    	PreparedStatement pstmt = null;
    	ResultSet resultSet = null;

        try{
            Connection connection = super.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT DT_CHEQUE, ");
            sql.append("       CPF, ");
            sql.append("       CD_ORC_PAC_CHQ, ");
            sql.append("       CD_ORC_PAG, ");
            sql.append("       CMC7, ");
            sql.append("       NR_CHQ, ");
            sql.append("       ANO_CHQ, ");
            sql.append("       DT_VENCTO, ");
            sql.append("       CD_BC_CHQ, ");
            sql.append("       AG_CHQ, ");
            sql.append("       NR_CNT_CHQ, ");
            sql.append("       COMP_CHQ, ");
            sql.append("       C1_CHQ, ");
            sql.append("       C2_CHQ, ");
            sql.append("       C3_CHQ, ");
            sql.append("       MES_ANO_CNT_CHQ, ");
            sql.append("       VLR_PAG ");
            sql.append("FROM   TELE_ORC_PAG_CHEQUE ");
            // The filter is the payment code, so at most the first matching row is mapped.
            sql.append("WHERE  CD_ORC_PAG = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcPag);
            resultSet = pstmt.executeQuery();

            // Returns null when no cheque row exists for this payment code.
            return setObjetoOrcPagCheque(resultSet);

        } catch (SQLException ex) {
            String acao = "obter informações de pagamento em cheque";
        	RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
        	// Runs after the return value has been built, so the ResultSet is still open while
        	// `setObjetoOrcPagCheque` reads it.
        	super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Popular os dados do pagamento em cheque
     * 
     * @param rs
     * @return
     * @throws SQLException 
     */
    public OrcPagCheque setObjetoOrcPagCheque (ResultSet rs) throws SQLException {

    	// Null is returned if the cursor has no row; only the first row is consumed.
    	OrcPagCheque orcPagCheque = null;
        if (rs.next()){
            orcPagCheque = new OrcPagCheque();
            // #FIELDS
            Calendar cal = new GregorianCalendar();
            // The calendar is in the default time zone, so both timestamps are read as local time.
            orcPagCheque.setDtCheque(rs.getTimestamp("DT_CHEQUE", cal));
            orcPagCheque.setCpf(rs.getString("CPF"));
            orcPagCheque.setCdOrcPacChq(rs.getInt("CD_ORC_PAC_CHQ"));
            
            // #CMC7
            orcPagCheque.setChequeCMC7(getClienteChequeCMC7(rs.getString("CMC7")));
            // The cheque number column replaces any number parsed from the CMC7 text.
            orcPagCheque.getChequeCMC7().setCheque(rs.getInt("NR_CHQ"));
            
            orcPagCheque.setAnoCheque(rs.getString("ANO_CHQ"));
            orcPagCheque.setDataVencimento(rs.getTimestamp("DT_VENCTO", cal));
            // Bank, agency, compensation and the three check digits are likewise taken from their
            // own columns and override the parsed CMC7 values; only the account is left as parsed.
            orcPagCheque.getChequeCMC7().setBanco(rs.getInt("CD_BC_CHQ"));
            orcPagCheque.getChequeCMC7().setAgencia(rs.getInt("AG_CHQ"));
            orcPagCheque.getChequeCMC7().setComp(rs.getInt("COMP_CHQ"));
            orcPagCheque.getChequeCMC7().setC1(rs.getInt("C1_CHQ"));
            orcPagCheque.getChequeCMC7().setC2(rs.getInt("C2_CHQ"));
            orcPagCheque.getChequeCMC7().setC3(rs.getInt("C3_CHQ"));
            orcPagCheque.setMesAnoConta(rs.getString("MES_ANO_CNT_CHQ"));
            
        }
        return orcPagCheque;
    }
    
    /**
     * Monta o CMC7 a partir do valor gravado: oito campos separados por "|"
     * ou, caso contrário, o texto original.
     */
    private ClienteChequeCMC7 getClienteChequeCMC7 (String c) {
    	// A new object is always returned, so callers can chain `getChequeCMC7()` without a null
    	// check even when the column is null.
    	ClienteChequeCMC7 chequeCMC7 = new ClienteChequeCMC7();
    	if (c!=null) {
			// The pipe is escaped because `split` takes a regular expression, and `split` drops
			// trailing empty parts, so "1|2|3|4|5|6|7|" gives seven parts and is kept as raw text.
			String[] valeus = c.split("\\|");
			// Exactly eight parts are mapped in the order comp, bank, agency, C1, account, C2,
			// cheque, C3; e.g. "1|237|456|7|12345|8|99|3" gives comp 1, bank 237, agency 456,
			// account "12345", cheque 99.
			if(valeus.length ==8) {
				chequeCMC7.setComp(Integer.parseInt(valeus[0]));
				chequeCMC7.setBanco(Integer.parseInt(valeus[1]));
				chequeCMC7.setAgencia(Integer.parseInt(valeus[2]));
				chequeCMC7.setC1(Integer.parseInt(valeus[3]));
				// The account stays a String, so leading zeros survive; every other part goes
				// through `parseInt`, which throws NumberFormatException on non-numeric text, and
				// this is not caught by the SQLException handler.
				chequeCMC7.setConta(valeus[4]);
				chequeCMC7.setC2(Integer.parseInt(valeus[5]));
				chequeCMC7.setCheque(Integer.parseInt(valeus[6]));
				chequeCMC7.setC3(Integer.parseInt(valeus[7]));
			}else {
				// Any other shape, such as a plain CMC7 line, is stored untouched in `cmc7`.
				chequeCMC7.setCmc7(c);
			}
		}
    	return chequeCMC7;
    }

    /**
     * Inserir os dados de pagamento em cheque
     * 
     * @param orcPag 
     */
    public Resultado addOrcPagCheque(OrcPag orcPag)throws RetornoException{

    	PreparedStatement pstmt = null;
    	ResultSet resultSet = null;

        try {
            Connection connection = super.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("INSERT INTO TELE_ORC_PAG_CHEQUE ");
            sql.append("            (CD_ORC_PAG, ");
            sql.append("             DT_CHEQUE, ");
            sql.append("             CPF, ");
            sql.append("             CMC7, ");
            sql.append("             NR_CHQ, ");
            sql.append("             ANO_CHQ, ");
            sql.append("             DT_VENCTO, ");
            sql.append("             CD_BC_CHQ, ");
            sql.append("             AG_CHQ, ");
            sql.append("             NR_CNT_CHQ, ");
            sql.append("             COMP_CHQ, ");
            sql.append("             C1_CHQ, ");
            sql.append("             C2_CHQ, ");
            sql.append("             C3_CHQ, ");
            sql.append("             MES_ANO_CNT_CHQ, ");
            sql.append("             VLR_PAG) ");
            sql.append("VALUES      (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            pstmt = connection.prepareStatement(sql.toString());
            
            // The document must be an OrcPagCheque; another type fails with ClassCastException
            // before any parameter beyond the first is bound.
            OrcPagCheque orcPagCheque = (OrcPagCheque) orcPag.getDocumento();
            pstmt.setInt(1, orcPag.getCdOrcPag());
            
            // Checked after the statement is prepared; the RetornoException passes the
            // SQLException catch, and the finally block still closes the statement.
            if(orcPagCheque.getDtCheque() == null){
            	throw new RetornoException("Data de cadastro do cheque não inforamada");
            }
            
            pstmt.setDate(2, super.toSqlDate(orcPagCheque.getDtCheque()));
            pstmt.setString(3, orcPagCheque.getCpf());
            // Raw CMC7 text wins when present; otherwise the CMC7 object's own string form is
            // written, and on reading it is only split into fields if it has eight pipe-separated
            // parts.
            if (orcPagCheque.getChequeCMC7().getCmc7()!=null) {
            	pstmt.setString(4, orcPagCheque.getChequeCMC7().getCmc7().toString());
            }else {
            	pstmt.setString(4, orcPagCheque.getChequeCMC7().toString());
			}
            pstmt.setInt(5, orcPagCheque.getChequeCMC7().getCheque());
            pstmt.setString(6, orcPagCheque.getAnoCheque());
            
            if(orcPagCheque.getDataVencimento() == null){
            	throw new RetornoException("Data de vencimento não inforamada para o cheque");
            }
            
            pstmt.setDate(7, super.toSqlDate(orcPagCheque.getDataVencimento()));
            pstmt.setInt(8, orcPagCheque.getChequeCMC7().getBanco());
            pstmt.setInt(9, orcPagCheque.getChequeCMC7().getAgencia());
            pstmt.setString(10, orcPagCheque.getChequeCMC7().getConta());
            pstmt.setInt(11, orcPagCheque.getChequeCMC7().getComp());
            pstmt.setInt(12, orcPagCheque.getChequeCMC7().getC1());
            pstmt.setInt(13, orcPagCheque.getChequeCMC7().getC2());
            pstmt.setInt(14, orcPagCheque.getChequeCMC7().getC3());
            pstmt.setString(15, orcPagCheque.getMesAnoConta());
            
            // The amount comes from the payment itself, not from the cheque document, and is bound
            // as a float.
            pstmt.setFloat(16, orcPag.getVlrPag());

            // Success is reported only if the insert did not throw.
            pstmt.execute();
            
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
            
        } catch (SQLException ex) {
        	String acao = "adicionar pagamento em cheque";
        	RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
        	super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Removes the cheque rows of every payment belonging to a budget; success is returned even
     * when no row matched.
     */
    public Resultado delOrcPagCheque(int cdOrcPag)throws RetornoException{

    	PreparedStatement pstmt = null;
    	ResultSet resultSet = null;

        try {
            Connection connection = super.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" delete from tele_orc_pag_cheque ");
            // The argument is compared with `cd_orc` in tele_orc_pag, so it selects all payments
            // of that budget rather than one payment code.
            sql.append(" where CD_ORC_PAG in ( select cd_orc_pag from tele_orc_pag where cd_orc = ? ) ");
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcPag);
            pstmt.execute();
            
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
            
        } catch (SQLException ex) {
        	String acao = "remover pagamento em cheque";
        	RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
        	super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Returns the purchase limit of the issuer whose CPF/CNPJ matches, or 0 when there is none.
     */
    public double getLimiteCompraByEmitente (String cpfCnpj) throws RetornoException {
    	
    	PreparedStatement pstmt = null;
    	ResultSet resultSet = null;
    	
    	try {
    		Connection connection = super.conexao.getConexaoPrincipal();
    		StringBuffer sql = new StringBuffer();
    		
    		// Hyphens and slashes are stripped from the stored document before comparing, but dots
    		// are not, so the caller must pass the number in the same form; e.g. stored
    		// "12.345.678/0001-90" matches "12.345.6780001 90" only without the space, i.e.
    		// "12.345.678000190". A null limit becomes 0.
    		sql.append(" SELECT COALESCE(VLR_LIMITE_COMPRA,0) VLR_LIMITE_COMPRA FROM CHQ_EMI WHERE REPLACE(REPLACE(CGC_CPF, '-', ''), '/','') = ? ");
    		
    		pstmt = connection.prepareStatement(sql.toString());
    		pstmt.setString(1, cpfCnpj);
    		resultSet = pstmt.executeQuery();
    		
    		// No matching issuer also yields 0; with several matches, only the first row's limit
    		// is returned.
    		return resultSet.next() ? resultSet.getDouble("VLR_LIMITE_COMPRA") : 0d;
    		
    	} catch (SQLException ex) {
    		String acao = "captura valor limite de compra por emitente de cheque";
    		RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
    		throw retornoException;
    	} finally {
    		super.fecharCursores(resultSet, pstmt);
    	}
    }
    
}
