/*
 * Checks the combo box models: fixed lists of weekdays, states and hours, and a route combo built
 * from a list, including which selections are accepted and when listeners are told.
 */
package br.zenrotec.core.tablemodels.combos;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.entidades.no_db.TipoEstados;
import br.zenrotec.entidades.no_db.TipoSemana;
import br.zenrotec.orcamento.entidade.televendas.Rota;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.jupiter.api.Test;

class CombosTest {

    static Rota rota(int cd, String ds) {
        Rota r = new Rota();
        r.setCdRota(cd);
        r.setDsRota(ds);
        return r;
    }

    /** Seleciona cada item e devolve quantas vezes a lista avisou a tela. */
    static int seleciona(ComboBoxModel<?> combo, Object... itens) {
        List<ListDataEvent> avisos = new ArrayList<>();
        // Only contentsChanged events are counted; the assertions expect one per accepted
        // selection.
        combo.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) { }
            public void intervalRemoved(ListDataEvent e) { }
            public void contentsChanged(ListDataEvent e) { avisos.add(e); }
        });
        for (Object item : itens) combo.setSelectedItem(item);
        return avisos.size();
    }

    @Test
    void combosDeTiposFixosEDeListas() {
        ComboDiaSemana dias = new ComboDiaSemana();
        assertEquals(7, dias.getSize());
        assertEquals(List.of("Domingo", "Quarta", "Sábado"), List.of(dias.getElementAt(0).toString(), dias.getElementAt(3).toString(), dias.getElementAt(6).toString()));
        // um item igual (mesmo código) seleciona; um fora da lista ou de outro tipo mantém a seleção
        assertEquals(1, seleciona(dias, new TipoSemana(3, "Quarta"), new TipoSemana(9, "Feriado"), "Quarta", new TipoEstados(3, "AM")));
        // Only the equal TipoSemana of code 3 took effect; the string "Quarta" and the TipoEstados
        // of code 3 were turned down, so a match needs the same type as well as the code.
        assertEquals(3, dias.getSelected().getCdTipo());

        ComboTipoEstados ufs = new ComboTipoEstados();
        assertEquals(27, ufs.getSize());
        assertEquals("SP", ufs.getElementAt(24).toString());

        List<Rota> lista = new ArrayList<>(List.of(rota(1, "Centro"), rota(2, "Norte")));
        ComboRota rotas = new ComboRota(lista);
        // Clearing the source list afterwards leaves the combo's two routes in place, so the combo
        // holds its own list.
        lista.clear();
        assertEquals(2, rotas.getSize());
        assertEquals("2-Norte", rotas.getElementAt(1).toString());
        // A route equal to Norte by code is accepted, and code 5, absent from the list, is
        // ignored.
        assertEquals(1, seleciona(rotas, rota(2, "Norte"), rota(5, "Sul")));
        assertEquals(2, rotas.getTipoRota().getCdRota());
    }

    @Test
    void horasDoDiaSemRepeticao() {
        ComboGetHoras horas = new ComboGetHoras();
        // Each hour 0 to 23 appears once and in order, with its label zero-padded to two digits.
        assertEquals(IntStream.range(0, 24).boxed().toList(),
                IntStream.range(0, horas.getSize()).mapToObj(i -> horas.getDados().get(i).getCdTipo()).toList());
        assertEquals(List.of("09", "12", "13", "23"), List.of(horas.getElementAt(9).toString(), horas.getElementAt(12).toString(),
                horas.getElementAt(13).toString(), horas.getElementAt(23).toString()));
    }
}
