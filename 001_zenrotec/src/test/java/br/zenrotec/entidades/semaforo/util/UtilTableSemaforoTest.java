/*
 * Checks how UtilTableSemaforo.esquemaConfiguracao turns a product ResultadoConsulta into JTable
 * columns, with or without a semáforo icon column, depending on the ParEmpresa flag in
 * RegistryGlobal. It also checks how ImageCellRendererWithBackground colours TableItensPedido rows
 * by stock and convenio release. The registry entries are reset after each test.
 */
package br.zenrotec.entidades.semaforo.util;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.registries.RegistryGlobal;
import br.zenrotec.core.tablemodels.TableItensPedido;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.ParAplicacao;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.entidades.ResultadoConsulta;
import br.zenrotec.entidades.semaforo.Lucratividade;
import br.zenrotec.entidades.semaforo.Semaforo;
import br.zenrotec.orcamento.entidade.ResultadoLinha;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UtilTableSemaforoTest {

    /** Colunas da consulta de produtos (PesquisaProduto; com semáforo, PesquisaProdutoComSemaforo acrescenta 13..16). */
    static final String[] COLUNAS = {"Código", "Produto", "Oferta", "Venda", "Custo", "Est. Polos", "Receita", "Fabricante",
        "F.Pop", "Linha", "Princ.Ativo", "Desc.Verba", "Bloqueado", "PERC_ICMS_N_CONT_ESTA", "PERC_RED_VD", "PERC_PIS", "PERC_COFINS"};

    static ResultadoLinha linha(String... valores) {
        ResultadoLinha rl = new ResultadoLinha();
        Arrays.stream(valores).forEach(rl::add);
        return rl;
    }

    static ResultadoConsulta consulta(boolean comSemaforo) {
        // With the semáforo, four tax columns follow the 13 base ones; Arrays.copyOf cuts header
        // and data row to the same n.
        int n = comSemaforo ? 17 : 13;
        ResultadoConsulta rc = new ResultadoConsulta();
        rc.setCabecalho(linha(Arrays.copyOf(COLUNAS, n)));
        rc.setDados(new ArrayList<>(List.of(linha(Arrays.copyOf(new String[]{"77", "Dipirona", "9.50", "10.00", "5.00", "4", "",
            "EMS", "", "Analgesicos", "Dipirona", "0", "0", "0", "0", "10", "10"}, n)))));
        return rc;
    }

    static void registra(boolean semaforo) {
        ParEmpresa pe = new ParEmpresa();
        pe.setEmpUsaSemaforoTelevendas(semaforo);
        RegistryGlobal.setRegistro(ParEmpresa.class.getSimpleName(), pe);
    }

    @AfterEach
    void limpaRegistro() {
        // Each entry is set to null so later tests see no ParEmpresa, ParAplicacao or Semaforo.
        for (Class<?> c : new Class<?>[]{ParEmpresa.class, ParAplicacao.class, Semaforo.class}) RegistryGlobal.setRegistro(c.getSimpleName(), null);
    }

    @Test
    void consultaDeProdutosComESemSemaforo() {
        registra(true);
        ParAplicacao pa = new ParAplicacao();
        pa.setAbateImpostoSemaforo(1);
        RegistryGlobal.setRegistro(ParAplicacao.class.getSimpleName(), pa);
        Semaforo s = new Semaforo();
        // percLucratividade 100 with bands of 20 and 40 makes the level follow the raw margin
        // percentage.
        s.setPercLucratividade(new BigDecimal(100));
        List<Lucratividade> faixas = new ArrayList<>();
        for (int seq : new int[]{1, 2}) {
            Lucratividade l = new Lucratividade();
            l.setCdSeq(seq);
            l.setPercMax(new BigDecimal(20 * seq));
            faixas.add(l);
        }
        s.setLucratividades(faixas);
        RegistryGlobal.setRegistro(Semaforo.class.getSimpleName(), s);

        JTable table = new JTable();
        UtilTableSemaforo.esquemaConfiguracao(table, consulta(true));
        // margem de 30% (venda 10, custo 5, PIS 10% e COFINS 10% das colunas 15 e 16) passa da faixa de 20%: nível 2
        assertEquals(List.of("Código", "Produto", "Oferta", "Venda", "Custo", "Est. Polos", "Semaforo", "Receita", "Fabricante", "F.Pop",
                "Linha", "Princ.Ativo", "Desc.Verba", "Bloqueado"), IntStream.range(0, table.getColumnCount()).mapToObj(table::getColumnName).toList());
        // The cell value is an image path ending in the level number.
        assertTrue(table.getValueAt(0, 6).toString().endsWith("/image2.png"));
        // prepareRenderer yields the component the table would paint: the icon with no text,
        // centred.
        JLabel semaforo = (JLabel) table.prepareRenderer(table.getCellRenderer(0, 6), 0, 6);
        assertNotNull(semaforo.getIcon());
        assertEquals(List.of("", SwingConstants.CENTER), List.of(semaforo.getText(), semaforo.getHorizontalAlignment()));
        // The Produto column is 300 wide, Código is right-aligned and the first row is selected
        // after configuration.
        assertEquals(List.of("Dipirona", 300, SwingConstants.RIGHT, 0), List.of(table.getValueAt(0, 1), table.getColumnModel().getColumn(1).getPreferredWidth(),
                ((DefaultTableCellRenderer) table.getColumnModel().getColumn(0).getCellRenderer()).getHorizontalAlignment(), table.getSelectedRow()));

        registra(false);
        // Without the flag the 13 columns stay as they are: Receita keeps index 6 and Venda keeps
        // its text 10.00.
        UtilTableSemaforo.esquemaConfiguracao(table, consulta(false));
        assertEquals(13, table.getColumnCount());
        assertEquals(List.of("Receita", "Bloqueado", "10.00"), List.of(table.getColumnName(6), table.getColumnName(12), table.getValueAt(0, 3)));
    }

    /**
     * liberaVdConv 1 marks the product as released for convenio sale.
     */
    static OrcamentoItem item(int cdProd, int estoque, int liberaVdConv) {
        OrcamentoItem oi = new OrcamentoItem(cdProd);
        oi.getOrcamentoProduto().setDsProd("Produto " + cdProd);
        oi.getOrcamentoProduto().setQuantidadeEstoque(estoque);
        oi.getOrcamentoProduto().setLiberaVdConv(liberaVdConv);
        return oi;
    }

    @Test
    void coresDosItensPorEstoqueEConvenio() {
        TableItensPedido itens = new TableItensPedido(new ArrayList<>(List.of(item(1, 0, 0), item(2, 0, 1), item(3, 5, 0), item(4, 5, 1))), true);
        JTable table = new JTable(itens);
        ImageCellRendererWithBackground r = new ImageCellRendererWithBackground();
        List<Color> cores = new ArrayList<>();
        for (int row = 0; row < 4; row++) {
            // Column 3 backgrounds: no stock and not released is red, no stock but released is
            // gray, stock but not released is orange, and stock plus release keeps the table's
            // normal background.
            cores.add(r.getTableCellRendererComponent(table, itens.getValueAt(row, 3), false, false, row, 3).getBackground());
        }
        assertEquals(List.of(Color.RED, Color.GRAY, Color.ORANGE, table.getBackground()), cores);
        assertEquals(SwingConstants.LEFT, r.getHorizontalAlignment());
        // The renderer keeps the alignment of its last call: left for column 3, right for column
        // 2.
        r.getTableCellRendererComponent(table, itens.getValueAt(3, 2), false, false, 3, 2);
        assertEquals(SwingConstants.RIGHT, r.getHorizontalAlignment());
        // Column 4 renders an icon without text, centred, and the renderer returns itself as the
        // component.
        Component imagem = r.getTableCellRendererComponent(table, itens.getValueAt(3, 4), false, false, 3, 4);
        assertNotNull(r.getIcon());
        assertEquals(List.of("", SwingConstants.CENTER), List.of(r.getText(), r.getHorizontalAlignment()));
        assertSame(r, imagem);
    }
}
