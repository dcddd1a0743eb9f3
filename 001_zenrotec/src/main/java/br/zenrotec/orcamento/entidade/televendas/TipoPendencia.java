/*
 * Mutable holder built on Entidade with an int cdPendencia, a text dsPendencia and a boolean
 * ativo. toString joins only the first two with a dash.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class TipoPendencia extends Entidade {

    private int cdPendencia;
    private String dsPendencia;
    private boolean ativo;

    public int getCdPendencia() {
        return cdPendencia;
    }

    public void setCdPendencia(int cdPendencia) {
        this.cdPendencia = cdPendencia;
    }

    public String getDsPendencia() {
        return dsPendencia;
    }

    public void setDsPendencia(String dsPendencia) {
        this.dsPendencia = dsPendencia;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    @Override
    public String toString() {
        // For cdPendencia 4 and dsPendencia "Documento" the result is "4-Documento". The ativo
        // flag never appears, so inactive and active entries read the same.
        return cdPendencia + "-" + dsPendencia;
    }

}
