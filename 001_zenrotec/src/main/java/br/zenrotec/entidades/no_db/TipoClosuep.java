/*
 * Concrete Tipo subclass whose two constructors simply delegate to Tipo.
 */
package br.zenrotec.entidades.no_db;

public class TipoClosuep extends Tipo {

    public TipoClosuep(int cdTipo, String dsTipo){
        super(cdTipo, dsTipo);
    }

    public TipoClosuep(){
        super();
    }
}
