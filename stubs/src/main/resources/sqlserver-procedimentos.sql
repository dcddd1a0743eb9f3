-- Stand-in for the procedures and functions of the SQL Server database (see Procedimentos.java).
CREATE ALIAS IF NOT EXISTS P_GET_NEXT_KEY_TABLE FOR "br.zenrotec.stubs.sqlserver.Procedimentos.proximaChave";
CREATE ALIAS IF NOT EXISTS GETDATE_FUSO_HORARIO FOR "br.zenrotec.stubs.sqlserver.Procedimentos.agoraDaFilial";
CREATE ALIAS IF NOT EXISTS TSQL_FORMATAR FOR "br.zenrotec.stubs.sqlserver.Procedimentos.formatar";
CREATE ALIAS IF NOT EXISTS TSQL_DATA FOR "br.zenrotec.stubs.sqlserver.Procedimentos.data";
CREATE TRIGGER IF NOT EXISTS TELE_ORC_ETAPA_ATUAL AFTER INSERT ON TELE_ORC_ETAPA FOR EACH ROW CALL "br.zenrotec.stubs.sqlserver.EtapaAtualDoPedido";
CREATE ALIAS IF NOT EXISTS UFD_RC_DEB_CLI FOR "br.zenrotec.stubs.sqlserver.ProcedimentosCredito.debitosDoCliente";
CREATE ALIAS IF NOT EXISTS UFD_PDV_VD_AUTR_VLR_PEND FOR "br.zenrotec.stubs.sqlserver.ProcedimentosCredito.autorizacoesPendentes";
CREATE ALIAS IF NOT EXISTS UFD_RC_CLI_MSG_CRM_RC_CLI FOR "br.zenrotec.stubs.sqlserver.ProcedimentosCredito.mensagensCrm";
