/*
 * Checks which surveys count as valid for a branch and a code, and that answering one removes it
 * for that code only. The enquete helper creates a survey through EnqueteDAO. It then links the
 * survey to branch 4101 with direct SQL and adds each answer through EnqueteRespostaDAO. The test
 * builds five surveys with different windows and flags, commits, and expects exactly two to be
 * valid. It then records an answer, commits again and checks the list for the answering code,
 * another code and another branch.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.televendas.Enquete;
import br.zenrotec.orcamento.entidade.televendas.EnqueteOrcResposta;
import br.zenrotec.orcamento.entidade.televendas.EnqueteResposta;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EnqueteDAOTest {

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    /**
     * Returns the current moment shifted by n whole days; a negative n gives a past date.
     */
    private static Date dias(int n) {
        return new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(n));
    }

    /** A survey of branch 4101 through the job's own calls, with its answers. */
    private static int enquete(IConexao c, String ds, Date inicio, Date fim, boolean finalizada, String... respostas) throws Exception {
        Enquete e = new Enquete();
        e.setUsuario(new Usuario(4101));
        e.setDsEnquete(ds);
        e.setPergunta("Como conheceu a farmácia?");
        e.setDtIniEnquete(inicio);
        e.setDtFimEnquete(fim);
        // The validity flag is on only when an end date exists, so a survey without a deadline is
        // open-ended.
        e.setFlagValidade(fim != null);
        e.setFlagFinalizada(finalizada);
        // addEnquete's result carries the new CD_ENQUETE as text in its code, which later steps
        // need to link the branch and answers.
        int cdEnquete = Integer.parseInt(new EnqueteDAO(c).addEnquete(e).getCode());
        Servidor.executar("INSERT INTO TELE_ENQUETE_FILIAL (CD_ENQUETE, CD_EMP, CD_FILIAL) VALUES (" + cdEnquete + ", 1, 4101)");
        for (String texto : respostas) {
            EnqueteResposta r = new EnqueteResposta();
            r.setCdEnquete(cdEnquete);
            r.setDsResposta(texto);
            new EnqueteRespostaDAO(c).addEnqueteResposta(r);
        }
        return cdEnquete;
    }

    @Test
    void enqueteValidaSaiDaListaDoClienteQueARespondeu() throws Exception {
        // The user's name is part of the string checked when the valid surveys are listed.
        Servidor.executar("INSERT INTO GLB_USU (CD_USU, NM_USU) VALUES (4101, 'Marketing 4101')");
        IConexao c = new ConnectViaServer();
        try {
            // This window runs from two days ago to two days ahead and has two answers; the next
            // four fail, in order, on having no end date, an end in the past, a future start and
            // being finalized.
            int valida = enquete(c, "Origem do cliente", dias(-2), dias(2), false, "Indicação", "Internet");
            enquete(c, "Sem prazo", dias(-2), null, false);
            enquete(c, "Vencida", dias(-5), dias(-1), false);
            enquete(c, "Futura", dias(2), dias(5), false);
            enquete(c, "Finalizada", dias(-2), dias(2), true);
            c.commit();
            EnqueteDAO dao = new EnqueteDAO(c);
            // 41001 is the same code that the answer below uses as both order and customer.
            List<Enquete> validas = dao.getEnqueteValidas(1, 4101, 41001);
            // The list is sorted before comparison because its order is not part of the check.
            assertEquals(List.of("Origem do cliente", "Sem prazo"), validas.stream().map(Enquete::getDsEnquete).sorted().toList());
            Enquete origem = validas.stream().filter(e -> e.getCdEnquete() == valida).findFirst().get();
            // The expected text joins isFiliaisSelecao's value, 4101, with the creator's name read
            // from GLB_USU.
            assertEquals("4101 Marketing 4101", origem.isFiliaisSelecao() + " " + origem.getUsuario().getUsuUltAlt());
            EnqueteResposta internet = origem.getEnqueteRespostaCollection().stream().filter(r -> r.getDsResposta().equals("Internet")).findFirst().get();

            EnqueteOrcResposta resposta = new EnqueteOrcResposta();
            resposta.setCdOrc(41001);
            resposta.setCdCli(41001);
            resposta.setCdEnquete(valida);
            resposta.setCdResposta(internet.getCdResposta());
            new EnqueteOrcRespostaDAO(c).addEnqueteResposta(List.of(resposta));
            c.commit();
            // Once 41001 has answered, only the survey without a deadline remains for it.
            assertEquals(List.of("Sem prazo"), dao.getEnqueteValidas(1, 4101, 41001).stream().map(Enquete::getDsEnquete).toList());
            // A different code, 41002, still sees both valid surveys.
            assertEquals(2, dao.getEnqueteValidas(1, 4101, 41002).size());
            // Branch 4102 has no survey linked through TELE_ENQUETE_FILIAL, so its list is empty.
            assertTrue(dao.getEnqueteValidas(1, 4102, 41002).isEmpty());
            // The stored answer is read back through its survey and answer codes to confirm it is
            // "Internet".
            assertEquals("Internet", Servidor.consultar("SELECT R.DS_RESPOSTA FROM TELE_ORC_ENQUETE_RESPOSTA O JOIN TELE_ENQUETE_RESPOSTA R "
                    + "ON R.CD_ENQUETE = O.CD_ENQUETE AND R.CD_RESPOSTA = O.CD_RESPOSTA WHERE O.CD_ORC = 41001"));
        } finally {
            c.fecharConexao();
        }
    }
}
