/*
 * Decides whether a point-of-sale sale paid in installments may be authorized against the
 * customer's convenio or crediario, stores the decision and returns it. autorizar loads the
 * return-message map, checks the operator, then checks each installment in turn with
 * validarConvenio or validarCrediario. The validators share the balance fields and record failures
 * through setTipoRetorno. The outcome is then written by addAutorizacao and its complement rows.
 * codigoRetorno and the balances are set only at construction, so they persist across calls on the
 * same instance.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.UtilCrypt;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ClienteConvenio;
import br.zenrotec.entidades.ClienteCrediario;
import br.zenrotec.entidades.Convenio;
import br.zenrotec.orcamento.entidade.AutorizaVenda;
import br.zenrotec.orcamento.entidade.PdvVdAutr;
import br.zenrotec.orcamento.entidade.PdvVdAutrCpl;
import br.zenrotec.orcamento.entidade.ValorAutorizacaoPendente;
import br.zenrotec.orcamento.entidade.Venda;
import br.zenrotec.orcamento.entidade.VlrParcelamento;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CadastraPdvVdAutr extends ObjetoDAO {

	/**
	 * Template for exception messages; {acao} is replaced with the action that failed.
	 */
	String msg = "Não foi possível {acao}";

	/**
	 * -1 means no outcome yet. autorizar turns it into 0 only if nothing else was set, and each
	 * setTipoRetorno call overwrites the previous code.
	 */
	private int codigoRetorno = -1;

	private String descRetorno = "";

	/**
	 * Maps each return code to its description. It stays null when loading fails, and a null map
	 * skips the customer checks.
	 */
	Map<Integer, String> pdvVdTpRetornos = null;

	/**
	 * Available balances: the registered balance minus pending authorizations, reduced as each
	 * installment is approved.
	 */
	private double saldoCrediario = 0.0d;

	private double saldoConvenio = 0.0d;

	private double saldoLimtParcela = 0.0d;
	
	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

	public CadastraPdvVdAutr(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Always stores an authorization record and returns the final code, its description, the time
	 * and the hash, whether or not the sale was approved.
	 */
	public AutorizaVenda autorizar(Venda venda) throws RetornoException {
		AutorizaVenda av = new AutorizaVenda();
		PdvVdAutr pva = new PdvVdAutr();
		String hashAutorizacao = "";
		Cliente clienteOrcamento = null;
		ValorAutorizacaoPendente vap;
		CadastraClienteOrcamento cco = new CadastraClienteOrcamento(conexao);
		VlrParcelamento vp;
		List<PdvVdAutrCpl> pvacs = new ArrayList<PdvVdAutrCpl>();
		Date dateAutorizacao = super.getDateDBTIME();
		boolean isVendedorValid = false;
		
		// Complement rows are built from the raw installments before validation, so they are
		// stored even for rejected sales.
		if (venda.getVlrParcelamentos() != null) for (VlrParcelamento vlrParcelamento : venda.getVlrParcelamentos()) {
			PdvVdAutrCpl pvac = new PdvVdAutrCpl();
			pvac.setCdConv(vlrParcelamento.getCdConv());
			pvac.setQtdeParc(vlrParcelamento.getQtdeParc());
			pvac.setVlrParc(vlrParcelamento.getVlrParcelar());
			pvacs.add(pvac);
		}

		try {
			pdvVdTpRetornos = new CadastraPdvVdTpRetorno(conexao).getAllPdvVdTpRetornos();
		} catch (RetornoException e) {
			// With the map null, setTipoRetorno can only describe 901, so it supplies its fixed
			// text.
			setTipoRetorno(901);
		}
		
		try {
			// The operator counts as valid only when the looked-up employee code is positive; a
			// lookup exception gives the same code 15.
			isVendedorValid = new CadastraFuncionario(conexao).getFuncionarioById(venda.getNrOper()).getCdFun() > 0;
			if (!isVendedorValid) {
				setTipoRetorno(15);
			}
		} catch (RetornoException e) {
			setTipoRetorno(15);
		}

		if (isVendedorValid && pdvVdTpRetornos != null) {
			try {
				// Any RetornoException from these lookups or the checks below ends in code 9.
				clienteOrcamento = cco.getClienteById(1,String.valueOf(venda.getCdCli()),"RC_CLI.CD_CLI");
				vap = cco.getValorArtorizacaoPendente(venda.getCdCli());
				if (!clienteOrcamento.isConveniado()&& !clienteOrcamento.isClienteCrediario()) {
					setTipoRetorno(8);
				} else {
					if (clienteOrcamento.isConveniado()) {
						ClienteConvenio clienteConvenio = (ClienteConvenio) clienteOrcamento.getConvenios().get(0);
						// Only the first convenio is used. For example, a balance of 500 with 120
						// pending leaves 380 to spend.
						this.saldoConvenio = clienteConvenio.getVlrSaldo() - vap.getVlrConvenio();
					}
					if (clienteOrcamento.isClienteCrediario()) {
						ClienteCrediario crediario = clienteOrcamento.getCrediario();
						saldoCrediario = crediario.getSaldoLimCred() - vap.getVlrCrediario();
						saldoLimtParcela = crediario.getSaldoLimParcCred() - vap.getVlrParcelaCrediario();
					}
					// Installments with a positive cdConv are checked against the convenio and the
					// rest against the crediario. The loop stops at the first rejection, whose
					// code remains.
					if (venda.getVlrParcelamentos()!=null && !venda.getVlrParcelamentos().isEmpty()) {
						for (Iterator iterator = venda.getVlrParcelamentos().iterator(); iterator .hasNext();) {
							vp = (VlrParcelamento) iterator.next();
							if (vp.getCdConv() > 0) {
								if(!validarConvenio(clienteOrcamento, vp)) break;
							} else {
								if(!validarCrediario(clienteOrcamento, vp)) break;
							}
						}
					} else {
						setTipoRetorno(7);
					}
				}
			} catch (RetornoException e) {
				setTipoRetorno(9);
			}
		}
		
		// Reaching here with -1 means every check passed. The authorization number is the
		// uppercased MD5 of customer, caixa, ECF and formatted sale date; a hashing error gives
		// code 14.
		if (codigoRetorno == -1) {
			setTipoRetorno(0);
			try {
				hashAutorizacao = UtilCrypt.cryptMD5(""+venda.getCdCli()+venda.getCdCx()+venda.getNrEcf()+sdf.format(venda.getDtVD())).toUpperCase();
			} catch (Exception e) {
				setTipoRetorno(14);
			}
		}

		// On rejection, NrAutr is stored as an empty string alongside the failure code.
		pva.setCdCli(venda.getCdCli());
		pva.setCdCx(venda.getCdCx());
		pva.setCdFilial(venda.getCdFilial());
		pva.setCdRetorno(codigoRetorno);
		pva.setDtAutr(dateAutorizacao);
		pva.setDtVd(venda.getDtVD());
		pva.setNrEcf(venda.getNrEcf());
		pva.setCdUsu(venda.getNrOper());
		pva.setCpls(pvacs);
		pva.setNrAutr(hashAutorizacao);

		try {
			addAutorizacao(pva);
		} catch (RetornoException e) {
			// If storing fails the code becomes 900, yet the hash computed earlier is still
			// returned.
			setTipoRetorno(900);
		}
		
		av.setDtAutorizacao(dateAutorizacao);
		av.setMsg(descRetorno);
		av.setCodigoMsg(codigoRetorno);
		av.setNrAutorizacao(hashAutorizacao);

		return av;
	}

	/**
	 * The order of the checks decides which code is reported: missing convenio 10, other convenio
	 * 13, disabled 12, credit status 1, balance 5, installment count 3.
	 */
	private boolean validarConvenio(Cliente clienteOrcamento, VlrParcelamento vp) {
		
		ClienteConvenio clienteConvenio;
		Convenio convenio;
		if (!clienteOrcamento.isConveniado()) {
			setTipoRetorno(10);
		} else {
			clienteConvenio = (ClienteConvenio) clienteOrcamento.getConvenios().get(0);
			convenio = clienteConvenio;
			if (convenio.getCdConv() != vp.getCdConv()) {
				setTipoRetorno(13);
			} else {
				if (!convenio.isConvHabilitado()) {
					setTipoRetorno(12);
				} else if (!clienteConvenio.isStsCred()) {
					setTipoRetorno(1);
				} else if (this.saldoConvenio < vp.getVlrParcelar()) {
					setTipoRetorno(5);
				} else if (convenio.getModeloVenda().getQtdeMaxParcVd() < vp.getQtdeParc()) {
					setTipoRetorno(3);
				} else {
					// Deducting here lets later installments see the reduced balance. With 380
					// available and two installments of 200, the first passes leaving 180 and the
					// second fails with 5.
					this.saldoConvenio -= vp.getVlrParcelar();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * When the map is loaded, code must be one of its keys for the description lookup. With no map
	 * and a code other than 901, only the code changes.
	 */
	private void setTipoRetorno(int code) {
		this.codigoRetorno = code;
		if(this.pdvVdTpRetornos != null) {
			this.descRetorno = this.pdvVdTpRetornos.get(code).toString();
		}
		else if(code == 901) {
			this.descRetorno = "901 - NAO FOI POSSIVEL CAPTURAR A LISTA DE MENSAGENS";
		}
	}

	/**
	 * The insert and SCOPE_IDENTITY run as one query, so the generated key comes back as a result
	 * row. It is stored in cdCtr before complements are written, and complements are inserted only
	 * if that row is returned.
	 */
	private void addAutorizacao(PdvVdAutr pva) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("INSERT INTO [PDV_VD_AUTR] ([CD_FILIAL],[CD_CX],[NR_ECF]");
			sql.append(",[DT_VD],[CD_CLI],[NR_AUTR],[DT_AUTR],[CD_RETORNO],[CD_USU])");
			sql.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?); SELECT SCOPE_IDENTITY() AS ID;");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, pva.getCdFilial());
			pstmt.setInt(2, pva.getCdCx());
			pstmt.setInt(3, pva.getNrEcf());
			pstmt.setTimestamp(4, super.toTimestamp(pva.getDtVd()));
			pstmt.setInt(5, pva.getCdCli());
			pstmt.setString(6, pva.getNrAutr());
			pstmt.setTimestamp(7, super.toTimestamp(pva.getDtAutr()));
			pstmt.setInt(8, pva.getCdRetorno());
			pstmt.setInt(9, pva.getCdUsu());
			rs = pstmt.executeQuery();
			if(rs.next()) {
				pva.setCdCtr(rs.getInt(1));
				addAutorizacaoComplemento(pva);
			}
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",
					"cadastrar autorização de venda"), ex);
			throw retornoException;
		} finally {
			fecharCursores(rs, pstmt);
		}
	}

	/**
	 * All complement rows share the parent's cdCtr and go in one batch. A result count different
	 * from the list size raises an exception.
	 */
	private void addAutorizacaoComplemento(PdvVdAutr pva) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("INSERT INTO [PDV_VD_AUTR_CPL] ([CD_CTR],[VLR_PARC],[QTDE_PARC],[CD_CONV])");
			sql.append(" VALUES (?, ?, ?, ?)");
			pstmt = connection.prepareStatement(sql.toString());
			List<PdvVdAutrCpl> pvacs = pva.getCpls();
			PdvVdAutrCpl pvac;
			for (Iterator<PdvVdAutrCpl> iterator = pvacs.iterator(); iterator.hasNext();) {
				pvac = iterator.next();
				pstmt.setInt(1, pva.getCdCtr());
				pstmt.setDouble(2, pvac.getVlrParc());
				pstmt.setInt(3, pvac.getQtdeParc());
				pstmt.setInt(4, pvac.getCdConv());
				pstmt.addBatch();
			}
			if(pstmt.executeBatch().length != pvacs.size()) {
				throw new RetornoException("Quantidade de complemento de autorização gravada diferente da informada");
			}
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",
					"cadastrar complemento de autorização venda"), ex);
			throw retornoException;
		} finally {
			fecharCursores(rs, pstmt);
		}
	}

	/**
	 * The order of the checks decides which code is reported: no crediario 11, status 2,
	 * installment count 3, total balance 6, per-installment limit 4.
	 */
	private boolean validarCrediario(Cliente cliente, VlrParcelamento vp) {
		ClienteCrediario cc;
		if (!cliente.isClienteCrediario()) {
			setTipoRetorno(11);
		} else {
			cc = cliente.getCrediario();
			if (!cc.isStsCred()) {
				setTipoRetorno(2);
			} else if (cc.getModeloVenda().getQtdeMaxParcVd() < vp.getQtdeParc()) {
				setTipoRetorno(3);
			} else if (saldoCrediario < vp.getVlrParcelar()) {
				setTipoRetorno(6);
			} else if (saldoLimtParcela < (vp.getVlrParcelar()/vp.getQtdeParc()) ) {
				setTipoRetorno(4);
			} else {
				// Both balances shrink so the next crediario installment is checked against what
				// remains.
				this.saldoLimtParcela -= (vp.getVlrParcelar()/vp.getQtdeParc());
				this.saldoCrediario -= vp.getVlrParcelar();
				return true;
			}
		}
		return false;
	}
}
