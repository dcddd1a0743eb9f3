/*
 * Records movements of an order through its workflow steps. Each public method builds an OrcEtapa
 * with a step code, type code, user, timestamp and note. The step and type come either as fixed
 * numbers or from an EtapaValidacao. The method then inserts the OrcEtapa through OrcEtapaDAO.
 * Some methods also pass the step id that addOrcEtapa returns to OrcMovEtapasExtDAO, which links
 * detail data to the step. Before writing, many methods authorize the user, either through
 * validaUsuarioLoginFuncao (password, password age and a function allowed for an operation code)
 * or through UsuarioDAO.isOperacaoNoCrypt. Every helper DAO is built on the same conexao. Failures
 * surface as RetornoException, except in OrcEnviaConferido, which logs the error and returns a
 * failed ResultadoEM instead.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.UtilCrypt;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.ClienteCartao;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.gestao.persistencia.orcamento.CadastraParAplicacao;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.SenhaDia;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.OrcDev;
import br.zenrotec.orcamento.entidade.televendas.OrcEtapa;
import br.zenrotec.orcamento.entidade.televendas.UsuarioFuncao;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class OrcMovEtapasDAO extends ObjetoDAO {

    /**
     * Template used when wrapping a SQLException: each JDBC method replaces "{acao}" with its own
     * phrase, so "validar usuário" yields "Não foi possível validar usuário", and the SQLException
     * is kept as the cause.
     */
    String msg = "Não foi possível {acao}";
    private OrcDAO orcDAO;

    public OrcMovEtapasDAO(IConexao conexao) throws RetornoException {
        // The connection given to the superclass is the conexao that every DAO created in this
        // class reuses, so all writes made during one call go through the same IConexao.
        super(conexao);
        this.orcDAO = new OrcDAO(conexao);
    }

    /**
     * Marca o pedido como AGUARD_SEPARACAO
     *
     * @param cdFilial
     * @param orc
     * @return
     * @throws RetornoException
     */
    public ResultadoEM OrcEnviaAguardeSeparacao(int cdFilial, Orcamento orc) throws RetornoException {
        // Delegates with the order's code and user; unlike OrcEnviaAguardeRecebimento, this
        // overload leaves the in-memory etapa of orc untouched.
        return OrcEnviaAguardeSeparacao(cdFilial, orc.getCdOrc(), orc.getUsuario());
    }

    /**
     * Writes step 2, type 0 without validating the user, through the three-argument addOrcEtapa
     * with true, the same form used by the other methods that receive an Orcamento.
     */
    public ResultadoEM OrcEnviaAguardeSeparacao(int cdFilial, int cdOrc, Usuario usuario) throws RetornoException {
        OrcEtapa orcEtapa = new OrcEtapa();

        orcEtapa.setCdOrcEtapa(2);
        orcEtapa.setCdTipo(0);
        orcEtapa.setUsuario(usuario);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Aguardando Separação");

        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);
        cadOrc.addOrcEtapa(orcEtapa, cdOrc, true);
        return new Resultado(true);
    }

    /**
     * Marca o pedido como AGUARD_RECEBIMENTO
     *
     * @param cdFilial
     * @param orc
     * @return
     * @throws RetornoException
     */
    public ResultadoEM OrcEnviaAguardeRecebimento(int cdFilial, Orcamento orc) throws RetornoException {
        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(1);
        orcEtapa.setCdTipo(0);
        orcEtapa.setUsuario(orc.getUsuario());
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Aguardando Recebimento");

        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);
        cadOrc.addOrcEtapa(orcEtapa, orc.getCdOrc(), true);
        // Set only after addOrcEtapa returns, so if the insert throws, orc keeps its previous
        // in-memory step.
        orc.getOrcamentoTelevendas().setEtapaPedido(EtapaValidacao.AGUARD_RECEBIMENTO);
        return new Resultado(true);
    }
    
    public ResultadoEM OrcMoverEtapa(int cdFilial, int cdOrc, Usuario usuario, EtapaValidacao validacao) throws RetornoException {
        
        // The operation code comes from the enum's logistics operation; a failed check throws
        // before any row is written.
        this.validaUsuarioLoginFuncao(usuario, validacao.getOperacoesLogistica().getCdOperacao());
        
        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(validacao.getEtapa());
        orcEtapa.setCdTipo(validacao.getTipo());
        orcEtapa.setUsuario(usuario);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        // Step and type follow the enum passed in, but the note is this fixed text whichever enum
        // is given.
        orcEtapa.setObsEtapa("Aguardando Separação");

        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);
        cadOrc.addOrcEtapa(orcEtapa, cdOrc, true);
        return new Resultado(true);
    }

    public ResultadoEM OrcEnviaAlteradoSeparacao(int cdFilial, int cdOrc, Usuario usu) throws RetornoException {
        // Besides checking operation code 14, this call stores the user's function on usu as a
        // side effect.
        this.validaUsuarioLoginFuncao(usu, 14);

        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(2);
        orcEtapa.setCdTipo(0);
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Alterado Aguardando Separação");

        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);
        // Same step and type as OrcEnviaAguardeSeparacao, but written through the two-argument
        // addOrcEtapa and with a different note.
        cadOrc.addOrcEtapa(orcEtapa, cdOrc);
        return new Resultado(true);
    }

    public ResultadoEM OrcEnviaSeparacao(int cdFilial, int cdOrc, Usuario usu) throws RetornoException {
        this.validaUsuarioLoginFuncao(usu, 1);
        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(2);
        // Type 3 distinguishes this from OrcEnviaCheckOut's type 1 under the same step 2;
        // ValidaUsuarioSeparacao accepts a closer who owns a step 2, type 1 row, so this type
        // alone does not qualify a user there.
        orcEtapa.setCdTipo(3);
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Pedido Enviado a Separação.");

        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);
        cadOrc.addOrcEtapa(orcEtapa, cdOrc);
        return new Resultado(true);
    }

    public ResultadoEM OrcEnviaCheckOut(int cdFilial, int cdOrc, Usuario usu) throws RetornoException {
        this.validaUsuarioLoginFuncao(usu, 1);
        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(2);
        // Step 2, type 1 is the pair that ValidaUsuarioSeparacao's second query looks for, so the
        // user recorded here may later close the separation for this order.
        orcEtapa.setCdTipo(1);
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Pedido Enviado a CheckOut.");

        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);
        cadOrc.addOrcEtapa(orcEtapa, cdOrc);
        return new Resultado(true);
    }

    public ResultadoEM addEtapa(int cdFilial, int cdOrc, Usuario usu, EtapaValidacao etapaValidacao) throws RetornoException {

        // The password is saved before usu is replaced, because the user returned by
        // getUsuarioLoginCheckin is a different object; restoring it keeps getSenha on the stored
        // step equal to what the caller supplied.
        String senha = usu.getSenha();
        usu = new UsuarioDAO(conexao).getUsuarioLoginCheckin(usu.getCdUsu(), senha);
        usu.setSenha(senha);
        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(etapaValidacao.getEtapa());
        orcEtapa.setCdTipo(etapaValidacao.getTipo());
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa(etapaValidacao.getDescricao());

        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);
        // Uses the four-argument addOrcEtapa with false, false, and the enum's own description as
        // the note, so OrcEnviaPedidoAlterado gets its text from ALTERADO_ATENDIMENTO_PARCIAL.
        cadOrc.addOrcEtapa(orcEtapa, cdOrc, false, false);
        return new Resultado(true);
    }

    /**
     * Altera or o pedido para CONF/CONF_BALCAO, dependendo da configuração
     *
     * @param cdFilial
     * @param cdOrc
     * @param usu
     * @param clienteCartao
     * @return
     * @throws RetornoException
     */
    public ResultadoEM OrcEnviaSeparado(int cdFilial, int cdOrc, Usuario usu, ClienteCartao clienteCartao) throws RetornoException {
        // Must run before ValidaUsuarioSeparacao: it loads the user's function onto usu, and
        // ValidaUsuarioSeparacao reads that function for its code-4 shortcut. User 1 returns early
        // in both methods, so no function is needed for that user.
        this.validaUsuarioLoginFuncao(usu, 2);
        if (!ValidaUsuarioSeparacao(cdOrc, usu)) {
            throw new RetornoException("encerrar a separação\nUsuário não tem permissão para encerrar a separação deste pedido.");
        }

        OrcDAO orcDao = new OrcDAO(conexao);
        Orcamento orc = orcDao.OrcById(cdOrc);

        CadastraParAplicacao cParAplicacao = new CadastraParAplicacao(conexao);
        
        // Read on every call; only the text "1", in any case, counts as true, and any other value
        // such as "0" gives false.
        final boolean procComEntrega = cParAplicacao.getParamFilial(1, cdFilial, "PROCESSO_BALCAO_DIRETO_COM_ENTREGA").equalsIgnoreCase("1");
        
        EtapaValidacao etapaValidacao = EtapaValidacao.AGUARD_CONF;
        
        // Example: a counter-pickup order with the parameter "0" gets AGUARD_CONF_BALCAO, while
        // the same order with the parameter "1", or any order that is not counter pickup, gets
        // AGUARD_CONF.
        if (orc.getOrcamentoTelevendas().isEntregaBalcao() && !procComEntrega) {
            etapaValidacao = EtapaValidacao.AGUARD_CONF_BALCAO;
        }
        
        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(etapaValidacao.getEtapa());
        orcEtapa.setCdTipo(etapaValidacao.getTipo());
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Pedido Separado.");
        
        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);
        cadOrc.addOrcEtapa(orcEtapa, cdOrc);

        // Card data is saved only for a real customer (cdCli above 0), and only after the step row
        // has been written.
        if ((clienteCartao != null) && (clienteCartao.getCdCli() > 0)) {
            // A number that is null, empty or "0" is treated as no card number, so the
            // loyalty-card path addCartaoFidelidade is used instead of addClientecartao.
            if ((clienteCartao.getNrCartao() != null) && (!clienteCartao.getNrCartao().equals("")) && (!clienteCartao.getNrCartao().equals("0"))) {
                new ClienteCartaoDAO(conexao).addClientecartao(clienteCartao);
            } else {
                new ClienteCartaoDAO(conexao).addCartaoFidelidade(clienteCartao);
            }
        }

        return new Resultado(true);
    }

    /**
     * Altera o pedido para CONFERIDO
     *
     * @param cdOrc
     * @param cdUsu
     * @param senha
     * @param cdEmp
     * @param cdFilial
     * @return
     * @throws RetornoException
     */
    public ResultadoEM OrcEnviaConferido(int cdOrc, int cdUsu, String senha, int cdEmp, int cdFilial) throws RetornoException {
        String acao = "registrar conferência do pedido";
        // Starts at 0 so that a failure on cdOrc == 0 is logged with pedido 0; from the next
        // assignment on it holds cdOrc.
        int cdPedido = 0;
        // Starts as success, so when the CONFERIDO step already exists, the method returns TRUE
        // without writing anything.
        ResultadoEM resultadoEM = new ResultadoEM(Boolean.TRUE);
        try {

            if (cdOrc == 0) {
                throw new RetornoException(acao + "\nPedido ou Orçamento inexistente!");
            }

            cdPedido = cdOrc;
            if (cdPedido == 0) {
                throw new RetornoException(acao + "\nPedido inexistente para orçamento " + cdOrc);
            }

            Usuario usu = new Usuario();
            usu.setCdUsu(cdUsu);
            usu.setSenha(senha);
            // Authorization uses operation 3, the same check validaMovConferido makes, so a
            // successful pre-validation and this call agree on permission.
            if (!UsuarioDAO.isOperacaoNoCryptNoSenha(conexao, usu, 3, true)) {
                throw new RetornoException(acao + "\nUsuário não tem permissão para alterar etapa do pedido para conferido.");
            }

            OrcDAO orcDAO = new OrcDAO(conexao);
            Orcamento orc = orcDAO.OrcById(cdOrc);

            OrcEtapaDAO orcEtapaDAO = new OrcEtapaDAO(conexao);

            // Keeps the movement idempotent: a repeated call for an order that already has
            // CONFERIDO skips the write, the detail link and the pendency deletion.
            if (!orcEtapaDAO.isExisteEtapa(cdOrc, EtapaValidacao.CONFERIDO)) {
                
                CadastraParAplicacao cParAplicacao = new CadastraParAplicacao(conexao);
                final boolean procComEntrega = cParAplicacao.getParamFilial(1, cdFilial, "PROCESSO_BALCAO_DIRETO_COM_ENTREGA").equalsIgnoreCase("1");
                EtapaValidacao etapaValidacao = EtapaValidacao.CONFERIDO;
                
                // Counter-pickup orders without the delivery parameter skip CONFERIDO and go to
                // AGUARD_ENTREGUE, mirroring the choice made in OrcEnviaSeparado.
                if (orc.getOrcamentoTelevendas().isEntregaBalcao() && !procComEntrega) {                
                    etapaValidacao = EtapaValidacao.AGUARD_ENTREGUE;
                }
        
                OrcEtapa orcEtapa = new OrcEtapa();
                orcEtapa.setCdOrcEtapa(etapaValidacao.getEtapa());
                orcEtapa.setCdTipo(etapaValidacao.getTipo());
                orcEtapa.setUsuario(usu);
                orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
                orcEtapa.setObsEtapa(etapaValidacao.getDescricao());
                int codigoEtapa = orcEtapaDAO.addOrcEtapa(orcEtapa, cdPedido);

                OrcMovEtapasExtDAO orcDAOMovEtapasAux = new OrcMovEtapasExtDAO(conexao);
                // The detail call's result replaces the initial TRUE, and its success decides
                // whether the pending records for the order are removed.
                resultadoEM = orcDAOMovEtapasAux.addOrcEtapaConferido(codigoEtapa, cdEmp, cdFilial, cdPedido);

                if (resultadoEM.getSucesso()) {
                    OrcPendenciaDAO orcPendenciaDAO = new OrcPendenciaDAO(conexao);
                    orcPendenciaDAO.delOrcpendencia(cdPedido);
                }
            }

        } catch (RetornoException ex) {
            // Only RetornoException is caught here; any other runtime exception propagates without
            // being logged.
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));

            // Registra no log no máximo 2000 caracteres do stack trace
            String erro = errors.toString();
            LogPedidoConferidoDAO logPedidoConferido = new LogPedidoConferidoDAO(conexao);
            // The log text is cut to its first 2000 characters, so a 3500-character trace stores
            // characters 0 to 1999 and a 1200-character trace is stored whole.
            resultadoEM = logPedidoConferido.addLogpedidoconferido(cdPedido, cdEmp, cdFilial, cdUsu, erro.substring(0, Math.min(2000, erro.length())), cdPedido);

            // Whatever the log insert returned, the result is forced to failure with the original
            // message appended, and the method returns normally instead of throwing, so callers
            // must check getSucesso.
            resultadoEM.setSucesso(false);
            resultadoEM.setMensagem("Não foi possível mover o pedido para etapa conferido\nMotivo: " + ex.getMessage());
        }
        return resultadoEM;
    }

    /**
     * Atualiza data/hora de entrega
     *
     * @param cdFilial
     * @param cdOrc
     * @param dtEntrega
     * @param usu
     * @return
     * @throws RetornoException
     */
    public ResultadoEM OrcEnviaNovaEntrega(int cdFilial, int cdOrc, Date dtEntrega, Usuario usu) throws RetornoException {
        // Requires operation 13; the new delivery date is written before the step row, so both
        // calls run in that order on the same connection.
        this.validaUsuarioLoginFuncao(usu, 13);
        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(3);
        orcEtapa.setCdTipo(2);
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Nova Hora Entrega.");

        OrcEtapaDAO cadOrcEtapa = new OrcEtapaDAO(conexao);
        OrcDAO cadOrc = new OrcDAO(conexao);

        cadOrc.uptOrcDtHrEntrega(cdOrc, dtEntrega);
        cadOrcEtapa.addOrcEtapa(orcEtapa, cdOrc);
        return new Resultado(true);
    }

    /**
     * Cancela o pedido
     *
     * @param cdFilial
     * @param cdOrc
     * @param cdCancel
     * @param usu
     * @return
     * @throws RetornoException
     */
    public ResultadoEM OrcEnviaCancelado(int cdFilial, int cdOrc, int cdCancel, Usuario usu) throws RetornoException {
        // Requires operation 7; the step id from addOrcEtapa ties the cancellation reason cdCancel
        // to this exact step row.
        this.validaUsuarioLoginFuncao(usu, 7);
        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(6);
        orcEtapa.setCdTipo(1);
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Pedido Cancelado.");

        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);
        int codigoEtapa = cadOrc.addOrcEtapa(orcEtapa, cdOrc);

        OrcMovEtapasExtDAO orcDAOMovEtapasAux = new OrcMovEtapasExtDAO(conexao);
        orcDAOMovEtapasAux.addOrcEtapaCancel(codigoEtapa, cdCancel);

        OrcPendenciaDAO orcDel = new OrcPendenciaDAO(conexao);
        // Pending records of a cancelled order are removed after the step and its reason are
        // stored.
        orcDel.delOrcpendencia(cdOrc);

        return new Resultado(true);
    }

    /**
     * Altera o pedido
     *
     * @param cdFilial
     * @param cdOrc
     * @param usu
     * @param cdUpt
     * @return
     * @throws RetornoException
     */
    public ResultadoEM OrcEnviaAlterado(int cdFilial, int cdOrc, Usuario usu, int cdUpt) throws RetornoException {
        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(7);
        orcEtapa.setCdTipo(1);
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Pedido Alterado.");
        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);

        // The step id links the change code cdUpt to this step 7, type 1 row.
        int codigoEtapa = cadOrc.addOrcEtapa(orcEtapa, cdOrc);
        OrcMovEtapasExtDAO orcDAOMovEtapasAux = new OrcMovEtapasExtDAO(conexao);
        orcDAOMovEtapasAux.addOrcEtapaUpt(codigoEtapa, cdUpt);

        return new Resultado(true);
    }

    /**
     * Cria um registro em etapa saida
     *
     * @param cdFilial
     * @param cdOrc
     * @param usu
     * @param cdSaida
     * @param cdRastreio
     * @param cdServico
     * @return
     * @throws RetornoException
     */
    public ResultadoEM OrcEnviaSaida(int cdFilial, int cdOrc, Usuario usu, int cdSaida, String cdRastreio, String cdServico) throws RetornoException {
        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(4);
        orcEtapa.setCdTipo(0);
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Saida Pedido.");
        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);

        int codigoEtapa = cadOrc.addOrcEtapa(orcEtapa, cdOrc);
        OrcMovEtapasExtDAO orcDAOMovEtapasAux = new OrcMovEtapasExtDAO(conexao);
        // Tracking and service strings are stored against the new step id together with cdSaida.
        orcDAOMovEtapasAux.addOrcEtapaSaida(codigoEtapa, cdSaida, cdRastreio, cdServico);

        return new Resultado(true);
    }

    /**
     * Cria um registro Entregue
     *
     * @param cdFilial
     * @param cdOrc
     * @param usu
     * @return
     * @throws RetornoException
     */
    public ResultadoEM OrcEnviaEntregue(int cdFilial, int cdOrc, String dataHoraEntrega, Usuario usu) throws RetornoException {
        Date data = null;

        Calendar dataHoraEtapa = Calendar.getInstance();
        // The time of the order's current step, as pointed to by the order row, is the earliest
        // delivery time allowed.
        dataHoraEtapa.setTime(this.OrcGetEtapa(cdOrc).getDthrEtapa());
        dataHoraEtapa.set(Calendar.MILLISECOND, 0);
        // Seconds and milliseconds are cleared so minute-level input can match: a last step at
        // 10:15:42.500 becomes 10:15:00, and a delivery typed as 10:15 passes the lower-bound
        // check.
        dataHoraEtapa.set(Calendar.SECOND, 0);

        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them into
        // the next year.
        Utils.formatoDataHora.setLenient(false);

        try {
            data = Utils.formatoDataHora.parse(dataHoraEntrega);
        } catch (ParseException ex) {
            throw new RetornoException("validar horário\nData e hora de entrega não é uma data válida.");
        }

        // Upper bound is the database time for cdFilial, not the JVM clock.
        if (data.after(this.getDateDBTIME(cdFilial))) {
            throw new RetornoException("validar horário\nData e hora de entrega não pode ser superior a data e hora atual.");
        }

        if (data.before(dataHoraEtapa.getTime())) {
            throw new RetornoException("validar horário\nData e hora de entrega não pode ser inferior a data e hora da última etapa.");
        }

        // Permission for operation 9 is checked twice, once without password and once through
        // validaUsuarioLoginFuncao; both run only after the time checks pass.
        if (!UsuarioDAO.isOperacaoNoCrypt(conexao, usu, 9)) {
            throw new RetornoException("enviar entregue\nUsuário não tem permissão para alterar etapa do pedido para entregue.");
        }
        this.validaUsuarioLoginFuncao(usu, 9);
        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(5);
        orcEtapa.setCdTipo(0);
        orcEtapa.setUsuario(usu);
        // Unlike the other methods, the step time is the parsed delivery time rather than the
        // database time.
        orcEtapa.setDthrEtapa(data);
        orcEtapa.setObsEtapa("Pedido Entregue.");

        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);
        cadOrc.addOrcEtapa(orcEtapa, cdOrc);

        return new Resultado(true);
    }

    /**
     * Cria um registro devolvido
     *
     * @param cdFilial
     * @param orcDev
     * @param usu
     * @param cdOrc
     * @return
     * @throws RetornoException
     */
    public ResultadoEM OrcEnviaDevolucao(int cdFilial, OrcDev orcDev, Usuario usu, int cdOrc) throws RetornoException {
        // Requires operation 6, checked through UsuarioDAO only, without the password and function
        // lookup.
        if (!UsuarioDAO.isOperacaoNoCrypt(conexao, usu, 6)) {
            throw new RetornoException("registrar devolução\nUsuário não tem permissão para alterar etapa do pedido para devolvido.");
        }     
        
        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(10);
        orcEtapa.setCdTipo(0);
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Devolução Pedido.");
       
        OrcDevDAO cadOrcDev = new OrcDevDAO(conexao);
        // The return record is inserted first so its id is available to link to the step row
        // created next.
        int codigoDevolucao = cadOrcDev.addOrcdev(orcDev);
        
        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);
        
        int codigoEtapa = cadOrc.addOrcEtapa(orcEtapa, cdOrc); 
        
        OrcMovEtapasExtDAO addOrcEtapaDevolvido = new OrcMovEtapasExtDAO(conexao);
        addOrcEtapaDevolvido.addOrcEtapaDevolvido(codigoEtapa, codigoDevolucao);
                
        return new Resultado(true);
    }

    /**
     * Cria um registro Pendencia
     *
     * @param cdFilial
     * @param cdOrc
     * @param usu
     * @param cdPendencia
     * @return
     * @throws RetornoException
     */
    public ResultadoEM OrcEnviaPendencia(int cdFilial, int cdOrc, Usuario usu, int cdPendencia) throws RetornoException {
        // Step 8 is shared by pendency (type 0), resolution (type 1) and finalization (type 2);
        // only the type tells them apart.
        if (!UsuarioDAO.isOperacaoNoCrypt(conexao, usu, 4)) {
            throw new RetornoException("registrar pendência\nUsuário não tem permissão para alterar etapa do pedido para pendência.");
        }

        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(8);
        orcEtapa.setCdTipo(0);
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Pendencia Pedido.");

        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);

        int codigoEtapa = cadOrc.addOrcEtapa(orcEtapa, cdOrc);
        OrcMovEtapasExtDAO orcDAOMovEtapasAux = new OrcMovEtapasExtDAO(conexao);
        // The pendency code cdPendencia is attached to the new step through its id.
        orcDAOMovEtapasAux.addOrcEtapaPendencia(codigoEtapa, cdPendencia);

        return new Resultado(true);
    }

    /**
     * Cria um registro em etapa retorno
     *
     * @param cdFilial
     * @param cdOrc
     * @param usu
     * @param cdSaidaRetorno
     * @return
     * @throws RetornoException
     */
    public ResultadoEM OrcEnviaRetorno(int cdFilial, int cdOrc, Usuario usu, int cdSaidaRetorno) throws RetornoException {

        if (!UsuarioDAO.isOperacaoNoCrypt(conexao, usu, 11)) {
            throw new RetornoException("registrar retorno\nUsuário não tem permissão para alterar etapa do pedido para retorno.");
        }

        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(9);
        orcEtapa.setCdTipo(0);
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Pedido Retornou.");
        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);

        int codigoEtapa = cadOrc.addOrcEtapa(orcEtapa, cdOrc);
        OrcMovEtapasExtDAO orcDAOMovEtapasAux = new OrcMovEtapasExtDAO(conexao);
        // The return code cdSaidaRetorno is linked to this step 9 row through the id.
        orcDAOMovEtapasAux.addOrcEtapaRetorno(codigoEtapa, cdSaidaRetorno);

        return new Resultado(true);
    }

    /**
     * Cria um registro em pendencia/pedido (volta para Pedido para Separação)
     *
     * @param cdFilial
     * @param cdOrc
     * @param usu
     * @return
     * @throws RetornoException
     */
    public ResultadoEM OrcEnviaPendenciaResolucao(int cdFilial, int cdOrc, Usuario usu) throws RetornoException {

        // Requires operation 10 and records step 8, type 1 with no detail row.
        if (!UsuarioDAO.isOperacaoNoCrypt(conexao, usu, 10)) {
            throw new RetornoException("registrar resolução pendência\nUsuário não tem permissão para alterar etapa do pedido para resolução pendência.");
        }

        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(8);
        orcEtapa.setCdTipo(1);
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Resolução de Pendência");
        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);

        cadOrc.addOrcEtapa(orcEtapa, cdOrc);

        return new Resultado(true);
    }

    /**
     * Cria um registro em pendencia/pedido (Volta para Pedido Separado)
     *
     * @param cdFilial
     * @param cdOrc
     * @param usu
     * @return
     * @throws RetornoException
     */
    public ResultadoEM OrcEnviaPendenciaFinalizar(int cdFilial, int cdOrc, Usuario usu) throws RetornoException {
        // Requires operation 12 and records step 8, type 2 with no detail row.
        if (!UsuarioDAO.isOperacaoNoCrypt(conexao, usu, 12)) {
            throw new RetornoException("registrar pendência resolvida\nUsuário não tem permissão para alterar etapa do pedido para pendência resolvida.");
        }

        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(8);
        orcEtapa.setCdTipo(2);
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Pendencia Resolvida");
        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);

        cadOrc.addOrcEtapa(orcEtapa, cdOrc);

        return new Resultado(true);
    }

    /**
     * Verifica se o usuário pode encerrar a separação
     *
     * @param cdOrc
     * @param usu
     * @return
     * @throws RetornoException
     */
    public boolean ValidaUsuarioSeparacao(int cdOrc, Usuario usu) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        // User 1 and users whose loaded function is 4 may always close; the function is the one
        // validaUsuarioLoginFuncao stored on usu.
        if (usu.getCdUsu() == 1) {
            return true;
        }
        if (usu.getUsuarioFuncao().getCdFuncao() == 4) {
            return true;
        }

        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT * ");
            sql.append(" FROM TELE_ORC_ETAPA A ");
            sql.append(" WHERE CD_ORC = ? ");
            // Keeps only the row with the highest CD_ORC_ETAPA for the order, so the match depends
            // on that single row having step 2, type 2.
            sql.append(" AND CD_ORC_ETAPA = (SELECT MAX(CD_ORC_ETAPA) FROM TELE_ORC_ETAPA WHERE CD_ORC = A.CD_ORC ) ");
            sql.append(" AND CD_ETAPAS=2 AND CD_TIPO=2  ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);

            resultSet = pstmt.executeQuery();

            if (resultSet.next()) {
                return true;
            }
            // The first statement is closed here because pstmt and resultSet are reassigned below;
            // on the early return above, the finally block closes it instead.
            super.fecharCursores(resultSet, pstmt);

            sql = new StringBuffer();

            sql.append("SELECT ");
            sql.append("     TOE.CD_USU ");
            // The left join keeps step rows whose user has no TELE_GLB_USU row; only the existence
            // of a row matters to the result.
            sql.append("       ,ISNULL(tbu.CD_FUNCAO,0) as CD_FUNCAO ");
            sql.append(" FROM ");
            sql.append("       TELE_ORC_ETAPA          as toe ");
            sql.append("       left join TELE_GLB_USU  as tbu on toe.CD_USU = tbu.CD_USU ");
            sql.append(" WHERE toe.CD_ORC = ? AND toe.CD_ETAPAS=2 AND toe.CD_TIPO=1 AND TOE.CD_USU = ?");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            pstmt.setInt(2, usu.getCdUsu());

            resultSet = pstmt.executeQuery();
            // True when this user recorded any step 2, type 1 row for the order, at any point in
            // its history.
            return (resultSet.next());

        } catch (SQLException ex) {
            String acao = "validar usuário separação";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }

    public ResultadoEM validaUsuarioLoginFuncao(Usuario usu, int operacao) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            // User 1 is checked against the value from SenhaDia.getSenhaDia(), ignoring case, with
            // no database lookup, no expiry check and no function stored on usu.
            if (usu.getCdUsu() == 1) {
                
                if (!usu.getSenha().equalsIgnoreCase(SenhaDia.getSenhaDia())) {
                    throw new RetornoException("executar a ação\nsenha do dia informada é inválida");
                }
                
                return new ResultadoEM(true);
            }

            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            // A row exists only if the user's function is linked to the requested operation, so an
            // unknown user and an unauthorized one both end in "Usuário não autorizado".
            // VALIDADE_SENHA defaults to 90 days when the function has no row.
            sql.append(" SELECT A.CD_USU, B.SENHA, C.CD_FUNCAO, DATEDIFF(day,DT_ULT_SENHA,getDate()) ULT_SENHA, ISNULL(FU.VALIDADESENHA, 90) AS VALIDADE_SENHA  ");
            sql.append(" FROM GLB_USU A ");
            sql.append(" INNER JOIN TELE_GLB_USU B ON A.CD_USU=B.CD_USU ");
            sql.append(" INNER JOIN TELE_SISTEMA_OPERACAO_FUNCAO C ON  C.CD_FUNCAO = B.CD_FUNCAO AND C.CD_OPERACAO = ? ");
            sql.append(" LEFT OUTER JOIN TELE_GLB_USU_FUNCAO FU ON FU.CD_FUNCAO = B.CD_FUNCAO ");
            sql.append(" WHERE A.CD_USU = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, operacao);
            pstmt.setInt(2, usu.getCdUsu());

            resultSet = pstmt.executeQuery();

            if (!resultSet.next()) {
                throw new RetornoException("executar a ação\nUsuário não autorizado");
            }

            // The stored password is decrypted and compared case-sensitively, unlike the SenhaDia
            // comparison above.
            if (!usu.getSenha().equals(UtilCrypt.DeCrypt(resultSet.getString("SENHA")))) {
                throw new RetornoException("executar a ação\nsenha informada é inválida");
            }
            
            // Example: last change 91 days ago with validity 90 fails, while exactly 90 days still
            // passes because the test is strictly greater than.
            if(resultSet.getInt("ULT_SENHA") > resultSet.getInt("VALIDADE_SENHA")){
                throw new RetornoException("executar a ação\nsenha informada é expirada por favor altere a senha");
            }
            
            UsuarioFuncao funcao = new UsuarioFuncao();
            funcao.setCdFuncao(resultSet.getInt("CD_FUNCAO"));
            
            // Side effect relied on by ValidaUsuarioSeparacao: the caller's Usuario now carries
            // the function that authorized the operation.
            usu.setUsuarioFuncao(funcao);
            
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            
            return resultado;
        } catch (SQLException ex) {
            String acao = "validar usuário";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Checks only that the user exists in GLB_USU and that the password matches, with no
     * operation, function or expiry test.
     */
    public ResultadoEM validaUsuarioCaixa(Usuario usu) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.CD_USU, A.SENHA ");
            sql.append(" FROM GLB_USU A ");
            sql.append(" WHERE A.CD_USU = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, usu.getCdUsu());

            resultSet = pstmt.executeQuery();

            if (!resultSet.next()) {
                throw new RetornoException("executar a ação\nUsuário não autorizado");
            }

            // The lookup runs before this check, so user 1 must exist in GLB_USU to reach the
            // SenhaDia comparison.
            if (usu.getCdUsu() == 1) {
                if (!usu.getSenha().equalsIgnoreCase(SenhaDia.getSenhaDia())) {
                    throw new RetornoException("executar a ação\nsenha do dia informada é inválida");
                }
                return new ResultadoEM(true);
            }

            // Compares with GLB_USU.SENHA, whereas validaUsuarioLoginFuncao compares with
            // TELE_GLB_USU.SENHA.
            if (!usu.getSenha().equals(UtilCrypt.DeCrypt(resultSet.getString("SENHA")))) {
                throw new RetornoException("executar a ação\nsenha informada é inválida");
            }

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            String acao = "validar usuário";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Valida se o pedido pode ser movido para CONFERIDO
     *
     * @param cdOrc
     * @param cdUsu
     * @param senha
     * @param cdEmp
     * @param cdFilial
     * @return
     * @throws RetornoException
     */
    public ResultadoEM validaMovConferido(int cdOrc, int cdUsu, String senha, int cdEmp, int cdFilial) throws RetornoException {
        // Runs the same order and permission checks as OrcEnviaConferido without writing anything,
        // and lets every RetornoException propagate to the caller.
        String acao = "validar conferência";

        if (cdOrc == 0) {
            throw new RetornoException(acao + "\nPedido ou Orçamento inexistente!");
        }

        int cdPedido = cdOrc;
        if (cdPedido == 0) {
            throw new RetornoException(acao + "\nPedido inexistente para orçamento " + cdOrc);
        }

        Usuario usu = new Usuario();
        usu.setCdUsu(cdUsu);
        usu.setSenha(senha);
        if (!UsuarioDAO.isOperacaoNoCryptNoSenha(conexao, usu, 3, true)) {
            throw new RetornoException(acao + "\nUsuário não tem permissão para alterar etapa do pedido para conferido.");
        }

        OrcMovValidacaoDAO orcMovValidacaoDAO = new OrcMovValidacaoDAO(conexao);
        // Further rules on whether the order may move to CONFERIDO are delegated to ValidaMovOrc
        // with these fixed arguments.
        orcMovValidacaoDAO.ValidaMovOrc(cdPedido, 3, 2, EtapaValidacao.CONFERIDO);

        return new Resultado(true);
    }

    public ResultadoEM OrcEnviaPedidoPesquisa(int cdFilial, Orcamento orc) throws RetornoException {
        OrcEtapa orcEtapa = new OrcEtapa();
        // Step 12, type 0 through the three-argument addOrcEtapa, and the in-memory order is
        // updated only after the insert returns.
        orcEtapa.setCdOrcEtapa(12);
        orcEtapa.setCdTipo(0);
        orcEtapa.setUsuario(orc.getUsuario());
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Pedido pesquisa");

        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);
        cadOrc.addOrcEtapa(orcEtapa, orc.getCdOrc(), true);
        orc.getOrcamentoTelevendas().setEtapaPedido(EtapaValidacao.PEDIDO_PESQUISA);
        return new Resultado(true);
    }

    /**
     * Obtem a etapa atual do pedido
     *
     * @param cdOrc
     * @return OrcEtapa
     * @throws RetornoException
     */
    public OrcEtapa OrcGetEtapa(int cdOrc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            // The join follows the step id stored on TELE_ORC, so the result is the step the order
            // row points to, which need not be the highest step id.
            sql.append(" SELECT A.* ");
            sql.append("   FROM TELE_ORC_ETAPA A INNER JOIN  ");
            sql.append("       TELE_ORC B ON ");
            sql.append("         A.CD_ORC_ETAPA = B.CD_ORC_ETAPA ");
            sql.append(" WHERE B.CD_ORC = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);

            resultSet = pstmt.executeQuery();
            return setObjectEtapa(resultSet);
        } catch (SQLException ex) {
            String acao = "verificar etapa";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    public OrcEtapa setObjectEtapa(ResultSet rs) throws SQLException, RetornoException {
        OrcEtapa orcEtapa = null;

        // Reads at most the first row; with no matching row it returns null.
        if (rs.next()) {
            orcEtapa = new OrcEtapa();
            orcEtapa.setCdOrcEtapa(rs.getInt("CD_ETAPAS"));            
            orcEtapa.setDthrEtapa(new java.util.Date(rs.getTimestamp("DTHR_ETAPA").getTime()));
            // OBS_ETAPA is placed in motivo, not in obsEtapa, and no user is filled in on the
            // returned object.
            orcEtapa.setMotivo(rs.getString("OBS_ETAPA"));
            orcEtapa.setCdTipo(rs.getInt("CD_TIPO"));
        }

        return orcEtapa;
    }

    public ResultadoEM OrcEnviaAguardandoProduto(int cdFilial, int cdOrc, Usuario usu) throws RetornoException {
        // Checked against operation 1, the same code used by OrcEnviaSeparacao and
        // OrcEnviaCheckOut.
        this.validaUsuarioLoginFuncao(usu, 1);
        OrcEtapa orcEtapa = new OrcEtapa();
        orcEtapa.setCdOrcEtapa(EtapaValidacao.AGUARDANDO_PRODUTO.getEtapa());
        orcEtapa.setCdTipo(EtapaValidacao.AGUARDANDO_PRODUTO.getTipo());
        orcEtapa.setUsuario(usu);
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Pedido Aguardando Compra de Produto.");
        
        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);
        cadOrc.addOrcEtapa(orcEtapa, cdOrc);
        
        return new Resultado(true);
    }
    
    public ResultadoEM OrcEnviaPedidoAlterado(int cdFilial, int cdOrc, Usuario usu) throws RetornoException {
        // Goes through addEtapa, so the user is reloaded and the enum's description becomes the
        // note.
        return this.addEtapa(cdFilial, cdOrc, usu, EtapaValidacao.ALTERADO_ATENDIMENTO_PARCIAL);
    }
    
    public ResultadoEM OrcAguardFaturamentoExterno(int cdFilial, Orcamento orc) throws RetornoException {
        OrcEtapa orcEtapa = new OrcEtapa();
        // Step 2, type 6 is written with no user validation, and the in-memory step is updated
        // afterwards, as in OrcEnviaAguardeRecebimento.
        orcEtapa.setCdOrcEtapa(2);
        orcEtapa.setCdTipo(6);
        orcEtapa.setUsuario(orc.getUsuario());
        orcEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        orcEtapa.setObsEtapa("Pedido com Faturamento fora do Itec");

        OrcEtapaDAO cadOrc = new OrcEtapaDAO(conexao);
        cadOrc.addOrcEtapa(orcEtapa, orc.getCdOrc(), true);
        orc.getOrcamentoTelevendas().setEtapaPedido(EtapaValidacao.AGUARD_FATURAMENTO_EXTERNO);
        return new Resultado(true);
    }
}
