/*
 * Persists customer records in the RC_CLI table through JDBC prepared statements on the main
 * connection, using the date conversion and cursor closing inherited from ObjetoDAO. Registration
 * takes a new code from getProximoRegistro, inserts the row, may add a loyalty card, and then
 * hands phones and addresses to inserirTelefoneLogradouro. Editing follows the same path with an
 * UPDATE, plus a list of stored addresses to reconcile against the incoming ones. Lookup by CPF
 * finds the code and company, then delegates the full load to CadastraClienteOrcamento. Each
 * SQLException is wrapped in a RetornoException whose text comes from the shared msg template.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.RemoveAcento;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ClienteCartao;
import br.zenrotec.entidades.ClienteTelefone;
import br.zenrotec.entidades.ClienteTelevendas;
import br.zenrotec.entidades.Logradouro;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Classe de acesso a dados da classe Cliente
 *
 */
public class CadastroCliente extends ObjetoDAO {

    /**
     * Message template shared by the methods; each catch block replaces {acao} with the failed
     * action. For example, "obter próximo código de cliente" yields "Não foi possível obter
     * próximo código de cliente".
     */
    String msg = "Não foi possível {acao}";

    public CadastroCliente(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * @param codCliente Código do cliente
     * @return Cliente
     */
    public Cliente clienteById(int codCliente, int codEmpresa) throws RetornoException {
        // Loads the full customer through CadastraClienteOrcamento, passing the company first, the
        // numeric code in its String form (57 becomes "57") and null as the third argument; that
        // call's result is returned unchanged.
        CadastraClienteOrcamento cco = new CadastraClienteOrcamento(conexao);
        return cco.getClienteById(codEmpresa, String.valueOf(codCliente), null);
    }

    /**
     * Realiza cadastro de Cliente.
     *
     * @param dadosCliente Cliente a realizar o cadastro
     * @return código do cliente cadastrado
     * @throws RetornoException
     */
    public int cadastraCliente(Cliente dadosCliente) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = conexao.getConexaoPrincipal();

            // The new code is MAX(CD_CLI) + 1, read under update and hold locks. It is taken
            // before anything else so the same value can be bound to CD_CLI and copied back onto
            // dadosCliente.
            int codigoCliente = getProximoRegistro();

            // The main address and phone default to empty objects so the insert can still read
            // their fields when the customer has none. The billing ones stay null until a second
            // entry exists.
            Logradouro logradouro = new Logradouro();
            Logradouro logradouroCob = null;

            ClienteTelefone telefone = new ClienteTelefone();
            ClienteTelefone telefoneCob = null;

            ClienteTelevendas telev = new ClienteTelevendas();

            // A blank state registration becomes "ISENTO" only when tipoPessoa is 0, while a blank
            // municipal registration always does. Both getters must return non-null strings, since
            // isEmpty is called on them directly.
            if (dadosCliente.getInscEstadual().isEmpty() && dadosCliente.getTipoPessoa() == 0) {
                dadosCliente.setInscEstadual("ISENTO");
            }
            if (dadosCliente.getInscMunicipal().isEmpty()) {
                dadosCliente.setInscMunicipal("ISENTO");
            }

            // Index 0 is the main address and index 1, when present, the billing address. Entries
            // from index 2 on are not written to RC_CLI, but they still reach
            // inserirTelefoneLogradouro with the rest of the list.
            if (dadosCliente.isLogradouro()) {
                logradouro = dadosCliente.getLogradouros().get(0);
                if (dadosCliente.getLogradouros().size() > 1) {
                    logradouroCob = dadosCliente.getLogradouros().get(1);
                }
            }
            // Phones follow the same rule: index 0 fills the main phone columns and index 1 the
            // billing phone.
            if (dadosCliente.isTelefone()) {
                telefone = dadosCliente.getTelefones().get(0);
                if (dadosCliente.getTelefones().size() > 1) {
                    telefoneCob = dadosCliente.getTelefones().get(1);
                }
            }

            StringBuffer sql = new StringBuffer();

            // The column list has 44 entries matched by 44 placeholders, and the setter indexes
            // below follow the column order. Adding a column means adding a placeholder and
            // shifting every later parameter index.
            sql.append(" INSERT INTO RC_CLI ");
            sql.append(" (CD_EMP,CD_FILIAL,CD_CLI,CGC_CPF,RZ_CLI,NM_FANT,SEXO_CLI,DATA_NASC,END_CLI,BAIRRO ");
            sql.append(" ,PONTO_REF,EMAIL,CD_CID,CEP,TEL,DDD_TEL,DT_CAD,DD1,TELEFONE1,PESSOA, CD_USU ");
            sql.append(" ,CD_FUN, COMPLEMENTO_RESIDENCIAL, NUMERO, CD_TP_CLI, OBS, INSC_EST, CD_CID_LOGRA, INSC_MUNI, RG, RG_ORG_EXP,FLAG_CLIENTE_CREDIARIO");
            sql.append(" ,ACEITA_SERVICO_ATIVO, NOT_CALL, MELHOR_HORA, MELHOR_DIA, STS_CRED, END_COB, BAIRRO_COB, CD_CID_COB, CEP_COB, NUMER_COBRANCA, DDD_TEL_COB, TEL_COB)");
            sql.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
            sql.append(" , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            // A missing or blank trade name is replaced by the corporate name before binding, and
            // that replacement stays on dadosCliente after the call.
            if (dadosCliente.getNmFant() == null || dadosCliente.getNmFant().trim().isEmpty()) {
                dadosCliente.setNmFant(dadosCliente.getRzCli());
            }

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, dadosCliente.getCdEmp());
            pstmt.setInt(2, dadosCliente.getCdFilial());
            pstmt.setInt(3, codigoCliente);
            pstmt.setString(4, dadosCliente.getCgcCpf());
            pstmt.setString(5, dadosCliente.getRzCli());
            pstmt.setString(6, dadosCliente.getNmFant());
            pstmt.setInt(7, dadosCliente.getSexoCli());
            pstmt.setDate(8, super.toSqlDate(dadosCliente.getDtNasc()));
            // END_CLI is the two logradouro descriptions joined by one space; for example, "RUA"
            // and "DAS FLORES" give "RUA DAS FLORES".
            pstmt.setString(9, logradouro.getDsTpLogra() + " " + logradouro.getDsCidLogra());
            pstmt.setString(10, logradouro.getBairro());
            pstmt.setString(11, logradouro.getPontoReferencia());
            pstmt.setString(12, dadosCliente.getEmail());
            pstmt.setInt(13, logradouro.getCdCid());
            pstmt.setString(14, logradouro.getCep());
            // The main phone is written twice, to TEL/DDD_TEL and to DD1/TELEFONE1, so both column
            // pairs hold the same number.
            pstmt.setString(15, telefone.getTelefone());
            pstmt.setString(16, telefone.getDdd());
            // DT_CAD is the application's current date, truncated to a SQL date by toSqlDate.
            pstmt.setDate(17, super.toSqlDate(new Date()));
            pstmt.setString(18, telefone.getDdd());
            pstmt.setString(19, telefone.getTelefone());
            pstmt.setInt(20, dadosCliente.getTipoPessoa());
            pstmt.setInt(21, dadosCliente.getCdUsu());  //CD_USU
            pstmt.setInt(22, dadosCliente.getCdUsu());  //CD_FUN
            // Only this insert passes the complement through RemoveAcento.trataLocamoto;
            // alteraCliente stores the complement as it arrives.
            pstmt.setString(23, RemoveAcento.trataLocamoto(logradouro.getComplemento()));
            pstmt.setString(24, logradouro.getNumero());
            pstmt.setInt(25, dadosCliente.getCdTpCli()); //CD_TP_CLI
            // OBS is first bound to an empty string and overwritten below when an observation
            // object exists, so the parameter is bound before execution either way.
            pstmt.setString(26, ""); //OBS
            
            if (dadosCliente.getObservacao() != null) {
                pstmt.setString(26, dadosCliente.getObservacao().getObservacao());
            }

            pstmt.setString(27, dadosCliente.getInscEstadual());

            pstmt.setInt(28, logradouro.getCdCidLogra());
            pstmt.setString(29, dadosCliente.getInscMunicipal());
            pstmt.setString(30, dadosCliente.getRg());
            pstmt.setString(31, dadosCliente.getOrgaoExpedidorRg());
            // New customers always get credit flag 1 here, and STS_CRED 0 a few lines below.
            pstmt.setInt(32, 1); //FLAG_CLIENTE_CREDIARIO
            //Televendas
            pstmt.setBoolean(33, dadosCliente.getTelevendas().isAceitaServicoAtivo()); //ACEITA_SERVICO_ATIVO 
            // getTelevendas() is dereferenced four times with no check, so the customer must carry
            // a non-null televendas object.
            pstmt.setBoolean(34, dadosCliente.getTelevendas().isNotCall()); //NOT_CALL
            pstmt.setString(35, dadosCliente.getTelevendas().getMelhorHora()); //MELHOR_HORA 
            pstmt.setInt(36, dadosCliente.getTelevendas().getMelhorDia()); //MELHOR_DIA
            pstmt.setInt(37, 0); //STS_CRED 

            // Billing columns 38 to 42 fall back to the main address when no second address
            // exists. For example, a customer with a single address gets END_COB equal to END_CLI
            // and CEP_COB equal to CEP.
            if (logradouroCob != null) {
                pstmt.setString(38, logradouroCob.getDsTpLogra() + " " + logradouroCob.getDsCidLogra());
                pstmt.setString(39, logradouroCob.getBairro());
                pstmt.setInt(40, logradouroCob.getCdCid()); //CD_CID_COB ?
                pstmt.setString(41, logradouroCob.getCep());
                pstmt.setString(42, logradouroCob.getNumero());
            } else {
                pstmt.setString(38, logradouro.getDsTpLogra() + " " + logradouro.getDsCidLogra());
                pstmt.setString(39, logradouro.getBairro());
                pstmt.setInt(40, logradouro.getCdCid()); //CD_CID_COB ?
                pstmt.setString(41, logradouro.getCep());
                pstmt.setString(42, logradouro.getNumero());
            }

            // The billing phone falls back the same way, so a customer with one phone repeats it
            // in DDD_TEL_COB and TEL_COB.
            if (telefoneCob != null) {
                pstmt.setString(43, telefoneCob.getDdd());
                pstmt.setString(44, telefoneCob.getTelefone());
            } else {
                pstmt.setString(43, telefone.getDdd());
                pstmt.setString(44, telefone.getTelefone());
            }

            // The generated code is stored on dadosCliente before execution so
            // inserirTelefoneLogradouro can stamp it onto each phone and address.
            dadosCliente.setCdCli(codigoCliente);
            pstmt.execute();

            if (dadosCliente.isCartaoFidelidade()) {
                ClienteCartao cartao = dadosCliente.getCartao();
                // Java's replace("", "0") inserts "0" before every character and at the end, so
                // only an empty trimmed number becomes exactly "0". Any non-blank number, such as
                // "12" becoming "01020", is registered. getNrCartao must be non-null for trim to
                // run.
                if (!cartao.getNrCartao().trim().replace("", "0").equals("0")) {
                    CadastraClienteOrcamento cco = new CadastraClienteOrcamento(conexao);
                    cco.addCartaoFideliConvenio(1, codigoCliente, dadosCliente.getCartao().getNrCartao());
                    //codEmpresa
                }
            }

            // Passing null as the stored address list means nothing is queued for deletion. A
            // validation failure inside this call surfaces as a RetornoException after the RC_CLI
            // insert has already executed.
            inserirTelefoneLogradouro(dadosCliente,null);

            return codigoCliente;
        } catch (SQLException ex) {
            String acao = "cadastrar cliente";
            // Only SQLException is wrapped here; a RetornoException thrown by getProximoRegistro
            // or the helpers passes through unchanged.
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Realiza a alteração dos dados de um Cliente. Observações : Não é alterado
     * o tipo do cliente (Cliente Fidelidade/Cliente Convencional). Não é
     * alterado o nro do cliente.
     *
     * @param dadosCliente Cliente a realizar a alteração
     * @return true se a alteração foi realizada com sucesso
     * @throws RetornoException
     */
    public boolean alteraCliente(Cliente dadosCliente, List<Logradouro> logradouroBase) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = conexao.getConexaoPrincipal();

            Logradouro logradouro = null;
            Logradouro logradouroCob = null;

            ClienteTelefone telefone = new ClienteTelefone();
            ClienteTelefone telefoneCob = null;

            ClienteTelevendas telev = new ClienteTelevendas();

            // These are the same "ISENTO" defaults as in cadastraCliente, with the same need for
            // non-null registration strings.
            if (dadosCliente.getInscEstadual().isEmpty() && dadosCliente.getTipoPessoa() == 0) {
                dadosCliente.setInscEstadual("ISENTO");
            }
            if (dadosCliente.getInscMunicipal().isEmpty()) {
                dadosCliente.setInscMunicipal("ISENTO");
            }

            if (dadosCliente.isLogradouro()) {

                // The main address is the first one flagged as default, or index 0 when none is
                // flagged. The billing address is still index 1 whatever the main choice, so when
                // index 1 is the default it fills both column groups.
                for (Logradouro logra : dadosCliente.getLogradouros()) {
                    if (logra.isEndPadrao()) {
                        logradouro = logra;
                        break;
                    }
                }

                if (logradouro == null) {
                    logradouro = dadosCliente.getLogradouros().get(0);
                }

                if (dadosCliente.getLogradouros().size() > 1) {
                    logradouroCob = dadosCliente.getLogradouros().get(1);
                }

            } else {
                // Without addresses, an empty Logradouro supplies the main-address and billing
                // columns.
                logradouro = new Logradouro();
            }
            if (dadosCliente.isTelefone()) {
                telefone = dadosCliente.getTelefones().get(0);
                if (dadosCliente.getTelefones().size() > 1) {
                    telefoneCob = dadosCliente.getTelefones().get(1);
                }
            }

            if (dadosCliente.getNmFant() == null || dadosCliente.getNmFant().trim().isEmpty()) {
                dadosCliente.setNmFant(dadosCliente.getRzCli());
            }

            // The last two parameters, 38 and 39, select the row by company and customer code.
            // getCdCli must already hold the stored code, or the statement matches a different row
            // or none.
            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE RC_CLI ");
            sql.append(" SET CGC_CPF = ?, ");                   //1
            sql.append(" RZ_CLI = ?, ");                        //2
            sql.append(" NM_FANT = ?, ");                       //3
            sql.append(" SEXO_CLI = ?, ");                      //4
            sql.append(" DATA_NASC = ?, ");                     //5
            sql.append(" END_CLI = ?, ");                       //6
            sql.append(" BAIRRO = ?, ");                        //7
            sql.append(" PONTO_REF = ?, ");                     //8
            sql.append(" EMAIL = ?, ");                         //9
            sql.append(" CD_CID = ?, ");                        //10
            sql.append(" CEP = ?, ");                           //11
            sql.append(" TEL = ?, ");                           //12
            sql.append(" DDD_TEL = ?, ");                       //13
            sql.append(" TELEFONE1 = ?, ");                     //14
            sql.append(" DD1 = ?, ");                           //15
            sql.append(" CD_USU_ALT = ?, ");                    //16
            sql.append(" DT_ULT_ALT = ?, ");                    //17
            sql.append(" COMPLEMENTO_RESIDENCIAL = ?, ");       //18
            sql.append(" NUMERO = ?, ");                        //19
            sql.append(" cd_tp_cli = ?, ");                     //20
            sql.append(" obs = ?, ");                           //21    
            sql.append(" INSC_EST = ?, ");                      //22
            sql.append(" INSC_MUNI = ?, ");                     //23
            sql.append(" CD_CID_LOGRA = ?, ");                  //24
            sql.append(" RG = ?, ");                            //25
            sql.append(" RG_ORG_EXP = ?, ");                    //26
            //Televendas:
            sql.append(" ACEITA_SERVICO_ATIVO = ?,");           //27
            sql.append(" NOT_CALL = ?, ");                      //28
            sql.append(" MELHOR_HORA = ?, ");                   //29
            sql.append(" MELHOR_DIA = ?, ");                    //30
            sql.append(" END_COB = ?, ");                       //31
            sql.append(" BAIRRO_COB = ?, ");                    //32
            sql.append(" CD_CID_COB = ?, ");                    //33
            sql.append(" CEP_COB = ?, ");                       //34
            sql.append(" NUMER_COBRANCA = ?, ");                //35
            sql.append(" DDD_TEL_COB = ?, ");                   //36
            sql.append(" TEL_COB = ? ");                        //37        
            sql.append(" WHERE ");
            sql.append(" CD_EMP = ?");                          //38
            sql.append(" AND CD_CLI = ?");                      //39

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, dadosCliente.getCgcCpf());
            pstmt.setString(2, dadosCliente.getRzCli());
            // After the blank check above, getNmFant is non-null here, so equals cannot throw and
            // the ternary picks the trade name.
            pstmt.setString(3, (dadosCliente.getNmFant().equals("")) ? dadosCliente.getRzCli() : dadosCliente.getNmFant());
            pstmt.setInt(4, dadosCliente.getSexoCli());
            pstmt.setDate(5, super.toSqlDate(dadosCliente.getDtNasc()));
            pstmt.setString(6, logradouro.getDsTpLogra() + " " + logradouro.getDsCidLogra());
            pstmt.setString(7, logradouro.getBairro());
            pstmt.setString(8, logradouro.getPontoReferencia());
            pstmt.setString(9, dadosCliente.getEmail());
            pstmt.setInt(10, logradouro.getCdCid());
            pstmt.setString(11, logradouro.getCep());
            pstmt.setString(12, telefone.getTelefone());
            pstmt.setString(13, telefone.getDdd());
            pstmt.setString(14, telefone.getTelefone());
            pstmt.setString(15, telefone.getDdd());
            pstmt.setInt(16, dadosCliente.getCdUsu());
            // DT_ULT_ALT takes the application's date, whereas updateEnderecoCliente lets the
            // database supply GETDATE().
            pstmt.setDate(17, super.toSqlDate(new Date()));
            pstmt.setString(18, logradouro.getComplemento());

