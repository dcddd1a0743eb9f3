/*
 * Payment type record carrying a code, a description, a tipo string, the flags avista, maquineta
 * and ativo, an EMoeda and an installment count. Equality and hashing both use cdTipoPag, avista,
 * moeda and qtdeParcela, so the same code with a different qtdeParcela or moeda is a distinct
 * entry. dsTipoPag, tipo, maquineta and ativo never affect equality.
 */
package br.zenrotec.entidades;

import br.zenrotec.core.enums.EMoeda;

import java.io.Serializable;

public class TipoPagamentoMoeda implements Serializable {

    private int cdTipoPag;
    private String dsTipoPag;
    private String tipo;
    private boolean avista;
    private boolean maquineta;
    private boolean ativo;
    private EMoeda moeda;
    private short qtdeParcela;

    public TipoPagamentoMoeda() {
    }

    /**
     * Sets only the code, leaving avista false, moeda null and qtdeParcela 0. It therefore equals
     * a stored record only if that record has those same three values.
     */
    public TipoPagamentoMoeda(int cdTipoPag) {
        this.cdTipoPag = cdTipoPag;
    }

    public int getCdTipoPag() {
        return cdTipoPag;
    }

    public void setCdTipoPag(int cdTipoPag) {
        this.cdTipoPag = cdTipoPag;
    }

    public String getDsTipoPag() {
        return dsTipoPag;
    }

    public void setDsTipoPag(String dsTipoPag) {
        this.dsTipoPag = dsTipoPag;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public boolean isAvista() {
        return avista;
    }

    public void setAvista(boolean avista) {
        this.avista = avista;
    }

    public boolean isMaquineta() {
        return maquineta;
    }

    public void setMaquineta(boolean maquineta) {
        this.maquineta = maquineta;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public EMoeda getMoeda() {
        return moeda;
    }

    public void setMoeda(EMoeda moeda) {
        this.moeda = moeda;
    }

    public short getQtdeParcela() {
        return qtdeParcela;
    }

    public void setQtdeParcela(short qtdeParcela) {
        this.qtdeParcela = qtdeParcela;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 71 * hash + this.cdTipoPag;
        hash = 71 * hash + (this.avista ? 1 : 0);
        // A null moeda contributes 0, which matches equals, where two null moedas compare as
        // equal.
        hash = 71 * hash + (this.moeda != null ? this.moeda.hashCode() : 0);
        // The short is widened to int before it is added.
        hash = 71 * hash + this.qtdeParcela;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TipoPagamentoMoeda other = (TipoPagamentoMoeda) obj;
        if (this.cdTipoPag != other.cdTipoPag) {
            return false;
        }
        if (this.avista != other.avista) {
            return false;
        }
        // moeda is compared by reference with !=, not with equals.
        if (this.moeda != other.moeda) {
            return false;
        }
        if (this.qtdeParcela != other.qtdeParcela) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Example: code 2 with description A gives 2-A, and a null description prints as 2-null.
        return cdTipoPag + "-" + dsTipoPag;
    }
}
