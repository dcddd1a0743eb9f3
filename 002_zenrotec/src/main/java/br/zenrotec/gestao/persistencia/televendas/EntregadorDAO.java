/*
 * Loads, creates and updates entregador records and answers questions about their saídas,
 * deliveries and pending work, using hand-built SQL on the principal connection of the IConexao
 * held by ObjetoDAO. The entregador queries all select the same column set: the entregador joined
 * to its empresa de entrega, that company's supplier and city, and its tipos de entrega. One
 * entregador therefore arrives as several rows, which setObjetoEntregador and
 * setObjetoEntregadores fold into objects through setEntregador and
 * setObjetoEmpresaEntregaTipoEntrega. The order and OS queries map rows into SaidaRetorno,
 * Orcamento and Os objects, and the counting queries return plain numbers. Each query method
 * closes its result set and statement in finally and turns an SQLException raised in its try block
 * into a RetornoException built from msg.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.enums.ETipoIntegracaoTransporte;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.StringUtil;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.entidades.ParAplicacao;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.entidades.posconnect.enums.EStatusPedidoPOSConnect;
import br.zenrotec.entidades.posconnect.pedido.PedidoPOSConnect;
import br.zenrotec.gestao.persistencia.orcamento.CadastraParAplicacao;
import br.zenrotec.gestao.persistencia.orcamento.CadastraParametro;
import br.zenrotec.orcamento.entidade.Empresa;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;
import br.zenrotec.orcamento.entidade.televendas.EmpresaEntrega;
import br.zenrotec.orcamento.entidade.televendas.EmpresaEntregaTipoEntrega;
import br.zenrotec.orcamento.entidade.televendas.Entregador;
import br.zenrotec.orcamento.entidade.televendas.EntregadorEntregas;
import br.zenrotec.orcamento.entidade.televendas.EntregadorSaidas;
import br.zenrotec.orcamento.entidade.televendas.FilialPK;
import br.zenrotec.orcamento.entidade.televendas.FilialTelevendas;
import br.zenrotec.orcamento.entidade.televendas.OrcEtapa;
import br.zenrotec.orcamento.entidade.televendas.Os;
import br.zenrotec.orcamento.entidade.televendas.OsEtapa;
import br.zenrotec.orcamento.entidade.televendas.Rota;
import br.zenrotec.orcamento.entidade.televendas.SaidaOrc;
import br.zenrotec.orcamento.entidade.televendas.SaidaRetorno;
import br.zenrotec.orcamento.entidade.televendas.TipoOS;
import br.zenrotec.orcamento.entidade.televendas.Turno;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Keeps no per-call state of its own apart from msg. Methods that need other DAOs
 * (CadastraParametro, CadastraParAplicacao, OrcPagDAO) build them on the same conexao, so their
 * queries run through the same connection holder.
 */
public class EntregadorDAO extends ObjetoDAO {

	/**
	 * Mensagem para exception.
	 */
	String msg = "Não foi possível {acao}";

