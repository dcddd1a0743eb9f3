/*
 * Payment form record whose identity is cdFrmPgto alone. equals and hashCode read only that code,
 * so avista, descBalcao and the description never affect equality.
 */
package br.zenrotec.entidades;

public class TipoFormaPagamento extends Entidade {

    private int cdFrmPgto;
    private String dsFrmPgto;
    private boolean avista;
    private boolean descBalcao;

    public boolean isAvista() {
        return avista;
    }

    public void setAvista(boolean avista) {
        this.avista = avista;
    }

    public int getCdFrmPgto() {
        return cdFrmPgto;
    }

    public void setCdFrmPgto(int cdFrmPgto) {
        this.cdFrmPgto = cdFrmPgto;
    }

    public String getDsFrmPgto() {
        return dsFrmPgto;
    }

    public void setDsFrmPgto(String dsFrmPgto) {
        this.dsFrmPgto = dsFrmPgto;
    }

    public boolean isDescBalcao() {
        return descBalcao;
    }

    public void setDescBalcao(boolean descBalcao) {
        this.descBalcao = descBalcao;
    }

    @Override
    public String toString() {
        // Example: code 3 with description Cartao gives 3-Cartao, and a null description prints as
        // 3-null.
        return cdFrmPgto + "-" + dsFrmPgto;
    }

    @Override
    public int hashCode() {
        // Gives 89 * 3 + cdFrmPgto, for example 270 for code 3.
        int hash = 3;
        hash = 89 * hash + this.cdFrmPgto;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // There is no this == obj shortcut, but an object still equals itself because it passes
        // the class check and has the same code.
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TipoFormaPagamento other = (TipoFormaPagamento) obj;
        if (this.cdFrmPgto != other.cdFrmPgto) {
            return false;
        }
        return true;
    }
}
