/*
 * Pairs a reason code with its description and an int ativo flag; equality and hashing use only
 * cdMotivo, and toString renders code and text as "code-description".
 */
package br.zenrotec.orcamento.entidade.televendas;

public class MotivoAtivo {
    private int cdMotivo;
    private String dsMotivo;
    /**
     * Stored as an int rather than a boolean; the shown code gives its values no fixed meaning.
     */
    private int ativo;

    public int getCdMotivo() {
        return cdMotivo;
    }

    public void setCdMotivo(int cdMotivo) {
        this.cdMotivo = cdMotivo;
    }

    public String getDsMotivo() {
        return dsMotivo;
    }

    public void setDsMotivo(String DsMotivo) {
        this.dsMotivo = DsMotivo;
    }

    public int getAtivo() {
        return ativo;
    }

    public void setAtivo(int ativo) {
        this.ativo = ativo;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MotivoAtivo)) {
            return false;
        }
        MotivoAtivo other = (MotivoAtivo) object;
        if (this.cdMotivo != other.cdMotivo) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // 19 * 7 + cdMotivo, so cdMotivo 4 gives 137.
        hash = 19 * hash + this.cdMotivo;
        return hash;
    }

    @Override
    public String toString() {
    	return cdMotivo+"-"+dsMotivo;
    }

}