	/**
	 * Construtor da classe {@link EntregadorDAO}.
	 * 
	 * @param conexao
	 *            - Tipo de Conexão.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public EntregadorDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Método que obtém o Entregador.
	 * 
	 * @param cdEntregador
	 *            - Código do Entregador.
	 * @return {@link Entregador} - Objeto.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public Entregador EntregadorById(int cdEntregador) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			// The connection comes from the shared IConexao and is not passed to fecharCursores.
			// Only the result set and statement are released in finally; this method does not
			// close the connection.
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();

			// This column list is repeated in every entregador query because setEntregador reads
			// these columns by name, aliases included. A column dropped or renamed here makes
			// setEntregador throw SQLException for that name.
			sql.append(" SELECT A.cd_entregador, A.ds_entregador, A.placa, ");
			sql.append(" A.moto, A.tlv_entregador, A.dt_inicio, A.nr_radio, A.nr_celular, A.ddd, A.tel, A.nr_matricula, A.ds_referencia, ");
			sql.append(" A.ds_compl_end, A.cd_cid_logra, C.cep, C.ds_cid_logra, C.bairro, C.ds_tp_logra, A.exp_status, ");
			sql.append(" A.exp_filial, A.exp_data, A.status, A.dt_cad AS DT_CAD_ENTREGADOR, A.exp_rota, A.dt_ult_alt AS DT_ULT_ALT_ENTREGADOR, ");
			// Formats the time since exp_data as "dd hh:mi". The minute difference minus 1440 is
			// added to day 0, style 120 renders yyyy-mm-dd hh:mi:ss, and characters 9 to 16 are
			// kept. Example: 1560 minutes gives 120 minutes after day 0, "01 02:00". 90 minutes
			// gives -1350, which lands on the previous calendar day, the 31st, and prints "31
			// 01:30".
			sql.append(" Substring(CONVERT(VARCHAR, Dateadd(minute, Datediff(minute, A.exp_data, Getdate()) - 1440, 0), 120), 9, 8) AS ");
			sql.append(" TEMPO_ESPERA_SAIDA ");
			
			// Company columns carry aliases such as CD_EMP_ENTREGA_ENTREGADOR and
			// ATIVO_EMP_ENTREGA. They would otherwise clash with the same-named columns of the
			// tipo-de-entrega join further down, and setEntregador reads the aliased names.
			sql.append("\t, EMP_ENT.CD_EMP_ENTREGA AS CD_EMP_ENTREGA_ENTREGADOR ");
			sql.append("\t, EMP_ENT.DS_EMP_ENTREGA ");
			sql.append("\t, EMP_ENT.ATIVO AS ATIVO_EMP_ENTREGA ");
			sql.append("\t, EMP_ENT.CEP AS CEP_EMP ");
			sql.append("\t, EMP_ENT.END_EMP ");
			sql.append("\t, EMP_ENT.COMPLEMENTO ");
			sql.append("\t, EMP_ENT.PONTO_REF ");
			sql.append("\t, EMP_ENT.DT_CAD AS DT_CAD_EMP_ENTREGA");
			sql.append("\t, EMP_ENT.DT_ULT_ALT  AS DT_ULT_ALT_EMP_ENTREGA ");
			sql.append("\t, EMP_ENT.USU_ULT_ALT ");
			sql.append("\t, EMP_ENT.USUARIO ");
			sql.append("\t, EMP_ENT.URL ");
			sql.append("\t, EMP_ENT.SENHA ");
			sql.append("\t, EMP_ENT.LAYOUT_ETIQUETA ");
			sql.append("\t, EMP_ENT.MAIS_ENTREGAS ");
			sql.append("\t, EMP_ENT.INTG_COD_ADMIN ");
			sql.append("\t, EMP_ENT.CD_FORN ");
			sql.append("\t, EMP_ENT.COLETA_UNICA ");
			sql.append("\t, EMP_ENT.INTG_COD_IDET ");
			sql.append("\t, EMP_ENT.INTG_USUARIO ");
			sql.append("\t, EMP_ENT.INTG_SENHA ");
			sql.append("\t, EMP_ENT.INTG_CONTRATO ");
			sql.append("\t, EMP_ENT.INTG_CARTAO_POSTAGEM ");
			sql.append("\t, EMP_ENT.INTG_COD_DIRETORIA ");
			sql.append("\t, EMP_ENT.INTG_COD_AUTH_POSTAGEM ");
			sql.append("\t, EMP_ENT.INTG_COD_INTEGRACAO ");
			sql.append("\t, EMP_ENT.INTEGRA ");
			sql.append("\t, EMP_ENT.INTG_TIPO ");
			sql.append("\t, EMP_ENT.CD_CID AS CD_CID_ENTREGADOR");
			sql.append("\t, FORN.RZ_FORN ");
			sql.append("\t, FORN.CGC_CPF  ");
			sql.append("\t, FORN.END_FORN ");
			sql.append("\t, FORN.BAIRRO_FORN ");
			sql.append("\t, FORN.CEP AS CEP_FORN ");
			sql.append("\t, FORN.CD_CID AS CD_CID_FORN ");
			sql.append("\t, CID_FORN.DS_CID  ");
			// These EMP_ENT_T columns belong to one tipo de entrega per row.
			// setObjetoEmpresaEntregaTipoEntrega reads them separately from the entregador
			// columns.
			sql.append("\t, EMP_ENT_T.CD_CTR ");
			sql.append("\t, EMP_ENT_T.CD_EMP_ENTREGA ");
			sql.append("\t, EMP_ENT_T.DS_TIPO_ENTREGA_EMPRESA ");
			sql.append("\t, EMP_ENT_T.CODIGO_ENTREGA_EMPRESA ");
			sql.append("\t, EMP_ENT_T.ATIVO AS ATIVO_EMP_ENTREGA_TIPO ");
			
			sql.append(" FROM   tele_entregador A ");
			// The INNER JOIN on TELE_EMPRESA_ENTREGA drops an entregador with no matching company.
			// No row then comes back, and setObjetoEntregador returns a blank Entregador. The
			// remaining joins are LEFT, so a missing address, supplier or city only yields nulls.
			sql.append(" \tINNER JOIN TELE_EMPRESA_ENTREGA EMP_ENT ON ");
			sql.append(" \t\tA.CD_EMP_ENTREGA = EMP_ENT.CD_EMP_ENTREGA ");
			sql.append("       LEFT JOIN glb_cid_logra C ");
			sql.append("              ON A.cd_cid_logra = C.cd_cid_logra ");
			sql.append(" \tLEFT JOIN PG_FORN FORN ON  ");
			sql.append(" \t\tEMP_ENT.CD_FORN = FORN.CD_FORN  ");
			sql.append(" \tLEFT JOIN GLB_CID CID_FORN ON  ");
			sql.append(" \t\tFORN.CD_CID = CID_FORN.CD_CID  ");
			// Produces one row per tipo de entrega of the company: a company with three tipos
			// returns three rows that differ only in the EMP_ENT_T columns. With no tipos the
			// entregador still appears once, with those columns null.
			sql.append(" \tLEFT JOIN TELE_EMPRESA_TIPO_ENTREGA EMP_ENT_T ON ");
			sql.append(" \t\tEMP_ENT.CD_EMP_ENTREGA = EMP_ENT_T.CD_EMP_ENTREGA ");
			
			sql.append(" WHERE  A.CD_ENTREGADOR = ? ");
			sql.append(" ORDER BY  A.DS_ENTREGADOR");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEntregador);

			resultSet = pstmt.executeQuery();

			// Folds all rows for this single code into one Entregador carrying every tipo de
			// entrega found.
			return this.setObjetoEntregador(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "obter dados do entregador"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Método que obtém os entregadores com OS ou pedidos em saída na filial.
	 * 
	 * @param cdFilial
	 *            - Código da Filial.
	 * @return {@link List<Entregador>} - Lista.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public List<Entregador> getEntreagoresPorPedidos(int cdFilial) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();

			// The outer SELECT DISTINCT compares every column, and none of them come from an OS or
			// an orçamento. An entregador with several OS or orders in the filial, or found by
			// both branches, collapses to one row per tipo de entrega.
			sql.append("\tselect distinct                                 ");
			sql.append("\t\tCD_ENTREGADOR   \t\t\t");
			sql.append("\t\t,DS_ENTREGADOR\t\t\t\t");
			sql.append("\t\t,placa  \t\t\t\t");
			sql.append("\t\t,moto   \t\t\t\t");
			sql.append("\t\t,tlv_entregador \t\t\t");
			sql.append("\t\t,dt_inicio  \t\t\t\t");
			sql.append("\t\t,nr_radio   \t\t\t\t");
			sql.append("\t\t,nr_celular \t\t\t\t");
			sql.append("\t\t,ddd    \t\t\t\t");
			sql.append("\t\t,tel    \t\t\t\t");
			sql.append("\t\t,nr_matricula   \t\t\t");
			sql.append("\t\t,ds_referencia  \t\t\t");
			sql.append("\t\t,ds_compl_end   \t\t\t");
			sql.append("\t\t,cd_cid_logra   \t\t\t");
			sql.append("\t\t,cep    \t\t\t\t");
			sql.append("\t\t,ds_cid_logra   \t\t\t");
			sql.append("\t\t,bairro \t\t\t\t");
			sql.append("\t\t,ds_tp_logra    \t\t\t");
			sql.append("\t\t,exp_status \t\t\t\t");
			sql.append("\t\t,exp_filial \t\t\t\t");
			sql.append("\t\t,exp_data\t\t\t\t");
			sql.append("\t\t,tempo_espera_saida                     ");
			sql.append("\t\t,STATUS \t\t\t\t");
			sql.append("\t\t,DT_CAD_ENTREGADOR                      ");
			sql.append("\t\t,exp_rota   \t\t\t\t");
			sql.append("\t\t,DT_ULT_ALT_ENTREGADOR                  ");
			sql.append("\t\t,exp_data   \t\t\t\t");
			sql.append("\t\t,CD_EMP_ENTREGA_ENTREGADOR              ");
			sql.append("\t\t,DS_EMP_ENTREGA \t\t\t");
			sql.append("\t\t,ATIVO_EMP_ENTREGA                      ");
			sql.append("\t\t,CEP_EMP \t\t\t");
			sql.append("\t\t,END_EMP    \t\t\t\t");
			sql.append("\t\t,COMPLEMENTO    \t\t\t");
			sql.append("\t\t,PONTO_REF  \t\t\t\t");
			sql.append("\t\t,DT_CAD_EMP_ENTREGA                     ");
			sql.append("\t\t,DT_ULT_ALT_EMP_ENTREGA                 ");
			sql.append("\t\t,USU_ULT_ALT    \t\t\t");
			sql.append("\t\t,USUARIO    \t\t\t\t");
			sql.append("\t\t,URL    \t\t\t\t");
			sql.append("\t\t,SENHA  \t\t\t\t");
			sql.append("\t\t,LAYOUT_ETIQUETA                        ");
			sql.append("\t\t,MAIS_ENTREGAS  \t\t\t");
			sql.append("\t\t,INTG_COD_ADMIN \t\t\t");
			sql.append("\t\t,CD_FORN    \t\t\t\t");
			sql.append("\t\t,COLETA_UNICA   \t\t\t");
			sql.append("\t\t,INTG_COD_IDET\t\t\t\t");
			sql.append("\t\t,INTG_USUARIO   \t\t\t");
			sql.append("\t\t,INTG_SENHA \t\t\t\t");
			sql.append("\t\t,INTG_CONTRATO  \t\t\t");
			sql.append("\t\t,INTG_CARTAO_POSTAGEM                   ");
			sql.append("\t\t,INTG_COD_DIRETORIA                     ");
			sql.append("\t\t,INTG_COD_AUTH_POSTAGEM                 ");
			sql.append("\t\t,INTG_COD_INTEGRACAO                    ");
			sql.append("\t\t,INTEGRA    \t\t\t\t");
			sql.append("\t\t,INTG_TIPO  \t\t\t\t");
			sql.append("\t\t,CD_CID_ENTREGADOR                      ");
			sql.append("\t\t,RZ_FORN    \t\t\t\t");
			sql.append("\t\t,CGC_CPF    \t\t\t\t");
			sql.append("\t\t,END_FORN   \t\t\t\t");
			sql.append("\t\t,BAIRRO_FORN    \t\t\t");
			sql.append("\t\t,CEP_FORN                        ");
			sql.append("\t\t,CD_CID_FORN    \t\t\t");
			sql.append("\t\t,DS_CID \t\t\t\t");
			sql.append("\t\t,CD_CTR \t\t\t\t");
			sql.append("\t\t,CD_EMP_ENTREGA \t\t\t");
			sql.append("\t\t,DS_TIPO_ENTREGA_EMPRESA                ");
			sql.append("\t\t,CODIGO_ENTREGA_EMPRESA                 ");
			sql.append("\t\t,ATIVO_EMP_ENTREGA_TIPO                 ");
			sql.append("\t\t\t\t\t\t\t");
			// The derived table "consulta" collects the same entregador columns from two kinds of
			// saída content. The outer list refers to the aliases produced inside, so both
			// branches must keep the same names in the same order.
			sql.append("\tfrom ( \t\t\t\t\t\t");
			sql.append("\tSELECT DISTINCT \t\t\t\t");
			sql.append("\t\tSAIDA.CD_ENTREGADOR                     ");
			sql.append("\t\t,ENTRE.DS_ENTREGADOR                    ");
			sql.append("\t\t,ENTRE.placa \t\t\t\t");
			sql.append("\t\t,ENTRE.moto \t\t\t\t");
			sql.append("\t\t,ENTRE.tlv_entregador                   ");
			sql.append("\t\t,ENTRE.dt_inicio                        ");
			sql.append("\t\t,ENTRE.nr_radio \t\t\t");
			sql.append("\t\t,ENTRE.nr_celular                       ");
			sql.append("\t\t,ENTRE.ddd  \t\t\t\t");
			sql.append("\t\t,ENTRE.tel  \t\t\t\t");
			sql.append("\t\t,ENTRE.nr_matricula                     ");
			sql.append("\t\t,ENTRE.ds_referencia                    ");
			sql.append("\t\t,ENTRE.ds_compl_end                     ");
			sql.append("\t\t,ENTRE.cd_cid_logra                     ");
			sql.append("\t\t,CID_LOGRA.cep                          ");
			sql.append("\t\t,CID_LOGRA.ds_cid_logra                 ");
			sql.append("\t\t,CID_LOGRA.bairro                       ");
			sql.append("\t\t,CID_LOGRA.ds_tp_logra                  ");
			sql.append("\t\t,ENTRE.exp_status                       ");
			sql.append("\t\t,ENTRE.exp_filial                       ");
			sql.append("\t\t,ENTRE.exp_data \t\t\t");
			sql.append("\t\t,ENTRE.STATUS   \t\t\t");
			sql.append("\t\t,ENTRE.DT_CAD AS DT_CAD_ENTREGADOR      ");
			sql.append("\t\t,ENTRE.exp_rota\t\t\t\t");
			sql.append("\t\t,ENTRE.dt_ult_alt AS DT_ULT_ALT_ENTREGADOR  ");
			// Same waiting-time formula as in EntregadorById, measured from ENTRE.exp_data.
			sql.append("\t\t,Substring(CONVERT(VARCHAR, Dateadd(minute, Datediff(minute, ENTRE.exp_data, Getdate()) - 1440, 0), 120), 9, 8) AS TEMPO_ESPERA_SAIDA ");
			sql.append("\t\t,EMP_ENT.CD_EMP_ENTREGA AS CD_EMP_ENTREGA_ENTREGADOR    ");
			sql.append("\t\t,EMP_ENT.DS_EMP_ENTREGA\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.ATIVO AS ATIVO_EMP_ENTREGA\t\t\t");
			sql.append("\t\t,EMP_ENT.CEP AS CEP_EMP\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.END_EMP\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.COMPLEMENTO\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.PONTO_REF\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.DT_CAD AS DT_CAD_EMP_ENTREGA\t\t\t");
			sql.append("\t\t,EMP_ENT.DT_ULT_ALT AS DT_ULT_ALT_EMP_ENTREGA           ");
			sql.append("\t\t,EMP_ENT.USU_ULT_ALT\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.USUARIO\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.URL\t\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.SENHA\t\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.LAYOUT_ETIQUETA\t\t\t\t");
			sql.append("\t\t,EMP_ENT.MAIS_ENTREGAS\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_COD_ADMIN\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.CD_FORN\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.COLETA_UNICA\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_COD_IDET\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_USUARIO\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_SENHA\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_CONTRATO\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_CARTAO_POSTAGEM\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_COD_DIRETORIA\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_COD_AUTH_POSTAGEM\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_COD_INTEGRACAO\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTEGRA\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_TIPO\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.CD_CID AS CD_CID_ENTREGADOR\t\t\t");
			sql.append("\t\t,FORN.RZ_FORN\t\t\t\t\t\t");
			sql.append("\t\t,FORN.CGC_CPF\t\t\t\t\t\t");
			sql.append("\t\t,FORN.END_FORN\t\t\t\t\t\t");
			sql.append("\t\t,FORN.BAIRRO_FORN\t\t\t\t\t");
			sql.append("\t\t,FORN.CEP AS CEP_FORN\t\t\t\t\t");
			sql.append("\t\t,FORN.CD_CID AS CD_CID_FORN\t\t\t\t");
			sql.append("\t\t,CID.DS_CID\t\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT_T.CD_CTR\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT_T.CD_EMP_ENTREGA\t\t\t\t");
			sql.append("\t\t,EMP_ENT_T.DS_TIPO_ENTREGA_EMPRESA\t\t\t");
			sql.append("\t\t,EMP_ENT_T.CODIGO_ENTREGA_EMPRESA\t\t\t");
			sql.append("\t\t,EMP_ENT_T.ATIVO AS ATIVO_EMP_ENTREGA_TIPO\t\t");
			// First branch: saídas carrying ordens de serviço. The LEFT JOINs reach the OS and its
			// current etapa (the row matching T_OS.CD_OS_ETAPA). The WHERE tests columns of those
			// tables, so rows where the joins found nothing are discarded and only saídas with an
			// OS remain.
			sql.append("\tFROM TELE_SAIDA AS SAIDA\t\t\t\t\t");
			sql.append("\tLEFT JOIN TELE_SAIDA_OS AS OS_SAIDA\t\t\t\t");
			sql.append("\t\tON SAIDA.CD_SAIDA = OS_SAIDA.CD_SAIDA\t\t\t");
			sql.append("\tLEFT JOIN TELE_OS AS T_OS\t\t\t\t\t");
			sql.append("\t\tON OS_SAIDA.CD_OS = T_OS.CD_OS\t\t\t\t");
			sql.append("\tLEFT JOIN TELE_OS_ETAPA AS OS_ETAPA\t\t\t\t");
			sql.append("\t\tON T_OS.CD_OS = OS_ETAPA.CD_OS\t\t\t\t");
			sql.append("\t\tAND T_OS.CD_OS_ETAPA = OS_ETAPA.CD_OS_ETAPA\t\t");
			sql.append("\tINNER JOIN TELE_ENTREGADOR AS ENTRE\t\t\t\t");
			sql.append("\t\tON SAIDA.CD_ENTREGADOR = ENTRE.CD_ENTREGADOR\t\t");
			// Here the address join is INNER, unlike the LEFT join in EntregadorById and the list
			// queries, so an entregador whose CD_CID_LOGRA has no GLB_CID_LOGRA row is left out of
			// both branches.
			sql.append("\tINNER JOIN GLB_CID_LOGRA AS CID_LOGRA\t\t\t\t");
			sql.append("\t\tON ENTRE.CD_CID_LOGRA = CID_LOGRA.CD_CID_LOGRA\t\t");
			sql.append("\tINNER JOIN TELE_EMPRESA_ENTREGA AS EMP_ENT \t\t\t");
			sql.append("\t\tON ENTRE.CD_EMP_ENTREGA = EMP_ENT.CD_EMP_ENTREGA\t");
			sql.append("\tLEFT JOIN PG_FORN AS FORN\t\t\t\t\t");
			sql.append("\t\tON EMP_ENT.CD_FORN = FORN.CD_FORN\t\t\t");
			sql.append("\tLEFT JOIN GLB_CID AS CID\t\t\t\t\t");
			sql.append("\t\tON FORN.CD_CID = CID.CD_CID\t\t\t\t");
			sql.append("\tLEFT JOIN TELE_EMPRESA_TIPO_ENTREGA EMP_ENT_T \t\t\t");
			sql.append("\t\tON EMP_ENT.CD_EMP_ENTREGA = EMP_ENT_T.CD_EMP_ENTREGA\t");
			sql.append("\tWHERE\t\t\t\t\t\t\t\t");
			// Keeps OS of the requested filial whose current etapa has CD_OS_TIPO_STATUS 3. This
			// is the first placeholder of the statement.
			sql.append("\t\tT_OS.CD_FILIAL = ?\t\t\t\t\t");
			sql.append("\t\tAND OS_ETAPA.CD_OS_TIPO_STATUS = 3\t\t\t");
			sql.append("\t\t\t\t\t\t\t\t\t");
			// UNION ALL keeps rows returned by both branches; the outer DISTINCT is what removes
			// those duplicates.
			sql.append("\tunion all\t\t\t\t\t\t\t");
			sql.append("\t\t\t\t\t\t\t\t\t");
			sql.append("\tSELECT DISTINCT\t\t\t\t\t\t\t");
			sql.append("\t\tSAIDA.CD_ENTREGADOR\t\t\t\t\t");
			sql.append("\t\t,ENTRE.DS_ENTREGADOR\t\t\t\t\t");
			sql.append("\t\t,ENTRE.placa\t\t\t\t\t\t");
			sql.append("\t\t,ENTRE.moto\t\t\t\t\t\t");
			sql.append("\t\t,ENTRE.tlv_entregador\t\t\t\t\t");
			sql.append("\t\t,ENTRE.dt_inicio\t\t\t\t\t");
			sql.append("\t\t,ENTRE.nr_radio\t\t\t\t\t\t");
			sql.append("\t\t,ENTRE.nr_celular\t\t\t\t\t");
			sql.append("\t\t,ENTRE.ddd\t\t\t\t\t\t");
			sql.append("\t\t,ENTRE.tel\t\t\t\t\t\t");
			sql.append("\t\t,ENTRE.nr_matricula\t\t\t\t\t");
			sql.append("\t\t,ENTRE.ds_referencia\t\t\t\t\t");
			sql.append("\t\t,ENTRE.ds_compl_end\t\t\t\t\t");
			sql.append("\t\t,ENTRE.cd_cid_logra\t\t\t\t\t");
			sql.append("\t\t,CID_LOGRA.cep\t\t\t\t\t\t");
			sql.append("\t\t,CID_LOGRA.ds_cid_logra\t\t\t\t\t");
			sql.append("\t\t,CID_LOGRA.bairro\t\t\t\t\t");
			sql.append("\t\t,CID_LOGRA.ds_tp_logra\t\t\t\t\t");
			sql.append("\t\t,ENTRE.exp_status\t\t\t\t\t");
			sql.append("\t\t,ENTRE.exp_filial\t\t\t\t\t");
			sql.append("\t\t,ENTRE.exp_data\t\t\t\t\t\t");
			sql.append("\t\t,ENTRE.STATUS\t\t\t\t\t\t");
			sql.append("\t\t,ENTRE.dt_cad AS DT_CAD_ENTREGADOR\t\t\t");
			sql.append("\t\t,ENTRE.exp_rota\t\t\t\t\t\t");
			sql.append("\t\t,ENTRE.dt_ult_alt AS DT_ULT_ALT_ENTREGADOR\t\t");
			sql.append("\t\t,Substring(CONVERT(VARCHAR, Dateadd(minute, Datediff(minute, ENTRE.exp_data, Getdate()) - 1440, 0), 120), 9, 8) AS TEMPO_ESPERA_SAIDA  ");
			sql.append("\t\t,EMP_ENT.CD_EMP_ENTREGA AS CD_EMP_ENTREGA_ENTREGADOR\t");
			sql.append("\t\t,EMP_ENT.DS_EMP_ENTREGA\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.ATIVO AS ATIVO_EMP_ENTREGA\t\t\t");
			sql.append("\t\t,EMP_ENT.CEP AS CEP_EMP\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.END_EMP\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.COMPLEMENTO\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.PONTO_REF\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.DT_CAD AS DT_CAD_EMP_ENTREGA\t\t\t");
			sql.append("\t\t,EMP_ENT.DT_ULT_ALT AS DT_ULT_ALT_EMP_ENTREGA\t\t");
			sql.append("\t\t,EMP_ENT.USU_ULT_ALT\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.USUARIO\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.URL\t\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.SENHA\t\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.LAYOUT_ETIQUETA\t\t\t\t");
			sql.append("\t\t,EMP_ENT.MAIS_ENTREGAS\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_COD_ADMIN\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.CD_FORN\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.COLETA_UNICA\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_COD_IDET\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_USUARIO\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_SENHA\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_CONTRATO\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_CARTAO_POSTAGEM\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_COD_DIRETORIA\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_COD_AUTH_POSTAGEM\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_COD_INTEGRACAO\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTEGRA\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.INTG_TIPO\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT.CD_CID AS CD_CID_ENTREGADOR\t\t\t");
			sql.append("\t\t,FORN.RZ_FORN\t\t\t\t\t\t");
			sql.append("\t\t,FORN.CGC_CPF\t\t\t\t\t\t");
			sql.append("\t\t,FORN.END_FORN\t\t\t\t\t\t");
			sql.append("\t\t,FORN.BAIRRO_FORN\t\t\t\t\t");
			sql.append("\t\t,FORN.CEP AS CEP_FORN\t\t\t\t\t");
			sql.append("\t\t,FORN.CD_CID AS CD_CID_FORN\t\t\t\t");
			sql.append("\t\t,CID.DS_CID\t\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT_T.CD_CTR\t\t\t\t\t");
			sql.append("\t\t,EMP_ENT_T.CD_EMP_ENTREGA\t\t\t\t");
			sql.append("\t\t,EMP_ENT_T.DS_TIPO_ENTREGA_EMPRESA\t\t\t");
			sql.append("\t\t,EMP_ENT_T.CODIGO_ENTREGA_EMPRESA\t\t\t");
			sql.append("\t\t,EMP_ENT_T.ATIVO AS ATIVO_EMP_ENTREGA_TIPO\t\t");
			// Second branch: saídas carrying orçamentos, linked through TELE_ORC_ETAPA_SAIDA to
			// the etapa and then to TELE_ORC. The etapa must be the orçamento's current one
			// (T_ORC.CD_ORC_ETAPA), so orders that have moved past that etapa do not count.
			sql.append("\tFROM TELE_SAIDA AS SAIDA\t\t\t\t\t");
			sql.append("\tINNER JOIN TELE_ORC_ETAPA_SAIDA AS T_SAIDA\t\t\t");
			sql.append("\t\tON SAIDA.CD_SAIDA = T_SAIDA.CD_SAIDA\t\t\t");
			sql.append("\tINNER JOIN TELE_ORC_ETAPA AS T_ETAPA\t\t\t\t");
			sql.append("\t\tON T_SAIDA.CD_ORC_ETAPA = T_ETAPA.CD_ORC_ETAPA\t\t");
			sql.append("\tINNER JOIN TELE_ORC AS T_ORC\t\t\t\t\t");
			sql.append("\t\tON T_ETAPA.CD_ORC = T_ORC.CD_ORC\t\t\t");
			sql.append("\t\tAND T_ETAPA.CD_ORC_ETAPA =T_ORC.CD_ORC_ETAPA\t\t");
			sql.append("\tINNER JOIN TELE_ENTREGADOR AS ENTRE\t\t\t\t");
			sql.append("\t\tON SAIDA.CD_ENTREGADOR = ENTRE.CD_ENTREGADOR\t\t");
			sql.append("\tINNER JOIN GLB_CID_LOGRA AS CID_LOGRA\t\t\t\t");
			sql.append("\t\tON ENTRE.CD_CID_LOGRA = CID_LOGRA.CD_CID_LOGRA\t\t");
			sql.append("\tINNER JOIN TELE_EMPRESA_ENTREGA AS EMP_ENT \t\t\t");
			sql.append("\t\tON ENTRE.CD_EMP_ENTREGA = EMP_ENT.CD_EMP_ENTREGA\t");
			sql.append("\tLEFT JOIN PG_FORN AS FORN                                       ");
			sql.append("\t\tON EMP_ENT.CD_FORN = FORN.CD_FORN\t\t\t");
			sql.append("\tLEFT JOIN GLB_CID AS CID\t\t\t\t\t");
			sql.append("\t\tON FORN.CD_CID = CID.CD_CID\t\t\t\t");
			sql.append("\tLEFT JOIN TELE_EMPRESA_TIPO_ENTREGA EMP_ENT_T \t\t\t");
			sql.append("\t\tON EMP_ENT.CD_EMP_ENTREGA = EMP_ENT_T.CD_EMP_ENTREGA\t");
			sql.append("\tWHERE\t\t\t\t\t\t\t\t");
			// Keeps orçamentos of the filial whose current CD_ETAPAS is 4. This is the second
			// placeholder.
			sql.append("\t\tT_ORC.CD_FILIAL = ?\t\t\t\t\t");
			sql.append("\t\tAND T_ORC.CD_ETAPAS = 4\t\t\t\t\t");
			sql.append("\t) as consulta\t\t\t\t\t\t\t");
			// Sorting by name places each entregador's rows next to each other.
			// setObjetoEntregadores needs that, because it merges only consecutive rows with the
			// same code.
			sql.append("    ORDER BY DS_ENTREGADOR                                           ");
			
			System.out.println(sql.toString());

			pstmt = connection.prepareStatement(sql.toString());
			// Both placeholders, one in each branch, receive the same filial code.
			pstmt.setInt(1, cdFilial);
			pstmt.setInt(2, cdFilial);

			resultSet = pstmt.executeQuery();

			// Each distinct entregador becomes one list element with all its tipos de entrega; an
			// empty result gives an empty list.
			return this.setObjetoEntregadores(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "obter dados do entregador"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Método que obtém todos os Entregadores.
	 * 
	 * @return {@link List<Entregador>} - Lista.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public List<Entregador> getEntregadorsAll() throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();

			// No WHERE clause: every entregador that has an empresa de entrega is returned,
			// whatever its status or expediente, with one row per tipo de entrega.
			sql.append(" SELECT A.cd_entregador, A.ds_entregador, A.placa, ");
			sql.append(" A.moto, A.tlv_entregador, A.dt_inicio, A.nr_radio, A.nr_celular, A.ddd, A.tel, A.nr_matricula, A.ds_referencia, ");
			sql.append(" A.ds_compl_end, A.cd_cid_logra, C.cep, C.ds_cid_logra, C.bairro, C.ds_tp_logra, A.exp_status, ");
			sql.append(" A.exp_filial, A.exp_data, A.status, A.dt_cad AS DT_CAD_ENTREGADOR, A.exp_rota, A.dt_ult_alt AS DT_ULT_ALT_ENTREGADOR, ");
			sql.append(" Substring(CONVERT(VARCHAR, Dateadd(minute, Datediff(minute, A.exp_data, Getdate()) - 1440, 0), 120), 9, 8) AS TEMPO_ESPERA_SAIDA");
			
			sql.append("\t, EMP_ENT.CD_EMP_ENTREGA AS CD_EMP_ENTREGA_ENTREGADOR ");
			sql.append("\t, EMP_ENT.DS_EMP_ENTREGA ");
			sql.append("\t, EMP_ENT.ATIVO AS ATIVO_EMP_ENTREGA ");
			sql.append("\t, EMP_ENT.CEP AS CEP_EMP ");
			sql.append("\t, EMP_ENT.END_EMP ");
			sql.append("\t, EMP_ENT.COMPLEMENTO ");
			sql.append("\t, EMP_ENT.PONTO_REF ");
			sql.append("\t, EMP_ENT.DT_CAD AS DT_CAD_EMP_ENTREGA ");
			sql.append("\t, EMP_ENT.DT_ULT_ALT AS DT_ULT_ALT_EMP_ENTREGA ");
			sql.append("\t, EMP_ENT.USU_ULT_ALT ");
			sql.append("\t, EMP_ENT.USUARIO ");
			sql.append("\t, EMP_ENT.URL ");
			sql.append("\t, EMP_ENT.SENHA ");
			sql.append("\t, EMP_ENT.LAYOUT_ETIQUETA ");
			sql.append("\t, EMP_ENT.MAIS_ENTREGAS ");
			sql.append("\t, EMP_ENT.INTG_COD_ADMIN ");
			sql.append("\t, EMP_ENT.CD_FORN ");
			sql.append("\t, EMP_ENT.COLETA_UNICA ");
			sql.append("\t, EMP_ENT.INTG_COD_IDET ");
			sql.append("\t, EMP_ENT.INTG_USUARIO ");
			sql.append("\t, EMP_ENT.INTG_SENHA ");
			sql.append("\t, EMP_ENT.INTG_CONTRATO ");
			sql.append("\t, EMP_ENT.INTG_CARTAO_POSTAGEM ");
			sql.append("\t, EMP_ENT.INTG_COD_DIRETORIA ");
			sql.append("\t, EMP_ENT.INTG_COD_AUTH_POSTAGEM ");
			sql.append("\t, EMP_ENT.INTG_COD_INTEGRACAO ");
			sql.append("\t, EMP_ENT.INTEGRA ");
			sql.append("\t, EMP_ENT.INTG_TIPO ");
			// Here CD_CID keeps its own name instead of the CD_CID_ENTREGADOR alias used
			// elsewhere. setEntregador reads neither, so the mapping is the same.
			sql.append("\t, EMP_ENT.CD_CID ");
			sql.append("\t, FORN.RZ_FORN ");
			sql.append("\t, FORN.CGC_CPF  ");
			sql.append("\t, FORN.END_FORN ");
			sql.append("\t, FORN.BAIRRO_FORN ");
			sql.append("\t, FORN.CEP AS CEP_FORN ");
			sql.append("\t, FORN.CD_CID AS CD_CID_FORN ");
			sql.append("\t, CID_FORN.DS_CID  ");
			sql.append("\t, EMP_ENT_T.CD_CTR ");
			sql.append("\t, EMP_ENT_T.CD_EMP_ENTREGA ");
			sql.append("\t, EMP_ENT_T.DS_TIPO_ENTREGA_EMPRESA ");
			sql.append("\t, EMP_ENT_T.CODIGO_ENTREGA_EMPRESA ");
			sql.append("\t, EMP_ENT_T.ATIVO AS ATIVO_EMP_ENTREGA_TIPO ");
			
			// The address join comes before the company join here. Since the company join is INNER
			// and the address join LEFT, the rows match those of EntregadorById without its WHERE.
			sql.append(" FROM   tele_entregador A ");
			sql.append("       LEFT JOIN glb_cid_logra C ");
			sql.append("              ON A.cd_cid_logra = C.cd_cid_logra ");
			sql.append(" \tINNER JOIN TELE_EMPRESA_ENTREGA EMP_ENT ON ");
			sql.append(" \t\tA.CD_EMP_ENTREGA = EMP_ENT.CD_EMP_ENTREGA ");
			sql.append(" \tLEFT JOIN PG_FORN FORN ON  ");
			sql.append(" \t\tEMP_ENT.CD_FORN = FORN.CD_FORN  ");
			sql.append(" \tLEFT JOIN GLB_CID CID_FORN ON  ");
			sql.append(" \t\tFORN.CD_CID = CID_FORN.CD_CID  ");
			sql.append(" \tLEFT JOIN TELE_EMPRESA_TIPO_ENTREGA EMP_ENT_T ON ");
			sql.append(" \t\tEMP_ENT.CD_EMP_ENTREGA = EMP_ENT_T.CD_EMP_ENTREGA ");
			sql.append(" ORDER BY A.DS_ENTREGADOR ");

			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			return this.setObjetoEntregadores(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "obter dados do entregador"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Método para setar as propriedades do objeto.
	 * 
	 * @param rs
	 *            - Coluna retornada do select.
	 * @throws SQLException
	 *             - Se campo não for encontrado.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	private Entregador setObjetoEntregador(ResultSet rs) throws SQLException, RetornoException {

		// A blank Entregador is the starting value, so an empty result set returns an object with
		// no code or company set, not null. A caller must check its fields to detect a missing
		// entregador.
		Entregador entregador = new Entregador();
		// The first row replaces the blank object unless it carries code -1.
		int cdEntregador = -1;
		while (rs.next()) {
			// A new object is built whenever the code changes. If rows for several codes arrived,
			// only the last entregador would be returned; with the WHERE on a single code, all
			// rows share it.
			if (cdEntregador != rs.getInt("CD_ENTREGADOR")) {
				cdEntregador = rs.getInt("CD_ENTREGADOR");
				entregador = setEntregador(rs);
			}
			// Every row, including the one that created the Entregador, contributes one tipo de
			// entrega. A LEFT JOIN miss still adds an entry, with code 0 and ativo false.
			entregador.getEmpresaEntrega().getTipoEntregas().add(setObjetoEmpresaEntregaTipoEntrega(rs));
		}

		return entregador;
	}

	/**
	 * Método para setar as propriedades do objeto Entregador.
	 * 
	 * @param rs
	 *            - Coluna retornada do select.
	 * @throws SQLException
	 *             - Se campo não for encontrado.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	private Entregador setEntregador(ResultSet rs) throws SQLException, RetornoException {
		
		// Reads only the current row and never moves the cursor, so the caller chooses which row
		// describes the entregador. The tipo-de-entrega columns of that row are ignored here.
		Entregador entregador = new Entregador();
		
		EmpresaEntrega empresaEntrega = new EmpresaEntrega();
		
		// The company code comes from the alias CD_EMP_ENTREGA_ENTREGADOR, taken from EMP_ENT. The
		// bare CD_EMP_ENTREGA column belongs to the tipo-de-entrega join and can be null.
		empresaEntrega.setCdEmpEntrega(rs.getInt("CD_EMP_ENTREGA_ENTREGADOR"));
		empresaEntrega.setDsEmpEntrega(rs.getString("RZ_FORN"));
		empresaEntrega.setAtivo(rs.getBoolean("ATIVO_EMP_ENTREGA"));
		empresaEntrega.setCdForn(rs.getInt("CD_FORN"));
		// Removes every non-digit from the supplier document; for example "12.345/6-7" becomes
		// "1234567". A null column becomes an empty string, not null.
		empresaEntrega.setCnpj(rs.getString("CGC_CPF") != null ? rs.getString("CGC_CPF").replaceAll("\\D", "") : "");
		empresaEntrega.setDtCad(rs.getDate("DT_CAD_EMP_ENTREGA"));
		empresaEntrega.setDtUltAlt(rs.getDate("DT_ULT_ALT_EMP_ENTREGA"));
		empresaEntrega.setIntgUsuario(rs.getString("INTG_USUARIO"));
		empresaEntrega.setIntgSenha(rs.getString("INTG_SENHA"));
		empresaEntrega.setIntgContrato(rs.getString("INTG_CONTRATO"));
		empresaEntrega.setIntgCartaoPostagem(rs.getString("INTG_CARTAO_POSTAGEM"));
		empresaEntrega.setIntgCodAdmin(rs.getString("INTG_COD_ADMIN"));
		empresaEntrega.setIntgCodDiretoria(rs.getString("INTG_COD_DIRETORIA"));
		empresaEntrega.setIntgCodAuthPostagem(rs.getString("INTG_COD_AUTH_POSTAGEM"));
		empresaEntrega.setIntgCodIdet(rs.getString("INTG_COD_IDET"));
		// The integer is converted by ETipoIntegracaoTransporte.fromCode. A null column reaches it
		// as 0, because getInt returns 0 for SQL NULL, just as getBoolean gives false for
		// COLETA_UNICA.
		empresaEntrega.setIntgCodIntegracao(ETipoIntegracaoTransporte.fromCode(rs.getInt("INTG_COD_INTEGRACAO")));
		empresaEntrega.setColetaUnica(rs.getBoolean("COLETA_UNICA"));
		// Only the code of the last-altering user is set; no user name is loaded.
		empresaEntrega.setUsuario(new Usuario(rs.getInt("USU_ULT_ALT")));
		
		// The supplier's address is attached to the company: END_FORN is stored as the street
		// description, and DS_CID comes from the supplier's city join.
		Logradouro l = new Logradouro();
		l.setCep(rs.getString("CEP_FORN"));
		l.setDsCidLogra(rs.getString("END_FORN"));
		l.setBairro(rs.getString("BAIRRO_FORN"));
		l.setCdCid(rs.getInt("CD_CID_FORN"));
		l.setDsCid(rs.getString("DS_CID"));
		
		empresaEntrega.setLogradouro(l);
		
		entregador.setEmpresaEntrega(empresaEntrega);
		
		entregador.setCdEntregador(rs.getInt("CD_ENTREGADOR"));
		// The same company code is stored both on the Entregador and on its EmpresaEntrega.
		// addEntregador writes the former and uptEntregador the latter.
		entregador.setCdEmpEntrega(rs.getInt("CD_EMP_ENTREGA_ENTREGADOR"));
		entregador.setDsEntregador(rs.getString("DS_ENTREGADOR"));
		entregador.setPlaca(rs.getString("PLACA"));
		entregador.setMoto(rs.getString("MOTO"));
		entregador.setDtInicio(rs.getDate("DT_INICIO"));
		entregador.setTlvEntregador(rs.getInt("TLV_ENTREGADOR"));
		entregador.setNrRadio(rs.getString("NR_RADIO"));
		entregador.setNrCelular(rs.getString("NR_CELULAR"));
		entregador.setDdd(rs.getString("DDD"));
		entregador.setTel(rs.getString("TEL"));
		entregador.setNrMatricula(rs.getString("NR_MATRICULA"));
		entregador.setDsReferencia(rs.getString("DS_REFERENCIA"));
		entregador.setDsComplEnd(rs.getString("DS_COMPL_END"));
		entregador.setExpStatus(rs.getInt("EXP_STATUS"));
		entregador.setExpFilial(rs.getInt("EXP_FILIAL"));
		entregador.setExpData(rs.getDate("EXP_DATA"));
		entregador.setStatus(rs.getInt("STATUS"));
		entregador.setDtCad(rs.getDate("DT_CAD_ENTREGADOR"));
		entregador.setDtUltAlter(rs.getDate("DT_ULT_ALT_ENTREGADOR"));
		entregador.setExpRota(rs.getInt("EXP_ROTA"));
		// Stores the preformatted "dd hh:mi" text from the query as is; no date arithmetic happens
		// in Java.
		entregador.setTempoEsperaSaida(rs.getString("TEMPO_ESPERA_SAIDA"));

		// The entregador's own address. Missing text columns become empty strings, and bairro and
		// tipo de logradouro are trimmed while the street description is not. CEP stays null when
		// the LEFT JOIN found no address.
		Logradouro logradouro = new Logradouro();
		logradouro.setCep(rs.getString("CEP"));
		logradouro.setCdCidLogra(rs.getInt("CD_CID_LOGRA"));
		logradouro.setDsCidLogra(rs.getString("DS_CID_LOGRA") == null ? "" : rs.getString("DS_CID_LOGRA"));
		logradouro.setBairro(rs.getString("BAIRRO") == null ? "" : rs.getString("BAIRRO").trim());
		logradouro.setDsTpLogra(rs.getString("DS_TP_LOGRA") == null ? "" : rs.getString("DS_TP_LOGRA").trim());

		entregador.setLogradouro(logradouro);

		return entregador;
	}

	/**
	 * Método inclusão do Entregador.
	 * 
	 * @param entregador
	 *            - {@link Entregador} - Objeto a ser inserido.
	 * @return {@link Resultado} - Objeto.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public Resultado addEntregador(Entregador entregador) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {

			Connection connection = this.conexao.getConexaoPrincipal();

			// The code comes from nextEntregador (current maximum plus one) and is written into
			// the caller's object before the INSERT runs, so the object keeps it even if the
			// insert then fails.
			entregador.setCdEntregador(this.nextEntregador());

			StringBuffer sql = new StringBuffer();
			sql.append(" INSERT INTO TELE_ENTREGADOR ");
			sql.append(" (CD_ENTREGADOR, CD_EMP_ENTREGA, DS_ENTREGADOR, PLACA, MOTO, DT_INICIO, NR_RADIO, DDD, TEL ");
			sql.append(" , NR_MATRICULA, DS_REFERENCIA, DS_COMPL_END, CD_CID_LOGRA, STATUS, DT_CAD, DT_ULT_ALT, CD_USU, NR_CELULAR) ");
			// Eighteen placeholders, bound below in the column order of the list above, from
			// CD_ENTREGADOR first to NR_CELULAR last.
			sql.append(" VALUES (?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, entregador.getCdEntregador());
			// Reads entregador.getCdEmpEntrega(), not the nested EmpresaEntrega that uptEntregador
			// reads.
			pstmt.setInt(2, entregador.getCdEmpEntrega());
			pstmt.setString(3, entregador.getDsEntregador());
			pstmt.setString(4, entregador.getPlaca());
			pstmt.setString(5, entregador.getMoto());
			pstmt.setDate(6, super.toSqlDate(entregador.getDtInicio()));
			pstmt.setString(7, entregador.getNrRadio());
			pstmt.setString(8, entregador.getDdd());
			pstmt.setString(9, entregador.getTel());
			pstmt.setString(10, entregador.getNrMatricula());
			pstmt.setString(11, entregador.getDsReferencia());
			pstmt.setString(12, entregador.getDsComplEnd());
			// getLogradouro() must be non-null, since it is dereferenced. Only its CD_CID_LOGRA is
			// stored, not the address text.
			pstmt.setInt(13, entregador.getLogradouro().getCdCidLogra());
			pstmt.setInt(14, entregador.getStatus());
			pstmt.setDate(15, super.toSqlDate(entregador.getDtCad()));
			pstmt.setDate(16, super.toSqlDate(entregador.getDtUltAlter()));
			// CD_USU is always written as 0, not taken from the object.
			pstmt.setInt(17, 0);
			pstmt.setString(18, entregador.getNrCelular());

			// The expediente columns (EXP_STATUS, EXP_FILIAL, EXP_DATA, EXP_ROTA) are not part of
			// this INSERT; setStatusEntregador is the method that fills them.
			pstmt.execute();

			// Success is reported simply by reaching this point, with the new entregador code as
			// the id.
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			resultado.setId(entregador.getCdEntregador());

			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "adicionar entregador"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Método de alteração do Entregador.
	 * 
	 * @param entregador
	 *            - {@link Entregador} - Objeto.
	 * @return {@link ResultadoEM} - Objeto.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public ResultadoEM uptEntregador(Entregador entregador) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();

			sql.append(" UPDATE TELE_ENTREGADOR ");
			sql.append(" SET CD_EMP_ENTREGA = ?, DS_ENTREGADOR = ?, PLACA = ?, MOTO = ?, DT_INICIO = ?, NR_RADIO = ?, DDD = ?, ");
			sql.append(" TEL = ?, NR_MATRICULA = ?, DS_REFERENCIA = ?, DS_COMPL_END = ?, CD_CID_LOGRA = ?, STATUS = ?, ");
			sql.append(" DT_CAD = ?, CD_USU = ?, DT_ULT_ALT = ?, NR_CELULAR = ? WHERE CD_ENTREGADOR = ? ");

			pstmt = connection.prepareStatement(sql.toString());

			// Reads the company code from the nested EmpresaEntrega, so getEmpresaEntrega() must
			// be set on the object, unlike in addEntregador.
			pstmt.setInt(1, entregador.getEmpresaEntrega().getCdEmpEntrega());
			pstmt.setString(2, entregador.getDsEntregador());
			pstmt.setString(3, entregador.getPlaca());
			pstmt.setString(4, entregador.getMoto());
			pstmt.setDate(5, super.toSqlDate(entregador.getDtInicio()));
			pstmt.setString(6, entregador.getNrRadio());
			pstmt.setString(7, entregador.getDdd());
			pstmt.setString(8, entregador.getTel());
			pstmt.setString(9, entregador.getNrMatricula());
			pstmt.setString(10, entregador.getDsReferencia());
			pstmt.setString(11, entregador.getDsComplEnd());
			pstmt.setInt(12, entregador.getLogradouro().getCdCidLogra());
			pstmt.setInt(13, entregador.getStatus());
			// DT_CAD is overwritten on every update with whatever date the object carries, not
			// just DT_ULT_ALT.
			pstmt.setDate(14, super.toSqlDate(entregador.getDtCad()));
			// CD_USU is always written as 0, the same as on insert.
			pstmt.setInt(15, 0);
			pstmt.setDate(16, super.toSqlDate(entregador.getDtUltAlter()));
			pstmt.setString(17, entregador.getNrCelular());
			
			// The code is the 18th parameter. The update count is not examined, so a code with no
			// row changes nothing and still returns success.
			pstmt.setInt(18, entregador.getCdEntregador());

			pstmt.execute();

			ResultadoEM resultadoEM = new ResultadoEM();
			resultadoEM.setSucesso(true);

			return resultadoEM;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "alterar dados do entregador"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Método que altera o expediente do entregador.
	 * 
	 * @param entregador
	 *            - {@link Entregador}.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public void setStatusEntregador(Entregador entregador) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();
			sql.append(" UPDATE TELE_ENTREGADOR ");
			sql.append(" SET ");
			// EXP_DATA is stamped with the database clock at the moment of the change. The select
			// methods measure TEMPO_ESPERA_SAIDA from this value.
			sql.append(" EXP_DATA = GETDATE(), ");
			sql.append(" EXP_STATUS = ?, ");
			sql.append(" EXP_FILIAL = ?, ");
			sql.append(" EXP_ROTA = ? ");
			sql.append(" WHERE CD_ENTREGADOR = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			// Only the three expediente fields and the code are read from the object; other
			// changes on it are not saved here.
			pstmt.setInt(1, entregador.getExpStatus());
			pstmt.setInt(2, entregador.getExpFilial());
			pstmt.setInt(3, entregador.getExpRota());
			pstmt.setInt(4, entregador.getCdEntregador());

			pstmt.executeUpdate();
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "alterar expediente do entregador"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}
	
	/**
	 * Método que obtém a saida do Entregador.
	 * 
	 * @param cdEntregador
	 *            - Código do Entregador.
	 * @param ini - dia inicial
	 * @param fim datafinal
	 * @return {@link List<EntregadorSaidas>} - Lista.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public List<EntregadorSaidas> getEntregadorSaida(int cdEntregador, String ini, String fim) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();
			
			// Sums QTD_SAIDA per TIPO for the entregador within the period, giving one row per
			// TIPO found.
			sql.append(" SELECT CD_ENTREGADOR, DS_ENTREGADOR, TIPO, SUM(QTD_SAIDA) QTD_SAIDA  ");
			sql.append("   FROM V_TELE_SAIDA_MOTOQUEIRO  ");
			sql.append("  WHERE CD_ENTREGADOR = ? AND DTHR_ETAPA BETWEEN ? AND ? ");
			sql.append("  GROUP BY CD_ENTREGADOR, DS_ENTREGADOR, TIPO");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEntregador);
			// ini and fim are day strings. The fixed times stretch them to the first and last
			// second of those days before the database compares them with DTHR_ETAPA in the
			// BETWEEN.
			pstmt.setString(2, ini.concat(" 00:00:00"));
			pstmt.setString(3, fim.concat(" 23:59:59"));

			resultSet = pstmt.executeQuery();

			return this.setObjetoEntregadorSaida(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "obter dados de saida do entregador"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Método para setar as propriedades do objeto.
	 * 
	 * @param rs
	 *            - Coluna retornada do select.
	 * @throws SQLException
	 *             - Se campo não for encontrado.
	 */
	private List<EntregadorSaidas> setObjetoEntregadorSaida(ResultSet rs) throws SQLException {

		// One EntregadorSaidas per grouped row, in the order the database returns them, since the
		// query has no ORDER BY. An empty period yields an empty list.
		List<EntregadorSaidas> eses = new ArrayList<EntregadorSaidas>();

		while (rs.next()) {
			EntregadorSaidas es = new EntregadorSaidas();
			es.setCdEntregador(rs.getInt("CD_ENTREGADOR"));
			es.setDsEntregador(rs.getString("DS_ENTREGADOR"));
			es.setTipo(rs.getString("TIPO"));
			es.setQtdSaida(rs.getInt("QTD_SAIDA"));
			eses.add(es);
		}

		return eses;
	}
	
