/*
 * Runs as a background thread that, while timing is on, builds a Tempo about once per millisecond
 * from the milliseconds since the start mark and passes it to each registered listener. iniciar
 * sets the start mark, turns timing on and registers a listener. parar turns timing off and
 * unregisters a listener, and finalizar ends the loop. The loop only runs once start() has been
 * called on the thread.
 */
package br.zenrotec.core.util.threads;

import br.zenrotec.core.events.CronometroEvent;
import br.zenrotec.core.listeners.CronometroListener;
import br.zenrotec.entidades.Tempo;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class Cronometro extends Thread {

    private boolean cronometrando;
    /**
     * Copy-on-write lets other threads add or remove listeners while dispararEventos iterates,
     * without a ConcurrentModificationException.
     */
    private final List<CronometroListener> listeners;
    private long tempoInicio;
    private Tempo tempo;
    private boolean finalize = false;

    public Cronometro() {
        listeners = new CopyOnWriteArrayList<CronometroListener>();
        this.cronometrando = false;
        this.tempoInicio = 0;
    }

    public boolean isCronometrando() {
        return cronometrando;
    }

    public long getTempoInicio() {
        return tempoInicio;
    }

    public Tempo getTempo() {
        return tempo;
    }

    public void setCronometrando(boolean cronometrando) {
        this.cronometrando = cronometrando;
    }

    public void adicionarListener(CronometroListener listener) {
        this.listeners.add(listener);
    }

    public void removerListener(CronometroListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void run() {
        synchronized (this) {
            try {
                while (!this.finalize) {
                    if (this.cronometrando) {
                        // Elapsed time is now minus the start mark: starting at 1000 ms and
                        // ticking at 3500 ms gives Tempo(2500).
                        this.tempo = new Tempo(System.currentTimeMillis() - this.tempoInicio);
                        try{ //Tratamento incluido para forcar saida do laco
                            if (this.tempo != null) {
                                dispararEventos(this.tempo);
                            }
                        }catch(Exception e){
                            System.out.println("Cronometro parado - Exception: "+ e.getMessage() +"\n"+e.toString());
                            // An exception thrown by any listener leaves the loop, so the thread
                            // stops for good.
                            break;
                        }
                    }
                    // This releases the monitor and pauses about 1 ms between ticks; an interrupt
                    // leaves the loop through the outer catch.
                    wait(1);
                }
            } catch (InterruptedException e) {

            }
        }
    }

    private void dispararEventos(Tempo tempo) {
        for (CronometroListener listener : this.listeners) {
            listener.cronometrado(new CronometroEvent(tempo));
        }
    }

    public void iniciar(CronometroListener listener) {
        this.cronometrando = true;
        this.tempoInicio = System.currentTimeMillis();
        this.adicionarListener(listener);
    }

    /**
     * The start mark is kept, but a later iniciar resets it, so timing restarts from zero instead
     * of resuming.
     */
    public void parar(CronometroListener listener) {
        this.cronometrando = false;
        this.removerListener(listener);
    }

    public void finalizar() {
        this.finalize = true;
    }

    /**
     * Only the start mark moves; cronometrando is unchanged, so the next tick counts from now.
     */
    public void zerar() {
        this.tempoInicio = System.currentTimeMillis();
    }

    /**
     * tempo is null until the loop has run one tick with timing on, so this needs at least one
     * tick first.
     */
    public long getSegundosDecorridos() {
        return ((this.tempo.getHora() * 3600)
                + (this.tempo.getMinuto() * 60)
                + (this.tempo.getSegundo())
                + (this.tempo.getMilissegundo() / 1000));

    }
}
