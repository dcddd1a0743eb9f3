/*
 * Runs a subclass's loadData on a daemon thread, optionally repeating it with a pause between
 * passes, and drives an optional Swing progress bar around each pass. start builds the thread once
 * and starts it. run holds this object's monitor for the whole loop: it sets the bar to
 * indeterminate with a loading text, calls loadData, resets the bar, then waits tempoEspera
 * seconds while repetir is true. stop interrupts the thread and drops the reference, which ends
 * the wait and the loop.
 */
package br.zenrotec.core.util.threads;

import br.zenrotec.core.interfaces.IThreadLoadData;

import javax.swing.JProgressBar;

public abstract class LongRunningOperation implements Runnable, IThreadLoadData {

    protected Thread thread = null;
    protected JProgressBar progressBar = null;
    /**
     * Seconds between passes; run multiplies by 1000 for wait, so the default 10 gives 10000 ms.
     */
    protected int tempoEspera = 10;
    protected boolean repetir= true;

    public LongRunningOperation(JProgressBar progressBar) {
        this.progressBar = progressBar;
    }  
    
    public void setRepetir(boolean repetir){
        this.repetir= repetir;        
    }

    public void start() {
        // A thread is built only when none is held, so start works again after stop clears it;
        // calling start twice without stop makes Thread.start throw IllegalThreadStateException.
        if (thread == null) {
            thread = new Thread(this);
            thread.setName(getClass().getSimpleName());
            thread.setDaemon(true);
        }
        thread.start();
    }

    public void stop() {
        if (thread != null && !thread.isInterrupted()) {
            thread.interrupt();
            thread = null;
        }
    }
    
    @Override
    public void run() {
        // wait needs this object's monitor, so the whole loop runs inside synchronized (this).
        synchronized (this) {
            try {
                do {
                    if (progressBar != null) {
                        progressBar.setIndeterminate(true);
                        progressBar.setEnabled(true);
                        progressBar.setString("Carregando dados....");
                        progressBar.setStringPainted(true);
                    }
                    loadData();
                    if (progressBar != null) {
                        progressBar.setEnabled(false);
                        progressBar.setIndeterminate(false);
                        progressBar.setStringPainted(false);
                    }                 
                    if(repetir){
                        // An interrupt from stop throws InterruptedException here and leaves the
                        // loop through the catch.
                        wait(tempoEspera * 1000);
                    }
                } while (repetir && thread != null && !thread.isInterrupted());

            } catch (InterruptedException e) {
                // interrupcao encerra o laco; a barra e restaurada no finally

            } finally {
                // Runs on every exit, including exceptions from loadData, so the bar is never left
                // enabled or spinning.
                if (progressBar != null) {
                    progressBar.setEnabled(false);
                    progressBar.setIndeterminate(false);
                }
            }
        }
    }

    @Override
    public void loadData() {
        System.out.println("Chamada ao metodo loadData sem implementacao");
    }

}
