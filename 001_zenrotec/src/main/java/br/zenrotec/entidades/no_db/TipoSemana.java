/*
 * Concrete Tipo for week values, adding only delegating constructors.
 */
package br.zenrotec.entidades.no_db;

public class TipoSemana extends Tipo{

    public TipoSemana(int cdTipo, String dsTipo){
        super(cdTipo, dsTipo);
    }

    public TipoSemana(){
        super();
    }
}
