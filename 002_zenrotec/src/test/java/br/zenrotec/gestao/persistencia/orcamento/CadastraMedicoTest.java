/*
 * Seeds a city, a street by postal code and an existing doctor 3100 of company 31, then exercises
 * CadastraMedico and CadastraClienteReceita on a ConnectViaServer connection. Doctors get codes
 * following the highest existing one and are found by council type, number and state;
 * prescriptions of type 0 without a number get the branch's next number, counted numerically.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.Medico;
import br.zenrotec.gestao.persistencia.televendas.MedicoDAO;
import br.zenrotec.orcamento.entidade.ClienteReceita;

import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CadastraMedicoTest {

    @BeforeAll
    static void iniciar() throws Exception {
        Servidor.iniciar();
        Servidor.executar("INSERT INTO GLB_CID (CD_CID, DS_CID, UF) VALUES (31031, 'Ribeirão Preto', 'SP')",
                "INSERT INTO GLB_CID_LOGRA (CD_CID_LOGRA, CD_CID, CEP, DS_TP_LOGRA, DS_CID_LOGRA) VALUES (31031, 31031, '14031031', 'Rua', 'Tibiriçá')",
                "INSERT INTO GLB_MEDICOS (CD_EMP, CD_CTR, NM_MEDICO, ST_DOC) VALUES (31, 3100, 'Dr. Antigo', 0)");
    }

    /**
     * Both doctors share number 123456 and state SP, so only the document type tells them apart in
     * the lookups.
     */
    private static Medico medico(short cdTpDoc, String nome) {
        Medico m = new Medico();
        m.setCdEmp(31);
        m.setCdTpDoc(cdTpDoc);
        m.setNrDoc("123456");
        m.setUfDoc("SP");
        m.setNmMedico(nome);
        m.setCep("14031031");
        m.setCdCid("31031");
        m.setNumero("45");
        return m;
    }

    @Test
    void medicoCadastradoEhAchadoPeloConselhoEPeloCodigo() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            CadastraMedico dao = new CadastraMedico(c);
            dao.cadastrar(medico((short) 1, "Dra. Ana Souza"));
            dao.cadastrar(medico((short) 2, "Dr. Caio Lima"));
            c.commit();
            Medico crm = dao.getMedicoByCRM(31, 123456, "SP", "CRM");
            // 3100 already exists, so the first new doctor gets 3101 and the second 3102.
            assertEquals(3101, crm.getCdCtr());
            assertEquals("Dra. Ana Souza", crm.getNmMedico());
            assertEquals("14031031", crm.getCep());
            // The council text "CRO " with its trailing space finds the type 2 doctor.
            assertEquals(3102, dao.getMedicoByCRM(31, 123456, "SP", "CRO ").getCdCtr());
            // A different state, RJ, with the same number gives null.
            assertNull(dao.getMedicoByCRM(31, 123456, "RJ", "CRM"));
            assertEquals("Dr. Caio Lima", new MedicoDAO(c).MedicoById(3102).getNmMedico());
        } finally {
            c.fecharConexao();
        }
    }

    private static ClienteReceita receita(int cdTpReceita, String nrReceita) {
        ClienteReceita r = new ClienteReceita();
        r.setCdEmp(31);
        r.setCdFilial(31);
        r.setCdTpReceita(cdTpReceita);
        r.setNrReceita(nrReceita);
        r.setDtReceita(new Date());
        r.setCdCtr(3101);
        r.setCdCli(31001);
        r.setNmPaciente("José Pereira");
        r.setUfDoc("SP");
        return r;
    }

    @Test
    void receitaRecebeNumeroSequencialSoNoTipoZeroEEhLidaDeVolta() throws Exception {
        IConexao c = new ConnectViaServer();
        try {
            CadastraClienteReceita dao = new CadastraClienteReceita(c);
            // Type 0 with a null number gets a number assigned and written back into the returned
            // object.
            ClienteReceita primeira = dao.cadastrar(receita(0, null));
            ClienteReceita segunda = dao.cadastrar(receita(0, null));
            // Type 2 keeps the number it was given.
            ClienteReceita notificacao = dao.cadastrar(receita(2, "SP778899"));
            c.commit();
            assertEquals("1", primeira.getNrReceita());
            assertEquals("2", segunda.getNrReceita());
            assertEquals("SP778899", notificacao.getNrReceita());
            // The record codes of the first two prescriptions are consecutive.
            assertEquals(primeira.getCdReceita() + 1, segunda.getCdReceita());
            ClienteReceita lida = dao.getById(31, 31, segunda.getCdReceita());
            assertEquals("2", lida.getNrReceita());
            assertEquals("José Pereira", lida.getNmPaciente());
            assertEquals(3101, lida.getCdCtr());
            // The read value's text must begin with the written value's text.
            assertTrue(lida.getDtUltAlt().toString().startsWith(segunda.getDtUltAlt().toString()));
            // Branch 32 does not own this code, so nothing is found.
            assertNull(dao.getById(31, 32, segunda.getCdReceita()));
            // Branch 33 already has numbers '9' and '10' stored as text; a text maximum would be
            // '9' and give "10", so the expected "11" shows the next number comes from the numeric
            // maximum 10 plus 1.
            Servidor.executar("INSERT INTO EST_SNGPC_RECEITA (CD_EMP, CD_FILIAL, CD_TP_RECEITA, NR_RECEITA) VALUES (31, 33, 0, '9'), (31, 33, 0, '10')");
            ClienteReceita decima = receita(0, null);
            decima.setCdFilial(33);
            assertEquals("11", dao.cadastrar(decima).getNrReceita());
        } finally {
            c.fecharConexao();
        }
    }
}
