/*
 * Data-access contract for TipoPagamentoMoeda built on IDaoBasic. It adds list lookups that each
 * take a cdFilial plus further integer filters, and it reports failure through RetornoException.
 * The implementing class decides which records each variant selects and how the extra integers are
 * applied. Two of the lookups also take a cdEmpresa.
 */
package br.zenrotec.core.interfaces.daos;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.interfaces.IDaoBasic;
import br.zenrotec.entidades.TipoPagamentoMoeda;

import java.util.List;

public interface ITipoPagamentoMoedaDao extends IDaoBasic<TipoPagamentoMoeda> {

    List<TipoPagamentoMoeda> findByFilialAtivoPDV(int cdFilial, int orga) throws RetornoException;

    List<TipoPagamentoMoeda> findByFilialAtivo(int cdFilial, int nrordemMoeda) throws RetornoException;

    List<TipoPagamentoMoeda> findByFilialInativo(int cdFilial, int nrordemMoeda) throws RetornoException;

    List<TipoPagamentoMoeda> findByFilial(int cdFilial, int nrordemMoeda) throws RetornoException;

	List<TipoPagamentoMoeda> findByFilialByMoedaPDV(int cdFilial, int orga,int cdEmpresa) throws RetornoException;

	List<TipoPagamentoMoeda> findByFilialByMoeda(int cdFilial, int orga,int cdEmpresa) throws RetornoException;

}
