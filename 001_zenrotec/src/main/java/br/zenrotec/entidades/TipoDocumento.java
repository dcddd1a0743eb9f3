/*
 * Plain holder pairing a document type code with its description text, with no logic or equality
 * of its own.
 */
package br.zenrotec.entidades;

public class TipoDocumento {

    private int codDoc;
    private String DesTpDocumento;

    public int getCodDoc() {
        return codDoc;
    }

    public void setCodDoc(int codDoc) {
        this.codDoc = codDoc;
    }

    public String getDesTpDocumento() {
        return DesTpDocumento;
    }

    public void setDesTpDocumento(String DesTpDocumento) {
        this.DesTpDocumento = DesTpDocumento;
    }
}