            // A null number becomes "" before Utils.toNumeric, and only NUMERO gets that
            // conversion; NUMER_COBRANCA below receives the raw getNumero value.
            String num = logradouro.getNumero() == null ? "" : logradouro.getNumero();

            String toNumeric = Utils.toNumeric(num);

            pstmt.setString(19, toNumeric);
            pstmt.setInt(20, dadosCliente.getCdTpCli());
            // A missing observation writes an empty string, so an edit without one clears OBS.
            pstmt.setString(21, dadosCliente.getObservacao() == null ? "" : dadosCliente.getObservacao().getObservacao());
            pstmt.setString(22, dadosCliente.getInscEstadual());
            pstmt.setString(23, dadosCliente.getInscMunicipal());
            pstmt.setInt(24, logradouro.getCdCidLogra());
            pstmt.setString(25, dadosCliente.getRg());
            pstmt.setString(26, dadosCliente.getOrgaoExpedidorRg());
            pstmt.setBoolean(27, dadosCliente.getTelevendas().isAceitaServicoAtivo());
            pstmt.setBoolean(28, dadosCliente.getTelevendas().isNotCall());
            pstmt.setString(29, dadosCliente.getTelevendas().getMelhorHora());
            pstmt.setInt(30, dadosCliente.getTelevendas().getMelhorDia());
            // The billing address uses the same fallback as the insert: index 1 when present,
            // otherwise the chosen main address.
            if (logradouroCob != null) {
                pstmt.setString(31, logradouroCob.getDsTpLogra() + " " + logradouroCob.getDsCidLogra());
                pstmt.setString(32, logradouroCob.getBairro());
                pstmt.setInt(33, logradouroCob.getCdCid()); //CD_CID_COB
                pstmt.setString(34, logradouroCob.getCep());
                pstmt.setString(35, logradouroCob.getNumero());
            } else {
                pstmt.setString(31, logradouro.getDsTpLogra() + " " + logradouro.getDsCidLogra());
                pstmt.setString(32, logradouro.getBairro());
                pstmt.setInt(33, logradouro.getCdCid()); //CD_CID_COB
                pstmt.setString(34, logradouro.getCep());
                pstmt.setString(35, logradouro.getNumero());
            }
            //DDD_TEL_COB
            //TEL_COB
            if (telefoneCob != null) {
                pstmt.setString(36, telefoneCob.getDdd());
                pstmt.setString(37, telefoneCob.getTelefone());
            } else {
                pstmt.setString(36, telefone.getDdd());
                pstmt.setString(37, telefone.getTelefone());
            }
            pstmt.setInt(38, dadosCliente.getCdEmp());
            pstmt.setInt(39, dadosCliente.getCdCli());
            pstmt.execute();

