/*
 * Wraps the date and timestamp helpers inherited from ObjetoDAO in a class built from an IConexao.
 * Each override only forwards to the superclass, so all behaviour, including any use of cdFilial,
 * lives in ObjetoDAO.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

import java.sql.Timestamp;
import java.util.Date;

public class DateByDataBase extends ObjetoDAO {

	public DateByDataBase(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	@Override
	public long getDBToLong() {
		return super.getDBToLong();
	}
	
	@Override
	public Date getDateDBTIME() {
		return super.getDateDBTIME();
	}
	
	@Override
	public Date getDateDBTIME(int cdFilial) {
		return super.getDateDBTIME(cdFilial);
	}
	
	@Override
	public Date getDateDB() {
		return super.getDateDB();
	}
	
	@Override
	public Timestamp toTimestamp(Date data) {
		return super.toTimestamp(data);
	}
	
}
