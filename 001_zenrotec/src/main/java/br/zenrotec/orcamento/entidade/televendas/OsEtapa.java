/*
 * Holds one step of an Os: its own key, the cdOs it belongs to, a timestamp, a Usuario, free text
 * and an EtapaValidacao. Equality and hashing use only cdOsEtapa, so steps of different Os with
 * the same cdOsEtapa compare equal.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;

import java.util.Date;

/**
 * Classe OS Etapa
 *
 */
public class OsEtapa {

  private int cdOsEtapa;
  private int cdOs;
  private Date dthrEtapa;
  private Usuario usuario;
  private String obs;
  private EtapaValidacao etapaValidacao;

  public OsEtapa() {
    super();
  }

  public OsEtapa(int cdOsEtapa) {
    super();
    this.cdOsEtapa = cdOsEtapa;
  }

  
  public int getCdOsEtapa() {
    return cdOsEtapa;
  }

  public void setCdOsEtapa(int cdOsEtapa) {
    this.cdOsEtapa = cdOsEtapa;
  }

  public Date getDthrEtapa() {
    return dthrEtapa;
  }

  public void setDthrEtapa(Date dthrEtapa) {
    this.dthrEtapa = dthrEtapa;
  }

  public String getObs() {
    return obs;
  }

  public void setObs(String obs) {
    this.obs = obs;
  }

  public EtapaValidacao getEtapaValidacao() {
    return etapaValidacao;
  }

  public void setEtapaValidacao(EtapaValidacao etapaValidacao) {
    this.etapaValidacao = etapaValidacao;
  }

  public int getCdOs() {
    return cdOs;
  }

  public void setCdOs(int cdOs) {
    this.cdOs = cdOs;
  }

  public Usuario getUsuario() {
    return usuario;
  }

  public void setUsuario(Usuario usuario) {
    this.usuario = usuario;
  }

  @Override
  public boolean equals(Object object) {
   if (!(object instanceof OsEtapa)) {
      return false;
    }
    OsEtapa other = (OsEtapa) object;
    if (this.cdOsEtapa != other.cdOsEtapa) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hash = 7;
    // Example: cdOsEtapa 3 gives 41 * 7 + 3 = 290.
    hash = 41 * hash + this.cdOsEtapa;
    return hash;
  }

  @Override
  public String toString() {
     // etapaValidacao must be set first, or this throws NullPointerException; the output is the
     // key, a hyphen and the description, so cdOsEtapa 3 yields "3-" followed by that description.
     return this.cdOsEtapa +"-"+ this.etapaValidacao.getDescricao();
  }

  
 
}