            // The caller's stored address list is passed on and has matched entries removed from
            // it there, so the caller's list is changed after this returns.
            inserirTelefoneLogradouro(dadosCliente, logradouroBase);
            // Success always returns true; each failure path throws instead.
            return true;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "alterar dados do cliente"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Rewrites only the main-address columns of one RC_CLI row from a single Logradouro, keyed by
     * that address's own getCdCli and the literal company 1. Billing columns, phones and the
     * address records are not touched.
     */
    public void updateEnderecoCliente(Logradouro logradouro) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE RC_CLI ");
            sql.append(" SET ");
            sql.append(" END_CLI = ?, ");
            sql.append(" BAIRRO = ?, ");
            sql.append(" PONTO_REF = ?, ");
            sql.append(" CD_CID = ?, ");
            sql.append(" CEP = ?, ");
            // GETDATE() is evaluated by SQL Server, so the change date reflects the database
            // server's clock.
            sql.append(" DT_ULT_ALT = GETDATE(), ");
            sql.append(" COMPLEMENTO_RESIDENCIAL = ?, ");
            sql.append(" NUMERO = ?, ");
            sql.append(" CD_CID_LOGRA = ? ");
            sql.append(" WHERE ");
            sql.append(" CD_EMP = 1");
            sql.append(" AND CD_CLI = ?");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setString(1, logradouro.getDsTpLogra() + " " + logradouro.getDsCidLogra());
            pstmt.setString(2, logradouro.getBairro());
            pstmt.setString(3, logradouro.getPontoReferencia());
            pstmt.setInt(4, logradouro.getCdCid());
            pstmt.setString(5, logradouro.getCep());
            pstmt.setString(6, logradouro.getComplemento());
            pstmt.setString(7, logradouro.getNumero());
            pstmt.setInt(8, logradouro.getCdCidLogra());
            // Parameter 9 is the WHERE key, so the address must already carry its customer code.
            pstmt.setInt(9, logradouro.getCdCli());

