-- Stand-in for the procedures and functions of the SQL Server database (see Procedimentos.java).
CREATE ALIAS IF NOT EXISTS P_GET_NEXT_KEY_TABLE FOR "br.zenrotec.stubs.sqlserver.Procedimentos.proximaChave";
CREATE ALIAS IF NOT EXISTS GETDATE_FUSO_HORARIO FOR "br.zenrotec.stubs.sqlserver.Procedimentos.agoraDaFilial";
CREATE ALIAS IF NOT EXISTS TSQL_FORMATAR FOR "br.zenrotec.stubs.sqlserver.Procedimentos.formatar";
CREATE ALIAS IF NOT EXISTS TSQL_DATA FOR "br.zenrotec.stubs.sqlserver.Procedimentos.data";
CREATE TRIGGER IF NOT EXISTS TELE_ORC_ETAPA_ATUAL AFTER INSERT ON TELE_ORC_ETAPA FOR EACH ROW CALL "br.zenrotec.stubs.sqlserver.EtapaAtualDoPedido";
CREATE ALIAS IF NOT EXISTS P_EST_PROD_DESCONTOS FOR "br.zenrotec.stubs.sqlserver.ProcedimentosProduto.descontos";
CREATE ALIAS IF NOT EXISTS P_EST_PROD_DESCONTOS_BY_PRODUTO FOR "br.zenrotec.stubs.sqlserver.ProcedimentosProduto.descontosDoProduto";
CREATE ALIAS IF NOT EXISTS UFD_EST_PROD_TBL_DESC_QTDE_FAMILIA FOR "br.zenrotec.stubs.sqlserver.ProcedimentosProduto.descontoQtdeFamilia";
CREATE ALIAS IF NOT EXISTS P_EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST FOR "br.zenrotec.stubs.sqlserver.ProcedimentosProduto.tributacao";
CREATE ALIAS IF NOT EXISTS P_EST_PROD_CPL_ESTOQUE_TELEVENDAS FOR "br.zenrotec.stubs.sqlserver.ProcedimentosProduto.estoqueFiliais";
CREATE ALIAS IF NOT EXISTS UFD_ESTATISTICA_CLIENTE FOR "br.zenrotec.stubs.sqlserver.ProcedimentosConsulta.estatisticaCliente";
CREATE ALIAS IF NOT EXISTS UFD_TELE_PAINEL_ETAPAS_TEMP FOR "br.zenrotec.stubs.sqlserver.ProcedimentosConsulta.etapasDoPainel";
CREATE ALIAS IF NOT EXISTS P_CONSULTA_PRODUTO_PRECO_LIQ FOR "br.zenrotec.stubs.sqlserver.ProcedimentosProduto.precoLiquido";
