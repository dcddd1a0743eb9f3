/*
 * Tests the telemarketing campaign DAOs on one connection. Campaign 405 is seeded with two
 * clients, a product for one of them and two reasons. The test reads the call list, the campaign
 * products and the linked products, then records an attendance and checks the campaign's realized
 * figure. Finally it saves a confirmation with a reason and, after commit, checks that row
 * directly.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.orcamento.entidade.televendas.AtendimentoCampanha;
import br.zenrotec.orcamento.entidade.televendas.CampanhaCliente;
import br.zenrotec.orcamento.entidade.televendas.CampanhasMarkAtiva;
import br.zenrotec.orcamento.entidade.televendas.MotivoAtivoCliente;

import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AtendimentoCampanhaDaoTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    /**
     * Takes campaign 405 from the active-campaign list; getAsInt throws if the campaign is not
     * listed.
     */
    private static int realizado(IConexao c) throws Exception {
        return new CampanhaMarkentingDao(c).CampanhasMarkAtivaById().stream().filter(k -> k.getCdCampanha() == 405)
                .mapToInt(CampanhasMarkAtiva::getRealizado).findFirst().getAsInt();
    }

    @Test
    void atendimentoDoClienteDaCampanhaContaNoRealizado() throws Exception {
        // The campaign runs from three days ago to three days ahead, so it is current on any run;
        // client 40501 is activated today and 40502 yesterday; reason 405 has ATIVO 0 and 406 has
        // ATIVO 1.
        Servidor.executar("INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI) VALUES (1, 40501, 'João 40501'), (1, 40502, 'Rita 40502')",
                "INSERT INTO EST_PROD (CD_EMP, CD_PROD, DS_PROD) VALUES (1, 40501, 'Losartana 50mg')",
                "INSERT INTO TELE_CAMPANHA (CD_EMP, CD_CAMP, DS_CAMP, TP_CAMP, STS_CAMP, DT_INI, DT_FIM) VALUES "
                        + "(1, 405, 'Retorno de hipertensos', 3, 0, DATEADD(DAY, -3, GETDATE()), DATEADD(DAY, 3, GETDATE()))",
                "INSERT INTO TELE_CAMPANHA_RC_CLI (CD_EMP, CD_IT, CD_CAMP, CD_CLI, DT_ATIVO) VALUES (1, 40501, 405, 40501, GETDATE()), "
                        + "(1, 40502, 405, 40502, DATEADD(DAY, -1, GETDATE()))",
                "INSERT INTO TELE_CAMPANHA_RC_CLI_EST_PROD (CD_EMP, CD_IT, CD_PROD, CD_CAMP, QT_PROD) VALUES (1, 40501, 40501, 405, 2)",
                "INSERT INTO TELE_MOTIVO_ATIVO (CD_MOTIVO, DS_MOTIVO, ATIVO) VALUES (405, 'Cliente já comprou', 0), (406, 'Fora de uso', 1)");
        IConexao c = new ConnectViaServer();
        try {
            List<CampanhaCliente> aLigar = new CampanhaClienteDao(c).CampanhaCliente().stream().filter(k -> k.getCdCamp() == 405).toList();
            // Only 40501, activated today, is on the call list; 40502, activated yesterday, is
            // left out.
            assertEquals(List.of("40501 João 40501 Retorno de hipertensos 3"), aLigar.stream()
                    .map(k -> k.getCdCliente() + " " + k.getNmCli() + " " + k.getDsCampanha() + " " + k.getTpCampanha()).toList());
            assertEquals(List.of("40501 Losartana 50mg x2"), new CampanhaCliProdDao(c).CampanhaProdCli(405).stream()
                    .map(p -> p.getCdItem() + " " + p.getDsProduto() + " x" + p.getQtProd()).toList());
            // Arguments are client 40501, campaign 405 and campaign type 3, and the row shows the
            // quantity 2 seeded for that item.
            assertEquals(List.of("40501 40501 2"), new ProdutosVincCampClienteDao(c).prodVincCampanha(40501, 405, 3).stream()
                    .map(p -> p.getCdItem() + " " + p.getCdProd() + " " + p.getQtComprada()).toList());
            // With no attendance yet, realized is 0.
            assertEquals(0, realizado(c));

            AtendimentoCampanha atendimento = new AtendimentoCampanha();
            atendimento.setCdCampanha(405);
            atendimento.setCdItem(40501);
            atendimento.setCdAtendimento(40501);
            assertEquals(40501, new AtendimentoCampanhaDao(c).addAtendimentoMarkAtivo(atendimento));
            // After one attendance, with two clients seeded in the campaign, realized moves from 0
            // to 50.
            assertEquals(50, realizado(c));

            MotivoAtivoCliente conferido = new MotivoAtivoCliente();
            conferido.setCdEmpresa(1);
            conferido.setCdCamp(405);
            conferido.setCdItem(40502);
            conferido.setStConf(1);
            conferido.setDtConf(Timestamp.valueOf("2031-03-01 10:00:00"));
            conferido.setCdMotivo(405);
            assertTrue(new MotivoAtivoClienteDao(c).addMotivoAtivoCliente(conferido).getSucesso());
            // Dividing by 10 keeps codes 400 to 409, so the seeded 405 and 406; only 405, seeded
            // with ATIVO 0, is returned.
            assertEquals(List.of("405 Cliente já comprou"), new MotivoAtivoDao(c).getMotivoAtivo().stream().filter(m -> m.getCdMotivo() / 10 == 40)
                    .map(m -> m.getCdMotivo() + " " + m.getDsMotivo()).toList());
            c.commit();
            // The confirmation is stored for item 40502 with status 1 and reason 405.
            assertEquals(405, Servidor.consultar("SELECT CD_MOTIVO FROM TELE_CAMPANHA_RC_CLI_CONF WHERE CD_IT = 40502 AND STS_CONF = 1"));
        } finally {
            c.fecharConexao();
        }
    }
}
