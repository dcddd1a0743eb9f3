/*
 * Holds an integer field, a percentage value and a list of Lucratividade entries in one mutable
 * record with plain accessors.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.List;

public class Semafaro  extends Entidade {
    
    private int cdFilial;
    private double percLucratividade;
    /**
     * The list is stored and returned as given, not copied, so changes made through either side
     * are seen by both. It is null until set.
     */
    private List<Lucratividade> lucratividades;

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public List<Lucratividade> getLucratividades() {
        return lucratividades;
    }

    public void setLucratividades(List<Lucratividade> lucratividades) {
        this.lucratividades = lucratividades;
    }

    public double getPercLucratividade() {
        return percLucratividade;
    }

    public void setPercLucratividade(double percLucratividade) {
        this.percLucratividade = percLucratividade;
    }
    
}
