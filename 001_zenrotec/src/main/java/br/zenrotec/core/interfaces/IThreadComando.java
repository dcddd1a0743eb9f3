/*
 * Contract for starting a thread and for stopping all of them.
 */
package br.zenrotec.core.interfaces;

public interface IThreadComando {

    public void startThread();

    public void stopAllTreads();
}
