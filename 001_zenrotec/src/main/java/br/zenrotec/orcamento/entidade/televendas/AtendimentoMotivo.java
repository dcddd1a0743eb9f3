/*
 * Links a description and a MotivoLigacao to an Atendimento under cdAtendimento. That key is the
 * only field used for equality, for hashing and for the number in toString.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class AtendimentoMotivo  {

    private int cdAtendimento;
    private String descricao;
    /**
     * Holds a reference to the Atendimento. Nothing here keeps this object's cdAtendimento in step
     * with that Atendimento's own id.
     */
    private Atendimento atendimento;    
    private MotivoLigacao cdMotivo;

    public AtendimentoMotivo() {
    }

    public AtendimentoMotivo(int cdAtendimento) {
        this.cdAtendimento = cdAtendimento;
    }

    public int getCdAtendimento() {
        return cdAtendimento;
    }

    public void setCdAtendimento(int cdAtendimento) {
        this.cdAtendimento = cdAtendimento;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public void setAtendimento(Atendimento atendimento) {
        this.atendimento = atendimento;
    }

    public MotivoLigacao getCdMotivo() {
        return cdMotivo;
    }

    public void setCdMotivo(MotivoLigacao cdMotivo) {
        this.cdMotivo = cdMotivo;
    }

    
    
    
    /**
     * Equal to any AtendimentoMotivo with the same cdAtendimento, whatever its description or
     * motivo.
     */
    @Override
    public boolean equals(Object object) {
        
        if (!(object instanceof AtendimentoMotivo)) {
            return false;
        }
        AtendimentoMotivo other = (AtendimentoMotivo) object;
        if (this.cdAtendimento != other.cdAtendimento) {
            return false;
        }
        return true;
    }

    /**
     * 71 * 7 + cdAtendimento, so cdAtendimento 3 hashes to 500.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 71 * hash + this.cdAtendimento;
        return hash;
    }

    /**
     * Joins the key and description with an underscore, giving 3_null when no description is set.
     */
    @Override
    public String toString() {
        return cdAtendimento + "_" + descricao;
    }

}
