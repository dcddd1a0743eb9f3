/*
 * Copies people, products, stock, store prices and users into Oracle staging tables, updating a
 * row when it already exists and inserting it otherwise. Each gravar method first calls a matching
 * obter lookup and updates when that lookup returns an id above 0. Otherwise it inserts, and often
 * looks the row up again to learn the key the database assigned. Person writes run in a fixed
 * order: the shared TI_PESSOA row comes first, then the physical or legal subtype row under the
 * same ID_PESSOA_TI. Every statement goes through conexao's principal connection with explicit
 * commits, and each failure is rethrown as a RetornoException built from the msg template.
 */
package br.zenrotec.gestao.persistencia.selfcheckout;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.selfcheckout.Pessoa;
import br.zenrotec.entidades.selfcheckout.PessoaFisica;
import br.zenrotec.entidades.selfcheckout.PessoaJuridica;
import br.zenrotec.entidades.selfcheckout.Produto;
import br.zenrotec.entidades.selfcheckout.itec.ColaboradorExportacao;
import br.zenrotec.entidades.selfcheckout.itec.EstoqueExportacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ExportacaoSF extends ObjetoDAO {
	/**
	 * Template for every error text in this class; each catch replaces {acao}, so "Gravar produto
	 * SelfCheckout" becomes "Não foi possível Gravar produto SelfCheckout".
	 */
	String msg = "Não foi possível {acao}";
	
	public ExportacaoSF(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Upserts the base TI_PESSOA row and returns its ID_PESSOA_TI. The id is resolved through
	 * TI_PESSOA_MAP by the external person code, and it is stored in pessoa.idPessoa in both
	 * branches. The subtype overloads depend on that stored id, because obterPessoaFisica and
	 * obterPessoaJuridica read pessoa.getIdPessoa().
	 */
	private int gravarPessoa( Pessoa pessoa) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			// Returns 0 when no TI_PESSOA_MAP row has this external code in ID_PESSOA_SISTEMA2,
			// which selects the insert branch.
			int idPessoa = obterPessoa(pessoa);
			if (idPessoa > 0) {
				StringBuffer sql = new StringBuffer();
				sql.append(" update TI_PESSOA set ");
				sql.append(" 	DATA_HORA_ALTR = SYSDATE, ");
				sql.append(" 	USUARIO_ALTR = USER, ");
				sql.append(" 	NOME_PESSOA =?, ");
				sql.append(" 	NOME_FANT_APELIDO =?, ");
				sql.append(" 	ID_CARTAO =?, ");
				sql.append(" 	CNPJ_CPF =?, ");
				// Each update sets STATUS_REGISTRO back to 'NP', the same value the insert branch
				// writes.
				sql.append(" 	STATUS_REGISTRO ='NP', ");
				sql.append(" 	TIPO_PESSOA =? ");
				sql.append(" where  ");
				sql.append(" 	ID_PESSOA_TI = ? ");
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setString(1, pessoa.getNomePessoa());
				pstmt.setString(2, pessoa.getNomeFantApelido());
				pstmt.setString(3,pessoa.getCnpjCpf());
				// The CPF/CNPJ value is bound to both ID_CARTAO and CNPJ_CPF.
				pstmt.setString(4, pessoa.getCnpjCpf());
				pstmt.setString(5, pessoa.getTipoPessoa());
				pstmt.setInt(6, idPessoa);
				pstmt.execute();
				connection.commit();
				pessoa.setIdPessoa(idPessoa);
				
			} else {
				StringBuffer sql = new StringBuffer();
				// The mapping row gets ID_PESSOA_TI from SQ_TI_PESSOA_MAP and ID_PESSOA_SISTEMA1
				// from SQ_ID_PESSOA, and it stores the external code in ID_PESSOA_SISTEMA2.
				sql.append(" insert into TI_PESSOA_MAP (ID_PESSOA_TI,ID_PESSOA_SISTEMA1,ID_PESSOA_SISTEMA2,SISTEMA_SOLIC_REGISTRO,DATA_INCLUSAO )  ");
				sql.append(" values (SQ_TI_PESSOA_MAP.nextval,SQ_ID_PESSOA.nextval,?,'CSI',SYSDATE )  ");
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setInt(1, pessoa.getCodPesExt());
				pstmt.execute();
				// Closed here because pstmt is reassigned below, and the finally block only closes
				// the last statement.
				pstmt.close();
				
				// The insert does not return the sequence value, so the new ID_PESSOA_TI is read
				// back by the external code. No commit happens between the two inserts, so the
				// same connection still sees the mapping row, and the commit after the TI_PESSOA
				// insert covers both.
				idPessoa = obterPessoa(pessoa);
				
				pessoa.setIdPessoa(idPessoa);
				sql = new StringBuffer();
				
				sql.append(" insert into TI_PESSOA (ID_PESSOA_TI,STATUS_PESSOA,NOME_PESSOA,NOME_FANT_APELIDO,ID_CARTAO,CNPJ_CPF,DATA_CADASTRO,CODIGO_EMPRESA,  ");
				sql.append(" NUMERO_LOJA,TIPO_PESSOA,USUARIO_INCL,DATA_HORA_INCL,USUARIO_ALTR,DATA_HORA_ALTR,EMPRESA,STATUS_PESSOA_SISTEMA_TERCEIRO,STATUS_REGISTRO)  ");
				sql.append(" values (?,1,?,?,?,?,SYSDATE,?,?,?,USER,SYSDATE,USER,SYSDATE,?,?,'NP')  ");
				
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setInt(1, pessoa.getIdPessoa());
				pstmt.setString(2, pessoa.getNomePessoa());
				pstmt.setString(3, pessoa.getNomeFantApelido());
				pstmt.setString(4,pessoa.getCnpjCpf());
				pstmt.setString(5, pessoa.getCnpjCpf());
				// The company value fills both CODIGO_EMPRESA and EMPRESA, at positions 6 and 9.
				pstmt.setInt(6, pessoa.getEmpresa());
				pstmt.setString(7, pessoa.getNumeroLoja());
				pstmt.setString(8, pessoa.getTipoPessoa());
				pstmt.setInt(9, pessoa.getEmpresa());
				pstmt.setInt(10, pessoa.getStatusPessoaSistemaTerceiro());
				pstmt.execute();
				connection.commit();
			}
			return idPessoa;
		} catch (Exception ex) {
			// Only this method rolls back on failure. Any error from the rollback itself is
			// ignored, so the reported cause is the original exception.
			try {
				conexao.getConexaoPrincipal().rollback();
			} catch (Exception e) {
			}
			String acao = "Consultar pessoa SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Metodo responsavel por gravar o produto no SFCheck
	 */
	
	public int gravarProduto(Produto produto ) throws RetornoException {
		// Upserts a product in P2K_CAB_PRODUTO and returns its CODIGO_INTERNO. Before either
		// branch writes the product, its category in P2K_CAB_MERC is created if missing, so the
		// product's CODIGO_MERCAD refers to an existing row.
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			// Looks the product up by CODIGO_EXTERNO and returns CODIGO_INTERNO, or 0 when there
			// is no match.
			int idProduto = obterProduto(produto);
			if (idProduto > 0) {
				// obterCatagMercadol returns -1 only when the category row is absent. In that case
				// the category is inserted and committed, then read again to get its code.
				int codMercad = obterCatagMercadol(produto.getCodMercad());
				if (codMercad == -1) {
					StringBuffer sql = new StringBuffer();
		    		sql.append("insert into P2K_CAB_MERC (CODIGO_MERCAD,DESCR_COMPACTA,DESCR_COMPLETA,TIPO_OPERACAO,DATA_INCLUSAO,DATA_PROC,STATUS_REGISTRO)");
		    		sql.append("values (?,?,?,'I',SYSDATE,SYSDATE,'NP')");
		    		pstmt = connection.prepareStatement(sql.toString());
		    		// The code is zero-padded to four digits, so 7 becomes "0007".
		    		// obterCatagMercadol formats its parameter the same way, so the lookup finds
		    		// this row.
		    		pstmt.setString(1, String.format("%04d", produto.getCodMercad()));
		    		// DESCR_COMPACTA keeps at most the first 20 characters. A 35-character
		    		// description keeps its first 20, and a 12-character one is kept whole. A null
		    		// description throws here and ends up wrapped in RetornoException.
		    		String descMercReduz = produto.getDescMercad().substring(0, Math.min(produto.getDescMercad().length(), 20));
		    		pstmt.setString(2, descMercReduz);
		    		pstmt.setString(3, produto.getDescMercad());
		    		pstmt.execute();
		    		connection.commit();
		    		// The re-read returns the code as an int, which is padded again to four digits
		    		// at the CODIGO_MERCAD bind below.
		    		codMercad = obterCatagMercadol(produto.getCodMercad());	
				}
				
				StringBuffer sql = new StringBuffer();
				sql.append(" update P2K_CAB_PRODUTO set ");
				sql.append(" 	descr_Completa = ?, ");
				sql.append(" 	descr_Compacta = ?, ");
				sql.append(" 	digito_Verif =?, ");
				sql.append(" 	codigo_Ncm =?, ");
				sql.append(" 	cod_Automacao =?, ");
				sql.append(" 	tipo_Elemento ='0', ");
				sql.append(" 	CODIGO_MERCAD =?, ");
				sql.append(" 	TIPO_COD_AUT =1, ");
				sql.append(" 	Embalagem_venda ='UN', ");
				sql.append(" 	TIPO_PRODUTO ='01', ");
				sql.append(" 	DESCR_ERRO_REG =NULL, ");
				sql.append(" 	STATUS_REGISTRO ='NP' ");
				sql.append(" where  ");
				sql.append(" 	codigo_interno = ? ");
				// pstmt is non-null only if the category insert ran. It is closed before being
				// replaced so that statement does not stay open.
				if (pstmt != null) {
					pstmt.close();
				}
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setString(1, produto.getDescricaoCompleta());
				pstmt.setString(2, produto.getDescricaoCompacta());
				pstmt.setInt(3, produto.getDigitoVerif());
				pstmt.setString(4, produto.getCodigoNcm());
				pstmt.setString(5, produto.getCodAutomacao());
				pstmt.setString(6, String.format("%04d", codMercad));
				// idProduto here is the CODIGO_INTERNO found by obterProduto, so the update
				// targets the row that matched the external code.
				pstmt.setInt(7, idProduto);
				pstmt.execute();
				connection.commit();
			} else {
				
				// Same category check as the update branch, so a new product also refers to an
				// existing category code.
				int codMercad = obterCatagMercadol(produto.getCodMercad());
				if (codMercad == -1) {
					StringBuffer sql = new StringBuffer();
		    		sql.append("insert into P2K_CAB_MERC (CODIGO_MERCAD,DESCR_COMPACTA,DESCR_COMPLETA,TIPO_OPERACAO,DATA_INCLUSAO,DATA_PROC,STATUS_REGISTRO)");
		    		sql.append("values (?,?,?,'I',SYSDATE,SYSDATE,'NP')");
		    		pstmt = connection.prepareStatement(sql.toString());
		    		pstmt.setString(1, String.format("%04d", produto.getCodMercad()));
		    		String descMercReduz = produto.getDescMercad().substring(0, Math.min(produto.getDescMercad().length(), 20));
		    		pstmt.setString(2, descMercReduz);
		    		pstmt.setString(3, produto.getDescMercad());
		    		pstmt.execute();
		    		connection.commit();
		    		codMercad = obterCatagMercadol(produto.getCodMercad());	
				}
				
				
				StringBuffer sql = new StringBuffer();
				sql.append(" insert into P2K_CAB_PRODUTO(codigo_Interno,codigo_Externo,ind_Restricao_Venda,ind_Inalante,ind_Encomenda,descr_Completa,  ");
				sql.append(" descr_Compacta,codigo_Mercad,tipo_Operacao,digito_Verif,codigo_Ncm,origem,cod_Automacao,TIPO_COD_AUT,TIPO_ELEMENTO,TIPO_PRODUTO,EMBALAGEM_VENDA)  ");
				sql.append(" values( ?,?,?,?,?,?,?,?,?,?,?,?,?,1,0,'01','UN') ");
				if (pstmt != null) {
					pstmt.close();
				}
				pstmt = connection.prepareStatement(sql.toString());
				// The external code fills both codigo_Interno and codigo_Externo, so a newly
				// inserted product's internal code equals its external code.
				pstmt.setString(1, produto.getCodigoExterno());
				pstmt.setString(2, produto.getCodigoExterno());
				pstmt.setString(3, produto.getIndRestricaoVenda());
				pstmt.setString(4, produto.getIndInalante());
				pstmt.setString(5, produto.getIndEncomenda());
				pstmt.setString(6, produto.getDescricaoCompleta());
				pstmt.setString(7, produto.getDescricaoCompacta());
				pstmt.setString(8, String.format("%04d", codMercad));
				pstmt.setString(9, produto.getTipoOperacao());
				pstmt.setInt(10, produto.getDigitoVerif());
				pstmt.setString(11, produto.getCodigoNcm());
				pstmt.setString(12, produto.getOrigem());
				pstmt.setString(13, produto.getCodAutomacao());
				pstmt.execute();
				connection.commit();
				// Reads the row back by external code so the method returns the stored
				// CODIGO_INTERNO rather than 0.
				idProduto = obterProduto(produto);
			}
			return idProduto;
		} catch (Exception ex) {
			String acao = "Gravar produto SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Upserts the stock row for a product, company and branch. If the branch maps to a store
	 * number, it also upserts that product's price row in P2K_LJ_PRODUTO. It returns the product
	 * code read from P2K_ESTOQUE.
	 */
	public int gravarEstoque(EstoqueExportacao est ) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			
			// Returns the stored CODIGO_PRODUTO when a row matches the product, company and
			// branch, and 0 otherwise.
			int idProduto = obterEstoque(est);
			
			StringBuffer sql;
			if (idProduto > 0) {
				StringBuffer sql1 = new StringBuffer();
				sql1.append(" update P2K_ESTOQUE set ");
				sql1.append(" 	STATUS_REGISTRO ='NP', ");
				sql1.append(" 	ESTOQUE_INICIAL = ? ");
				sql1.append(" where  ");
				sql1.append(" 	CODIGO_PRODUTO = ? ");
				sql1.append(" AND COD_EMPRESA = ? ");
				sql1.append(" AND CODIGO_LOJA = ? ");
				pstmt = connection.prepareStatement(sql1.toString());
				pstmt.setInt(1, est.getQtEst());
				// Company and product codes are bound as text and the branch as a number, matching
				// how obterEstoque binds the company and branch.
				pstmt.setString(2, String.valueOf(idProduto));
				pstmt.setString(3, String.valueOf(est.getCdEmp()));
				pstmt.setInt(4, est.getCdFilial());
				pstmt.execute();
				connection.commit();
				
			} else {
				sql = new StringBuffer();
				sql.append(" insert into P2K_ESTOQUE(COD_EMPRESA,CODIGO_LOJA,CODIGO_PRODUTO,ESTOQUE_INICIAL)  ");
				sql.append(" values( ?,?,?,?) ");
				
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setString(1, String.valueOf(est.getCdEmp()));
				pstmt.setInt(2, est.getCdFilial());
				pstmt.setString(3, String.valueOf(est.getCdProd()));
				pstmt.setInt(4, est.getQtEst());
				pstmt.execute();
				connection.commit();
				// Read again so idProduto holds the stored product code for the price step below.
				idProduto = obterEstoque(est);
			}
			
			// Maps the branch to NUMERO_LOJA through ESTABELECIMENTO. If no store is found, 0
			// comes back and only the stock row is written.
			int numeroLoja = existeLoja(est);
			
			if(numeroLoja > 0)
			{
				// Returns a nonzero value when a P2K_LJ_PRODUTO row exists for the product and
				// this store number.
				int idProdutoLoja = obterLoja(est, numeroLoja);
				if (idProdutoLoja > 0) {
					
					sql = new StringBuffer();
					sql.append(" update P2K_LJ_PRODUTO set ");
					sql.append(" 	PRECO_TRANSF = ? ,");
					sql.append(" 	PRECO_CUSTO = ? ,");
					sql.append(" 	PRECO_PADRAO  = ? ,");
					sql.append(" 	STATUS_REGISTRO ='NP', ");
					sql.append(" 	PRECO_PRATICADO = ?, ");
					sql.append(" 	TIPO_TRIBUTACAO =? ");
					sql.append(" where  ");
					sql.append(" 	CODIGO_PRODUTO = ? ");
					sql.append(" AND CODIGO_LOJA = ? ");
					// pstmt is non-null here because either stock branch above always assigned it.
					pstmt.close();
					pstmt = connection.prepareStatement(sql.toString());
					pstmt.setDouble(1, est.getVlrTransf());
					pstmt.setDouble(2, est.getVlrCusto());
					// The purchase value fills both PRECO_PADRAO and PRECO_PRATICADO, while
					// transfer and cost have their own columns.
					pstmt.setDouble(3, est.getVlrCompra());
					pstmt.setDouble(4, est.getVlrCompra());
					pstmt.setString(5, est.getTipoTributacao());
					pstmt.setString(6, String.valueOf(idProduto));
					pstmt.setInt(7, numeroLoja);
					pstmt.execute();
					connection.commit();
				} else {
					// a primeira chamada pode apenas cadastrar o imposto e retornar 0
					int idImposto = obterImposto(est);
					// When the first call had to insert the tax row it returns 0, and this second
					// call then finds that row and returns its CODIGO_IMPOSTO.
					if (idImposto == 0) {
						idImposto = obterImposto(est);
					}
					
					
					sql = new StringBuffer();
					// Refreshed from P2K_ESTOQUE so the inserted CODIGO_PRODUTO matches the stock
					// row.
					idProduto = obterEstoque(est);
					sql.append(" insert into P2K_LJ_PRODUTO (CODIGO_PRODUTO,DIGITO_VERIF,CODIGO_LOJA,SIT_PRODUTO,IND_ETIQUETA_ELETRONICA,TIPO_OPERACAO,STATUS_REGISTRO,PRECO_TRANSF,PRECO_CUSTO,PRECO_PADRAO,PRECO_PRATICADO,CODIGO_TRIBUTACAO,TIPO_TRIBUTACAO) ");
					sql.append(" values(?,?,?,'N','N','I','NP',?,?,?,?,?,?) ");
					pstmt.close();
					pstmt = connection.prepareStatement(sql.toString());
					pstmt.setInt(1, idProduto);
					// The check digit is the product code mod 11; for code 1234, 1234 - 11*112 =
					// 2, so 2 is stored.
					pstmt.setInt(2, (idProduto%11));
					pstmt.setInt(3, numeroLoja);
					pstmt.setDouble(4, est.getVlrTransf());
					pstmt.setDouble(5, est.getVlrCusto());
					pstmt.setDouble(6, est.getVlrCompra());
					pstmt.setDouble(7, est.getVlrCompra());
					// The tax code found or created above is stored as CODIGO_TRIBUTACAO.
					pstmt.setInt(8, idImposto);
					pstmt.setString(9, est.getTipoTributacao());
					pstmt.execute();
					connection.commit();
				}
				
			}
			return idProduto;
		} catch (Exception ex) {
			String acao = "Gravar estoque SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Writes the base person first, then upserts TI_PESSOA_FISICA under the same ID_PESSOA_TI.
	 * Those two calls sit before the try, so a RetornoException they raise propagates unchanged.
	 * The method returns true on success and throws otherwise.
	 */
	public Boolean gravarPessoa( PessoaFisica pessoaFis) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		gravarPessoa(pessoaFis.getPessoa());
		// Depends on the base write having set pessoa.idPessoa. It returns that id when a
		// physical-person row already exists, and 0 otherwise.
		int idPessoa = obterPessoaFisica(pessoaFis.getPessoa());
		try {
			Connection connection = conexao.getConexaoPrincipal();
			if (idPessoa > 0) {
				StringBuffer sql = new StringBuffer();
				sql.append(" update TI_PESSOA_FISICA set ");
				sql.append(" 	DATA_HORA_ALTR = SYSDATE, ");
				sql.append(" 	USUARIO_ALTR = USER, ");
				sql.append(" 	STATUS_REGISTRO ='NP', ");
				sql.append(" 	SEXO =? ");
				sql.append(" where  ");
				sql.append(" 	ID_PESSOA_TI = ? ");
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setString(1, pessoaFis.getSexo());
				pstmt.setInt(2, idPessoa);
				pstmt.execute();
				connection.commit();
			} else {
				StringBuffer sql = new StringBuffer();
				
				// Reads the id again through the mapping table; it is the same value the base
				// write stored in the person object.
				idPessoa = obterPessoa(pessoaFis.getPessoa());
				sql.append(" insert into TI_PESSOA_FISICA (ID_PESSOA_TI,ID_RENDA,ID_GRAU,ID_PROFISSAO,SEXO,USUARIO_INCL,DATA_HORA_INCL,USUARIO_ALTR,  ");
				sql.append(" DATA_HORA_ALTR,IND_FIDELIZADO,STATUS_REGISTRO)  ");
				// ID_RENDA, ID_GRAU and ID_PROFISSAO start at 0 and IND_FIDELIZADO at 'N'. Only
				// SEXO comes from the input.
				sql.append(" values (?,0,0,0,?,USER,SYSDATE,USER,SYSDATE,'N','NP')  ");
				
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setInt(1, idPessoa);
				pstmt.setString(2, pessoaFis.getSexo());
				pstmt.execute();
				connection.commit();
			}
			return true;
		} catch (Exception ex) {
			String acao = "Consultar pessoa SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Same order as the physical-person overload: first the base TI_PESSOA row, then
	 * TI_PESSOA_JURIDICA keyed by the id the base write stored in the person object.
	 */
	public Boolean gravarPessoa( PessoaJuridica pessoaJur) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		gravarPessoa(pessoaJur.getPessoa());
		int idPessoa = obterPessoaJuridica(pessoaJur.getPessoa());
		try {
			Connection connection = conexao.getConexaoPrincipal();
			if (idPessoa > 0) {
				StringBuffer sql = new StringBuffer();
				sql.append(" update TI_PESSOA_JURIDICA set ");
				sql.append(" 	DATA_HORA_ALTR = SYSDATE, ");
				sql.append(" 	USUARIO_ALTR = USER, ");
				sql.append(" 	INSCR_ESTADUAL =? , ");
				sql.append(" 	STATUS_REGISTRO ='NP', ");
				sql.append(" 	INSCR_MUNICIPAL =? ");
				sql.append(" where  ");
				sql.append(" 	ID_PESSOA_TI = ? ");
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setString(1, pessoaJur.getInscrEstadual());
				pstmt.setString(2, pessoaJur.getInscrMunicipal());
				pstmt.setInt(3, idPessoa);
				pstmt.execute();
				connection.commit();
			} else {
				// The subtype insert uses the ID_PESSOA_TI found through TI_PESSOA_MAP by the
				// external code.
				idPessoa = obterPessoa(pessoaJur.getPessoa());
				StringBuffer sql = new StringBuffer();
				
				sql.append(" insert into TI_PESSOA_JURIDICA (ID_PESSOA_TI,INSCR_ESTADUAL,INSCR_MUNICIPAL,ID_ATIVIDADE,USUARIO_INCL,DATA_HORA_INCL,USUARIO_ALTR,  ");
				sql.append(" DATA_HORA_ALTR,STATUS_REGISTRO)  ");
				// ID_ATIVIDADE is fixed at 0. The state and municipal registrations are the only
				// input-driven columns.
				sql.append(" values (?,?,?,0,USER,SYSDATE,USER,SYSDATE,'NP')  ");
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setInt(1, idPessoa);
				pstmt.setString(2, pessoaJur.getInscrEstadual());
				pstmt.setString(3, pessoaJur.getInscrMunicipal());
				pstmt.execute();
				connection.commit();
			}
			return true;
		} catch (Exception ex) {
			String acao = "Gravar pessoa juridica SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Upserts a user in P2K_CAB_USUARIO under CODIGO_USUARIO equal to the collaborator's code.
	 * That code is the only key, so a second call with the same code updates the existing row.
	 */
	public Boolean gravarColaborador( ColaboradorExportacao colab) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		int idUsuario= obterColaborador(colab);
		try {
			Connection connection = conexao.getConexaoPrincipal();
			if (idUsuario > 0) {
				StringBuffer sql = new StringBuffer();
				sql.append(" update P2K_CAB_USUARIO set ");
				sql.append(" 	NOME = ?, ");
				sql.append(" 	SENHA = ?, ");
				sql.append(" 	EMAIL =? , ");
				sql.append(" 	ATIVO =? , ");
				sql.append(" 	STATUS_REGISTRO ='NP', ");
				sql.append(" 	SENHA_CRIPTO =? ");
				sql.append(" where  ");
				sql.append(" 	CODIGO_USUARIO = ? ");
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setString(1, colab.getNmUsu());
				pstmt.setString(2, colab.getSenha());
				pstmt.setString(3, colab.getEmail());
				// An ativo value of 1 maps to "A", and any other value maps to "I".
				if(colab.getAtivo() == 1){
					pstmt.setString(4, "A");
				}else{
					pstmt.setString(4, "I");
				}
				pstmt.setString(5, colab.getSenha());
				pstmt.setInt(6, idUsuario);
				pstmt.execute();
				connection.commit();
			} else {
				StringBuffer sql = new StringBuffer();
				sql.append(" insert into P2K_CAB_USUARIO (CODIGO_USUARIO,VALID_INICIAL,VALID_FINAL,NOME,SENHA,VAL_FINAL_SENHA,CODIGO_PERFIL, ");
				sql.append(" EMAIL,LOGIN_NUMERICO,LOGIN_ALFA,AREA_CAD,SENHA_CRIPTO,ATIVO,TIPO_OPERACAO,DATA_INCLUSAO,DATA_PROC,STATUS_REGISTRO) ");
				// Validity starts now and ends at SYSDATE+1000, which in Oracle date arithmetic is
				// 1000 days later; password expiry gets the same date. The profile is fixed at 1
				// and AREA_CAD at 'LOJA'.
				sql.append(" values (?,SYSDATE,SYSDATE+1000,?,?,SYSDATE+1000,1,?,?,?,'LOJA',?,?,'I',SYSDATE,SYSDATE,'NP')  ");
				
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setInt(1, colab.getCdUsu());
				pstmt.setString(2, colab.getNmUsu());
				pstmt.setString(3, colab.getSenha());
				pstmt.setString(4, colab.getEmail());
				// The user code serves as both logins: as a number for LOGIN_NUMERICO and as its
				// decimal text for LOGIN_ALFA, so 42 becomes 42 and "42".
				pstmt.setInt(5, colab.getCdUsu());
				pstmt.setString(6, String.valueOf(colab.getCdUsu()));
				pstmt.setString(7, colab.getSenha());
				if(colab.getAtivo() == 1){
					pstmt.setString(8, "A");
				}else{
					pstmt.setString(8, "I");
				}
				pstmt.execute();
				connection.commit();
			}
			return true;
		} catch (Exception ex) {
			String acao = "Gravar colaborador SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Resolves an external person code to ID_PESSOA_TI through TI_PESSOA_MAP. It returns 0 when no
	 * mapping row exists.
	 */
	public int obterPessoa( Pessoa pessoa) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" select ID_PESSOA_TI ");
			sql.append(" FROM TI_PESSOA_MAP ");
			sql.append(" WHERE ");
			sql.append(" ID_PESSOA_SISTEMA2 = ? ");
		
			pstmt = connection.prepareStatement(sql.toString());
			// ID_PESSOA_SISTEMA2 is compared as text, so the external code is converted with
			// String.valueOf.
			pstmt.setString(1, String.valueOf(pessoa.getCodPesExt()));
			resultSet = pstmt.executeQuery();
			if (!resultSet.next()) {
				return 0;
			}
			// If reading the column fails, the method returns 0 instead of throwing, so callers
			// treat the person as absent.
			try {
				int idP = resultSet.getInt("ID_PESSOA_TI");;
				return idP;
			} catch (Exception ex) {
				return 0;
			}
		} catch (Exception ex) {
			String acao = "Consultar pessoa SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	/**
	 * Existence check: returns the same id when a TI_PESSOA_FISICA row has it, and 0 otherwise. It
	 * is meaningful only after pessoa.idPessoa has been set.
	 */
	public int obterPessoaFisica( Pessoa pessoa) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" select ID_PESSOA_TI ");
			sql.append(" FROM TI_PESSOA_FISICA ");
			sql.append(" WHERE ");
			sql.append(" ID_PESSOA_TI = ? ");
		
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, pessoa.getIdPessoa());
			resultSet = pstmt.executeQuery();
			if (!resultSet.next()) {
				return 0;
			}
			try {
				int idP = resultSet.getInt("ID_PESSOA_TI");
				return idP;
			} catch (Exception ex) {
				return 0;
			}
		} catch (Exception ex) {
			String acao = "Consultar pessoa SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Same existence check against TI_PESSOA_JURIDICA, except the id is bound as text.
	 */
	public int obterPessoaJuridica( Pessoa pessoa) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" select ID_PESSOA_TI ");
			sql.append(" FROM TI_PESSOA_JURIDICA ");
			sql.append(" WHERE ");
			sql.append(" ID_PESSOA_TI = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, String.valueOf(pessoa.getIdPessoa()));
			resultSet = pstmt.executeQuery();
			if (!resultSet.next()) {
				return 0;
			}
			try {
				int idP = resultSet.getInt("ID_PESSOA_TI");;
				return idP;
			} catch (Exception ex) {
				return 0;
			}
		} catch (Exception ex) {
			String acao = "Consultar pessoa SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Returns CODIGO_INTERNO for the product's external code, or 0 when there is no match. A read
	 * failure here throws rather than returning 0.
	 */
	public int obterProduto( Produto produto) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" select  CODIGO_INTERNO ");
			sql.append(" FROM P2K_CAB_PRODUTO ");
			sql.append(" WHERE");
			sql.append(" CODIGO_EXTERNO = ?");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, String.valueOf(produto.getCodigoExterno()));
			resultSet = pstmt.executeQuery();
			if (!resultSet.next()) {
				return 0;
			}
			int idP = resultSet.getInt("CODIGO_INTERNO");;
			return idP;
		} catch (Exception ex) {
			String acao = "Consultar pessoa SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}	
	/**
	 * Returns the product code when a stock row exists for the product, company and branch, and 0
	 * otherwise. The lookup uses est.getCdProd() directly.
	 */
	public int obterEstoque( EstoqueExportacao est) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" select  CODIGO_PRODUTO ");
			sql.append(" FROM P2K_ESTOQUE ");
			sql.append(" WHERE");
			sql.append(" CODIGO_PRODUTO = ?");
			sql.append(" AND COD_EMPRESA = ?");
			sql.append(" AND CODIGO_LOJA = ?");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, est.getCdProd());
			pstmt.setString(2, String.valueOf(est.getCdEmp()));
			pstmt.setInt(3, est.getCdFilial());
			resultSet = pstmt.executeQuery();
			if (!resultSet.next()) {
				return 0;
			}
			int idP = resultSet.getInt("CODIGO_PRODUTO");;
			return idP;
		} catch (Exception ex) {
			String acao = "Consultar estoque SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Checks P2K_LJ_PRODUTO for the product code and the store number passed in. It returns that
	 * product code when found, and 0 otherwise.
	 */
	public int obterLoja(EstoqueExportacao est, int codLoja) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" select  CODIGO_PRODUTO ");
			sql.append(" FROM P2K_LJ_PRODUTO ");
			sql.append(" WHERE");
			sql.append(" CODIGO_PRODUTO = ?");
			sql.append(" AND CODIGO_LOJA = ?");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, est.getCdProd());
			pstmt.setInt(2, codLoja);
			resultSet = pstmt.executeQuery();
			if (!resultSet.next()) {
				return 0;
			}
			int idP = resultSet.getInt("CODIGO_PRODUTO");;
			return idP;
		} catch (Exception ex) {
			String acao = "Consultar estoque SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	/**
	 * Translates the branch code into the store number from ESTABELECIMENTO. It returns 0 when the
	 * branch is unknown, which makes gravarEstoque skip the price row.
	 */
	public int existeLoja(EstoqueExportacao est) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" select  NUMERO_LOJA ");
			sql.append(" FROM ESTABELECIMENTO ");
			sql.append(" WHERE");
			sql.append(" CODIGO_ESTABELECIMENTO = ?");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, est.getCdFilial());
			resultSet = pstmt.executeQuery();
			if (!resultSet.next()) {
				return 0;
			}
			int idP = resultSet.getInt("NUMERO_LOJA");
			return idP;
		} catch (Exception ex) {
			String acao = "Consultar Loja cadastrada SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	

	/**
	 * Finds the tax code for a tax type and percentage, creating the P2K_PERC_IMP row when none
	 * matches. After creating a row it returns 0, so a caller must call again to get the code.
	 */
	private int obterImposto(EstoqueExportacao prod) throws RetornoException {
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {

			// Used as the tax type whenever the export record gives no tax name.
			String nmImposto = "6";
			if(prod.getNomeImposto() != null) {
				nmImposto = prod.getNomeImposto();
			}
			
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" select CODIGO_IMPOSTO,TIPO_IMPOSTO  ");
			sql.append(" FROM P2K_PERC_IMP ");
			sql.append(" WHERE");
			sql.append(" TIPO_IMPOSTO = ? and PERC_IMPOSTO = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, nmImposto);
			pstmt.setDouble(2, prod.getPercImposto());
			resultSet = pstmt.executeQuery();
			if (!resultSet.next()) {
				sql = new StringBuffer();
				sql.append(" insert into P2K_PERC_IMP (CODIGO_IMPOSTO,TIPO_IMPOSTO,PERC_IMPOSTO,TIPO_OPERACAO,DATA_INCLUSAO,DATA_PROC,STATUS_REGISTRO)  ");
				// The new code is computed inside the insert as the current maximum plus one; with
				// a maximum of 15 the new row gets 16.
				sql.append(" values((select max(codigo_imposto) from P2K_PERC_IMP )+1,?,?,'I',SYSDATE,SYSDATE,'NP') ");
				resultSet.close();
				pstmt.close();
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setString(1, nmImposto);
				pstmt.setDouble(2, prod.getPercImposto());
				pstmt.execute();
				connection.commit();
				// Returns 0 instead of the new code. That is why gravarEstoque calls this method a
				// second time when it gets 0.
				return 0;
			}
			else
			{
				int idP = resultSet.getInt("CODIGO_IMPOSTO");
				return idP;
			}
		} catch (Exception ex) {
			String acao = "Consultar imposto SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Returns CODIGO_USUARIO when a user with the collaborator's code exists, and 0 otherwise.
	 */
	public int obterColaborador( ColaboradorExportacao colab) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" select  CODIGO_USUARIO ");
			sql.append(" FROM P2K_CAB_USUARIO ");
			sql.append(" WHERE");
			sql.append(" CODIGO_USUARIO = ?");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, colab.getCdUsu());
			resultSet = pstmt.executeQuery();
			if (!resultSet.next()) {
				return 0;
			}
			int idU = resultSet.getInt("CODIGO_USUARIO");;
			return idU;
		} catch (Exception ex) {
			String acao = "Consultar colaborador SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Checks whether a category exists, using the four-digit zero-padded form of its code, and
	 * returns the code as an int. Absence is signalled by -1 rather than 0, so an existing code 0
	 * ("0000") is not mistaken for a missing one.
	 */
	public int obterCatagMercadol( int codMercad) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" select CODIGO_MERCAD  ");
			sql.append(" from P2K_CAB_MERC ");
			sql.append(" WHERE");
			sql.append(" CODIGO_MERCAD = ?");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, String.format("%04d", codMercad));
			resultSet = pstmt.executeQuery();
			if (!resultSet.next()) {
				return -1;
			}
			int idU = resultSet.getInt("CODIGO_MERCAD");
			return idU;
		} catch (Exception ex) {
			String acao = "Consultar Categoria Mercadologica SelfCheckout";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}",acao), ex);
			throw retornoException;
		} finally 
		{
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
