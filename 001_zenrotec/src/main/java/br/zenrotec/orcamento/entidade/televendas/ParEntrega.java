/*
 * Pairs a date and an int with an optional LogradouroRisco and reports whether the date falls
 * inside that object's window.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.orcamento.entidade.LogradouroRisco;

import java.util.Date;

/**
 * Classe Par Entrega
 * 
 */
public class ParEntrega {
  private Date dtHrEntrega;
  private int filial;
  private LogradouroRisco logradouroRisco;
  
  public Date getDtHrEntrega() {
    return dtHrEntrega;
  }
  
  public void setDtHrEntrega(Date dtHrEntrega) {
    this.dtHrEntrega = dtHrEntrega;
  }
  
  public int getFilial() {
    return filial;
  }
  
  public void setFilial(int filial) {
    this.filial = filial;
  }
  
  public LogradouroRisco getLogradouroRisco() {
    return logradouroRisco;
  }
  
  public void setLogradouroRisco(LogradouroRisco logradouroRisco) {
    this.logradouroRisco = logradouroRisco;
  }
  
  /**
   * Both ends are inclusive: with a window from 18:00 to 22:00, a dtHrEntrega of exactly 22:00
   * returns true. dtHrEntrega must be set whenever logradouroRisco is.
   */
  public boolean isRiscoLogradouro() {
    if (this.logradouroRisco == null) {
      return false;
    }
    if (!(this.logradouroRisco.getIniRisco().after(this.dtHrEntrega))
        && !(this.logradouroRisco.getFimRisco().before(this.dtHrEntrega))) {
      return true;
    }
    return false;
  }
}
