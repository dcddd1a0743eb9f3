/*
 * Tests CadastraPdvImportacao.incluirVendaConvenio, which records a sale made on an agreement
 * together with its instalments. Two sales are saved on one connection and committed. The
 * instalments are then read back through VendaConvenioDAO and with direct queries. The test also
 * checks that an empty instalment list is rejected with a RetornoException.
 */
package br.zenrotec.gestao.persistencia.pdv.importacao;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.VendaConvenio;
import br.zenrotec.gestao.persistencia.televendas.VendaConvenioDAO;
import br.zenrotec.orcamento.entidade.pdv.importacao.PdvVd;
import br.zenrotec.orcamento.entidade.pdv.importacao.RcVdConv;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CadastraPdvImportacaoTest {

    /**
     * Branch, client and agreement share one code, and every row this test writes or reads is
     * keyed by it.
     */
    private static final int FILIAL = 3401, CLIENTE = 3401, CONVENIO = 3401;

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    /**
     * The agreement value equals the sale value, and the sale date is the current moment.
     */
    private static PdvVd venda(int nrEcf, float valor) {
        PdvVd vd = new PdvVd();
        vd.setCdEmp(1);
        vd.setCdFilial(FILIAL);
        vd.setCdCx(2);
        vd.setCdCli(CLIENTE);
        vd.setNrEcf(nrEcf);
        vd.setVlrVd(valor);
        vd.setVlrConv(valor);
        vd.setDtVd(new Date());
        return vd;
    }

    /**
     * An instalment is linked to its sale by the same nrEcf, so parcela(10, ...) belongs to
     * venda(10, ...).
     */
    private static RcVdConv parcela(int nrEcf, int parc, float valor) {
        RcVdConv p = new RcVdConv();
        p.setCdEmp(1);
        p.setCdFilial(FILIAL);
        p.setCdCx(2);
        p.setNrEcf(nrEcf);
        p.setCdCli(CLIENTE);
        p.setCdConv(CONVENIO);
        p.setDtVd(new Date());
        p.setParc(parc);
        p.setVlrConv(valor);
        return p;
    }

    @Test
    void vendaConvenioGravaAsParcelasLidasDeVolta() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            CadastraPdvImportacao dao = new CadastraPdvImportacao(c);
            PdvVd primeira = venda(10, 90f), segunda = venda(11, 25f);
            // A fixed 14:35 time lets the query below expect hour 14.
            primeira.setHrVd(java.sql.Timestamp.valueOf("2024-05-02 14:35:00"));
            // Three instalments of 30 add up to the sale value of 90.
            assertTrue(dao.incluirVendaConvenio(primeira, List.of(parcela(10, 1, 30f), parcela(10, 2, 30f), parcela(10, 3, 30f))));
            assertTrue(dao.incluirVendaConvenio(segunda, List.of(parcela(11, 1, 25f))));
            c.commit();
            // The DAO fills cdVd on the object it is passed, and the second sale receives the next
            // number.
            assertEquals(primeira.getCdVd() + 1, segunda.getCdVd());
            // a hora da venda é gravada com o horário
            assertEquals(14, ((Number) Servidor.consultar("SELECT EXTRACT(HOUR FROM HR_VD) FROM PDV_VD WHERE CD_FILIAL = " + FILIAL
                    + " AND CD_VD = " + primeira.getCdVd())).intValue());
            List<VendaConvenio> parcelas = new VendaConvenioDAO(c).getVendasConvenio(1, CONVENIO, CLIENTE, "0");
            // Rows come back ordered by ECF and then by instalment: 10/1, 10/2, 10/3, 11/1.
            assertEquals(List.of(10, 10, 10, 11), parcelas.stream().map(VendaConvenio::getNrEcf).toList());
            assertEquals(List.of(1, 2, 3, 1), parcelas.stream().map(VendaConvenio::getParc).toList());
            // The total is 3 × 30 + 25 = 115, compared with a tolerance because the values are
            // floats.
            assertEquals(115d, parcelas.stream().mapToDouble(VendaConvenio::getVlrConv).sum(), 0.001);
            // Three distinct CD_CTR values for the first sale's three instalments: each instalment
            // gets its own code.
            assertEquals(3L, ((Number) Servidor.consultar("SELECT COUNT(DISTINCT CD_CTR) FROM PDV_VD_RC_VD_CONV WHERE CD_FILIAL = "
                    + FILIAL + " AND CD_VD = " + primeira.getCdVd())).longValue());
            // An empty list makes the call throw RetornoException, and the message names the
            // instalment list.
            RetornoException semParcela = assertThrows(RetornoException.class, () -> dao.incluirVendaConvenio(venda(12, 1f), List.of()));
            assertTrue(semParcela.getMessage().contains("Lista parcelas"));
        } finally {
            c.fecharConexao();
        }
    }
}
