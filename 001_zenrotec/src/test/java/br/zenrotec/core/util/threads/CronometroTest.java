/*
 * Exercises Tempo formatting and the Cronometro thread. The thread is started, iniciar registers a
 * listener that counts events down on a latch, and after three events parar, finalizar and a
 * bounded join must leave it stopped and no longer alive.
 */
package br.zenrotec.core.util.threads;

import static org.junit.jupiter.api.Assertions.*;

import br.zenrotec.core.listeners.CronometroListener;
import br.zenrotec.entidades.Tempo;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class CronometroTest {

    @Test
    void tempoFormatadoEEventosDoCronometro() throws Exception {
        // 3723004 ms is 1 h, 2 min, 3 s and 4 ms; toHms drops the milliseconds.
        Tempo t = new Tempo(3723004L);
        assertEquals("01:02:03.004", t.toString());
        assertEquals("01:02:03", t.toHms());

        Cronometro cronometro = new Cronometro();
        cronometro.start();
        CountDownLatch ticks = new CountDownLatch(3);
        CronometroListener ouvinte = e -> ticks.countDown();
        cronometro.iniciar(ouvinte);
        assertTrue(ticks.await(5, TimeUnit.SECONDS));
        assertTrue(cronometro.isCronometrando());
        assertEquals(0, cronometro.getTempo().getHora()); // contado desde iniciar
        assertTrue(cronometro.getSegundosDecorridos() < 5);

        cronometro.parar(ouvinte);
        assertFalse(cronometro.isCronometrando());
        cronometro.finalizar();
        // The 5 s bound on join makes a thread that never ends fail the isAlive check instead of
        // hanging the test.
        cronometro.join(5000);
        assertFalse(cronometro.isAlive());
    }
}
