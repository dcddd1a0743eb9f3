/*
 * Records status transitions of a service order (Os) as stage rows, one public method per target
 * stage. Each method builds an OsEtapa with the stage, user, timestamp and a fixed note, then
 * hands it to OsEtapaDAO.addOsEtapa. Most methods first load the order through OsDAO to get its
 * branch, because the stage time is read from the database clock for that branch. The exit
 * transition also inserts a TELE_SAIDA_OS row linking the order to an exit, with a key from
 * getNextSaidaOs.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.Os;
import br.zenrotec.orcamento.entidade.televendas.OsEtapa;
import br.zenrotec.orcamento.entidade.televendas.OsTipoStatus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class OsMovEtapaDAO extends ObjetoDAO {

    /**
     * Error text template: each catch block replaces {acao} with its action, e.g. "adicionar OS
     * saída" gives "Não foi possível adicionar OS saída".
     */
    String msg = "Não foi possível {acao}";
    /**
     * Built on the same connection as this DAO and used only to look up an order's branch
     * (cdFilial) by code.
     */
    private OsDAO osDAO;

    public OsMovEtapaDAO(IConexao conexao) throws RetornoException {
        super(conexao);
        this.osDAO = new OsDAO(conexao);
    }

    /**
     * Takes the full Os object, so unlike the other transitions it reads the branch directly from
     * it and does no OsDAO lookup.
     */
    public ResultadoEM OsEnviaAguardeImpressao(Os os, Usuario usu) throws RetornoException {

        OsTipoStatus osTipoStatus = new OsTipoStatus();
        osTipoStatus.setCdOsTipoStatus(1);
        OsEtapa osEtapa = new OsEtapa();
        osEtapa.setCdOs(os.getCdOs());
        osEtapa.setEtapaValidacao(EtapaValidacao.OS_AGUARD_IMPRESSAO);
        osEtapa.setUsuario(usu);
        // The stage time comes from getDateDBTIME for the order's branch, not from the application
        // server clock.
        osEtapa.setDthrEtapa(super.getDateDBTIME(os.getCdFilial()));
        osEtapa.setObs("Aguardando Impressão");
        return new OsEtapaDAO(this.conexao).addOsEtapa(osEtapa);
    }

    public ResultadoEM OsEnviaAguardeSaida(int cdOs, Usuario usu) throws RetornoException {

        OsTipoStatus osTipoStatus = new OsTipoStatus();
        osTipoStatus.setCdOsTipoStatus(2);

        // The whole order is loaded only for its branch; getCdFilial is called on the result with
        // no null check.
        Os OsById = this.osDAO.OsById(cdOs);

        OsEtapa osEtapa = new OsEtapa();
        osEtapa.setCdOs(cdOs);
        osEtapa.setEtapaValidacao(EtapaValidacao.OS_AGUARD_SAIDA);
        osEtapa.setUsuario(usu);
        osEtapa.setDthrEtapa(super.getDateDBTIME(OsById.getCdFilial()));
        osEtapa.setObs("Aguardando Saída - Ordem de serviço impressa aguardando realização");
        
        ResultadoEM resultadoEM = new OsEtapaDAO(this.conexao).addOsEtapa(osEtapa);
        return resultadoEM;            
    }

    /**
     * Records the exit stage, then links the order to exit cdSaida in TELE_SAIDA_OS, in that
     * order. The caller receives a new Resultado(true), not the value returned by addOsEtapa.
     */
    public ResultadoEM OsEnviaSaida(int cdOs, Usuario usu, int cdSaida) throws RetornoException {

        OsTipoStatus osTipoStatus = new OsTipoStatus();
        osTipoStatus.setCdOsTipoStatus(3);

        int cdFilial = this.osDAO.OsById(cdOs).getCdFilial();

        OsEtapa osEtapa = new OsEtapa();
        osEtapa.setCdOs(cdOs);
        osEtapa.setEtapaValidacao(EtapaValidacao.OS_SAIDA);
        osEtapa.setUsuario(usu);
        osEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        osEtapa.setObs("Saáda - Ordem de serviço em fase de realização");

        new OsEtapaDAO(this.conexao).addOsEtapa(osEtapa);
        addOsEtapaSaida(cdOs, cdSaida);

        return new Resultado(true);
    }

    public ResultadoEM OsEnviaCancelado(int cdOs, Usuario usu) throws RetornoException {

        OsTipoStatus osTipoStatus = new OsTipoStatus();
        osTipoStatus.setCdOsTipoStatus(5);

        int cdFilial = this.osDAO.OsById(cdOs).getCdFilial();

        OsEtapa osEtapa = new OsEtapa();
        osEtapa.setCdOs(cdOs);
        osEtapa.setEtapaValidacao(EtapaValidacao.OS_CANCELADO);
        osEtapa.setUsuario(usu);
        osEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        osEtapa.setObs("Cancelado - Ordem de serviço cancelada");
        return new OsEtapaDAO(this.conexao).addOsEtapa(osEtapa);
    }

    public ResultadoEM OsEnviaRetorno(int cdOs, Usuario usu) throws RetornoException {

        OsTipoStatus osTipoStatus = new OsTipoStatus();
        osTipoStatus.setCdOsTipoStatus(4);

        int cdFilial = this.osDAO.OsById(cdOs).getCdFilial();

        OsEtapa osEtapa = new OsEtapa();
        osEtapa.setCdOs(cdOs);
        osEtapa.setEtapaValidacao(EtapaValidacao.OS_RETORNO);
        osEtapa.setUsuario(usu);
        osEtapa.setDthrEtapa(super.getDateDBTIME(cdFilial));
        osEtapa.setObs("Retorno - Ordem de serviço não concluida.");
        return new OsEtapaDAO(this.conexao).addOsEtapa(osEtapa);
    }

    /**
     * The only transition whose stage time is supplied by the caller (data) instead of the
     * database clock, so it needs no branch lookup.
     */
    public ResultadoEM OsEnviaFinalizado(int cdOs, Date data, Usuario usu) throws RetornoException {

        OsTipoStatus osTipoStatus = new OsTipoStatus();
        osTipoStatus.setCdOsTipoStatus(6);

        OsEtapa osEtapa = new OsEtapa();
        osEtapa.setCdOs(cdOs);
        osEtapa.setEtapaValidacao(EtapaValidacao.OS_FINALIZADO);
        osEtapa.setUsuario(usu);
        osEtapa.setDthrEtapa(data);
        osEtapa.setObs("Finalizado - Ordem de serviço concluida.");

        return new OsEtapaDAO(this.conexao).addOsEtapa(osEtapa);
    }

    /**
     * Inserts one link row between an exit and an order; the primary key is computed by a separate
     * query just before the insert.
     */
    public ResultadoEM addOsEtapaSaida(int cdOs, int cdSaida) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();

            sql.append(" insert into TELE_SAIDA_OS (CD_SAIDA_OS,CD_SAIDA,CD_OS) ");
            sql.append(" values ");
            sql.append(" (?,?,?) ");

            pstmt = connection.prepareStatement(sql.toString());

            // The key is read in its own statement before this insert runs, so two concurrent
            // calls can receive the same value.
            pstmt.setInt(1, getNextSaidaOs());
            pstmt.setInt(2, cdSaida);
            pstmt.setInt(3, cdOs);

            pstmt.execute();

            return new Resultado(true);

        } catch (SQLException ex) {
            final String acao = "adicionar OS saída";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;

        } finally {
            // Only the statement is closed here; the connection belongs to conexao and stays open.
            super.fecharCursores(resultSet, pstmt);
        }
    }

    // Next code: highest CD_SAIDA_OS plus one
    public int getNextSaidaOs() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append(" select max(CD_SAIDA_OS) + 1 ");
            sql.append(" from TELE_SAIDA_OS ");

            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();

            // An aggregate query always returns one row, so the fallback 1 applies only if no row
            // comes back. On an empty table MAX is NULL, NULL + 1 is NULL, and JDBC getInt returns
            // 0 for SQL NULL. With a highest key of 41, the result is 42.
            return resultSet.next() ? resultSet.getInt(1) : 1;

        } catch (SQLException ex) {
            final String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;

        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
