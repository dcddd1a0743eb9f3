/*
 * Concrete Tipo for CRM codes, adding only constructors that delegate to Tipo.
 */
package br.zenrotec.entidades.no_db;

public class TipoCRM extends Tipo {

    public TipoCRM(int cdTipo, String dsTipo){
        super(cdTipo, dsTipo);
    }
    public TipoCRM(){
        super();
    }
}