            pstmt.execute();

        } catch (SQLException ex) {
            throw new RetornoException(msg.replace("{acao}", "alterar endereço do cliente"), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Realiza consulta a fim de obter o próximo número para cadastrar cliente.
     *
     * @return Número que será utilizado no cadastrado do cliente.
     * @throws RetornoException
     */
    public int getProximoRegistro() throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = conexao.getConexaoPrincipal();
            int proximoCodigo = 0;

            StringBuffer sql = new StringBuffer();
            sql.append("SELECT MAX(CD_CLI) ");
            // UPDLOCK with HOLDLOCK are SQL Server hints that keep the range locked until the
            // surrounding transaction ends. This way, a concurrent caller in its own transaction
            // cannot read the same maximum until this one commits or rolls back.
            sql.append("FROM RC_CLI WITH (UPDLOCK, HOLDLOCK) ");

            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();

            // MAX over an empty table returns one row holding NULL, which getInt reads as 0, so
            // the first code is 1. A maximum of 57 gives 58.
            if (resultSet.next()) {
                proximoCodigo = resultSet.getInt(1);
            }
            return ++proximoCodigo;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter próximo código de cliente"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    public Cliente getClienteByCpf(String cpf) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            // The CPF or CNPJ is compared exactly as given, so its formatting must match the
            // stored text.
            sql.append(" select	cd_cli, cd_emp from rc_cli");
            sql.append(" where cgc_cpf = ?");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, cpf);

            resultSet = pstmt.executeQuery();
            Cliente cliente;
            // Only the first returned row is used if several customers share the document; null is
            // returned when none match.
            if (resultSet.next()) {
                // The full record is loaded with the company read from the row itself, not one
                // supplied by the caller.
                cliente = clienteById(resultSet.getInt("cd_cli"), resultSet.getInt("cd_emp"));
            } else {
                return null;
            }
            return cliente;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar cliente pelo CPF"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Saves a customer's phones and addresses after its RC_CLI row is written, stamping each with
     * the customer code. When a stored address list is given, stored entries missing from the
     * incoming list are sent for deletion.
     */
    public void inserirTelefoneLogradouro(Cliente cliente, List<Logradouro> logradouroBase) throws SQLException, RetornoException {

        CadastraClienteTelefone cct = new CadastraClienteTelefone(conexao);
        CadastraClienteLogradouro ccl = new CadastraClienteLogradouro(conexao);

        // Every phone is checked for DDD and number before any is written, so a single blank entry
        // rejects the whole list and nothing is saved for phones or addresses.
        if (cliente.isTelefone()) {
            List<ClienteTelefone> telefones = cliente.getTelefones();
            Iterator<ClienteTelefone> it = telefones.iterator();
            while (it.hasNext()) {
                ClienteTelefone telefoneCliente = it.next();
                if (telefoneCliente.getDdd() == null || telefoneCliente.getDdd().equals("")) {
                    throw new RetornoException("cadastrar cliente\nDDD não informado na lista de telefones!");
                }
                if (telefoneCliente.getTelefone() == null || telefoneCliente.getTelefone().equals("")) {
                    throw new RetornoException(" cadastrar cliente\nTelefone não informado na lista de telefones!");
                }
            }

        }

        // Each phone receives the customer code, then the whole list goes to uptClienteTelefone in
        // one call.
        if (cliente.isTelefone()) {
            for (ClienteTelefone telefoneCli : cliente.getTelefones()) {
                telefoneCli.setCdCli(cliente.getCdCli());
            }
            cct.uptClienteTelefone(cliente.getTelefones());
        }

        // Non-null addresses receive the customer code and the literal company 1; null entries are
        // skipped here and in the insert loop below.
        if (cliente.isLogradouro()) {
            for (Logradouro logradouroCli : cliente.getLogradouros()) {
                if (logradouroCli != null) {
                    logradouroCli.setCdCli(cliente.getCdCli());
                    logradouroCli.setCdEmp(1);
                }
            }

            // An address with cdCtr 0 is handled as new and added individually; the full list,
            // including these, is still passed to uptClienteLogradouro afterwards.
            for (Logradouro l : cliente.getLogradouros()) {
                if (l != null && l.getCdCtr() == 0) {
                    ccl.addClienteLogradouro(l);
                }
            }

            // With a null logradouroBase, as cadastraCliente passes, this list stays empty and no
            // address is deleted.
            List<Logradouro> delLogradouro = new ArrayList<>();

            if (logradouroBase != null) {
                // Both branches remove from logradouroBase the stored entries that comparaCdCtr
                // matches against incoming ones, then queue what is left for deletion. They differ
                // only in which list drives the outer loop.
                if (logradouroBase.size() > cliente.getLogradouros().size()) {
                    //Remove da base todos os endereços que não estiverem na lista
                    for (int lin = 0; lin < logradouroBase.size(); lin++) {
                        for (int col = 0; col < cliente.getLogradouros().size(); col++) {
                            if (logradouroBase.get(lin).comparaCdCtr(cliente.getLogradouros().get(col))) {
                                logradouroBase.remove(lin);
                            }
                        }
                    }
                    delLogradouro.addAll(logradouroBase);
                } else if (cliente.getLogradouros().size() >= logradouroBase.size()) {
                    for (int lin = 0; lin < cliente.getLogradouros().size(); lin++) {
                        for (int col = 0; col < logradouroBase.size(); col++) {
                            if (cliente.getLogradouros().get(lin).comparaCdCtr(logradouroBase.get(col))) {
                                logradouroBase.remove(col);
                            }
                        }
                    }
                    delLogradouro.addAll(logradouroBase);

                }
            }
            // Receives the incoming addresses together with the deletion list built above, which
            // is empty when no stored list was given.
            ccl.uptClienteLogradouro(cliente.getLogradouros(), delLogradouro);
        }

    }

    private void inserirNrCartaoCli(Cliente cli) throws SQLException, RetornoException {

        CadastraClienteCartao cliCartao = new CadastraClienteCartao(conexao);

        if (cli.isCartaoFidelidade()) {
        }
    }

    /**
     * Sets FLAG_CLI_FIDEL to 1 for the row keyed by company and customer code. Nothing here sets
     * it back to 0, and the update count is not read, so a missing row raises no error.
     */
    public void updadeFidelidade(Cliente dadosCliente) throws RetornoException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append("UPDATE RC_CLI ");
            sql.append(" SET FLAG_CLI_FIDEL = 1");
            sql.append(" WHERE ");
            sql.append(" CD_EMP = ?");
            sql.append(" AND CD_CLI = ?");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, dadosCliente.getCdEmp());
            pstmt.setInt(2, dadosCliente.getCdCli());

            pstmt.execute();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "Alterar Cadastro Cliente"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
