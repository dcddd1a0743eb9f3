/*
 * Abstract base for promotional campaigns implementing ICampanhaPromocional, holding the code,
 * description, start and validity dates, a tpDescPropz integer and an ignored flag for subclasses.
 * Identity rests on the concrete class and cdCampanha.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.core.interfaces.ICampanhaPromocional;

import java.util.Date;

public abstract class CampanhaPromocional implements ICampanhaPromocional {

    protected int cdCampanha;
    protected String dsCampanha;
    protected Date inicio;
    protected Date validade;
    protected boolean ignorada;
    protected int tpDescPropz;

    public int getTpDescPropz() {
        return tpDescPropz;
    }

    public void setTpDescPropz(int tpDescPropz) {
        this.tpDescPropz = tpDescPropz;
    }

    public int getCdCampanha() {
        return cdCampanha;
    }

    public void setCdCampanha(int cdCampanha) {
        this.cdCampanha = cdCampanha;
    }

    public String getDsCampanha() {
        return dsCampanha;
    }

    public void setDsCampanha(String dsCampanha) {
        this.dsCampanha = dsCampanha;
    }

    public Date getInicio() {
        return inicio;
    }

    public void setInicio(Date inicio) {
        this.inicio = inicio;
    }

    public Date getValidade() {
        return validade;
    }

    public void setValidade(Date validade) {
        this.validade = validade;
    }


    public boolean isIgnorada() {
        return ignorada;
    }

    /**
     * One-way switch: no method in the class clears ignorada once it is set.
     */
    public void ignorar() {
        this.ignorada = true;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 29 * hash + this.cdCampanha;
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

        // hashCode is 87 + cdCampanha, distinct per code, so equality means the same concrete
        // subclass and the same cdCampanha; two different subclasses with one code are not equal.
        return hashCode() == obj.hashCode();
    }

    @Override
    public String toString() {
        return cdCampanha + "-" + dsCampanha;
    }
}
