/*
 * Declares the PDV service contract. Besides upper and version getters, it lists
 * OrcamentoServidores for an etapa and offers two credential-checked operations on an order's move
 * to a future etapa. These report their results through ResultadoEM instead of exceptions.
 */
package br.zenrotec.televendas.api;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.OrcamentoServidores;

import java.util.List;

import javax.jws.WebMethod;

public interface PdvSRVService {
	
	@WebMethod
    public String upper(String upper);
	
	/**
	 * Shares the exact parameter list of validaMovConferido, so one set of log, user, senhaCript,
	 * order and target-etapa values can feed either call.
	 */
	@WebMethod
    public ResultadoEM OrcEnviaConferido(int log, int user, String senhaCript, int idOrcamento, int etapaFutura);
	
	@WebMethod
	public List<OrcamentoServidores> getOrcSrv( int idEtapa) throws RetornoException;

	@WebMethod
	public ResultadoEM validaMovConferido(int log, int user, String senhaCript, int idOrcamento, int etapaFutura);
	
	@WebMethod
	public String getVersao();
	
	@WebMethod
	public String getVersaoAplicativo();

}
