/*
 * Records one step of an order's progress. It holds an int step type and the TipoEtapa object, the
 * timestamp and notes, the Usuario who acted and the OrcamentoTelevendas it belongs to. It also
 * carries optional data: an EtapaValidacao, a Pendencia, an entregador name, a cdRomaneio number
 * and a cdRastreio code. Constructors set at most the key and cdTipo; every other field starts
 * null or zero and is filled through setters. Identity is cdOrcEtapa alone: equals and hashCode
 * use it, and toString prints it as plain text.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;

import java.util.Date;

public class OrcEtapa extends Entidade {

    private int cdOrcEtapa;
    /**
     * Kept separately from tipoEtapas; nothing in this class keeps the int and the TipoEtapa
     * object in agreement, so callers must set both.
     */
    private int cdTipo;
    private Date dthrEtapa;
    private String obsEtapa;
    private Usuario usuario;
    /**
     * Despite the cd prefix, this holds a whole OrcamentoTelevendas object, not a code.
     */
    private OrcamentoTelevendas cdOrc;
    private TipoEtapa tipoEtapas;
    private String motivo;
    private EtapaValidacao etapaPedido;
    private Pendencia pendencia;
    private String entregador;
    private int cdRomaneio;
    private String cdRastreio;

    public OrcEtapa() {
    }

    public OrcEtapa(int cdOrcEtapa) {
        this.cdOrcEtapa = cdOrcEtapa;
    }

    /**
     * Sets only the key and cdTipo; tipoEtapas stays null.
     */
    public OrcEtapa(int cdOrcEtapa, int cdTipo) {
        this.cdOrcEtapa = cdOrcEtapa;
        this.cdTipo = cdTipo;
    }

    public int getCdOrcEtapa() {
        return cdOrcEtapa;
    }

    public void setCdOrcEtapa(int cdOrcEtapa) {
        this.cdOrcEtapa = cdOrcEtapa;
    }

    public int getCdTipo() {
        return cdTipo;
    }

    public void setCdTipo(int cdTipo) {
        this.cdTipo = cdTipo;
    }

    public Date getDthrEtapa() {
        return dthrEtapa;
    }

    public void setDthrEtapa(Date dthrEtapa) {
        this.dthrEtapa = dthrEtapa;
    }

    public String getObsEtapa() {
        return obsEtapa;
    }

    public void setObsEtapa(String obsEtapa) {
        this.obsEtapa = obsEtapa;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public OrcamentoTelevendas getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(OrcamentoTelevendas cdOrc) {
        this.cdOrc = cdOrc;
    }

    public TipoEtapa getTipoEtapas() {
        return tipoEtapas;
    }

    public void setTipoEtapas(TipoEtapa tipoEtapas) {
        this.tipoEtapas = tipoEtapas;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public EtapaValidacao getEtapaPedido() {
        return etapaPedido;
    }

    public void setEtapaPedido(EtapaValidacao etapaPedido) {
        this.etapaPedido = etapaPedido;
    }

    public Pendencia getPendencia() {
        return pendencia;
    }

    public void setPendencia(Pendencia pendencia) {
        this.pendencia = pendencia;
    }

    public String getEntregador() {
        return entregador;
    }

    public void setEntregador(String entregador) {
        this.entregador = entregador;
    }

    public int getCdRomaneio() {
        return cdRomaneio;
    }

    public void setCdRomaneio(int cdRomaneio) {
        this.cdRomaneio = cdRomaneio;
    }

    public String getCdRastreio() {
        return cdRastreio;
    }

    public void setCdRastreio(String cdRastreio) {
        this.cdRastreio = cdRastreio;
    }

    @Override
    public boolean equals(Object object) {
        
        // instanceof returns false for null, so no separate null check is needed.
        if (!(object instanceof OrcEtapa)) {
            return false;
        }
        OrcEtapa other = (OrcEtapa) object;
        if (this.cdOrcEtapa != other.cdOrcEtapa) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // 61 * 7 + cdOrcEtapa, so step 3 hashes to 430; equal keys always give equal hashes.
        hash = 61 * hash + this.cdOrcEtapa;
        return hash;
    }

    @Override
    public String toString() {
        // Concatenating with an empty string turns the int into text, so key 42 prints as "42".
        return cdOrcEtapa+"";
    }
}
