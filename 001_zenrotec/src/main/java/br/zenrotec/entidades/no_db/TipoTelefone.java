/*
 * Concrete Tipo for phone kinds, adding only delegating constructors.
 */
package br.zenrotec.entidades.no_db;

public class TipoTelefone extends Tipo{

    public TipoTelefone(int cdTipo, String dsTipo){
        super(cdTipo, dsTipo);
    }

    public TipoTelefone(){
        super();
    }
}
