package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.core.util.UtilCrypt;
import br.zenrotec.entidades.Usuario;

/** Rows that the dispatch, pending-issue and service-order tests start from (each test with its own codes). */
final class CenarioEntrega {

    /**
     * The class holds only static helpers and is not instantiated.
     */
    private CenarioEntrega() {
    }

    /** A hub branch in São Paulo state with its city and one street (all coded cd). */
    static void filial(int cd) throws Exception {
        // City, street and branch all take the code cd. pedido relies on the street code being
        // equal to the branch code.
        Servidor.executar("INSERT INTO GLB_CID (CD_CID, DS_CID, UF) VALUES (" + cd + ", 'CAMPINAS', 'SP')",
                "INSERT INTO GLB_CID_LOGRA (CD_CID_LOGRA, CD_CID, CEP, DS_TP_LOGRA, DS_CID_LOGRA, BAIRRO) VALUES (" + cd + ", " + cd + ", '13010000', 'RUA', 'DAS FLORES', 'CENTRO')",
                "INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, CD_CID, CGC, NM_FANT, NM_FILIAL_LISTA, RZ_FILIAL, END_FILILAL, BAIRRO, ESPECIE_FILIAL, UF_FILIAL) VALUES (1, "
                        + cd + ", " + cd + ", '11222333000181', 'LOJA', 'LOJA " + cd + "', 'DROGARIA " + cd + "', 'AV BRASIL 10', 'CENTRO', 1, 'SP')");
    }

    /** A tele-sales user (password "senha") whose role may do the operations given. */
    static Usuario usuario(int cd, int... operacoes) throws Exception {
        // The stored password is UtilCrypt.Crypt("senha"), while the returned user carries the
        // plain text. The role code equals the user code, so the operations go to this user's role
        // alone.
        Servidor.executar("INSERT INTO GLB_USU (CD_USU, NM_USU) VALUES (" + cd + ", 'OPERADOR " + cd + "')",
                "INSERT INTO TELE_GLB_USU (CD_USU, CD_FUNCAO, SENHA, STATUS, DT_ULT_SENHA) VALUES (" + cd + ", " + cd + ", '" + UtilCrypt.Crypt("senha") + "', 0, GETDATE())",
                "INSERT INTO FP_FUNC (CD_EMP, CD_FUN, CD_FUNC_USU) VALUES (1, " + cd + ", " + cd + ")");
        for (int op : operacoes)
            Servidor.executar("INSERT INTO TELE_SISTEMA_OPERACAO_FUNCAO (CD_OPERACAO, CD_FUNCAO) VALUES (" + op + ", " + cd + ")");
        Usuario usu = new Usuario(cd);
        usu.setSenha("senha");
        return usu;
    }

    /**
     * An order of the customer at the branch (street cd), taken by the user and now at the stage given: the header
     * row and current stage that these jobs take as their input.
     */
    static int pedido(int cdFilial, int cdCli, int cdUsu, int etapa, int tipo) throws Exception {
        // The branch code is used as the street code, so filial must have been called with the
        // same code first.
        Servidor.executar("INSERT INTO TELE_ORC (CD_EMP, CD_FILIAL, CD_CLI, CD_CID_LOGRA, CD_USU, DTHR_PEDIDO, ENT_DTHR, OBSERVACOES) VALUES (1, "
                + cdFilial + ", " + cdCli + ", " + cdFilial + ", " + cdUsu + ", GETDATE(), GETDATE(), 'TOCAR A CAMPAINHA')");
        // The newest order of this customer is taken as the one just inserted.
        int cdOrc = ((Number) Servidor.consultar("SELECT MAX(CD_ORC) FROM TELE_ORC WHERE CD_CLI = " + cdCli)).intValue();
        Servidor.executar("INSERT INTO TELE_ORC_ETAPA (CD_ORC, CD_ETAPAS, CD_TIPO, CD_USU, DTHR_ETAPA) VALUES (" + cdOrc + ", " + etapa + ", " + tipo + ", " + cdUsu + ", GETDATE())");
        return cdOrc;
    }

    /** The stage moves these tests make, added to the allowed ones (TELE_ETAPA_VALIDACAO_MOV). */
    static void fluxoDoPedido() throws Exception {
        // conferido -> saída -> retorno; em separação -> pendência -> em resolução -> resolvida -> em separação
        Servidor.executar("MERGE INTO TELE_ETAPA_VALIDACAO_MOV KEY (CD_ETAPA_ATUAL, CD_TIPO_ATUAL, CD_ETAPA, CD_TIPO) VALUES (3, 2, 4, 0), (4, 0, 9, 0),"
                + " (2, 3, 8, 0), (8, 0, 8, 1), (8, 1, 8, 2), (8, 2, 2, 3)");
    }
}
