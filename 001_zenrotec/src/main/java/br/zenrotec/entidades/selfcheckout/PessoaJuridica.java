/*
 * Holds legal-entity details that go with a Pessoa record, linked through the pessoa field rather
 * than by inheritance, the same way PessoaFisica is. Fields start null or 0, and every accessor
 * passes values through without checks. pessoa must be set before its data can be read through
 * getPessoa.
 */
package br.zenrotec.entidades.selfcheckout;

import java.util.Date;

public class PessoaJuridica {
    /**
     * Stores the caller's reference; the same Pessoa may also be linked from a PessoaFisica, and
     * nothing here prevents that.
     */
    private Pessoa pessoa;
    private String inscrEstadual;
    private String inscrMunicipal;
    private String idAtividade;
    /**
     * Contacts come in two fixed pairs, contato01 with deptoContato01 and contato02 with
     * deptoContato02, so there is no field for a third contact.
     */
    private String contato01;
    private String deptoContato01;
    private String contato02;
    private String deptoContato02;
    /**
     * These four fields mirror fields of the same names in Pessoa but are kept separately, so each
     * object's values must be set on their own.
     */
    private int usuarioIncl;
    private Date dataHoraIncl;
    private String usuarioAltr;
    private Date dataHoraAltr;
    private String outros;
    /**
     * Free text that is not checked against inscrEstadual, so one can be set without the other.
     */
    private String tipoInscrEstadual;

    public PessoaJuridica() {
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        this.pessoa = pessoa;
    }

    public String getInscrEstadual() {
        return inscrEstadual;
    }

    public void setInscrEstadual(String inscrEstadual) {
        this.inscrEstadual = inscrEstadual;
    }

    public String getInscrMunicipal() {
        return inscrMunicipal;
    }

    public void setInscrMunicipal(String inscrMunicipal) {
        this.inscrMunicipal = inscrMunicipal;
    }

    public String getIdAtividade() {
        return idAtividade;
    }

    public void setIdAtividade(String idAtividade) {
        this.idAtividade = idAtividade;
    }

    public String getContato01() {
        return contato01;
    }

    public void setContato01(String contato01) {
        this.contato01 = contato01;
    }

    public String getDeptoContato01() {
        return deptoContato01;
    }

    public void setDeptoContato01(String deptoContato01) {
        this.deptoContato01 = deptoContato01;
    }

    public String getContato02() {
        return contato02;
    }

    public void setContato02(String contato02) {
        this.contato02 = contato02;
    }

    public String getDeptoContato02() {
        return deptoContato02;
    }

    public void setDeptoContato02(String deptoContato02) {
        this.deptoContato02 = deptoContato02;
    }

    public int getUsuarioIncl() {
        return usuarioIncl;
    }

    public void setUsuarioIncl(int usuarioIncl) {
        this.usuarioIncl = usuarioIncl;
    }

    public Date getDataHoraIncl() {
        return dataHoraIncl;
    }

    public void setDataHoraIncl(Date dataHoraIncl) {
        this.dataHoraIncl = dataHoraIncl;
    }

    public String getUsuarioAltr() {
        return usuarioAltr;
    }

    public void setUsuarioAltr(String usuarioAltr) {
        this.usuarioAltr = usuarioAltr;
    }

    public Date getDataHoraAltr() {
        return dataHoraAltr;
    }

    public void setDataHoraAltr(Date dataHoraAltr) {
        this.dataHoraAltr = dataHoraAltr;
    }

    public String getOutros() {
        return outros;
    }

    public void setOutros(String outros) {
        this.outros = outros;
    }

    public String getTipoInscrEstadual() {
        return tipoInscrEstadual;
    }

    public void setTipoInscrEstadual(String tipoInscrEstadual) {
        this.tipoInscrEstadual = tipoInscrEstadual;
    }
}
