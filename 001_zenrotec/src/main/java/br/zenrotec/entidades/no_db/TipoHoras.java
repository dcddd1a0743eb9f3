/*
 * Concrete Tipo for hour kinds; both of its constructors just call Tipo.
 */
package br.zenrotec.entidades.no_db;

public class TipoHoras extends Tipo {

    public TipoHoras(int cdTipo, String dsTipo){
        super(cdTipo, dsTipo);
    }
    public TipoHoras(){
        super();
    }
}
