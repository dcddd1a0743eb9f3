/*
 * Concrete Tipo subclass named Pbm, with only delegating constructors.
 */
package br.zenrotec.entidades.no_db;

public class TipoPbm extends Tipo {

    public TipoPbm(int cdTipo, String dsTipo){
        super(cdTipo, dsTipo);
    }

    public TipoPbm(){
        super();
    }
}
