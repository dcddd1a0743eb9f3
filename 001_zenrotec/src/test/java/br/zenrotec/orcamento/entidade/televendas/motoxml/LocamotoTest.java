/*
 * Checks that Locamoto.toString renders the credentials and the list of LocamotoOs as indented
 * XML. Unset int fields of an OS are written as 0.
 */
package br.zenrotec.orcamento.entidade.televendas.motoxml;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class LocamotoTest {

    @Test
    void ordemDeServicoEmXml() {
        LocamotoOs os = new LocamotoOs();
        os.setID(41);
        os.setEND("Rua A, 10");
        // The text block closes right after </LOCAMOTO>, so the expected string has no final line
        // break.
        assertEquals("""
                <LOCAMOTO>
                  <USERNAME>loja3</USERNAME>
                  <PASSWORD>segredo</PASSWORD>
                  <GROUP_OS>
                    <OS>
                      <OS_ID>41</OS_ID>
                      <OS_PED_OS>0</OS_PED_OS>
                      <OS_TIPO_SERVICO>0</OS_TIPO_SERVICO>
                      <OS_POLO>0</OS_POLO>
                      <OS_FILIAL_DEST>0</OS_FILIAL_DEST>
                      <OS_END>Rua A, 10</OS_END>
                      <OS_CD_ENTREGADOR>0</OS_CD_ENTREGADOR>
                    </OS>
                  </GROUP_OS>
                </LOCAMOTO>""", new Locamoto("loja3", "segredo", new ArrayList<>(List.of(os))).toString());
    }
}
