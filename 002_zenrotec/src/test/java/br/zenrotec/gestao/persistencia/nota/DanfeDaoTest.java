/*
 * Tests lookups of the NF-e or NFC-e linked to a telesales order, DANFE retrieval, print status,
 * first-attempt validation, an active NFC-e check, the automatic label/DANFE print queue and
 * supplier lookup, all on branch 1623. The @BeforeAll creates four orders. nfe is linked through
 * order tables to note 162301, which has a protocol. nfce is linked to a PDV sale with an NFC-e.
 * semNota has no links. rejeitada is linked to note 162302, which has no protocol and two batch
 * error rows. Tests read through the DAOs, commit after writes and check the raw tables with
 * Servidor.consultar.
 */
package br.zenrotec.gestao.persistencia.nota;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.notasfiscais.ImpressaoAutomatica;
import br.zenrotec.gestao.persistencia.televendas.NFCeDao;
import br.zenrotec.gestao.persistencia.televendas.SaidaDAO;
import br.zenrotec.gestao.persistencia.utils.UtilDao;
import br.zenrotec.orcamento.entidade.NotaBasicaTelevendas;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** D23: NF-e/NFC-e do pedido, DANFE e impressão automática de etiqueta (filial 1623). */
class DanfeDaoTest {

    /**
     * The access key of note 162301, the note that has a protocol.
     */
    private static final String CHAVE = "35240312345678000190550020000045121000045120";
    /**
     * Order codes filled in by iniciar and shared by the tests.
     */
    private static int nfe, nfce, semNota, rejeitada;

    /**
     * Reads MAX(CD_ORC) for client 162301 right after the insert, so calls must run one at a time
     * to get each new code.
     */
    private static int pedido() throws Exception {
        Servidor.executar("INSERT INTO TELE_ORC (CD_EMP, CD_FILIAL, CD_CLI, TERMINAL_IMPRESSAO) VALUES (1, 1623, 162301, 'TERM-D23')");
        return ((Number) Servidor.consultar("SELECT MAX(CD_ORC) FROM TELE_ORC WHERE CD_CLI = 162301")).intValue();
    }

