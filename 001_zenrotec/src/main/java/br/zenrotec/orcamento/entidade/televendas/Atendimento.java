/*
 * Holds one service record as a mutable bean: its code, start and end dates, call id, linked
 * Orcamento collection, Usuario and AtendimentoMotivo. Identity rests on cdAtendimento alone,
 * which drives equals, hashCode and toString.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.Usuario;

import java.util.Collection;
import java.util.Date;

public class Atendimento extends Entidade {

    private int cdAtendimento;
    private Date dthhrInicio;
    private Date dthrFim;
    private int idLigacao;
    private Collection<Orcamento> cdOrcCollection;
    private Usuario cdUsu;
    private AtendimentoMotivo atendimentoMotivo;

    public Atendimento() {
    }

    /**
     * Every field other than the code stays null or 0 until a setter runs.
     */
    public Atendimento(int cdAtendimento) {
        this.cdAtendimento = cdAtendimento;
    }

    public Atendimento(int cdAtendimento, int idLigacao) {
        this.cdAtendimento = cdAtendimento;
        this.idLigacao = idLigacao;
    }

    public int getCdAtendimento() {
        return cdAtendimento;
    }

    public void setCdAtendimento(int cdAtendimento) {
        this.cdAtendimento = cdAtendimento;
    }

    public Date getDthhrInicio() {
        return dthhrInicio;
    }

    public void setDthhrInicio(Date dthhrInicio) {
        this.dthhrInicio = dthhrInicio;
    }

    public Date getDthrFim() {
        return dthrFim;
    }

    public void setDthrFim(Date dthrFim) {
        this.dthrFim = dthrFim;
    }

    public int getIdLigacao() {
        return idLigacao;
    }

    public void setIdLigacao(int idLigacao) {
        this.idLigacao = idLigacao;
    }

    public Collection<Orcamento> getCdOrcCollection() {
        return cdOrcCollection;
    }

    public void setCdOrcCollection(Collection<Orcamento> cdOrcCollection) {
        this.cdOrcCollection = cdOrcCollection;
    }

    public Usuario getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(Usuario cdUsu) {
        this.cdUsu = cdUsu;
    }

    public AtendimentoMotivo getAtendimentoMotivo() {
        return atendimentoMotivo;
    }

    public void setAtendimentoMotivo(AtendimentoMotivo atendimentoMotivo) {
        this.atendimentoMotivo = atendimentoMotivo;
    }

    @Override
    public boolean equals(Object object) {
        
        // The instanceof test also returns false for null, so no null check is needed.
        if (!(object instanceof Atendimento)) {
            return false;
        }
        Atendimento other = (Atendimento) object;
        // Only the code is compared, so two unsaved records both left at code 0 count as equal.
        if (this.cdAtendimento != other.cdAtendimento) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // For a code of 5 this gives 61 * 7 + 5 = 432; equal codes always give equal hashes.
        hash = 61 * hash + this.cdAtendimento;
        return hash;
    }

    @Override
    public String toString() {
        // A record with code 5 and no motivo prints "5-"; with a motivo, its description follows
        // the dash.
        return getCdAtendimento()+"-"+(getAtendimentoMotivo() == null ? "" : getAtendimentoMotivo().getDescricao());
    }

}
