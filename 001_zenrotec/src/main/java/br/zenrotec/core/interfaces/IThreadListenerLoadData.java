/*
 * Single no-argument callback, load(), with no result or checked exception declared.
 */
package br.zenrotec.core.interfaces;

public interface IThreadListenerLoadData {

    public void load();
}
