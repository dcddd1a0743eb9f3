/*
 * Adds no state; forwards cdTipo and dsTipo unchanged to the Tipo constructor.
 */
package br.zenrotec.entidades.no_db;

public class TipoEstados extends Tipo {

    public TipoEstados(int cdTipo, String dsTipo) {
        super(cdTipo, dsTipo);
    }
}
