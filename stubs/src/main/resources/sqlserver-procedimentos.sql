-- Stand-in for the procedures and functions of the SQL Server database (see Procedimentos.java).
CREATE ALIAS IF NOT EXISTS P_GET_NEXT_KEY_TABLE FOR "br.zenrotec.stubs.sqlserver.Procedimentos.proximaChave";
CREATE ALIAS IF NOT EXISTS GETDATE_FUSO_HORARIO FOR "br.zenrotec.stubs.sqlserver.Procedimentos.agoraDaFilial";
CREATE ALIAS IF NOT EXISTS TSQL_FORMATAR FOR "br.zenrotec.stubs.sqlserver.Procedimentos.formatar";
CREATE ALIAS IF NOT EXISTS TSQL_DATA FOR "br.zenrotec.stubs.sqlserver.Procedimentos.data";
CREATE TRIGGER IF NOT EXISTS TELE_ORC_ETAPA_ATUAL AFTER INSERT ON TELE_ORC_ETAPA FOR EACH ROW CALL "br.zenrotec.stubs.sqlserver.EtapaAtualDoPedido";
CREATE ALIAS IF NOT EXISTS UFD_RC_DEB_CLI FOR "br.zenrotec.stubs.sqlserver.ProcedimentosCredito.debitosDoCliente";
CREATE ALIAS IF NOT EXISTS UFD_PDV_VD_AUTR_VLR_PEND FOR "br.zenrotec.stubs.sqlserver.ProcedimentosCredito.autorizacoesPendentes";
CREATE ALIAS IF NOT EXISTS UFD_RC_CLI_MSG_CRM_RC_CLI FOR "br.zenrotec.stubs.sqlserver.ProcedimentosCredito.mensagensCrm";
CREATE ALIAS IF NOT EXISTS IDENT_CURRENT FOR "br.zenrotec.stubs.sqlserver.ProcedimentosCliente.identidadeAtual";
CREATE TRIGGER IF NOT EXISTS RC_CLI_FIDELI_PONTOS_CREDITO_SALDO AFTER INSERT ON RC_CLI_FIDELI_PONTOS_CREDITO FOR EACH ROW CALL "br.zenrotec.stubs.sqlserver.PontosDoCliente";
CREATE TRIGGER IF NOT EXISTS RC_CLI_FIDELI_PONTOS_DEBITO_SALDO AFTER INSERT ON RC_CLI_FIDELI_PONTOS_DEBITO FOR EACH ROW CALL "br.zenrotec.stubs.sqlserver.PontosDoCliente";
CREATE TRIGGER IF NOT EXISTS RC_CLI_TRANSACAO_MERCHANT_ORD_ID AFTER INSERT ON RC_CLI_TRANSACAO FOR EACH ROW CALL "br.zenrotec.stubs.sqlserver.CodigoPedidoTransacao";
CREATE ALIAS IF NOT EXISTS UFD_EST_PROD_TBL_DESC_POS_PBM FOR "br.zenrotec.stubs.sqlserver.ProcedimentosPbmSelfCheckout.descontoPosPbm";
CREATE ALIAS IF NOT EXISTS UFD_EST_PROD_TRIB FOR "br.zenrotec.stubs.sqlserver.ProcedimentosPbmSelfCheckout.tributacao";
