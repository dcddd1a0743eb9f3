/*
 * Concrete Tipo for address kinds, with only delegating constructors.
 */
package br.zenrotec.entidades.no_db;

public class TipoEndereco extends Tipo {

    public TipoEndereco(int cdTipo, String dsTipo){
        super(cdTipo, dsTipo);
    }

    public TipoEndereco(){
        super();
    }
}
