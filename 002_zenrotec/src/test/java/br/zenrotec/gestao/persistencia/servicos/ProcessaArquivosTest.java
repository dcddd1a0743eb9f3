/*
 * Tests ProcessaArquivos.Processar against a temporary store folder with pendente, importado and
 * erro subfolders. A fixed-width file is turned into product, branch stock, price and tax rows,
 * and the file is moved to importado. A line too short for the layout makes Processar return false
 * and moves the file to erro, and no product is created.
 */
package br.zenrotec.gestao.persistencia.servicos;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.persistencia.Servidor;
import br.zenrotec.entidades.ParametroImportacaoManipulado;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProcessaArquivosTest {

    /**
     * JUnit creates a fresh directory for each test, so files from one test never reach the other.
     */
    @TempDir
    Path loja;

    @BeforeAll
    static void iniciar() {
        Servidor.iniciar();
    }

    /**
     * Creates the three folders Processar moves files between, and makes 1433 the only target
     * branch.
     */
    private ParametroImportacaoManipulado parametros() throws Exception {
        for (String pasta : List.of("pendente", "importado", "erro"))
            Files.createDirectories(loja.resolve(pasta));
        ParametroImportacaoManipulado par = new ParametroImportacaoManipulado();
        par.setManipulacaoLojaImportaManipulado(loja.toString());
        par.setManipulacaoNrNcm("30049099");
        par.setManipulacaoGrupoTributacao("5");
        par.setManipulacaoLinhaProduto("7");
        par.setManipulacaoTipoLista("1");
        par.setNFSEFormatoValorAtividade("3");
        par.setListaFiliais(List.of(1433));
        return par;
    }

    /** Layout read by ImportarArquivo: PLU(8) descrição(25) ...(25) custo(11, centavos) ...(6) venda(11, centavos) estoque(10). */
    private static String linha(int plu, String descricao, long custo, long venda, int estoque) {
        // Worked example: (141433, "CAPSULA...", 1234, 4590, 12) gives "00141433", the description
        // padded to 25, 25 blanks, "00000001234", 6 blanks, "00000004590" and "0000000012", 96
        // characters in all.
        return String.format("%08d%-25s%25s%011d%6s%011d%010d", plu, descricao, "", custo, "", venda, estoque);
    }

    @Test
    void manipuladoDoArquivoEhCadastradoEOArquivoVaiParaImportado() throws Exception {
        ParametroImportacaoManipulado par = parametros();
        // The line ends in CRLF, as the files read by Processar do.
        Files.writeString(loja.resolve("pendente/manip1433.txt"), linha(141433, "CAPSULA MANIPULADA D33", 1234, 4590, 12) + "\r\n");
        assertTrue(new ProcessaArquivos().Processar(par, null, true));
        assertTrue(Files.exists(loja.resolve("importado/manip1433.txt")));
        assertFalse(Files.exists(loja.resolve("pendente/manip1433.txt")));

        // The PLU is stored without its leading zeros, as '141433'.
        int cdProd = (Integer) Servidor.consultar("SELECT CD_PROD FROM EST_PROD WHERE CD_EMP = 1 AND PLU_PROD = '141433'");
        String prod = " WHERE CD_EMP = 1 AND CD_PROD = " + cdProd;
        assertEquals("CAPSULA MANIPULADA D33", Servidor.consultar("SELECT DS_PROD FROM EST_PROD" + prod));
        // APRES_QT_CP, and below NR_SERV_MUN and CD_TRIB, are not in the line, so they are set by
        // Processar rather than read from the file.
        assertEquals(1, Servidor.consultar("SELECT APRES_QT_CP FROM EST_PROD" + prod));
        assertEquals("30049099", Servidor.consultar("SELECT NR_NCM FROM EST_PROD" + prod));
        prod += " AND CD_FILIAL = 1433";
        // The cost of 1234 cents is stored as 12.34; later the stock of 12 is stored as 12 and the
        // sale price of 4590 as 45.90.
        assertEquals(0, new BigDecimal("12.34").compareTo((BigDecimal) Servidor.consultar("SELECT VLR_CUSTO FROM EST_PROD_CPL" + prod)));
        assertEquals(0, new BigDecimal("12").compareTo((BigDecimal) Servidor.consultar("SELECT QT_EST FROM EST_PROD_CPL" + prod)));
        assertEquals("04.07", Servidor.consultar("SELECT NR_SERV_MUN FROM EST_PROD_CPL" + prod));
        assertEquals(0, new BigDecimal("45.90").compareTo((BigDecimal) Servidor.consultar("SELECT VLR_TABELA FROM EST_PROD_PRECO" + prod)));
        assertEquals(8, Servidor.consultar("SELECT CD_TRIB FROM EST_PROD_CPL_TRIB_EST" + prod));
    }

    @Test
    void arquivoMalFormadoVaiParaErro() throws Exception {
        ParametroImportacaoManipulado par = parametros();
        // The line stops after the PLU and the description, far short of the 96-character layout.
        Files.writeString(loja.resolve("pendente/curto.txt"), "00141434CAPSULA SEM PRECO\r\n");
        assertFalse(new ProcessaArquivos().Processar(par, null, true));
        assertTrue(Files.exists(loja.resolve("erro/curto.txt")));
        // consultar returns null when no row matches.
        assertNull(Servidor.consultar("SELECT CD_PROD FROM EST_PROD WHERE PLU_PROD = '141434'"));
    }
}
