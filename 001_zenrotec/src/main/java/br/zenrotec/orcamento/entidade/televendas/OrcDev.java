/*
 * Devolution record keyed by cdOrcDev that points to a SaidaOrc and a MotivoDevolucao and carries
 * an observation text.
 */
package br.zenrotec.orcamento.entidade.televendas;

/**
 * ENTIDADE PARA MANIPULAÇÃO DAS DEVOLUÇÕES DO ORCAMENTO
 */
public class OrcDev {
    private int cdOrcDev;
    /**
     * Set only through setSaidaOrc; both constructors leave it and motivoDevolucao null.
     */
    private SaidaOrc saidaOrc;
    private MotivoDevolucao motivoDevolucao;
    private String dsObservacao;

    public OrcDev() {
    }

    public OrcDev(int cdOrcDev) {
        this.cdOrcDev = cdOrcDev;
    }

    public int getCdOrcDev() {
        return cdOrcDev;
    }

    public void setCdOrcDev(int cdOrcDev) {
        this.cdOrcDev = cdOrcDev;
    }

    public String getDsObservacao() {
        return dsObservacao;
    }

    public void setDsObservacao(String dsObservacao) {
        this.dsObservacao = dsObservacao;
    }

    @Override
    public String toString() {
        // Shows only cdOrcDev, in the form negocio.OrcDev[cdOrcDev=5]; the class defines no equals
        // or hashCode, so identity is by reference despite the key.
        return "negocio.OrcDev[cdOrcDev=" + cdOrcDev + "]";
    }

    public MotivoDevolucao getMotivoDevolucao() {
        return motivoDevolucao;
    }

    public void setMotivoDevolucao(MotivoDevolucao motivoDevolucao) {
        this.motivoDevolucao = motivoDevolucao;
    }

    public SaidaOrc getSaidaOrc() {
        return saidaOrc;
    }

    public void setSaidaOrc(SaidaOrc saidaOrc) {
        this.saidaOrc = saidaOrc;
    }

}
