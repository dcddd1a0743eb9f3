/*
 * Concrete Tipo for fiscal document kinds, adding only delegating constructors.
 */
package br.zenrotec.entidades.no_db;

public class TipoDocumentoFiscal extends Tipo {

    public TipoDocumentoFiscal(int cdTipo, String dsTipo){
        super(cdTipo, dsTipo);
    }

    public TipoDocumentoFiscal(){
        super();
    }
}
