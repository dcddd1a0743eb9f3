/*
 * Single no-argument loadData() operation for types that load their data.
 */
package br.zenrotec.core.interfaces;

public interface IThreadLoadData {

    public void loadData();
}
