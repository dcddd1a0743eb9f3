/*
 * Carries one Entregador record for JSON binding: scalar fields, dates, an EmpresaEntrega, a
 * Logradouro, and three lists of related EntregadorHorario, Saida and Rota objects. Jackson builds
 * instances through the no-arg constructor and the setters, and skips JSON properties that have no
 * matching field. Identity rests only on cdEntregador: equals and hashCode read that field and
 * nothing else. The other fields play no part in comparison. toString returns the description
 * text.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Logradouro;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;

/**
 * Unknown JSON properties are dropped instead of raising an error during deserialization, so the
 * payload may carry more fields than this class declares.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Entregador {

    /**
     * This is the only field that equals and hashCode read. Changing it while the object sits in a
     * HashSet or HashMap key leaves the entry filed under the old hash, where lookups no longer
     * find it.
     */
    private int cdEntregador;
    private int cdEmpEntrega;
    private String dsEntregador;
    private String placa;
    private String moto;
    private int tlvEntregador;
    private Date dtInicio;
    private String nrRadio;
    private String nrCelular;
    private String ddd;
    private String tel;
    private String nrMatricula;
    private String dsReferencia;
    private String dsComplEnd;
    private int expStatus;
    private int expFilial;
    private Date expData;
    private int status;
    private Date dtCad;
    private Date dtUltAlter;
    private int expRota;
    private EmpresaEntrega empresaEntrega;
    private String tempoEsperaSaida;
    private String tempoRetorno;
    /**
     * These three lists are null until a setter runs. The setters store the caller's list
     * reference as is, and the getters hand the same reference back, so outside changes to the
     * list show through here.
     */
    private List<EntregadorHorario> entregadorHorario;
    private List<Saida> entregadorSaida;
    private List<Rota> expEntregadorRotas;
    private Logradouro logradouro;

    public String getNrCelular() {
        return nrCelular;
    }

    public void setNrCelular(String nrCelular) {
        this.nrCelular = nrCelular;
    }

    public Date getDtUltAlter() {
        return dtUltAlter;
    }

    public void setDtUltAlter(Date dtUltAlter) {
        this.dtUltAlter = dtUltAlter;
    }

    public Logradouro getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(Logradouro logradouro) {
        this.logradouro = logradouro;
    }

    /**
     * Leaves every field at its default (0, null). Jackson's default deserialization needs a
     * no-arg constructor like this one.
     */
    public Entregador() {
    }

    /**
     * Builds a key-only instance. Because equals compares only cdEntregador, it matches any fully
     * loaded Entregador with the same code, which makes it usable for lookups in collections.
     */
    public Entregador(int cdEntregador) {
        this.cdEntregador = cdEntregador;
    }

    public int getCdEmpEntrega() {
        return cdEmpEntrega;
    }

    public void setCdEmpEntrega(int cdEmpEntrega) {
        this.cdEmpEntrega = cdEmpEntrega;
    }

    public int getCdEntregador() {
        return cdEntregador;
    }

    public void setCdEntregador(int cdEntregador) {
        this.cdEntregador = cdEntregador;
    }

    public String getDdd() {
        return ddd;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public String getDsComplEnd() {
        return dsComplEnd;
    }

    public void setDsComplEnd(String dsComplEnd) {
        this.dsComplEnd = dsComplEnd;
    }

    public String getDsEntregador() {
        return dsEntregador;
    }

    public void setDsEntregador(String dsEntregador) {
        this.dsEntregador = dsEntregador;
    }

    public String getDsReferencia() {
        return dsReferencia;
    }

    public void setDsReferencia(String dsReferencia) {
        this.dsReferencia = dsReferencia;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public Date getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(Date dtInicio) {
        this.dtInicio = dtInicio;
    }

    public EmpresaEntrega getEmpresaEntrega() {
        return empresaEntrega;
    }

    public void setEmpresaEntrega(EmpresaEntrega empresaEntrega) {
        this.empresaEntrega = empresaEntrega;
    }

    public Date getExpData() {
        return expData;
    }

    public void setExpData(Date expData) {
        this.expData = expData;
    }

    public int getExpFilial() {
        return expFilial;
    }

    public void setExpFilial(int expFilial) {
        this.expFilial = expFilial;
    }

    public int getExpRota() {
        return expRota;
    }

    public void setExpRota(int expRota) {
        this.expRota = expRota;
    }

    public int getExpStatus() {
        return expStatus;
    }

    public void setExpStatus(int expStatus) {
        this.expStatus = expStatus;
    }

    public String getMoto() {
        return moto;
    }

    public void setMoto(String moto) {
        this.moto = moto;
    }

    public String getNrMatricula() {
        return nrMatricula;
    }

    public void setNrMatricula(String nrMatricula) {
        this.nrMatricula = nrMatricula;
    }

    public String getNrRadio() {
        return nrRadio;
    }

    public void setNrRadio(String nrRadio) {
        this.nrRadio = nrRadio;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTempoEsperaSaida() {
        return tempoEsperaSaida;
    }

    public void setTempoEsperaSaida(String tempoEsperaSaida) {
        this.tempoEsperaSaida = tempoEsperaSaida;
    }

    public int getTlvEntregador() {
        return tlvEntregador;
    }

    public void setTlvEntregador(int tlvEntregador) {
        this.tlvEntregador = tlvEntregador;
    }

    public String getTempoRetorno() {
        return tempoRetorno;
    }

    public void setTempoRetorno(String tempoRetorno) {
        this.tempoRetorno = tempoRetorno;
    }

    public List<EntregadorHorario> getEntregadorHorario() {
        return entregadorHorario;
    }

    public void setEntregadorHorario(List<EntregadorHorario> entregadorHorario) {
        this.entregadorHorario = entregadorHorario;
    }

    public List<Saida> getEntregadorSaida() {
        return entregadorSaida;
    }

    public void setEntregadorSaida(List<Saida> entregadorSaida) {
        this.entregadorSaida = entregadorSaida;
    }

    public List<Rota> getExpEntregadorRotas() {
        return expEntregadorRotas;
    }

    public void setExpEntregadorRotas(List<Rota> expEntregadorRotas) {
        this.expEntregadorRotas = expEntregadorRotas;
    }

    /**
     * The instanceof test rejects null and foreign types. A subclass instance with the same
     * cdEntregador also counts as equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Entregador)) {
            return false;
        }
        Entregador other = (Entregador) object;
        if (this.cdEntregador != other.cdEntregador) {
            return false;
        }
        return true;
    }

    /**
     * Derived from cdEntregador alone, so it stays consistent with equals. For example,
     * cdEntregador 5 gives 97 * 3 + 5 = 296.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 97 * hash + this.cdEntregador;
        return hash;
    }

    /**
     * Returns dsEntregador unchanged, which is null when no description was set. String
     * concatenation then shows "null".
     */
    @Override
    public String toString() {
        return this.dsEntregador;
    }

}