	/**
	 * Método que obtém os Entregadores pelo status do expediente.
	 * 
	 * @param cdFilial
	 *            - Código da Filial.
	 * @param expStatus
	 * 			  - Status do expediente.
	 * 
	 * @return {@link List<Entregador>} - Lista.
	 * 
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public List<Entregador> EntregadoresByExpStatus(int cdFilial, int expStatus) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		// The parameter lookup runs before the try block, so whatever it throws propagates as is,
		// without this method's message.
		CadastraParametro parametroDao = new CadastraParametro(conexao);
		// TELEENTREGA_VINCULAR_MOTOQUEIRO_MULT is read for application 1 at this filial. Its value
		// decides below whether the expediente filial filter is applied.
		String teleentregaVincularMotoqueiroMult = parametroDao.getParametroFilial(1, cdFilial, "TELEENTREGA_VINCULAR_MOTOQUEIRO_MULT");

		try {
			Connection connection = this.conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();

			sql.append(" SELECT A.CD_ENTREGADOR, A.DS_ENTREGADOR, ");
			sql.append(" A.PLACA, A.MOTO, A.TLV_ENTREGADOR, A.DT_INICIO, A.NR_RADIO, A.DDD, A.TEL, A.NR_MATRICULA, ");
			sql.append(" A.DS_REFERENCIA, A.DS_COMPL_END, A.CD_CID_LOGRA, A.EXP_STATUS, A.EXP_FILIAL, A.EXP_DATA, A.NR_CELULAR, ");
			sql.append(" A.STATUS, A.DT_CAD AS DT_CAD_ENTREGADOR, A.EXP_ROTA, A.DT_ULT_ALT AS DT_ULT_ALT_ENTREGADOR, C.CEP, C.BAIRRO, C.DS_CID_LOGRA, C.DS_TP_LOGRA, ");
			sql.append(" SUBSTRING(CONVERT(VARCHAR,DATEADD(MINUTE, DATEDIFF(MINUTE, A.EXP_DATA, GETDATE()) - 1440, 0),120), 9, 8) AS TEMPO_ESPERA_SAIDA ");
			
			sql.append("\t, EMP_ENT.CD_EMP_ENTREGA AS CD_EMP_ENTREGA_ENTREGADOR");
			sql.append("\t, EMP_ENT.DS_EMP_ENTREGA ");
			sql.append("\t, EMP_ENT.ATIVO AS ATIVO_EMP_ENTREGA");
			sql.append("\t, EMP_ENT.CEP AS CEP_EMP ");
			sql.append("\t, EMP_ENT.END_EMP ");
			sql.append("\t, EMP_ENT.COMPLEMENTO ");
			sql.append("\t, EMP_ENT.PONTO_REF ");
			sql.append("\t, EMP_ENT.DT_CAD AS DT_CAD_EMP_ENTREGA");
			sql.append("\t, EMP_ENT.DT_ULT_ALT AS DT_ULT_ALT_EMP_ENTREGA");
			sql.append("\t, EMP_ENT.USU_ULT_ALT ");
			sql.append("\t, EMP_ENT.USUARIO ");
			sql.append("\t, EMP_ENT.URL ");
			sql.append("\t, EMP_ENT.SENHA ");
			sql.append("\t, EMP_ENT.LAYOUT_ETIQUETA ");
			sql.append("\t, EMP_ENT.MAIS_ENTREGAS ");
			sql.append("\t, EMP_ENT.INTG_COD_ADMIN ");
			sql.append("\t, EMP_ENT.CD_FORN ");
			sql.append("\t, EMP_ENT.COLETA_UNICA ");
			sql.append("\t, EMP_ENT.INTG_COD_IDET ");
			sql.append("\t, EMP_ENT.INTG_USUARIO ");
			sql.append("\t, EMP_ENT.INTG_SENHA ");
			sql.append("\t, EMP_ENT.INTG_CONTRATO ");
			sql.append("\t, EMP_ENT.INTG_CARTAO_POSTAGEM ");
			sql.append("\t, EMP_ENT.INTG_COD_DIRETORIA ");
			sql.append("\t, EMP_ENT.INTG_COD_AUTH_POSTAGEM ");
			sql.append("\t, EMP_ENT.INTG_COD_INTEGRACAO ");
			sql.append("\t, EMP_ENT.INTEGRA ");
			sql.append("\t, EMP_ENT.INTG_TIPO ");
			sql.append("\t, EMP_ENT.CD_CID AS CD_CID_ENTREGADOR ");
			sql.append("\t, FORN.RZ_FORN ");
			sql.append("\t, FORN.CGC_CPF  ");
			sql.append("\t, FORN.END_FORN ");
			sql.append("\t, FORN.BAIRRO_FORN ");
			sql.append("\t, FORN.CEP AS CEP_FORN ");
			sql.append("\t, FORN.CD_CID AS CD_CID_FORN");
			sql.append("\t, CID_FORN.DS_CID  ");
			sql.append("\t, EMP_ENT_T.CD_CTR ");
			sql.append("\t, EMP_ENT_T.CD_EMP_ENTREGA ");
			sql.append("\t, EMP_ENT_T.DS_TIPO_ENTREGA_EMPRESA ");
			sql.append("\t, EMP_ENT_T.CODIGO_ENTREGA_EMPRESA ");
			sql.append("\t, EMP_ENT_T.ATIVO AS ATIVO_EMP_ENTREGA_TIPO");
			
			sql.append(" FROM TELE_ENTREGADOR A ");
			sql.append(" \tINNER JOIN TELE_EMPRESA_ENTREGA EMP_ENT ON ");
			sql.append(" \t\tA.CD_EMP_ENTREGA = EMP_ENT.CD_EMP_ENTREGA ");
			sql.append(" \tLEFT JOIN PG_FORN FORN ON  ");
			sql.append(" \t\tEMP_ENT.CD_FORN = FORN.CD_FORN  ");
			sql.append(" \tLEFT JOIN GLB_CID CID_FORN ON  ");
			sql.append(" \t\tFORN.CD_CID = CID_FORN.CD_CID  ");
			sql.append(" \tLEFT JOIN TELE_EMPRESA_TIPO_ENTREGA EMP_ENT_T ON ");
			sql.append(" \t\tEMP_ENT.CD_EMP_ENTREGA = EMP_ENT_T.CD_EMP_ENTREGA ");
			sql.append(" LEFT JOIN GLB_CID_LOGRA C ON A.CD_CID_LOGRA = C.CD_CID_LOGRA ");
			sql.append(" WHERE A.EXP_STATUS = ? ");
			// When the parameter is "0" or empty, only entregadores whose expediente is registered
			// at this filial are listed. Any other value drops that restriction, leaving the
			// horário check as the only filial condition.
			if(teleentregaVincularMotoqueiroMult.equals("0") || teleentregaVincularMotoqueiroMult.equals("")) {
				sql.append(" AND A.EXP_FILIAL = ? ");
			}
			// Requires at least one TELE_ENTREGADOR_HORARIO row linking the entregador to this
			// filial. EXISTS does not multiply rows when there are several horários.
			sql.append(" AND EXISTS(SELECT 1 FROM TELE_ENTREGADOR_HORARIO X WHERE X.CD_ENTREGADOR = A.CD_ENTREGADOR AND X.CD_FILIAL = ?) ");
			// Entregadores with STATUS 1 are excluded.
			sql.append(" AND A.STATUS <> 1");
			sql.append(" ORDER BY A.DS_ENTREGADOR");
			pstmt = connection.prepareStatement(sql.toString());
			// Placeholders run EXP_STATUS, then EXP_FILIAL when present, then the horário filial.
			// Both filial placeholders take cdFilial, so binding index 2 fits both layouts. With
			// the filter, index 2 is EXP_FILIAL and index 3 the horário; without it, index 2 is
			// the horário and index 3 does not exist.
			pstmt.setInt(1, expStatus);
			pstmt.setInt(2, cdFilial);
			if(teleentregaVincularMotoqueiroMult.equals("0") || teleentregaVincularMotoqueiroMult.equals("")) {
				pstmt.setInt(3, cdFilial);
			}
			resultSet = pstmt.executeQuery();

			return this.setObjetoEntregadores(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "obter dados dos entregadores"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Método que obtém os Entregadores com status do expediente 1 ou 2.
	 * 
	 * @param cdFilial
	 *            - Código da Filial.
	 * 
	 * @return {@link List<Entregador>} - Lista.
	 * 
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public List<Entregador> EntregadoresByExpStatusEstrela(int cdFilial) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();

			sql.append(" SELECT A.CD_ENTREGADOR, A.DS_ENTREGADOR, ");
			sql.append(" A.PLACA, A.MOTO, A.TLV_ENTREGADOR, A.DT_INICIO, A.NR_RADIO, A.DDD, A.TEL, A.NR_MATRICULA, ");
			sql.append(" A.DS_REFERENCIA, A.DS_COMPL_END, A.CD_CID_LOGRA, A.EXP_STATUS, A.EXP_FILIAL, A.EXP_DATA, A.NR_CELULAR, ");
			sql.append(" A.STATUS, A.DT_CAD AS DT_CAD_ENTREGADOR, A.EXP_ROTA, A.DT_ULT_ALT AS DT_ULT_ALT_ENTREGADOR, C.CEP, C.BAIRRO, C.DS_CID_LOGRA, C.DS_TP_LOGRA, ");
			sql.append(" SUBSTRING(CONVERT(VARCHAR,DATEADD(MINUTE, DATEDIFF(MINUTE, A.EXP_DATA, GETDATE()) - 1440, 0),120), 9, 8) AS TEMPO_ESPERA_SAIDA ");
			
			sql.append("\t, EMP_ENT.CD_EMP_ENTREGA AS CD_EMP_ENTREGA_ENTREGADOR");
			sql.append("\t, EMP_ENT.DS_EMP_ENTREGA ");
			sql.append("\t, EMP_ENT.ATIVO AS ATIVO_EMP_ENTREGA");
			sql.append("\t, EMP_ENT.CEP AS CEP_EMP ");
			sql.append("\t, EMP_ENT.END_EMP ");
			sql.append("\t, EMP_ENT.COMPLEMENTO ");
			sql.append("\t, EMP_ENT.PONTO_REF ");
			sql.append("\t, EMP_ENT.DT_CAD AS DT_CAD_EMP_ENTREGA");
			sql.append("\t, EMP_ENT.DT_ULT_ALT AS DT_ULT_ALT_EMP_ENTREGA");
			sql.append("\t, EMP_ENT.USU_ULT_ALT ");
			sql.append("\t, EMP_ENT.USUARIO ");
			sql.append("\t, EMP_ENT.URL ");
			sql.append("\t, EMP_ENT.SENHA ");
			sql.append("\t, EMP_ENT.LAYOUT_ETIQUETA ");
			sql.append("\t, EMP_ENT.MAIS_ENTREGAS ");
			sql.append("\t, EMP_ENT.INTG_COD_ADMIN ");
			sql.append("\t, EMP_ENT.CD_FORN ");
			sql.append("\t, EMP_ENT.COLETA_UNICA ");
			sql.append("\t, EMP_ENT.INTG_COD_IDET ");
			sql.append("\t, EMP_ENT.INTG_USUARIO ");
			sql.append("\t, EMP_ENT.INTG_SENHA ");
			sql.append("\t, EMP_ENT.INTG_CONTRATO ");
			sql.append("\t, EMP_ENT.INTG_CARTAO_POSTAGEM ");
			sql.append("\t, EMP_ENT.INTG_COD_DIRETORIA ");
			sql.append("\t, EMP_ENT.INTG_COD_AUTH_POSTAGEM ");
			sql.append("\t, EMP_ENT.INTG_COD_INTEGRACAO ");
			sql.append("\t, EMP_ENT.INTEGRA ");
			sql.append("\t, EMP_ENT.INTG_TIPO ");
			sql.append("\t, EMP_ENT.CD_CID AS CD_CID_ENTREGADOR ");
			sql.append("\t, FORN.RZ_FORN ");
			sql.append("\t, FORN.CGC_CPF  ");
			sql.append("\t, FORN.END_FORN ");
			sql.append("\t, FORN.BAIRRO_FORN ");
			sql.append("\t, FORN.CEP AS CEP_FORN ");
			sql.append("\t, FORN.CD_CID AS CD_CID_FORN");
			sql.append("\t, CID_FORN.DS_CID  ");
			sql.append("\t, EMP_ENT_T.CD_CTR ");
			sql.append("\t, EMP_ENT_T.CD_EMP_ENTREGA ");
			sql.append("\t, EMP_ENT_T.DS_TIPO_ENTREGA_EMPRESA ");
			sql.append("\t, EMP_ENT_T.CODIGO_ENTREGA_EMPRESA ");
			sql.append("\t, EMP_ENT_T.ATIVO AS ATIVO_EMP_ENTREGA_TIPO");
			
			sql.append(" FROM TELE_ENTREGADOR A ");
			sql.append(" \tINNER JOIN TELE_EMPRESA_ENTREGA EMP_ENT ON ");
			sql.append(" \t\tA.CD_EMP_ENTREGA = EMP_ENT.CD_EMP_ENTREGA ");
			sql.append(" \tLEFT JOIN PG_FORN FORN ON  ");
			sql.append(" \t\tEMP_ENT.CD_FORN = FORN.CD_FORN  ");
			sql.append(" \tLEFT JOIN GLB_CID CID_FORN ON  ");
			sql.append(" \t\tFORN.CD_CID = CID_FORN.CD_CID  ");
			sql.append(" \tLEFT JOIN TELE_EMPRESA_TIPO_ENTREGA EMP_ENT_T ON ");
			sql.append(" \t\tEMP_ENT.CD_EMP_ENTREGA = EMP_ENT_T.CD_EMP_ENTREGA ");
			sql.append(" LEFT JOIN GLB_CID_LOGRA C ON A.CD_CID_LOGRA = C.CD_CID_LOGRA ");
			// Works like EntregadoresByExpStatus with the expediente status fixed to 1 or 2 and no
			// EXP_FILIAL condition. The filial enters only through the horário check, which is the
			// single placeholder.
			sql.append(" WHERE A.EXP_STATUS IN (1,2) ");
			sql.append(" AND EXISTS(SELECT 1 FROM TELE_ENTREGADOR_HORARIO X WHERE X.CD_ENTREGADOR = A.CD_ENTREGADOR AND X.CD_FILIAL = ?) ");
			sql.append(" AND A.STATUS <> 1");
			sql.append(" ORDER BY A.DS_ENTREGADOR");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdFilial);

			resultSet = pstmt.executeQuery();

			return this.setObjetoEntregadores(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "obter dados dos entregadores"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Método para setar as propriedades do objeto.
	 * 
	 * @param rs
	 *            - Coluna retornada do select.
	 * @throws SQLException
	 *             - Se campo não for encontrado.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	private List<Entregador> setObjetoEntregadores(ResultSet rs) throws SQLException, RetornoException {

		// Uses the same folding as setObjetoEntregador, but appends each new entregador to the
		// list, so the list follows the query order.
		List<Entregador> es = new ArrayList<Entregador>();
		Entregador entregador = new Entregador();
		int cdEntregador = -1;
		while (rs.next()) {
			// A new element starts whenever the code differs from the previous row's. Rows of one
			// entregador separated by another's would produce two elements, so each caller's ORDER
			// BY has to keep them adjacent.
			if (cdEntregador != rs.getInt("CD_ENTREGADOR")) {
				cdEntregador = rs.getInt("CD_ENTREGADOR");
				entregador = setEntregador(rs);
				es.add(entregador);
			}
			// The tipo goes to the most recently created Entregador, which is already in the list,
			// so the addition shows through the list.
			entregador.getEmpresaEntrega().getTipoEntregas().add(setObjetoEmpresaEntregaTipoEntrega(rs));
		}

		return es;
	}
	
	/**
	 * Maps the EMP_ENT_T columns of one row. When the LEFT JOIN found no tipo, getInt yields 0,
	 * getString null and getBoolean false, so an entry with code 0 is still returned.
	 */
	private EmpresaEntregaTipoEntrega setObjetoEmpresaEntregaTipoEntrega(ResultSet rs) throws SQLException {
		
		EmpresaEntregaTipoEntrega eete = new EmpresaEntregaTipoEntrega();
		
		eete.setCdCtr(rs.getInt("CD_CTR"));
		eete.setCdEmpEntrega(rs.getInt("CD_EMP_ENTREGA"));
		eete.setDstipoEntregaEmpresa(rs.getString("DS_TIPO_ENTREGA_EMPRESA"));
		eete.setCodigoEntregaEmpresa(rs.getString("CODIGO_ENTREGA_EMPRESA"));
		eete.setAtivo(rs.getBoolean("ATIVO_EMP_ENTREGA_TIPO"));
		
		return eete;
	}
	
	
	/**
	 * Metodo que retorna a quantidades de pedidos que estão em trânsito.
	 * 
	 * @param cdEntregador
	 *            - Código do Entregador.
	 * @return int - Objeto.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public int getQtdeOrcamentoParaEntrega(int cdEntregador) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT ");
			// COUNT returns one row. It counts only orçamentos tied to the entregador's most
			// recent saída, the highest CD_SAIDA picked by the correlated TOP 1 subquery.
			sql.append(" COUNT(1) QTD_PED_TRANSITO "); 
			sql.append("   FROM TELE_SAIDA A INNER JOIN ");
			sql.append("        TELE_ORC_ETAPA_SAIDA B ON ");
			sql.append("          A.CD_SAIDA = B.CD_SAIDA AND ");
			sql.append("          A.CD_SAIDA = (SELECT TOP 1 CD_SAIDA ");
			sql.append("                          FROM TELE_SAIDA ");
			sql.append("                         WHERE CD_ENTREGADOR = A.CD_ENTREGADOR ");
			sql.append("                         ORDER BY CD_SAIDA DESC) INNER JOIN ");
			sql.append("        TELE_ORC C ON ");
			// TELE_ORC is matched on its current CD_ORC_ETAPA, so an orçamento counts only while
			// the etapa recorded in that saída is still its current one.
			sql.append("          B.CD_ORC_ETAPA = C.CD_ORC_ETAPA ");
			sql.append("  WHERE A.CD_ENTREGADOR = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEntregador);

			resultSet = pstmt.executeQuery();
			
			// The 0 fallback applies only when no row comes back. An entregador with no saída
			// already gets 0 from COUNT itself.
			return resultSet.next() ? resultSet.getInt("QTD_PED_TRANSITO") : 0;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "obter quantidade des pedidos em entrega"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Metodo que retorna a quantidades de pedidos que estão em trânsito.
	 * 
	 * @param cdEntregador - Código do Entregador.
	 * @return int - Objeto.
	 * @throws RetornoException - Se uma das validações de bloqueio ocorrer.
	 */
	public int getQtdeOrcamentoParaEntregaEstrela(int cdEntregador) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			// Same count as getQtdeOrcamentoParaEntrega, but without the latest-saída restriction:
			// orçamentos whose current etapa is linked to any saída of the entregador are counted.
			sql.append(" SELECT ");
			sql.append(" COUNT(1) QTD_PED_TRANSITO "); 
			sql.append("   FROM TELE_SAIDA A INNER JOIN ");
			sql.append("        TELE_ORC_ETAPA_SAIDA B ON ");
			sql.append("          A.CD_SAIDA = B.CD_SAIDA  ");
			sql.append("  INNER JOIN "); 
			sql.append("        TELE_ORC C ON "); 
			sql.append("          B.CD_ORC_ETAPA = C.CD_ORC_ETAPA ");
			sql.append("  WHERE A.CD_ENTREGADOR = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEntregador);

			resultSet = pstmt.executeQuery();
			
			return resultSet.next() ? resultSet.getInt("QTD_PED_TRANSITO") : 0;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "obter quantidade des pedidos em entrega"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Método que obtém os pedidos da ultima saida do entregador.
	 * 
	 * @param cdEntregador
	 *            - Código do Entregador.
	 * @param cdFilial
	 *            - Código da Filial.
	 * @return {@link List<SaidaRetorno>} - Lista.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public List<SaidaRetorno> getPedidosUltimaSaidaNaoEntregue(int cdEntregador, int cdFilial) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			new OrcDAO(this.conexao);
			CadastraParAplicacao aplicacao = new CadastraParAplicacao(this.conexao);
			// Loads the application parameters for the filial.
			// getTeleentregaListarPedidosFilialPolo() decides below whether the list is limited to
			// that filial.
			ParAplicacao parAplicacao = aplicacao.consultar(cdFilial, null, 1);
			StringBuffer sql = new StringBuffer();

			// The statement is a batch that runs in order. It creates the session temp table
			// #TELE_TEMPO_ETAPA, copies V_TELE_TEMPO_ETAPA into it, indexes it on the join key,
			// and only then runs the SELECT. The stage times are thus read through that index in
			// the join.
			sql.append(" CREATE TABLE #TELE_TEMPO_ETAPA ");
			sql.append(" \t(CD_EMP\t\t\tINT, ");
			sql.append(" \tCD_TIPO_ENTREGA INT, ");
			sql.append(" \tCD_FILIAL\t\tINT, ");
			sql.append(" \tSEPARACAO\t\tINT, ");
			sql.append(" \tCONFERENCIA\t\tINT, ");
			sql.append(" \tSAIDA\t\t\tINT, ");
			sql.append(" \tENTREGA\t\t\tINT) ");

			sql.append(" INSERT INTO  ");
			sql.append(" \t#TELE_TEMPO_ETAPA  ");
			sql.append(" SELECT  ");
			sql.append(" \tCD_EMP, ");
			sql.append(" \tCD_TIPO_ENTREGA, ");
			sql.append(" \tCD_FILIAL, ");
			sql.append(" \tSEPARACAO, ");
			sql.append(" \tCONFERENCIA, ");
			sql.append(" \tSAIDA, ");
			sql.append(" \tENTREGA ");
			sql.append(" FROM ");
			sql.append(" \tV_TELE_TEMPO_ETAPA ");

			sql.append(" CREATE INDEX IX_TEMP_TELE_TEMPO_ETAPA ON #TELE_TEMPO_ETAPA (CD_EMP, CD_TIPO_ENTREGA, CD_FILIAL) ");

			sql.append(" SELECT A.CD_ORC, ");
			sql.append("        A.CD_EMP, ");
			sql.append("        A.CD_FILIAL, ");
			sql.append("        CD_TURNO, ");
			sql.append("        A.CD_CLI, ");
			sql.append("        D.RZ_CLI, ");
			sql.append("        DTHR_PEDIDO, ");
			sql.append("        ENT_CEP, ");
			sql.append("        Ltrim(Rtrim(ENT_COMPLEMENTO))          AS ENT_COMPLEMENTO, ");
			sql.append("        Ltrim(Rtrim(ENT_REFENTREGA))           AS ENT_REFENTREGA, ");
			sql.append("        ENT_DTHR, ");
			sql.append("        Ltrim(Rtrim(ENDERECO))                 AS ENDERECO, ");
			sql.append("        Ltrim(Rtrim(CID_LOGRA.BAIRRO))         AS BAIRRO, ");
			sql.append("        Ltrim(Rtrim(CID.DS_CID))               AS CIDADE, ");
			sql.append("        Ltrim(Rtrim(CID.UF))                   AS UF, ");
			sql.append("        D.NM_FANT, ");
			sql.append("        ISNULL(ORG_PEDIDO, 0)                  ORG_PEDIDO, ");
			sql.append("        ISNULL(PROD_CONTROLADO, 0)             PROD_CONTROLADO, ");
			sql.append("        ISNULL(A.CD_ROTA, 0)                   CD_ROTA, ");
			sql.append("        ISNULL(R.DS_ROTA, 'ROTA NAO DEFINIDA') DS_ROTA, ");
			// PRAZO is the number of minutes from the filial's local time
			// (dbo.GETDATE_FUSO_HORARIO) to ENT_DTHR minus the time reserved for the current
			// etapa. SEPARACAO applies for 2, CONFERENCIA for 3, SAIDA for 4, ENTREGA for 5, and
			// none otherwise. Example: ENT_DTHR 18:00 at etapa 4 with SAIDA 30 gives a limit of
			// 17:30, so PRAZO is 30 at 17:00 and -15 at 17:45.
			sql.append("        Datediff(minute, dbo.GETDATE_FUSO_HORARIO(A.CD_FILIAL), ");
			sql.append("        Dateadd(minute, - ");
			sql.append("        COALESCE(CASE A.CD_ETAPAS ");
			sql.append("                   WHEN 2 THEN( ");
			sql.append("                   SEPARACAO ) ");
			sql.append("                   WHEN 3 THEN( ");
			sql.append("                   CONFERENCIA ) ");
			sql.append("                   WHEN 4 THEN( ");
			sql.append("                   SAIDA ) ");
			sql.append("                   WHEN 5 THEN( ");
			sql.append("                   ENTREGA ) ");
			sql.append("                   ELSE( 0 ) ");
			sql.append("                 END, 0), A.ENT_DTHR))         AS PRAZO, ");
			sql.append("        ISNULL(ENTREGA_BALCAO, 0)              AS ENTREGA_BALCAO, ");
			sql.append("        A.CD_ORC_ETAPA, ");
			sql.append("        A.CD_ETAPAS, ");
			sql.append("        A.CD_TIPO, ");
			sql.append("        USU.CD_USU, ");
			sql.append("        USU.NM_USU, ");
			sql.append("        CID_RC_CLI.UF                          AS UF_NFE, ");
			sql.append("        CID_RC_CLI.CD_CID                      AS CD_CID_NFE, ");
			sql.append("        A.VLR_ORCAMENTO, ");
			sql.append("        A.VLR_TROCO, ");
			sql.append("        A.CD_FRM_PGTO, ");
			sql.append("        A.FRETE, "); 
			sql.append("        ETSD.CD_SAIDA, ");
			sql.append("        ETSD.CD_SAIDA_ORC, ");
			sql.append("        PEDIDOPOS.STATUS_PEDIDO_POS_CONNECT ");
			sql.append(" FROM   TELE_ORC A ");
			// Orçamentos with no stage-time row for their empresa, tipo de entrega and filial are
			// dropped by this INNER JOIN.
			sql.append("        INNER JOIN #TELE_TEMPO_ETAPA TTE ");
			sql.append("                ON A.CD_EMP = TTE.CD_EMP ");
			sql.append("                   AND A.CD_TIPO_ENTREGA = TTE.CD_TIPO_ENTREGA ");
			sql.append("                   AND A.CD_FILIAL = TTE.CD_FILIAL ");
			sql.append("        INNER JOIN RC_CLI D ");
			sql.append("                ON A.CD_CLI = D.CD_CLI ");
			sql.append("                AND A.CD_EMP = D.CD_EMP ");
			sql.append("        INNER JOIN VW_CEP C ");
			sql.append("                ON C.CD_CID_LOGRA = A.CD_CID_LOGRA ");
			sql.append("        INNER JOIN GLB_CID_LOGRA CID_LOGRA ");
			sql.append("                ON C.CD_CID_LOGRA = CID_LOGRA.CD_CID_LOGRA ");
			sql.append("        INNER JOIN GLB_CID CID ");
			sql.append("                ON CID_LOGRA.CD_CID = CID.CD_CID ");
			sql.append("        INNER JOIN GLB_CID AS CID_RC_CLI ");
			sql.append("                ON D.CD_CID = CID_RC_CLI.CD_CID ");
			// This INNER JOIN drops orçamentos without a matching RC_CLI_ROTA row. The 'ROTA NAO
			// DEFINIDA' default above therefore shows only when DS_ROTA itself is null.
			sql.append("        INNER JOIN RC_CLI_ROTA R ");
			sql.append("                ON A.CD_EMP = R.CD_EMP ");
			sql.append("                   AND A.CD_ROTA = R.CD_ROTA ");
			sql.append("        INNER JOIN TELE_ORC_ETAPA ET ");
			sql.append("                ON A.CD_ORC_ETAPA = ET.CD_ORC_ETAPA ");
			sql.append("        INNER JOIN GLB_USU USU ");
			sql.append("                ON ET.CD_USU = USU.CD_USU ");
			// Linking on the orçamento's current CD_ORC_ETAPA keeps only orçamentos whose current
			// etapa is recorded in a saída. The only saída condition is the entregador, so any of
			// this entregador's saídas qualifies, not only the latest.
			sql.append("        INNER JOIN TELE_ORC_ETAPA_SAIDA ETSD ");
			sql.append("                ON A.CD_ORC_ETAPA = ETSD.CD_ORC_ETAPA ");
			sql.append("        INNER JOIN TELE_SAIDA SD ");
			sql.append("                ON ETSD.CD_SAIDA = SD.CD_SAIDA ");
			// POS Connect orders with status 5 or 6 are not joined. When no other order matches,
			// the status column is null. An orçamento with several matching POS rows would appear
			// once per row.
			sql.append("         LEFT JOIN POS_CONNECT_PEDIDO AS PEDIDOPOS ");
			sql.append("                ON A.CD_ORC = PEDIDOPOS.TELE_ORC_CD_ORC ");
			sql.append("                AND PEDIDOPOS.STATUS_PEDIDO_POS_CONNECT NOT IN (5, 6) ");
			sql.append(" WHERE  SD.CD_ENTREGADOR = ? ");
			
			// A parameter value of 1 adds the filial condition; any other value lists the
			// entregador's orders from every filial.
			if (parAplicacao.getTeleentregaListarPedidosFilialPolo() == 1) {
				sql.append(" AND A.CD_FILIAL = ? ");
			}
							
			pstmt = connection.prepareStatement(sql.toString());
			// The entregador is always the first placeholder. The filial is bound as the second
			// only when the same test above added it, so both tests must stay identical.
			pstmt.setInt(1, cdEntregador);
			
			if (parAplicacao.getTeleentregaListarPedidosFilialPolo() == 1) {
				pstmt.setInt(2, cdFilial);
			}

			resultSet = pstmt.executeQuery();

			List<SaidaRetorno> retornos = this.getRetornos(resultSet);

			return retornos;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "obter pedidos para proceder o retorno"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Método para setar as propriedades do objeto.
	 * 
	 * @param rs
	 *            - Coluna retornada do select.
	 * @throws SQLException
	 *             - Se campo não for encontrado.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	private List<SaidaRetorno> getRetornos(ResultSet rs) throws SQLException, RetornoException {

		List<SaidaRetorno> retornos = new ArrayList<SaidaRetorno>();

		while (rs.next()) {
			
			SaidaRetorno retorno = new SaidaRetorno();
			retorno.setCdOrc(rs.getInt("CD_ORC"));
			retorno.setSaidaOrc(new SaidaOrc(rs.getInt("CD_SAIDA_ORC")));
			retorno.setOrcamento(this.getObjetoOrc(rs));
			// Payments are loaded with one OrcPagDAO query per orçamento while this result set is
			// still open on the same IConexao, so a list of N orders costs N extra queries.
			retorno.getOrcamento().setOrcPagamentos(new OrcPagDAO(this.conexao).OrcPagById(retorno.getCdOrc()));

			retornos.add(retorno);
		}

		return retornos;
	}
	
	/**
	 * Método para obter o objeto Orc.
	 * 
	 * @param rs
	 *            - Coluna retornada do select.
	 * @throws SQLException
	 *             - Se campo não for encontrado.
	 */
	private Orcamento getObjetoOrc(ResultSet rs) throws SQLException {

		// Builds an Orcamento from one row of the retorno query: filial, turno, rota, prazo,
		// client codes, delivery times and address, current-etapa user, amounts and POS Connect
		// status. Address text is stripped of accents, and a blank complement or reference can
		// fall back to the client's first logradouro.
		Orcamento orc = new Orcamento();

		OrcamentoTelevendas orcamentoTelevendas = new OrcamentoTelevendas();
		Logradouro logradouro = new Logradouro();
		Rota rota = new Rota();
		Turno turno = new Turno();
		Empresa empresa = new Empresa();
		FilialTelevendas filial = new FilialTelevendas();
		FilialPK filialPk = new FilialPK();
		turno.setCdTurno(rs.getInt("CD_TURNO"));
		empresa.setCdEmp(rs.getInt("CD_EMP"));
		filialPk.setCdEmp(rs.getInt("CD_EMP"));
		filialPk.setCdFilial(rs.getInt("CD_FILIAL"));
		filial.setCdEmp(rs.getInt("CD_EMP"));
		filial.setCdFilial(rs.getInt("CD_FILIAL"));

		orc.setCdOrc(rs.getInt("CD_ORC"));
		orcamentoTelevendas.setFilialTelevenda(filial);
		orcamentoTelevendas.setTurno(turno);
		rota.setCdRota(rs.getInt("CD_ROTA"));
		rota.setDsRota(rs.getString("DS_ROTA"));
		orcamentoTelevendas.setPrazo(rs.getInt("PRAZO"));
		Cliente cliente = new Cliente();
		cliente.setCdCli(rs.getInt("CD_CLI"));
		cliente.setNmFant(rs.getString("NM_FANT"));
		cliente.setUfNfe(rs.getString("UF_NFE"));
		cliente.setCdCidNfe(rs.getInt("CD_CID_NFE"));
		orc.setCliente(cliente);
		
		// The driver reads ENT_DTHR and DTHR_PEDIDO using this calendar's time zone, which is the
		// JVM default.
		Calendar cal = new GregorianCalendar();
		
		orcamentoTelevendas.setEntDthr(rs.getTimestamp("ENT_DTHR", cal));
		orcamentoTelevendas.setDthrPedido(rs.getTimestamp("DTHR_PEDIDO", cal));
		// The SQL already trims these strings; removeAccent then strips accents before they go
		// into the logradouro.
		logradouro.setComplemento(StringUtil.removeAccent(rs.getString("ENT_COMPLEMENTO")));
		logradouro.setPontoReferencia(StringUtil.removeAccent(rs.getString("ENT_REFENTREGA")));
		logradouro.setDsCidLogra(StringUtil.removeAccent(rs.getString("ENDERECO")));

		if ((logradouro.toEndereco() == null || logradouro.toEndereco().replaceAll("[a-zA-Z]", "").trim().isEmpty()) && orc.getCliente().isLogradouro()) {

			Logradouro l = orc.getCliente().getLogradouros().get(0);
			orcamentoTelevendas.setLogradouro(l);
		}

		// A null or empty complement is replaced by the complement of the client's first
		// logradouro, but only when isLogradouro() reports that the client has one. The get(0)
		// call relies on that check.
		if ((logradouro.getComplemento() == null || logradouro.getComplemento().isEmpty()) && orc.getCliente().isLogradouro()) {

			Logradouro l = orc.getCliente().getLogradouros().get(0);
			logradouro.setComplemento(l.getComplemento());
		}

		// The reference point gets the same fallback to the client's first logradouro as the
		// complement above.
		if ((logradouro.getPontoReferencia() == null || logradouro.getPontoReferencia().isEmpty()) && orc.getCliente().isLogradouro()) {

			Logradouro l = orc.getCliente().getLogradouros().get(0);
			logradouro.setPontoReferencia(l.getPontoReferencia());
		}

		// Bairro, city and UF overwrite the logradouro only when non-empty. UF is considered only
		// when a city is present, so a row with a UF but no city leaves UF unset.
		String bairro = rs.getString("BAIRRO");
		String cidade = rs.getString("CIDADE");
		String estado = rs.getString("UF");

		if (bairro != null && !bairro.isEmpty()) {
			logradouro.setBairro(StringUtil.removeAccent(bairro));
		}
		if (cidade != null && !cidade.isEmpty()) {
			logradouro.setDsCid(StringUtil.removeAccent(cidade));
			if (estado != null && !estado.isEmpty()) {
				logradouro.setUf(StringUtil.removeAccent(estado));
			}
		}

		orcamentoTelevendas.setOrgPedido(rs.getInt("ORG_PEDIDO"));
		orcamentoTelevendas.setEntregaBalcao(rs.getBoolean("ENTREGA_BALCAO"));
		// The order etapa is derived from both CD_ETAPAS and CD_TIPO by
		// EtapaValidacao.getEtapaPedido.
		orcamentoTelevendas.setEtapaPedido(EtapaValidacao.getEtapaPedido(rs.getInt("CD_ETAPAS"), rs.getInt("CD_TIPO")));

		// The user recorded on the orçamento's current etapa (ET.CD_USU) is placed in an OrcEtapa
		// that carries nothing else.
		Usuario usuario = new Usuario();
		usuario.setCdUsu(rs.getInt("CD_USU"));
		usuario.setNmUsu(rs.getString("NM_USU"));

		OrcEtapa orcEtapa = new OrcEtapa();
		orcEtapa.setUsuario(usuario);

		orcamentoTelevendas.setOrcEtapa(orcEtapa);

		// A CEP stored as "0" becomes an empty string; other values are copied unchanged.
		if (rs.getString("ENT_CEP").equals("0")) {
			logradouro.setCep("");
		} else {
			logradouro.setCep(rs.getString("ENT_CEP"));
		}

		orcamentoTelevendas.setRota(rota);
		orcamentoTelevendas.setLogradouro(logradouro);

		orc.setOrcamentoTelevendas(orcamentoTelevendas);
		
		orc.setVlrOrcamento(rs.getDouble("VLR_ORCAMENTO"));
		orc.setVlrTroco(rs.getFloat("VLR_TROCO"));
		orc.setCdFrmPgto(rs.getInt("CD_FRM_PGTO"));
		orc.setFrete(rs.getInt("FRETE"));
		
		PedidoPOSConnect pedidoPOSConnect = new PedidoPOSConnect();
		// getInt returns 0 when the LEFT JOIN found no POS order, including orders excluded for
		// status 5 or 6. That 0 is mapped to a null status instead of being passed to fromCodigo.
		int statusPedidoPOSConnect = rs.getInt("STATUS_PEDIDO_POS_CONNECT");
		if(statusPedidoPOSConnect != 0) {
			pedidoPOSConnect.setStatusPedidoPOSConnect(EStatusPedidoPOSConnect.fromCodigo(statusPedidoPOSConnect));
		} else {
			pedidoPOSConnect.setStatusPedidoPOSConnect(null);
		}
		
		orc.setPedidoPOSConnect(pedidoPOSConnect);

		return orc;
	}
	
	/**
	 * Método que obtém as ordem serviços da ultima saida do entregador.
	 * 
	 * @param cdEntregador
	 *            - Código do Entregador.
	 * @return {@link List<Os>} - Lista.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public List<Os> getOsUltimaSaidaNaoEntregue(int cdEntregador) throws RetornoException {
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		List<Os> retornos = null;
		
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
		
			// Lists the OS placed on the entregador's most recent saída, each with its current
			// etapa, that etapa's user, the origin filial's name and CNPJ, its tipo and the rota
			// that covers its address.
			sql.append(" SELECT                                                     ");
			sql.append(" \tOS.CD_OS                                               ");
			sql.append(" \t,OS.DTHR_OS                                            ");
			// DTHR is the database server's current time when the query runs, not a stored value.
			sql.append(" \t,GETDATE() AS DTHR                                     ");
			sql.append(" \t,OS.CEP                                                ");
			sql.append(" \t,OS.COMPLEMENTO                                        ");
			sql.append(" \t,OS.REFERENCIA                                         ");
			// ENDERECO joins the tipo de logradouro and the street name with a single space.
			sql.append(" \t,LOGRA.DS_TP_LOGRA + ' ' + DS_CID_LOGRA AS ENDERECO    ");
			sql.append(" \t,OS.DS_OS                                              ");
			sql.append(" \t,OS.CD_TIPO_OS                                         ");
			sql.append("     ,TP_OS.DS_TIPO_OS                                      ");
			sql.append("     ,TP_OS.ATIVO                                           ");
			sql.append(" \t,OS.CD_EMP                                             ");
			sql.append(" \t,OS.CD_FILIAL                                          ");
			sql.append(" \t,OS.CD_FILIAL_DEST                                     ");
			sql.append(" \t,PRC_F.RZ_FILIAL                                       ");
			sql.append(" \t,PRC_F.CGC                                             ");
			sql.append(" \t,OS.CD_CID_LOGRA                                       ");
			sql.append(" \t,OS.CD_ORC                                             ");
			sql.append(" \t,OS_ETAPA.CD_OS_TIPO_STATUS                            ");
			sql.append(" \t,OS_ETAPA.CD_OS_ETAPA                                  ");
			sql.append(" \t,OS_ETAPA.CD_USU                                       ");
			sql.append(" \t,OS_ETAPA.DTHR_ETAPA                                   ");
			sql.append(" \t,OS_ETAPA.OBS                                          ");
			sql.append(" \t,USU.NM_USU                                            ");
			sql.append(" \t,ROTA.CD_ROTA                                          ");
			sql.append(" \t,ROTA.DS_ROTA                                          ");
			sql.append(" FROM TELE_OS OS                                            ");
			sql.append(" INNER JOIN TELE_SAIDA_OS AS SAIDA_OS                       ");
			sql.append(" \tON OS.CD_OS = SAIDA_OS.CD_OS                           ");
			sql.append(" INNER JOIN TELE_SAIDA AS T_SAIDA                           ");
			sql.append(" \tON SAIDA_OS.CD_SAIDA = T_SAIDA.CD_SAIDA                ");
			// The correlated TOP 1 on CD_SAIDA DESC restricts the join to the entregador's highest
			// saída code, so OS on older saídas are not returned.
			sql.append(" \tAND T_SAIDA.CD_SAIDA = (                               ");
			sql.append(" \t\tSELECT                                         ");
			sql.append(" \t\t\tTOP 1 SD.CD_SAIDA                      ");
			sql.append(" \t\tFROM TELE_SAIDA SD                             ");
			sql.append(" \t\tWHERE                                          ");
			sql.append(" \t\t\tCD_ENTREGADOR = T_SAIDA.CD_ENTREGADOR  ");
			sql.append(" \t\tORDER BY SD.CD_SAIDA DESC                      ");
			sql.append(" \t\t)                                              ");
			sql.append(" JOIN GLB_CID_LOGRA AS LOGRA                                ");
			sql.append(" \tON OS.CD_CID_LOGRA = LOGRA.CD_CID_LOGRA                ");
			sql.append(" JOIN PRC_FILIAL AS PRC_F                                   ");
			sql.append(" \tON OS.CD_FILIAL = PRC_F.CD_FILIAL                      ");
			// Only the current etapa of each OS is joined (OS.CD_OS_ETAPA), and no condition on
			// its status is applied.
			sql.append(" JOIN TELE_OS_ETAPA AS OS_ETAPA                             ");
			sql.append(" \tON OS.CD_OS = OS_ETAPA.CD_OS                           ");
			sql.append(" \tAND OS.CD_OS_ETAPA = OS_ETAPA.CD_OS_ETAPA              ");
			sql.append(" JOIN GLB_USU AS USU                                        ");
			sql.append(" \tON OS_ETAPA.CD_USU = USU.CD_USU                        ");
			// The rota is found through the filial's rotas and the rota-CEP table for the OS
			// address. These are INNER joins, so an OS whose address falls in no rota of its
			// filial is omitted, and one covered by two rotas appears twice.
			sql.append(" JOIN PRC_FILIAL_RC_CLI_ROTA AS ROTA_F                      ");
			sql.append(" \tON OS.CD_FILIAL = ROTA_F.CD_FILIAL                     ");
			sql.append(" JOIN RC_CLI_ROTA_CEP AS ROTA_CEP                           ");
			sql.append(" \tON ROTA_F.CD_ROTA = ROTA_CEP.CD_ROTA                   ");
			sql.append(" \tAND OS.CD_CID_LOGRA = ROTA_CEP.CD_CID_LOGRA            ");
			sql.append(" JOIN RC_CLI_ROTA AS ROTA                                   ");
			sql.append(" \tON ROTA_CEP.CD_ROTA = ROTA.CD_ROTA                     ");
			sql.append(" JOIN TELE_TIPO_OS AS TP_OS                                 ");
			sql.append(" \tON OS.CD_TIPO_OS = TP_OS.CD_TIPO_OS                    ");
			sql.append(" WHERE                                                      ");
			sql.append(" \tT_SAIDA.CD_ENTREGADOR = ?                              ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEntregador);			
			
			resultSet = pstmt.executeQuery();
			
			return this.getOs(resultSet);					
			
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "obter OS para proceder o retorno"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	
	/**
	 * Maps each row to its own Os without grouping, so repeated rows give repeated Os objects.
	 * Each Os gets exactly one OsEtapa, the current one.
	 */
	private List<Os> getOs(ResultSet rs) throws SQLException, RetornoException {
		Calendar cal = new GregorianCalendar();
		List<Os> retornos = new ArrayList<Os>();		
		while (rs.next()) {				
			Os os = new Os();
			os.setCdOs(rs.getInt("CD_OS"));
			os.setCdEmp(rs.getInt("CD_EMP"));
			os.setCdFilial(rs.getInt("CD_FILIAL"));
			os.setCnpjFilial(rs.getString("CGC"));
			os.setRazaoFilial(rs.getString("RZ_FILIAL"));
			// DTHR is the query-time server clock and DTHR_OS the OS's stored timestamp; both are
			// read with the default-zone calendar above.
			os.setDthr(rs.getTimestamp("DTHR", cal));
			os.setDthrOs(rs.getTimestamp("DTHR_OS", cal));
			os.setCep(rs.getString("CEP"));
			os.setEndereco(rs.getString("ENDERECO"));
			os.setCdCidLogra(rs.getInt("CD_CID_LOGRA"));
			os.setComplemento(rs.getString("COMPLEMENTO"));
			os.setReferencia(rs.getString("REFERENCIA"));
			os.setDsOs(rs.getString("DS_OS"));//retornar a observação inicial da os
			os.setCodigoUsuario(rs.getInt("CD_USU"));
			os.setNomeUsuario(rs.getString("NM_USU"));
			os.setCdRota(rs.getInt("CD_ROTA"));
			os.setDsRota(rs.getString("DS_ROTA"));
			os.setCdOrc(rs.getInt("CD_ORC"));
			// The same CD_OS_TIPO_STATUS feeds both the Os and its OsEtapa through
			// EtapaValidacao.getEtapaOrdemServico.
			os.setEtapaOrdemServico(EtapaValidacao.getEtapaOrdemServico(rs.getInt("CD_OS_TIPO_STATUS")));	
			TipoOS tipoOs = new TipoOS();
			tipoOs.setCdTipoOs(rs.getInt("CD_TIPO_OS"));
			tipoOs.setDsTipoOs(rs.getString("DS_TIPO_OS"));
			os.setTipoOs(tipoOs);

			// The destination filial reuses the OS's CD_EMP together with CD_FILIAL_DEST.
			FilialTelevendas ft = new FilialTelevendas();
			ft.setCdEmp(rs.getInt("CD_EMP"));
			ft.setCdFilial(rs.getInt("CD_FILIAL_DEST"));
			os.setFilialDest(ft);
			Usuario usu = new Usuario();
			usu.setCdUsu(rs.getInt("CD_USU"));
			usu.setNmUsu(rs.getString("NM_USU"));
			OsEtapa osEtapa = new OsEtapa();
			osEtapa.setCdOsEtapa(rs.getInt("CD_OS_ETAPA"));
			osEtapa.setCdOs(rs.getInt("CD_OS"));
			osEtapa.setEtapaValidacao(EtapaValidacao.getEtapaOrdemServico(rs.getInt("CD_OS_TIPO_STATUS")));					
			osEtapa.setUsuario(usu);
			osEtapa.setDthrEtapa(rs.getTimestamp("DTHR_ETAPA",cal));
			osEtapa.setObs(rs.getString("OBS"));					
			os.getOsEtapas().add(osEtapa);
			retornos.add(os);
			
		}				
		return retornos;
	}
	
	/**
	 * Método que obtém as entregas do Entregador.
	 * 
	 * @param cdEntregador
	 *            - Código do Entregador.
	 * @return {@link List<EntregadorEntregas>} - Lista.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public List<EntregadorEntregas> getEntregadoresEntregas(int cdEntregador) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();
			
			// Counts delivered orçamentos per DATA for the entregador over the five months up to
			// now, measured on DTHR_ETAPA. Each DATA value yields one row.
			sql.append(" SELECT COUNT(*) AS ORCS_ENTREGUE, DATA, CD_ENTREGADOR, DS_ENTREGADOR FROM V_TELE_ORC_ENTREGUES WHERE CD_ENTREGADOR = ? AND DTHR_ETAPA >= DATEADD(MONTH, -5, GETDATE()) GROUP BY CD_ENTREGADOR,DS_ENTREGADOR, DATA ");

			pstmt = connection.prepareStatement(sql.toString());
			
			pstmt.setInt(1, cdEntregador);

			resultSet = pstmt.executeQuery();

			return this.setObjetoEntregadoresEntregas(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "obter dados de saida do entregador"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Método para setar as propriedades do objeto.
	 * 
	 * @param rs
	 *            - Coluna retornada do select.
	 * @throws SQLException
	 *             - Se campo não for encontrado.
	 */
	private List<EntregadorEntregas> setObjetoEntregadoresEntregas(ResultSet rs) throws SQLException {

		// One element per day group, in the order the database returns them, since the query has
		// no ORDER BY. An entregador with no deliveries in the window gives an empty list.
		List<EntregadorEntregas> eses = new ArrayList<EntregadorEntregas>();

		while (rs.next()) {
			EntregadorEntregas es = new EntregadorEntregas();
			es.setCdEntregador(rs.getInt("CD_ENTREGADOR"));
			es.setNomeEntregador(rs.getString("DS_ENTREGADOR"));
			es.setQtdEntrega(rs.getInt("ORCS_ENTREGUE"));
			eses.add(es);
		}

		return eses;
	}
	
	/**
	 * Método que obtém o proximo código do Entregador.
	 * 
	 * @return {@link Integer} - Valor.
	 * @throws RetornoException
	 *             - Se uma das validações de bloqueio ocorrer.
	 */
	public int nextEntregador() throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		int cod;

		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();

			// The next code is the current maximum plus one, and coalesce makes an empty table
			// give 1. Example: codes 1, 2 and 7 give 8, so gaps in the sequence are not reused.
			sql.append(" SELECT coalesce( Max(CD_ENTREGADOR), 0) + 1 as ultcod FROM TELE_ENTREGADOR ");

			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			// An aggregate query always returns one row, so the fallback 1 matches the empty-table
			// result anyway.
			cod = resultSet.next() ? resultSet.getInt("ultcod") : 1;
			
			return cod;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace(
					"{acao}", "obter o proximo código"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
