/*
 * Holds an Os record as mutable state: int keys, two dates, address texts, a type, a destination
 * branch, user and route values, a current EtapaValidacao and a list of OsEtapa. equals and
 * hashCode rest only on cdOs, so two objects with different dates or steps but the same cdOs
 * compare equal. The step list is created on first read, while every other reference field stays
 * null until its setter runs.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Classe Ordem Serviço
 *
 */
public class Os {

  private int cdOs;
  private Date dthrOs;
  private Date dthr;
  private String cep;
  private String complemento;
  private String referencia;
  private String endereco;
  private String dsOs;
  private TipoOS tipoOs;
  private int cdEmp;
  private int cdFilial;
  private String razaoFilial;
  private String cnpjFilial;
  private List<OsEtapa> osEtapas;
  private FilialTelevendas filialDest;
  private int cdCidLogra;
  private int cdOrc;
  /**
   * etapaOrdemServico is separate from osEtapas; setting one does not update the other.
   */
  private EtapaValidacao etapaOrdemServico;
  private int codigoUsuario;
  private String nomeUsuario;
  private int cdRota;
  private String dsRota;

  public Os() {
    super();
  }

  public EtapaValidacao getEtapaOrdemServico() {
    return etapaOrdemServico;
  }

  public void setEtapaOrdemServico(EtapaValidacao etapaOrdemServico) {
    this.etapaOrdemServico = etapaOrdemServico;
  }

  public Os(int cdOs) {
    super();
    this.cdOs = cdOs;
  }

  public int getCdOs() {
    return cdOs;
  }

  public void setCdOs(int cdOs) {
    this.cdOs = cdOs;
  }

  public Date getDthrOs() {
    return dthrOs;
  }

  public void setDthrOs(Date dthrOs) {
    this.dthrOs = dthrOs;
  }

  public String getCep() {
    return cep;
  }

  public void setCep(String cep) {
    this.cep = cep;
  }

  public String getComplemento() {
    return complemento;
  }

  public void setComplemento(String complemento) {
    this.complemento = complemento;
  }

  public String getReferencia() {
    return referencia;
  }

  public void setReferencia(String referencia) {
    this.referencia = referencia;
  }

  public String getDsOs() {
    return dsOs;
  }

  public void setDsOs(String dsOs) {
    this.dsOs = dsOs;
  }

  public TipoOS getTipoOs() {
    return tipoOs;
  }

  public void setTipoOs(TipoOS tipoOs) {
    this.tipoOs = tipoOs;
  }

  @Override
  public boolean equals(Object object) {
    // instanceof is false for null, so equals(null) returns false without a separate check; an Os
    // subclass with the same cdOs also compares equal.
    if (!(object instanceof Os)) {
      return false;
    }
    Os other = (Os) object;
    if (this.cdOs != other.cdOs) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hash = 7;
    // Example: cdOs 10 gives 97 * 7 + 10 = 689. Large cdOs values wrap in int arithmetic, which
    // keeps the result consistent with equals because both depend only on cdOs.
    hash = 97 * hash + this.cdOs;
    return hash;
  }

  @Override
  public String toString() {
    // Prints dthr, not dthrOs; a null dthr appears as "null" through string concatenation.
    return "negocio.Os[cdOs=" + cdOs + "][dthr=" + dthr + "]";
  }

  public Date getDthr() {
    return dthr;
  }

  public void setDthr(Date dthr) {
    this.dthr = dthr;
  }

  public int getCdEmp() {
    return cdEmp;
  }

  public void setCdEmp(int cdEmp) {
    this.cdEmp = cdEmp;
  }

  public int getCdFilial() {
    return cdFilial;
  }

  public void setCdFilial(int cdFilial) {
    this.cdFilial = cdFilial;
  }

  public List<OsEtapa> getOsEtapas() {
    // Creating the list on first read lets callers add steps straight to the returned list; later
    // calls return the same list, so those changes stay in this Os.
    if (osEtapas == null) {
      osEtapas = new ArrayList<OsEtapa>();
    }
    return osEtapas;
  }

  /**
   * Passing null here brings back lazy creation on the next getOsEtapas call.
   */
  public void setOsEtapas(List<OsEtapa> osEtapas) {
    this.osEtapas = osEtapas;
  }

  public FilialTelevendas getFilialDest() {
    return filialDest;
  }

  public void setFilialDest(FilialTelevendas filialDest) {
    this.filialDest = filialDest;
  }

  public int getCdCidLogra() {
    return cdCidLogra;
  }

  public void setCdCidLogra(int cdCidLogra) {
    this.cdCidLogra = cdCidLogra;
  }

  public int getCdOrc() {
    return cdOrc;
  }

  public void setCdOrc(int cdOrc) {
    this.cdOrc = cdOrc;
  }

  public String getCnpjFilial() {
    return cnpjFilial;
  }

  public void setCnpjFilial(String cnpjFilial) {
    this.cnpjFilial = cnpjFilial;
  }

  public int getCodigoUsuario() {
    return codigoUsuario;
  }

  public void setCodigoUsuario(int codigoUsuario) {
    this.codigoUsuario = codigoUsuario;
  }

  public String getEndereco() {
    return endereco;
  }

  public void setEndereco(String endereco) {
    this.endereco = endereco;
  }

  public String getNomeUsuario() {
    return nomeUsuario;
  }

  public void setNomeUsuario(String nomeUsuario) {
    this.nomeUsuario = nomeUsuario;
  }

  public String getRazaoFilial() {
    return razaoFilial;
  }

  public void setRazaoFilial(String razaoFilial) {
    this.razaoFilial = razaoFilial;
  }

  public int getCdRota() {
    return cdRota;
  }

  public void setCdRota(int cdRota) {
    this.cdRota = cdRota;
  }

  public String getDsRota() {
    return dsRota;
  }

  public void setDsRota(String dsRota) {
    this.dsRota = dsRota;
  }
}
