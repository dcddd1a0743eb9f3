/*
 * Holds a record with an int key, a text, a TipoPendencia, a PendenciaFinalizar and a collection
 * of PendenciaItem, on top of whatever Entidade supplies. equals, hashCode and toString use only
 * cdPendencia and do not call the Entidade versions, so inherited state plays no part in equality.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.util.Collection;

/**
 * Entidade Pendencia
 *
 */
public class Pendencia extends Entidade {

  private int cdPendencia;
  private String dsPendencia;
  private TipoPendencia tipoPendencia;
  private PendenciaFinalizar pendenciaFinalizar;
  private Collection<PendenciaItem> pendenciaItemCollection;

  public Pendencia() {
    super();
  }

  /**
   * Sets only the key, which is enough for equals and hashCode lookups; every other field keeps
   * its default.
   */
  public Pendencia(int cdPendencia) {
    super();
    this.cdPendencia = cdPendencia;
  }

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

  public TipoPendencia getTipoPendencia() {
    return tipoPendencia;
  }

  public void setTipoPendencia(TipoPendencia tipoPendencia) {
    this.tipoPendencia = tipoPendencia;
  }

  public PendenciaFinalizar getPendenciaFinalizar() {
    return pendenciaFinalizar;
  }

  public void setPendenciaFinalizar(PendenciaFinalizar pendenciaFinalizar) {
    this.pendenciaFinalizar = pendenciaFinalizar;
  }

  /**
   * Returns null until set; the stored collection is handed out as is, so changes through it
   * change this object.
   */
  public Collection<PendenciaItem> getPendenciaItemCollection() {
    return pendenciaItemCollection;
  }

  public void setPendenciaItemCollection(Collection<PendenciaItem> pendenciaItemCollection) {
    this.pendenciaItemCollection = pendenciaItemCollection;
  }

  @Override
  public boolean equals(Object object) {   
    if (!(object instanceof Pendencia)) {
      return false;
    }
    Pendencia other = (Pendencia) object;
    if (this.cdPendencia != other.cdPendencia) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hash = 5;
    // Example: cdPendencia 4 gives 53 * 5 + 4 = 269.
    hash = 53 * hash + this.cdPendencia;
    return hash;
  }

  @Override
  public String toString() {
    return "negocio.Pendencia[cdPendencia=" + cdPendencia + "]";
  }

  
}
