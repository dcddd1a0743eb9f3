/*
 * Reads and writes service orders (TELE_OS) and their stage history (TELE_OS_ETAPA) through the
 * principal connection of the IConexao given to the constructor. The query methods run joined
 * SELECTs and hand the ResultSet to setObjetoOs. setObjetoOs folds consecutive rows with the same
 * CD_OS into one Os with its list of OsEtapa, so each query has to deliver the rows of one order
 * next to each other. addOs reserves the next CD_OS with nextOs, inserts the order and then passes
 * it to OsMovEtapaDAO to enter the awaiting-print stage; cancelaOs and retornoOsEtapa append stage
 * rows directly. Each method that runs SQL rethrows SQLException as a RetornoException built from
 * the msg template, and closes its statement in finally while leaving the connection open.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.RemoveAcento;
import br.zenrotec.core.util.Utils;
import br.zenrotec.core.util.ValidacaoEquals;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.gestao.persistencia.orcamento.CadastraParAplicacao;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.FilialTelevendas;
import br.zenrotec.orcamento.entidade.televendas.Os;
import br.zenrotec.orcamento.entidade.televendas.OsEtapa;
import br.zenrotec.orcamento.entidade.televendas.TipoOS;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class OsDAO extends ObjetoDAO {

    /**
     * Message template: each catch block swaps {acao} for a short action, so a failed cancel
     * yields "Não foi possível cancelar OS", with the SQLException passed along to the
     * RetornoException.
     */
    String msg = "Não foi possível {acao}";

    /**
     * The IConexao is kept by ObjetoDAO and read through the inherited conexao field by every
     * method here.
     */
    public OsDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Loads one order with its full stage history. TELE_OS_ETAPA is joined on CD_OS, so each stage
     * of the order gives one row, and setObjetoOs merges those rows into a single Os.
     */
    public Os OsById(int cdOs) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            // Recupera a conexão com o banco de dados
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT ");
            sql.append(" 	A.CD_EMP, ");
            sql.append(" 	A.CD_FILIAL, ");
            sql.append(" 	FL.RZ_FILIAL, ");
            sql.append(" 	FL.CGC, ");
            sql.append(" 	A.CD_OS, ");
            sql.append(" 	A.CD_TIPO_OS, ");
            sql.append(" 	A.DTHR_OS, ");
            sql.append(" 	A.CEP, ");
            sql.append(" 	A.COMPLEMENTO, ");
            sql.append(" 	A.REFERENCIA, ");
            sql.append(" 	A.DS_OS, ");
            sql.append(" 	A.DTHR, ");
            sql.append(" 	B.DS_TIPO_OS, ");
            sql.append(" 	A.CD_FILIAL_DEST, ");
            sql.append(" 	A.CD_CID_LOGRA, ");
            // Builds the address text. When no GLB_CID_LOGRA row matches, the LEFT JOIN leaves
            // these columns NULL, and under SQL Server's default null handling ENDERECO comes back
            // null.
            sql.append(" 	LTRIM(RTRIM(G.DS_TP_LOGRA))+ ' ' + LTRIM(RTRIM(G.DS_CID_LOGRA))+ ', ' + LTRIM(RTRIM(G.BAIRRO))+ ' - ' + G.CEP AS ENDERECO, ");
            sql.append(" 	A.CD_ORC, ");
            sql.append(" 	A.CD_OS_ETAPA ,");
            sql.append(" 	C.CD_OS_TIPO_STATUS, ");
            sql.append(" 	C.CD_USU, ");
            sql.append(" 	U.NM_USU, ");
            sql.append(" 	RC.CD_ROTA, ");
            sql.append(" 	RO.DS_ROTA, ");
            sql.append(" 	C.CD_OS_ETAPA, ");
            sql.append(" 	C.CD_OS_TIPO_STATUS, ");
            sql.append(" 	C.CD_USU, ");
            sql.append(" 	C.DTHR_ETAPA, ");
            sql.append(" 	C.OBS,");
            sql.append(" 	S.DS_OS_TIPO_STATUS,");
            // CD_USU, NM_USU and CD_OS_TIPO_STATUS are each listed twice from the same tables, so
            // the label lookups in setObjetoOs get the same value from either copy.
            sql.append(" 	U.NM_USU "); // Campos da Ordem de Serviço
            sql.append(" FROM TELE_OS A ");
            sql.append(" INNER JOIN TELE_TIPO_OS B ");
            sql.append(" 	ON A.CD_TIPO_OS = B.CD_TIPO_OS ");
            sql.append(" INNER JOIN TELE_OS_ETAPA C "); // Relacionando com as etapas da OS
            // Joined on CD_OS rather than on the order's current stage, so every stage row of the
            // order is returned.
            sql.append(" 	ON A.CD_OS = C.CD_OS ");
            sql.append(" INNER JOIN TELE_OS_TIPO_STATUS S ");
            sql.append(" 	ON C.CD_OS_TIPO_STATUS = S.CD_OS_TIPO_STATUS ");
            sql.append(" INNER JOIN GLB_USU U "); // Faz o relacionamento com usuário que fez a etapa
            sql.append(" 	ON C.CD_USU = U.CD_USU ");
            sql.append(" INNER JOIN PRC_FILIAL FL "); // Filial
            sql.append(" 	ON FL.CD_EMP = A.CD_EMP ");
            sql.append(" 	AND FL.CD_FILIAL = A.CD_FILIAL ");
            sql.append(" LEFT JOIN GLB_CID_LOGRA G ");
            sql.append(" 	ON A.CD_CID_LOGRA = G.CD_CID_LOGRA ");
            sql.append(" LEFT JOIN RC_CLI_ROTA_CEP RC ");
            sql.append(" 	ON G.CD_CID_LOGRA = RC.CD_CID_LOGRA ");
            // Only routes registered for the order's branch in PRC_FILIAL_RC_CLI_ROTA are matched.
            // With none, CD_ROTA reads as 0 and DS_ROTA as null.
            sql.append(" 	AND RC.CD_ROTA IN (SELECT FR.CD_ROTA FROM PRC_FILIAL_RC_CLI_ROTA FR ");
            sql.append(" 	WHERE FR.CD_FILIAL = FL.CD_FILIAL) ");
            sql.append(" LEFT JOIN RC_CLI_ROTA RO ");
            sql.append(" 	ON RC.CD_ROTA = RO.CD_ROTA ");
            sql.append(" WHERE ");
            sql.append(" 	A.CD_OS = ? ");
            sql.append(" ORDER BY ");
            // Sorting by order, then stage time, then stage code keeps all rows of the order
            // adjacent, as setObjetoOs needs. It also puts the latest stage last, so that stage
            // becomes the order's current stage.
            sql.append(" 	A.CD_OS, C.DTHR_ETAPA, C.CD_OS_ETAPA");
            pstmt = connection.prepareStatement(sql.toString());
            // Seta código da OS que deve ser buscada.
            pstmt.setInt(1, cdOs);
            // Executa a instrução sql.
            resultSet = pstmt.executeQuery();
            // Retorna o objeto ordem de serviço montando com base no
            // resultSet.
            List<Os> setObjetoOs = setObjetoOs(resultSet);
            // An empty result also covers an order that exists but lacks a row required by one of
            // the inner joins, such as any stage at all.
            if (setObjetoOs.isEmpty()) {
                throw new RetornoException("Ordem de serviço " + cdOs + " não encontrado");
            }
            // With the filter on one CD_OS and the sort, the list holds exactly one Os here.
            return setObjetoOs.get(0);
        } catch (SQLException ex) {
            String acao = "obter ordem de serviço";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            // Only the statement and result set are released; the connection is not closed here.
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Lists the orders of a branch whose current stage (A.CD_OS_ETAPA) has the status of
     * etapaValidacao. Each order must also have been created within the last three months of
     * server time and have no return recorded for its departure.
     */
    public List<Os> OsByEtapa(EtapaValidacao etapaValidacao, int cdFilial) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            // Recupera a conexão com o banco de dados
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT A.CD_EMP,A.CD_FILIAL,FL.RZ_FILIAL, FL.CGC, A.CD_OS,A.CD_TIPO_OS,DTHR_OS,A.CEP,A.COMPLEMENTO,A.REFERENCIA, ");
            sql.append(" DS_OS,DTHR,DS_TIPO_OS,CD_FILIAL_DEST, A.CD_CID_LOGRA, LTRIM(RTRIM(G.DS_TP_LOGRA))+' '+LTRIM(RTRIM(G.DS_CID_LOGRA))+', '+LTRIM(RTRIM(G.BAIRRO))+' - '+G.CEP AS ENDERECO, ");
            sql.append(" A.CD_ORC,A.CD_OS_ETAPA, C.CD_OS_TIPO_STATUS, C.CD_USU, D.NM_USU, RC.CD_ROTA, RO.DS_ROTA, ");
            sql.append(" C.CD_OS_ETAPA, C.CD_OS_TIPO_STATUS, C.CD_USU, C.DTHR_ETAPA, C.OBS, S.DS_OS_TIPO_STATUS, U.NM_USU ");
            sql.append(" FROM TELE_OS A ");
            sql.append(" INNER JOIN TELE_TIPO_OS B ON A.CD_TIPO_OS = B.CD_TIPO_OS ");
            // Joining on A.CD_OS_ETAPA brings only the stage the order currently points to, so the
            // built Os carries just that stage, not its history.
            sql.append(" INNER JOIN TELE_OS_ETAPA C ON A.CD_OS_ETAPA = C.CD_OS_ETAPA ");
            sql.append(" INNER JOIN TELE_OS_TIPO_STATUS S ON C.CD_OS_TIPO_STATUS = S.CD_OS_TIPO_STATUS ");
            sql.append(" INNER JOIN GLB_USU U ON C.CD_USU = U.CD_USU  ");
            // U and D are the same user joined twice. D.NM_USU is selected first, so it is the one
            // setObjetoOs reads by label.
            sql.append(" INNER JOIN GLB_USU D ON C.CD_USU = D.CD_USU ");
            sql.append(" INNER JOIN PRC_FILIAL FL ON FL.CD_EMP = A.CD_EMP AND FL.CD_FILIAL = A.CD_FILIAL ");
            sql.append(" LEFT JOIN GLB_CID_LOGRA G ON A.CD_CID_LOGRA = G.CD_CID_LOGRA ");
            sql.append(" LEFT JOIN TELE_ORC ON A.CD_ORC = TELE_ORC.CD_ORC ");
            // The route comes from the order's budget (TELE_ORC.CD_ROTA) and must also cover the
            // address. Without a budget, CD_ROTA reads as 0.
            sql.append(" LEFT JOIN RC_CLI_ROTA_CEP RC ON RC.CD_CID_LOGRA = G.CD_CID_LOGRA AND TELE_ORC.CD_ROTA = RC.CD_ROTA");
            sql.append(" LEFT JOIN RC_CLI_ROTA RO ON RO.CD_ROTA = RC.CD_ROTA ");
            sql.append(" LEFT JOIN TELE_SAIDA_OS TL_OS ON A.CD_OS = TL_OS.CD_OS ");
            sql.append(" LEFT JOIN TELE_SAIDA_RETORNO_ENT TL_OS_RET ON TL_OS.CD_SAIDA = TL_OS_RET.CD_SAIDA ");
            // TL_OS_RET.CD_SAIDA IS NULL keeps orders never sent out as well as those whose
            // departure has no return entry. The three-month window uses the database clock, not
            // the JVM's. With no ORDER BY, setObjetoOs only merges rows of one order that arrive
            // next to each other.
            sql.append(" WHERE A.CD_FILIAL = ? AND C.CD_OS_TIPO_STATUS= ? AND A.DTHR >= DATEADD(MONTH, -3, GETDATE()) AND TL_OS_RET.CD_SAIDA IS NULL ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);
            pstmt.setInt(2, etapaValidacao.getEtapa());
            // Executa a instrução sql.
            resultSet = pstmt.executeQuery();
            // Retorna o objeto ordem de serviço montando com base no
            // resultSet.
            return setObjetoOs(resultSet);
        } catch (SQLException ex) {
            String acao = "obter ordem de serviço por etapa";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Same filter as OsByEtapa, narrowed to departures driven by cdEntregador.
     */
    public List<Os> OsByEtapaPorEntregador(EtapaValidacao etapaValidacao, int cdFilial, int cdEntregador) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            // Recupera a conexão com o banco de dados
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT A.CD_EMP,A.CD_FILIAL,FL.RZ_FILIAL, FL.CGC, A.CD_OS,A.CD_TIPO_OS,DTHR_OS,A.CEP,A.COMPLEMENTO,A.REFERENCIA, ");
            sql.append(" DS_OS,DTHR,DS_TIPO_OS,CD_FILIAL_DEST, A.CD_CID_LOGRA, LTRIM(RTRIM(G.DS_TP_LOGRA))+' '+LTRIM(RTRIM(G.DS_CID_LOGRA))+', '+LTRIM(RTRIM(G.BAIRRO))+' - '+G.CEP AS ENDERECO, ");
            sql.append(" A.CD_ORC,A.CD_OS_ETAPA, C.CD_OS_TIPO_STATUS, C.CD_USU, D.NM_USU, RC.CD_ROTA, RO.DS_ROTA, ");
            sql.append(" C.CD_OS_ETAPA, C.CD_OS_TIPO_STATUS, C.CD_USU, C.DTHR_ETAPA, C.OBS, S.DS_OS_TIPO_STATUS, U.NM_USU ");
            sql.append(" FROM TELE_OS A ");
            sql.append(" INNER JOIN TELE_TIPO_OS B ON A.CD_TIPO_OS = B.CD_TIPO_OS ");
            sql.append(" INNER JOIN TELE_OS_ETAPA C ON A.CD_OS_ETAPA = C.CD_OS_ETAPA ");
            sql.append(" INNER JOIN TELE_OS_TIPO_STATUS S ON C.CD_OS_TIPO_STATUS = S.CD_OS_TIPO_STATUS ");
            sql.append(" INNER JOIN GLB_USU U ON C.CD_USU = U.CD_USU  ");
            sql.append(" INNER JOIN GLB_USU D ON C.CD_USU = D.CD_USU ");
            sql.append(" INNER JOIN PRC_FILIAL FL ON FL.CD_EMP = A.CD_EMP AND FL.CD_FILIAL = A.CD_FILIAL ");
            sql.append(" LEFT JOIN GLB_CID_LOGRA G ON A.CD_CID_LOGRA = G.CD_CID_LOGRA ");
            sql.append(" LEFT JOIN TELE_ORC ON A.CD_ORC = TELE_ORC.CD_ORC ");
            sql.append(" LEFT JOIN RC_CLI_ROTA_CEP RC ON RC.CD_CID_LOGRA = G.CD_CID_LOGRA AND TELE_ORC.CD_ROTA = RC.CD_ROTA");
            sql.append(" LEFT JOIN RC_CLI_ROTA RO ON RO.CD_ROTA = RC.CD_ROTA ");
            sql.append(" LEFT JOIN TELE_SAIDA_OS TL_OS ON A.CD_OS = TL_OS.CD_OS ");
            sql.append(" LEFT JOIN TELE_SAIDA AS T_SAIDA ON T_SAIDA.CD_SAIDA = TL_OS.CD_SAIDA ");
            sql.append(" LEFT JOIN TELE_SAIDA_RETORNO_ENT TL_OS_RET ON TL_OS.CD_SAIDA = TL_OS_RET.CD_SAIDA ");
            sql.append(" WHERE A.CD_FILIAL = ? AND C.CD_OS_TIPO_STATUS= ? AND A.DTHR >= DATEADD(MONTH, -3, GETDATE()) AND TL_OS_RET.CD_SAIDA IS NULL ");
            // Testing T_SAIDA in WHERE drops rows where the outer join found no departure. Orders
            // never sent out are therefore excluded here, unlike in OsByEtapa.
            sql.append(" AND T_SAIDA.CD_ENTREGADOR = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);
            pstmt.setInt(2, etapaValidacao.getEtapa());
            pstmt.setInt(3, cdEntregador);
            // Executa a instrução sql.
            resultSet = pstmt.executeQuery();
            // Retorna o objeto ordem de serviço montando com base no
            // resultSet.
            return setObjetoOs(resultSet);
        } catch (SQLException ex) {
            String acao = "obter ordem de serviço por etapa";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Returns the driver of a departure that carries the order, or 0 when the order is on no
     * departure. If the order is on several departures, TOP 1 returns one of them.
     */
    public int getCodigoEntregador(int cdOs) throws RetornoException {
        PreparedStatement pstmt = null;
        try {
            // Recupera a conexão com o banco de dados
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT                          ");
            sql.append(" 	TOP 1 D.CD_ENTREGADOR       ");
            sql.append(" FROM TELE_OS A                  ");
            sql.append(" INNER JOIN TELE_SAIDA_OS B      ");
            sql.append(" 	ON A.CD_OS = B.CD_OS        ");
            sql.append(" INNER JOIN TELE_SAIDA D         ");
            sql.append(" 	ON B.CD_SAIDA = D.CD_SAIDA  ");
            sql.append(" WHERE                           ");
            sql.append(" 	A.CD_OS = ?                 ");
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOs);
            // Executa a instrução sql.
            ResultSet resultSet = pstmt.executeQuery();
            return resultSet.next() ? resultSet.getInt("CD_ENTREGADOR") : 0;
        } catch (SQLException ex) {
            String acao = "consultar entregador responsável pela entrega";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(null, pstmt);
        }
    }

    /**
     * Turns joined rows into Os objects by grouping consecutive rows with the same CD_OS. A new
     * CD_OS starts a new Os, and every row, new or not, adds one OsEtapa to the current Os. For
     * rows with CD_OS 7, 7, 9 the result holds two orders: 7 with two stages and 9 with one. An
     * empty result set gives an empty list.
     */
    public List<Os> setObjetoOs(ResultSet rs) throws SQLException, RetornoException {
        List<Os> oses = new ArrayList<>();
        // -1 serves as "no order yet", so the first row always opens a new Os as long as no CD_OS
        // is -1.
        int cdOs = -1;
        // Replaced on the first row; this initial instance is never added to the list.
        Os os = new Os();
        // Used for every timestamp read, so DTHR, DTHR_OS and DTHR_ETAPA are interpreted in this
        // calendar's zone, the JVM default.
        Calendar cal = new GregorianCalendar();
        // Monta o objeto ordem de serviço e suas dependências.
        while (rs.next()) {
            if (cdOs != rs.getInt("CD_OS")) {
                os = new Os();
                TipoOS tipoOs = new TipoOS();
                cdOs = rs.getInt("CD_OS");
                os.setCdOs(rs.getInt("CD_OS"));
                os.setCdEmp(rs.getInt("CD_EMP"));
                os.setCdFilial(rs.getInt("CD_FILIAL"));
                os.setCnpjFilial(rs.getString("CGC"));
                os.setRazaoFilial(rs.getString("RZ_FILIAL"));
                tipoOs.setCdTipoOs(rs.getInt("CD_TIPO_OS"));
                tipoOs.setDsTipoOs(rs.getString("DS_TIPO_OS"));
                os.setTipoOs(tipoOs);
                os.setDthr(rs.getTimestamp("DTHR", cal));
                os.setDthrOs(rs.getTimestamp("DTHR_OS", cal));
                os.setCep(rs.getString("CEP"));
                os.setEndereco(rs.getString("ENDERECO"));
                os.setCdCidLogra(rs.getInt("CD_CID_LOGRA"));
                os.setComplemento(rs.getString("COMPLEMENTO"));
                os.setReferencia(rs.getString("REFERENCIA"));
                os.setDsOs(rs.getString("DS_OS"));
                os.setCodigoUsuario(rs.getInt("CD_USU"));
                os.setNomeUsuario(rs.getString("NM_USU"));
                // getInt returns 0 for SQL NULL, so an order with no matching route gets route 0
                // and a null description. The same holds for CD_CID_LOGRA and CD_ORC.
                os.setCdRota(rs.getInt("CD_ROTA"));
                os.setDsRota(rs.getString("DS_ROTA"));
                FilialTelevendas ft = new FilialTelevendas();
                ft.setCdEmp(rs.getInt("CD_EMP"));
                // The destination branch reuses the order's company, since only CD_FILIAL_DEST is
                // stored for it.
                ft.setCdFilial(rs.getInt("CD_FILIAL_DEST"));
                os.setFilialDest(ft);
                os.setCdOrc(rs.getInt("CD_ORC"));
                // Provisional value; it is overwritten below by the status of the last stage
                // added.
                os.setEtapaOrdemServico(EtapaValidacao.getEtapaOrdemServico(rs.getInt("CD_OS_TIPO_STATUS")));
                oses.add(os);
            }
            // Runs for every row, including the one that opened the order, so each row maps to
            // exactly one stage.
            OsEtapa osEtapa = new OsEtapa();
            Usuario usu = new Usuario();
            usu.setCdUsu(rs.getInt("CD_USU"));// Usuário responsável pela etapa
            usu.setNmUsu(rs.getString("NM_USU"));
            osEtapa.setCdOsEtapa(rs.getInt("CD_OS_ETAPA"));
            osEtapa.setCdOs(rs.getInt("CD_OS"));
            osEtapa.setEtapaValidacao(EtapaValidacao.getEtapaOrdemServico(rs.getInt("CD_OS_TIPO_STATUS")));
            osEtapa.setUsuario(usu);
            osEtapa.setDthrEtapa(rs.getTimestamp("DTHR_ETAPA", cal));
            osEtapa.setObs(rs.getString("OBS"));
            // Adiciona etapa à Ordem de Serviço
            os.getOsEtapas().add(osEtapa);
            int qtdEtapas = os.getOsEtapas().size();
            OsEtapa ultimaEtapa = os.getOsEtapas().get(qtdEtapas - 1);
            // The last stage appended decides the order's current status. With OsById's sort by
            // stage time, that is the latest stage.
            os.setEtapaOrdemServico(ultimaEtapa.getEtapaValidacao());
        }
        return oses;
    }

    /**
     * Validates the user by default; the three-argument overload does the work.
     */
    public ResultadoEM addOs(Os os, Usuario usu) throws RetornoException {
        return addOs(os, usu, true);
    }

    /**
     * Checks the destination branch, the user and the delivery date, then reserves the next CD_OS,
     * inserts the order and moves it to the awaiting-print stage. A past delivery date or a
     * missing required budget comes back as an unsuccessful ResultadoEM. An invalid branch or a
     * failing lookup raises RetornoException instead. On success, the result code is the new CD_OS
     * as text.
     */
    public ResultadoEM addOs(Os os, Usuario usu, boolean isValidaUsuario) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        ResultadoEM resultado = new ResultadoEM();
        try {
            // A missing destination, or one with code 0 or below, falls back to the order's own
            // company and branch. For example, an order of branch 3 with no destination is sent to
            // branch 3.
            if ((os.getFilialDest() == null) || (os.getFilialDest().getCdFilial() <= 0)) {
                os.setFilialDest(new FilialTelevendas());
                os.getFilialDest().setCdEmp(os.getCdEmp());
                os.getFilialDest().setCdFilial(os.getCdFilial());
            }
            if (!super.isValidaFilial(os.getFilialDest().getCdFilial())) {
                throw new RetornoException("FILIAL DESTINO NAO E UM FILIAL VALIDA");
            }
            if (isValidaUsuario) {
                // Function code 21 is the same one cancelaOs checks.
                new OrcMovEtapasDAO(conexao).validaUsuarioLoginFuncao(usu, 21);
            }
            // Compared with the database time, not the JVM clock. When Utils.isDateEquals ranks
            // the delivery date MENOR than that time, the order is refused before anything is
            // written.
            if (Utils.isDateEquals(os.getDthrOs(), this.getDateDBTIME()).equals(ValidacaoEquals.MENOR)) {
                resultado.setSucesso(false);
                resultado.setMensagem(String.format("DATA DE ENTREGA INVALIDA DATA ENTREGA [%s] MENOR QUE DATA ATUAL [%s].",
                        Utils.formatoDataHora.format(os.getDthrOs()),
                        Utils.formatoDataHora.format(this.getDateDBTIME())));
                return resultado;
            }
            // Recupera a conexão com o banco de dados
            Connection connection = conexao.getConexaoPrincipal();
            // Reads company parameters; used below only when the order has no budget.
            CadastraParAplicacao cpa = new CadastraParAplicacao(conexao);
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_OS(CD_EMP,CD_FILIAL,CD_OS,CD_TIPO_OS,DTHR_OS,CEP,COMPLEMENTO,REFERENCIA,DS_OS,DTHR,CD_FILIAL_DEST, CD_CID_LOGRA, CD_ORC) ");
            sql.append(" VALUES ");
            sql.append(" (?,?,?,?,?,?,?,?,?,?,?,?,?) ");

            pstmt = connection.prepareStatement(sql.toString());
            // nextOs reads MAX(CD_OS) + 1 under UPDLOCK, HOLDLOCK. Within a transaction that lock
            // lasts until commit, which keeps the number from being taken by another session
            // before this insert runs.
            os.setCdOs(nextOs());
            pstmt.setInt(1, os.getCdEmp());
            pstmt.setInt(2, os.getCdFilial());
            pstmt.setInt(3, os.getCdOs());
            pstmt.setInt(4, os.getTipoOs().getCdTipoOs());
            pstmt.setTimestamp(5, super.toTimestamp(os.getDthrOs()));
            pstmt.setString(6, os.getCep());
            // Free-text fields go through RemoveAcento before storage; CEP is stored as given.
            pstmt.setString(7, RemoveAcento.trata(os.getComplemento()));
            pstmt.setString(8, RemoveAcento.trata(os.getReferencia()));
            pstmt.setString(9, RemoveAcento.trata(os.getDsOs()));
            // DTHR records the creation time from the database clock, the same column OsByEtapa's
            // three-month filter reads.
            pstmt.setTimestamp(10, super.toTimestamp(this.getDateDBTIME()));
            pstmt.setInt(11, os.getFilialDest().getCdFilial());
            pstmt.setInt(12, os.getCdCidLogra());
            if (os.getCdOrc() > 0) {
                // The budget is loaded first. Any exception from this lookup propagates, and
                // nothing is inserted.
                new OrcDAO(conexao).OrcById(os.getCdOrc(), 0, false, false);
                pstmt.setInt(13, os.getCdOrc());
            } else {
                // When the TV_CD_ORC_PARA_OS_OBRIGATORIO parameter of company 1 is "1", an order
                // without a budget is refused. Otherwise CD_ORC is stored as NULL.
                if (cpa.getParamEmpresa(1, "TV_CD_ORC_PARA_OS_OBRIGATORIO").equals("1")) {
                    resultado.setSucesso(false);
                    resultado.setMensagem("CODIGO DO PEDIDO REQUERIDO PARA GERACAO DE ORDEM DE SERVIÇO.");
                    return resultado;
                }
                // Type code 0 is java.sql.Types.NULL.
                pstmt.setNull(13, 0);
            }
            // Executa a instrução sql.
            pstmt.execute();
            // Envia a OS para aguardar impressão
            new OsMovEtapaDAO(conexao).OsEnviaAguardeImpressao(os, usu);
            // Retorna o código da Ordem de Serviço
            resultado.setSucesso(true);
            resultado.setCode(String.valueOf(os.getCdOs()));
            return resultado;
        } catch (SQLException ex) {
            String acao = "adicionar OS";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Validates the user by default; the three-argument overload does the work.
     */
    public ResultadoEM cancelaOs(Os os, Usuario usu) throws RetornoException {
        return cancelaOs(os, usu, true);
    }

    /**
     * Records a cancellation by appending a TELE_OS_ETAPA row with status 5 and the OS_CANCELADO
     * description. TELE_OS itself is not updated, and the current stage is not checked first. Only
     * os.getCdOs() is read from the order.
     */
    public ResultadoEM cancelaOs(Os os, Usuario usu, boolean isValidaUsuario) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        ResultadoEM resultado = new ResultadoEM();
        try {
            if (isValidaUsuario) {
                new OrcMovEtapasDAO(conexao).validaUsuarioLoginFuncao(usu, 21);
            }
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_OS_ETAPA ");
            sql.append(" (CD_OS_ETAPA, CD_OS, CD_OS_TIPO_STATUS, CD_USU, DTHR_ETAPA, OBS) ");
            sql.append(" VALUES ");
            // The stage code is MAX + 1 read inside the insert under UPDLOCK, HOLDLOCK, so the
            // read and the write happen in one statement. DTHR_ETAPA takes the database time.
            sql.append(" ((SELECT MAX(CD_OS_ETAPA) + 1 FROM TELE_OS_ETAPA WITH (UPDLOCK, HOLDLOCK)),?,?,?,GETDATE(),?) ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, os.getCdOs());
            pstmt.setInt(2, 5); // OS cancelado
            pstmt.setInt(3, usu.getCdUsu());
            pstmt.setString(4, EtapaValidacao.OS_CANCELADO.getDescricao());

            // Executa a instrução sql.
            pstmt.execute();
            // Retorna o código da Ordem de Serviço
            resultado.setSucesso(true);
            resultado.setCode(String.valueOf(os.getCdOs()));
            return resultado;
        } catch (SQLException ex) {
            String acao = "cancelar OS";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Returns the highest CD_OS plus one, or 1 when TELE_OS is empty thanks to COALESCE; with 41
     * as the highest code it returns 42. An aggregate without GROUP BY returns one row, so the
     * value is read from that row.
     */
    private int nextOs() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            // Recupera a conexão com o banco de dados
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT COALESCE( MAX(CD_OS), 0) + 1 ");
            sql.append(" FROM TELE_OS WITH (UPDLOCK, HOLDLOCK) ");
            pstmt = connection.prepareStatement(sql.toString());
            // Executa a instrução sql.
            resultSet = pstmt.executeQuery();
            return (resultSet.next()) ? resultSet.getInt(1) : 1;
        } catch (SQLException ex) {
            String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Appends a stage with status 4 and the OS_RETORNO description, and returns its new
     * CD_OS_ETAPA, or 0 when the batch yields no row.
     */
    public int retornoOsEtapa(Os os, Usuario usuario) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            // Recupera a conexão com o banco de dados
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // One batch declares the new code, inserts with it and selects it back, so the caller
            // gets the exact code that was written.
            sql.append("DECLARE @cd_os_etapa INT = (SELECT MAX(CD_OS_ETAPA) + 1 FROM TELE_OS_ETAPA WITH (UPDLOCK, HOLDLOCK)) ");
            // The unnamed VALUES list follows the table's column order, which must be CD_OS_ETAPA,
            // CD_OS, status, user, time and note, as named in cancelaOs.
            sql.append("INSERT INTO TELE_OS_ETAPA VALUES (@cd_os_etapa, ?, ?, ?, GETDATE(), ?); ");
            sql.append("SELECT @cd_os_etapa AS CD_OS_ETAPA; ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, os.getCdOs());
            pstmt.setInt(2, 4); // OS Retornada
            pstmt.setInt(3, usuario.getCdUsu());
            pstmt.setString(4, EtapaValidacao.OS_RETORNO.getDescricao());
            // Executa a instrução sql.
            resultSet = pstmt.executeQuery();
            if (!resultSet.next()) {
                return 0;
            }
            int cdOsEtapa = resultSet.getInt("CD_OS_ETAPA");
            return cdOsEtapa;
        } catch (SQLException ex) {
            String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Points TELE_OS_ETAPA_ULTIMA at cdOsEtapa, for example the code retornoOsEtapa returns, and
     * stamps DT_CAD with the database time. It only updates: if the order has no row there,
     * nothing changes and no error is raised.
     */
    public void retornoOsEtapaUltima(int cdOs, int cdOsEtapa) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            // Recupera a conexão com o banco de dados
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE TELE_OS_ETAPA_ULTIMA ");
            sql.append(" SET CD_OS_ETAPA = ? ");
            sql.append(" ,DT_CAD = GETDATE() ");
            sql.append("WHERE CD_OS = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOsEtapa);
            pstmt.setInt(2, cdOs);
            // Executa a instrução sql.
            pstmt.execute();
        } catch (SQLException ex) {
            String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Changes the order's delivery time with no user check and no comparison against the current
     * time. An unknown cdOs updates no row and still returns a default Resultado.
     */
    public Resultado uptOsDtHrEntrega(int cdOs, Date entDthr) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            // Recupera a conexão com o banco de dados
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" UPDATE Tele_Os ");
            sql.append(" set ");
            sql.append(" DTHR_OS = ? ");
            sql.append(" where CD_OS = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            // Seta a nova data de entrega e o código da OS.
            pstmt.setTimestamp(1, super.toTimestamp(entDthr));
            pstmt.setInt(2, cdOs);
            // Executa a instrução sql.
            pstmt.execute();
            return new Resultado();
        } catch (SQLException ex) {
            String acao = "alterar horário da entrega";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Same update as the two-argument version, preceded by a user check with function code 15. Its
     * result is built with new Resultado(true).
     */
    public ResultadoEM uptOsDtHrEntrega(int cdOs, Date entDthr, Usuario usu) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            new OrcMovEtapasDAO(conexao).validaUsuarioLoginFuncao(usu, 15);
            // Recupera a conexão com o banco de dados
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" UPDATE Tele_Os ");
            sql.append(" set ");
            sql.append(" DTHR_OS = ? ");
            sql.append(" where CD_OS = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            // Seta a nova data de entrega e o código da OS.
            pstmt.setTimestamp(1, super.toTimestamp(entDthr));
            pstmt.setInt(2, cdOs);
            // Executa a instrução sql.
            pstmt.execute();
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "alterar horário da entrega";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
