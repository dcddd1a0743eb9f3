/*
 * Concrete Tipo for sex values, adding only delegating constructors.
 */
package br.zenrotec.entidades.no_db;

public class TipoSexo extends Tipo{
    
    public TipoSexo(int cdTipo, String dsTipo){
        super(cdTipo, dsTipo);
    }

    public TipoSexo(){
        super();
    }    
}