    /**
     * Returns three semicolon-joined statements: the note, its NF-e row and its DANFE blob, which
     * is the same five bytes the DANFE check expects back. cdNf is also used as the order code,
     * and OBS1 is the only non-empty observation.
     */
    private static String notaFiscal(int cdNf, int nfNf, String protocolo, String chave) {
        return "INSERT INTO EST_NF_SAI (CD_EMP, CD_FILIAL, CD_NF, CD_PED, CD_NF_SERIE, CD_NT_MOV, NF_NF, DT_EMI_NF, VLR_NF, OBS1, OBS2, OBS3, OBS4, OBS5, OBS6, OBS7, OBS8, OBS9, OBS10, OBS11)"
                + " VALUES (1, 1623, " + cdNf + ", " + cdNf + ", 1623, 1623, " + nfNf + ", '2024-03-05', 99.9, 'ENTREGAR NA PORTARIA', '', '', '', '', '', '', '', '', '', '');"
                + "INSERT INTO EST_NF_SAI_NFE (CD_EMP, CD_FILIAL, CD_NF, C_STAT_NFE, NR_AUTORIZADOR, NR_PROTOCOLO, STS_IMP) VALUES (1, 1623, " + cdNf + ", 100, '" + chave + "', '" + protocolo + "', 0);"
                + "INSERT INTO EST_NF_SAI_ARQ_DANFE VALUES (1, 1623, " + cdNf + ", X'255044462D')";
    }

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        nfe = pedido();
        nfce = pedido();
        semNota = pedido();
        rejeitada = pedido();
        // Note 162302 gets an empty protocol. Its batch entry (2) receives two error rows, which
        // is the count the validation check expects.
        Servidor.executar("INSERT INTO GLB_MOV_OP (CD_MOV_OP, DS_MOV_OP) VALUES (1623, 'VENDA D23')",
                "INSERT INTO EST_NF_SERIE VALUES (1, 1623, '2')",
                "INSERT INTO TELE_ORC_EST_PED_VD VALUES (1, 1623, 162301, " + nfe + ")",
                "INSERT INTO EST_NF_SAI_PED_VD VALUES (1, 1623, 162301, 162301)",
                notaFiscal(162301, 4512, "135240000016230", CHAVE),
                notaFiscal(162302, 4513, "", "35240312345678000190550020000045131000045130"),
                "INSERT INTO EST_ORC VALUES (1, 1623, 162302, " + nfce + ")",
                "INSERT INTO PDV_VD_EST_ORC VALUES (1, 1623, 162302, 162302)",
                "INSERT INTO PDV_VD (CD_EMP, CD_FILIAL, CD_VD, CD_CX, NR_ECF, CHV_NFCE, DT_VD, VLR_LIQ_VD)"
                + " VALUES (1, 1623, 162302, 16, 881, '35240312345678000190650010000008811000008810', '2024-03-05', 20)",
                "INSERT INTO PDV_VD_PDV_VD_NFCE VALUES (1, 1623, 162302, 162302)",
                "INSERT INTO PDV_VD_NFCE VALUES (162302, 'NFCE-PROT-881')",
                "INSERT INTO PDV_CX VALUES (1, 1623, 16, 1623, 'CX16')",
                "INSERT INTO PDV_CX_EST_NF_SERIE VALUES (1623, 1, 1623, 1623)",
                "INSERT INTO TELE_ORC_EST_PED_VD VALUES (1, 1623, 162302, " + rejeitada + ")",
                "INSERT INTO EST_NFE_LOTE_SAI VALUES (1623, 1, 1, 1623, 162301)",
                "INSERT INTO EST_NFE_LOTE_SAI VALUES (1623, 2, 1, 1623, 162302)",
                "INSERT INTO EST_NFE_LOTE_SAI_ERR (CD_NFE_LOTE, CD_NFE_LOTE_SAI) VALUES (1623, 2)",
                "INSERT INTO EST_NFE_LOTE_SAI_ERR (CD_NFE_LOTE, CD_NFE_LOTE_SAI) VALUES (1623, 2)");
    }

    @Test
    void notaDoPedidoDanfeEStatusDeImpressao() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            DanfeDao dao = new DanfeDao(c);
            NotaBasicaTelevendas nota = dao.getChaveNFeNota(nfe);
            assertEquals(4512, nota.getNrNotaFiacal());
            assertEquals(CHAVE, nota.getChaveEletronica());
            assertEquals("135240000016230", nota.getProtocoloAutorizacao());
            assertEquals("VENDA D23", nota.getOperacao());
            assertEquals("2", nota.getSerie());
            // Only the start is checked: the observation begins with OBS1 followed by a carriage
            // return.
            assertTrue(nota.getObservacao().startsWith("ENTREGAR NA PORTARIA\r"));

            // For the PDV sale, the number is NR_ECF 881, the protocol comes from PDV_VD_NFCE and
            // the series "2" is reached through the cash register's series link.
            NotaBasicaTelevendas cupom = dao.getChaveNFeNota(nfce);
            assertEquals(881, cupom.getNrNotaFiacal());
            assertEquals("NFCE-PROT-881", cupom.getProtocoloAutorizacao());
            assertEquals("2", cupom.getSerie());
            assertNull(dao.getChaveNFeNota(semNota));

            assertArrayEquals(new byte[] { '%', 'P', 'D', 'F', '-' }, dao.getDanfeByNota(CHAVE));
            // Note 162302 has an empty protocol, and asking for its DANFE raises RetornoException
            // with this message instead of returning null.
            RetornoException semProtocolo = assertThrows(RetornoException.class, () -> dao.getDanfeByNota("35240312345678000190550020000045131000045130"));
            assertEquals("DANFE não encontrado para dados informados", semProtocolo.getMessage());

            // Only note 162301 is updated; the other note keeps status 0.
            dao.atualizarStatusImpressao(1, 1623, 162301, 2);
            c.commit();
            assertEquals(2, Servidor.consultar("SELECT STS_IMP FROM EST_NF_SAI_NFE WHERE CD_FILIAL = 1623 AND CD_NF = 162301"));
            assertEquals(0, Servidor.consultar("SELECT STS_IMP FROM EST_NF_SAI_NFE WHERE CD_FILIAL = 1623 AND CD_NF = 162302"));

            assertTrue(dao.isNFValidadaPrimeiraTentativa(nfe, 1623));
            // rejeitada's note has two batch errors. After the commit, TOTAL holds 2 for that
            // order.
            assertFalse(dao.isNFValidadaPrimeiraTentativa(rejeitada, 1623));
            c.commit();
            assertEquals(2, Servidor.consultar("SELECT TOTAL FROM TELE_ORC_ETIQUETA_DANFE_AUTOMATICO_ERRO WHERE CD_ORC = " + rejeitada));

            // Branch 1623 has a cash register linked to a series, while 1699 has none.
            assertTrue(new NFCeDao(c).existsNfceAtivo(1623));
            assertFalse(new NFCeDao(c).existsNfceAtivo(1699));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void etiquetaEDanfeAutomaticosAteSeremImpressos() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            SaidaDAO dao = new SaidaDAO(c);
            // The nfe entry is saved unprinted (0) and the nfce entry already printed (1), so only
            // the first is pending.
            dao.gravaEtiquetaDanfeAutomatico(new ImpressaoAutomatica(1623, nfe, "RVRJUVVFVEE=", "REFORkU=", "POSTAGEM", new BigDecimal("15.50"), 0, "BR162301BR"));
            dao.gravaEtiquetaDanfeAutomatico(new ImpressaoAutomatica(1623, nfce, "RVRJUVVFVEEy", "REFORkUy", "POSTAGEM", new BigDecimal("15.50"), 1, "BR162302BR"));
            c.commit();

            List<ImpressaoAutomatica> pendentes = dao.getAllEtiquetasEDanfe(1623, null);
            assertEquals(1, pendentes.size());
            ImpressaoAutomatica pendente = pendentes.get(0);
            assertEquals(nfe, pendente.getCdOrc());
            assertEquals("RVRJUVVFVEE=", pendente.getEtiquetaBase64());
            assertEquals("REFORkU=", pendente.getDanfeBase64());
            // The terminal filter matches TELE_ORC.TERMINAL_IMPRESSAO ('TERM-D23'), and passing
            // null applies no terminal filter.
            assertEquals(1, dao.getAllEtiquetasEDanfe(1623, "TERM-D23").size());
            assertTrue(dao.getAllEtiquetasEDanfe(1623, "OUTRO-TERMINAL").isEmpty());

            pendente.setImpresso(1);
            pendente.setHostName("CAIXA-D23");
            // Marking the entry printed with a host name and committing removes it from the
            // pending list and stores the host in NAME_HOST.
            dao.updateEtiquetaDanfeAutomatico(pendente);
            c.commit();
            assertTrue(dao.getAllEtiquetasEDanfe(1623, null).isEmpty());
            assertEquals("CAIXA-D23", Servidor.consultar("SELECT NAME_HOST FROM TELE_ORC_ETIQUETA_DANFE_AUTOMATICO WHERE CD_CTR = " + pendente.getCdCtr()));
        } finally {
            c.fecharConexao();
        }
    }

    @Test
    void transportadoraDaNotaSoSeForEmpresaDeEntrega() throws Exception {
        // Both suppliers share city 1623, but only 162301 is registered in TELE_EMPRESA_ENTREGA.
        Servidor.executar("INSERT INTO GLB_CID (CD_CID, DS_CID, UF) VALUES (1623, 'CAMPINAS', 'SP')",
                "INSERT INTO PG_FORN (CD_FORN, RZ_FORN, CGC_CPF, CD_CID) VALUES (162301, 'TRANSPORTES D23', '16230000000123', 1623)",
                "INSERT INTO PG_FORN (CD_FORN, RZ_FORN, CGC_CPF, CD_CID) VALUES (162302, 'DISTRIBUIDORA D23', '16230000000456', 1623)",
                "INSERT INTO TELE_EMPRESA_ENTREGA (CD_EMP_ENTREGA, CD_FORN) VALUES (1623, 162301)");
        IConexao c = new ConnectViaServer();
        try {
            UtilDao dao = new UtilDao(c);
            assertEquals("CAMPINAS", dao.getFornecedor(162301).getCidade());
            // getFornecedor gives null for a supplier not registered as a delivery company, while
            // the CNPJ lookup below still finds it.
            assertNull(dao.getFornecedor(162302));
            assertEquals(162302, dao.getFornecedorByCnpj("16230000000456").getCodigo());
            assertNull(dao.getFornecedorByCnpj("16239999999999"));
        } finally {
            c.fecharConexao();
        }
    }
}
