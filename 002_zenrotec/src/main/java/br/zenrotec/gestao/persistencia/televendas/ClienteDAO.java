/*
 * Finds, validates and saves customer records and runs a few related lookups against one shared
 * database connection. Lookups by document, order or marketplace id resolve only the customer code
 * from the database, then delegate to ClienteById, which loads the full record through
 * CadastraClienteOrcamento. addCliente and uptCliente normalise the CPF/CNPJ to digits, validate
 * it, check duplicates through existeCpf, and only then hand off to CadastroCliente; uptCliente
 * also compares the edit with the stored record and requires user permissions for sensitive
 * changes. Each query method closes its own statement and result set in finally but leaves the
 * connection open, and wraps SQLException in RetornoException.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.enums.ETipoEndereco;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.CNP;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ClienteCartao;
import br.zenrotec.entidades.ClienteTelevendas;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.gestao.persistencia.orcamento.CadastraClienteOrcamento;
import br.zenrotec.gestao.persistencia.orcamento.CadastroCliente;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class ClienteDAO extends ObjetoDAO {

	/**
	 * Error message template whose {acao} placeholder each method replaces with its own action
	 * text before wrapping an SQLException.
	 */
	String msg = "Não foi possível {acao}";

	public ClienteDAO(IConexao conexao) throws RetornoException {

		super(conexao);
	}

	public Cliente ClienteByCpfCnpj(int cdEmp, String cpfCnpj) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		Cliente cliente = null;

		try {

			// Consulta CPF
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			// The document is compared exactly as stored, so callers must pass it in the same
			// form; addCliente and uptCliente store it as digits only.
			sql.append(" SELECT CD_CLI FROM RC_CLI WHERE CGC_CPF = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, cpfCnpj);
			resultSet = pstmt.executeQuery();
			// Only the first matching row is used; with no match the method returns null.
			if (resultSet.next()) {
				// The nested lookup runs while this result set is still open on the same
				// connection.
				cliente = ClienteById(cdEmp, resultSet.getInt("CD_CLI"));
			}

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", "obter cliente"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return cliente;
	}

	public Cliente ClienteByOrderId(int cdEmp, String orderId) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		Cliente cliente = null;

		try {

			// Consulta cliente por ORDER
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			// Reads the customer code from the external integration view keyed by the order id;
			// returns null when the order is not found.
			sql.append("select CD_CLI from V_TELE_ORC_INTEGRACAO_EXTERNO e where ORDER_ID = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, orderId);
			resultSet = pstmt.executeQuery();
			if (resultSet.next()) {
				cliente = ClienteById(cdEmp, resultSet.getInt("CD_CLI"));
			}

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", "obter cliente"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return cliente;
	}

	public Cliente ClienteById(int cdEmp, int cdCliente) throws RetornoException {

		CadastraClienteOrcamento cco = new CadastraClienteOrcamento(conexao);
		// The customer code is passed as a string, with null as the third argument.
		return cco.getClienteById(cdEmp, String.valueOf(cdCliente), null);
	}

	public int addCliente(Cliente cliente, int cdUsu) throws RetornoException {

		String acao = "inserir cliente";
		String cpfNeutro = "00000000000";// CPF padrão para clientes sem CPF

		CadastroCliente cadastroCliente = new CadastroCliente(this.conexao);

		// Strips every non-digit, so "123.456.789-09" becomes "12345678909"; all later checks rely
		// on this digit-only form.
		cliente.setCgcCpf(cliente.getCgcCpf().replaceAll("\\D", ""));

		// Validar tamanho do documento
		if (cliente.getCgcCpf().length() < 11) {
			// Exige CPF padrão
			if (!cliente.getCgcCpf().equals("") && Long.parseLong(cliente.getCgcCpf()) != 0) {
				throw new RetornoException(acao + "\nCPF " + cliente.getCgcCpf() + " INVALIDO!");
			} else {

				cliente.setCgcCpf(cpfNeutro);
			}
		}
		// Atribuir valor a tipo pessoa
		cliente.setTipoPessoa(0);
		// Validar documento, se diferente de CPF padrão
		if (!cliente.getCgcCpf().equals(cpfNeutro)) {

			// Any document longer than 11 digits, including 12 or 13 digits, is validated as a
			// CNPJ; exactly 11 digits is validated as a CPF.
			if (cliente.getCgcCpf().length() > 11) {

				if (!CNP.isValidCNPJ(cliente.getCgcCpf())) {
					throw new RetornoException(acao + "\nCNPJ " + cliente.getCgcCpf() + " INVALIDO!");
				} else {

					cliente.setTipoPessoa(1);
				}
			} else if (!CNP.isValidCPF(cliente.getCgcCpf())) {
				throw new RetornoException(acao + "\nCPF " + cliente.getCgcCpf() + " INVALIDO!");
			}
		}
		// CPF(s) diferentes de CPF padrão não podem retornar verdadeiro
		if (!cliente.getCgcCpf().equals(cpfNeutro) && existeCpf(cliente.getCgcCpf())) {

			throw new RetornoException(acao + "\nCPF/CNPJ já cadastrado!");
		}
		return cadastroCliente.cadastraCliente(cliente);

	}

	public boolean uptCliente(Cliente cliente, Usuario usuario) throws RetornoException {

		String acao = "alterar dados do cliente";
		String cpfNeutro = "00000000000";// CPF padrão para clientes sem CPF

		CadastroCliente cadastroClienteDao = new CadastroCliente(this.conexao);

		// Remove qualquer formatação do documento
		cliente.setCgcCpf(cliente.getCgcCpf().replaceAll("\\D", ""));

		// Validar tamanho do documento
		if (cliente.getCgcCpf().length() < 11) {
			// Exige CPF padrão
			if ((!cliente.getCgcCpf().equals("") && Long.parseLong(cliente.getCgcCpf()) != 0)) {
				throw new RetornoException(acao + "\nCPF " + cliente.getCgcCpf() + " INVALIDO!");
			} else {

				cliente.setCgcCpf(cpfNeutro);
			}
		}

		// Validar documento, se diferente de CPF padrão
		if (!cliente.getCgcCpf().equals(cpfNeutro)) {

			if (cliente.getCgcCpf().length() > 11) {

				if (!CNP.isValidCNPJ(cliente.getCgcCpf())) {
					throw new RetornoException(acao + "\nCNPJ " + cliente.getCgcCpf() + " INVALIDO!");
				}
			} else if (!CNP.isValidCPF(cliente.getCgcCpf())) {
				throw new RetornoException(acao + "\nCPF " + cliente.getCgcCpf() + " INVALIDO!");
			}
		}

		// Loads the stored record so each permission check compares the edit with what is in the
		// database.
		Cliente clienteDataBase = this.ClienteById(cliente.getCdEmp(), cliente.getCdCli());

		// A tipoPessoa 1 customer whose business name changes (case ignored) needs operation 29 on
		// the user.
		if ((cliente.getTipoPessoa() == 1) && (!cliente.getRzCli().equalsIgnoreCase(clienteDataBase.getRzCli()))
				&& (!UsuarioDAO.isOperacao(conexao, usuario, 29))) {
			throw new RetornoException(acao
					+ "\nUSUARIO NAO TEM PERMISSAO PARA ALTERAR NOME FANTASIA E RAZAO SOCIAL DO CLIENTE PESSOA JURIDICA.");
		}

		// Cliente conveniado
		if (cliente.isConveniado()) {

			// Cliente altera razão social e documento
			if ((!cliente.getRzCli().trim().equalsIgnoreCase(clienteDataBase.getRzCli().trim()))
					|| (!cliente.getCgcCpf().trim().equalsIgnoreCase(clienteDataBase.getCgcCpf().trim()))) {
				if (!UsuarioDAO.isOperacao(conexao, usuario, 23)) {
					throw new RetornoException(acao
							+ "\nUSUARIO NAO TEM PERMISSAO PARA ALTERAR RAZAO SOCIAL E CPF/CNPJ DE CLIENTE CONVENIADO.");
				}
			}

			// Valida alteracao do primeiro endereço definido do cliente conveniado
			List<Logradouro> logradouros = cliente.getLogradouros();
			List<Logradouro> logradourosBase = clienteDataBase.getLogradouros();
			// Only the first stored address whose type is not NAO_DEFINIDO is checked: undefined
			// ones are skipped, and the break at the end of the loop stops after that first
			// defined address.
			for (Logradouro logradouroBase : logradourosBase) {

				if (logradouroBase.getTipoEndereco().equals(ETipoEndereco.NAO_DEFINIDO)) {
					continue;
				}

				// The edited address is matched to the stored one through Logradouro equals, so
				// contains and indexOf depend on how that class defines equality.
				if (logradouros.contains(logradouroBase)) {
					// Obter endereço correspondente informado
					int indexOf = logradouros.indexOf(logradouroBase);
					Logradouro logradouroAlt = logradouros.get(indexOf);
					// The complement check applies only when the stored complement is non-blank;
					// an edit that clears it to null or changes its text requires operation 24.
					if (logradouroBase.getComplemento() != null
							&& !logradouroBase.getComplemento().trim().equals("")) {

						// Alterou complemento de endereço de conveniado
						if (logradouroAlt.getComplemento() == null || !logradouroAlt.getComplemento().trim()
								.equalsIgnoreCase(logradouroBase.getComplemento().trim())) {
							if (!UsuarioDAO.isOperacao(conexao, usuario, 24)) {
								throw new RetornoException(acao
										+ "\nUSUARIO NAO TEM PERMISSAO PARA ALTERAR COMPLEMENTO DE CLIENTE CONVENIADO.");
							}
						}
					}
				} else {

					// The stored address is absent from the edited list, meaning it was changed or
					// removed, which also requires operation 24.
					if (!UsuarioDAO.isOperacao(conexao, usuario, 24)) {
						throw new RetornoException(acao
								+ "\nUSUARIO NAO TEM PERMISSAO PARA ALTERAR OU REMOVER ENDERECO DE CLIENTE CONVENIADO.");
					}
				}
				break;
			}

		}

		// Alterou CPF
		if ((clienteDataBase.getCgcCpf() != null) && (!clienteDataBase.getCgcCpf().equals(cpfNeutro))) {
			// Changing an existing document requires operation 23, even when the change is from
			// one valid number to another.
			if ((!cliente.getCgcCpf().trim().equalsIgnoreCase(clienteDataBase.getCgcCpf().trim()))
					&& (!clienteDataBase.getCgcCpf().trim().equalsIgnoreCase(""))) {
				if (!UsuarioDAO.isOperacao(conexao, usuario, 23)) {
					throw new RetornoException(acao + "\nUSUARIO NAO TEM PERMISSAO PARA ALTERAR CPF/CNPJ.");
				}
			}

			// The duplicate check runs only when the new document is real and differs from the
			// stored one, so saving the unchanged document does not match the customer's own row.
			if ((!cliente.getCgcCpf().equals(cpfNeutro))
					&& (!cliente.getCgcCpf().equalsIgnoreCase(clienteDataBase.getCgcCpf()))) {
				if (this.existeCpf(cliente.getCgcCpf())) {
					throw new RetornoException(acao + "\nEXISTE UM CLIENTE COM ESSE CPF/CNPJ.");
				}
			}
		} else { // CPF não informado anteriormente
			if (!cliente.getCgcCpf().equals(cpfNeutro) && this.existeCpf(cliente.getCgcCpf())) {
				throw new RetornoException(acao + "\nEXISTE UM CLIENTE COM ESSE CPF/CNPJ.");
			}
		}

		ClienteTelevendas televendas = cliente.getTelevendas();
		ClienteTelevendas televendasBase = clienteDataBase.getTelevendas();
		// Toggling the delivery-fee flag requires operation 22, and toggling the not-call flag
		// below requires operation 20.
		if (televendas.isNaoCobrarEntrega() != televendasBase.isNaoCobrarEntrega()) {
			if (!UsuarioDAO.isOperacao(conexao, usuario, 22)) {
				throw new RetornoException(acao + "\nUSUARIO NAO TEM PERMISSAO PARA ALTERAR COBRANCA DA TAXA DE ENTREGA.");
			}
		}

		if (televendas.isNotCall() != televendasBase.isNotCall()) {
			if (!UsuarioDAO.isOperacao(conexao, usuario, 20)) {
				throw new RetornoException(acao + "\nUSUARIO NAO TEM PERMISSAO PARA ALTERAR OPCAO NOT CALL");
			}
		}

		// !isCartaoFidelidade() -> Não possui um cartão
		if ((!cliente.isCartaoFidelidade()) && (clienteDataBase.isCartaoFidelidade())) {

			if (usuario.getUsuarioFuncao().getCdFuncao() != 9) {
				ClienteCartaoDAO clienteCartaoDAO = new ClienteCartaoDAO(this.conexao);
				clienteCartaoDAO.addCancelaCartao(usuario.getCdUsu(), cliente.getCdCli());
				clienteCartaoDAO.removeCartao(cliente.getCdCli());
			} else {
				throw new RetornoException(acao + "\nUSUARIO NAO TEM PERMISSAO PARA EXCLUIR CARTAO!");
			}
		}

		// Não possui um cartão
		if (!clienteDataBase.isCartaoFidelidade()) {
			ClienteCartaoDAO ccd = new ClienteCartaoDAO(this.conexao);
			ClienteCartao cc = cliente.getCartao();
			clienteDataBase.getCartao();

			// Ao alterar informar número de cartão
			if ((cliente.getCartao() != null) && (!cliente.getCartao().getNrCartao().equals(""))) {

				cc.setCdCli(cliente.getCdCli());
				cc.setCdEmp(cliente.getCdEmp());
				cc.setNrCartao(cliente.getCartao().getNrCartao());
				cc.setCdUsu(usuario.getCdUsu());
				ccd.addClientecartao(cc);
			}
		} else if ((cliente.isCartaoFidelidade()) && (clienteDataBase.isCartaoFidelidade())) {
			// Verifica se realmente o cliente da base de dados possuia cartao cadastrado
			// anteriormente
			ClienteCartaoDAO ccd = new ClienteCartaoDAO(this.conexao);
			ClienteCartao cc = cliente.getCartao();
			ClienteCartao clienteCartao = clienteDataBase.getCartao();
			if (!cc.getNrCartao().equals(clienteCartao.getNrCartao())) {
				if (!UsuarioDAO.isOperacao(conexao, usuario, 25)) {
					throw new RetornoException(acao + "\nUSUARIO NAO TEM PERMISSAO PARA ALTERAR CARTAO!");
				}

				if (cliente.getCartao() != null) {
					cc.setCdCli(cliente.getCdCli());
					cc.setCdEmp(cliente.getCdEmp());
					cc.setNrCartao(cliente.getCartao().getNrCartao());
					cc.setCdUsu(usuario.getCdUsu());
					ccd.uptClientecartao(cc);
				} else { // Novo cartão ao editar cliente
					ccd.addCartaoFidelidade(cc);
				}
			}
		}

		// Passes the stored addresses along with the edit, and the result of this call is the
		// method's return value.
		return cadastroClienteDao.alteraCliente(cliente, clienteDataBase.getLogradouros());

	}

	public boolean existeCpf(String cpf) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT ");
			sql.append(" CGC_CPF ");
			sql.append(" FROM ");
			sql.append(" RC_CLI ");
			sql.append(" WHERE");
			sql.append(" CGC_CPF = ?");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, cpf);
			resultSet = pstmt.executeQuery();

			// Returns true only if the first returned row matches the argument, ignoring case;
			// with no rows it returns false.
			if (resultSet.next() && resultSet.getString("CGC_CPF").equalsIgnoreCase(cpf)) {
				return true;
			} else {
				return false;
			}

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					this.msg.replace("{acao}", "verificar a existência do client"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	public boolean validaPromocao(int cdCliente, String idPromocao, int cdEmpresa) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		String acao = "validar promoção";

		try {

			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			// Joins each promotion with its per-customer rows for the given company and promotion
			// id; the promotion's customer, exclusivity, validity flag, limit and usage count are
			// read from the first row.
			sql.append("SELECT EST_PROD_PROMO_RC_CLI.CD_CLI");
			sql.append(", EST_PROD_PROMO.FLAG_EXCLUSIVA ");
			sql.append(", EST_PROD_PROMO.FLAG_VIGENCIA ");
			sql.append(", EST_PROD_PROMO.QT_LIMITE");
			sql.append(", EST_PROD_PROMO_RC_CLI.QT_UTL_CLI");
			sql.append(" FROM EST_PROD_PROMO INNER JOIN EST_PROD_PROMO_RC_CLI ON ");
			sql.append(" EST_PROD_PROMO.CD_EMP = EST_PROD_PROMO_RC_CLI.CD_EMP ");
			sql.append(" AND EST_PROD_PROMO.CD_PROMO = EST_PROD_PROMO_RC_CLI.CD_PROMO ");
			sql.append(" WHERE EST_PROD_PROMO_RC_CLI.CD_EMP = ?");
			sql.append(" AND EST_PROD_PROMO_RC_CLI.ID_PROMO = ?");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmpresa);
			pstmt.setString(2, idPromocao);
			resultSet = pstmt.executeQuery();

			// When no row matches, no check runs and the method returns true, so an unknown id is
			// not rejected here.
			if (resultSet.next()) {
				// Verifica se a promoção está vencida
				if (resultSet.getInt("FLAG_VIGENCIA") == 0) {
					throw new RetornoException(acao + "\nPromoção não liberada.");
				} else if (resultSet.getInt("FLAG_VIGENCIA") != 1) {
					throw new RetornoException(acao + "\nPromoção vencida.");
				}

				// Promoção exclusiva de outro cliente
				if ((resultSet.getInt("CD_CLI") != cdCliente) && (resultSet.getInt("FLAG_EXCLUSIVA") == 1)) {
					throw new RetornoException(acao + "\nPromoção exclusiva de outro cliente. Código do cliente da promoção "
							+ resultSet.getInt("CD_CLI") + ".");
				}

				// Promoção já utilizada até o limite estabelecido (QT_LIMITE > 0)
				if ((resultSet.getInt("QT_LIMITE") > 0) && (resultSet.getInt("QT_UTL_CLI") >= resultSet.getInt("QT_LIMITE"))) {
					throw new RetornoException(acao + "\nPromoção já utilizada até o limite estabelecido.");

				}

			}

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", "validar promoção"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
		// Reaching this line means every check passed, because each failure throws instead of
		// returning false.
		return true;
	}

	public String getCEP(String cep) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(
					" SELECT GLB_CID_LOGRA.DS_CID_LOGRA+ ', ' + GLB_CID_LOGRA.BAIRRO + ', ' + GLB_CID.DS_CID collate SQL_Latin1_General_CP1_CI_AS 'ENDERECO' ");
			sql.append(" FROM  GLB_CID ");
			sql.append(" INNER JOIN GLB_CID_LOGRA ON GLB_CID.CD_CID = GLB_CID_LOGRA.CD_CID ");
			sql.append(" WHERE GLB_CID_LOGRA.CEP = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, cep);
			resultSet = pstmt.executeQuery();

			// Only the first address for the postal code is returned; an unknown code yields an
			// empty string instead of null.
			if (resultSet.next()) {
				String endereco = resultSet.getString("ENDERECO");
				return endereco;
			}

		} catch (SQLException ex) {

			RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", "consultar endereço por CEP"), ex);
			throw retornoException;

		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
		return "";

	}

	public void addLogClienteEcommerce(String docClienteIntegracao, String obsPedidoIntegracao,
			String cliCadastrado, int codClienteCadastrado) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		Cliente cliente = null;

		try {

			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append("INSERT INTO LOG_CAD_RC_CLI_INTEGRACAO_ECOMMERCE (DOC_CLI_INTEGRACAO, OBS_PEDIDO_INTEGRACAO, CGC_CPF_CLI_CADASTRADO, COD_CLI_CADASTRADO, DATA_LOG) ");
			// DATA_LOG comes from the database server's getdate(), not from the application clock.
			sql.append(" VALUES (?, ?, ?, ?, getdate())");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, docClienteIntegracao);
			pstmt.setString(2, obsPedidoIntegracao);
			pstmt.setString(3, cliCadastrado);
			pstmt.setInt(4, codClienteCadastrado);

			// The insert runs on the shared connection; this method does not commit, so the
			// transaction depends on how that connection is set up.
			pstmt.execute();

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", "gravar log cliente integracao"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	public Cliente clienteByMarketplaceID(int cdEmp, String marketplaceId) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		Cliente cliente = null;

		try {

			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			// Same pattern as the document lookup: the first matching customer code is resolved
			// through ClienteById, otherwise null is returned.
			sql.append(" SELECT CD_CLI FROM RC_CLI WHERE MARKETPLACE_ID = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, marketplaceId);
			resultSet = pstmt.executeQuery();
			if (resultSet.next()) {
				cliente = this.ClienteById(cdEmp, resultSet.getInt("CD_CLI"));
			}

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", "obter cliente"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return cliente;
	}

	public void updateClienteCadastradoOpencashback(Cliente cliente) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			Connection connection = conexao.getConexaoPrincipal();
			// Treats the first two characters of the phone as the area code and the rest as the
			// number, so "11987654321" gives DDD "11" and TEL "987654321". A phone shorter than
			// two characters makes substring throw, while a null phone writes nulls to both
			// columns.
			String ddd = cliente.getTelefone() != null ? cliente.getTelefone().substring(0, 2) : null;
			String telefone = cliente.getTelefone() != null ? cliente.getTelefone().substring(2) : null;

			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE ");
			sql.append("    RC_CLI ");
			sql.append("SET");
			sql.append("    FLAG_CLI_FIDEL_OPENCASHBACK = ?, ");
			// The document is written exactly as held by the Cliente object, without the
			// digit-only normalisation or validation that addCliente and uptCliente apply.
			sql.append("    CGC_CPF = ?, ");
			sql.append("    DDD_TEL = ?, ");
			sql.append("    TEL = ? ");
			sql.append("WHERE ");
			sql.append("    CD_CLI = ?");

			pstmt = connection.prepareStatement(sql.toString());
			// Sets the cashback loyalty flag along with the document and phone in a single update
			// keyed by the customer code.
			pstmt.setBoolean(1, cliente.isCadastradoOpencashback());
			pstmt.setString(2, cliente.getCgcCpf());
			pstmt.setString(3, ddd);
			pstmt.setString(4, telefone);
			pstmt.setInt(5, cliente.getCdCli());
			pstmt.execute();

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace("{acao}",
					"atualizar cliente cadastrado no Opencashback"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
