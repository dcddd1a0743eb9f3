/*
 * Holds one person record as a mutable bean. The no-argument constructor leaves every field at its
 * default, and each getter and setter reads or writes one field with no validation, conversion or
 * copying. PessoaFisica and PessoaJuridica each hold a Pessoa through a field rather than
 * extending it, so the shared data is reached through their getPessoa methods, and one Pessoa
 * instance can be referenced from both. Unlike the POS Connect classes, it does not extend
 * Entidade.
 */
package br.zenrotec.entidades.selfcheckout;

import java.util.Date;

public class Pessoa {
    /**
     * The int fields default to 0 and cannot be null, so a 0 read back may be a real value or a
     * field never set; this holds for idPessoa, statusPessoa and every other int field below.
     */
    private int idPessoa;
    private int statusPessoa;
    private String nomePessoa;
    private String nomeFantApelido;
    /**
     * idCartao, cnpjCpf and the other String fields stay null until set, and the setters take null
     * or empty text without complaint.
     */
    private String idCartao;
    private String cnpjCpf;
    private String nacionalidade;
    /**
     * Each Date field is stored and returned as the same mutable object, so editing a returned
     * Date alters this record.
     */
    private Date dataCadastro;
    private String email;
    private String codigoEmpresa;
    private String numeroLoja;
    private String tipoPessoa;
    private int idPessoaTitularTi;
    /**
     * usuarioIncl is an int while usuarioAltr is a String, so code that copies or compares between
     * the two must convert one of them.
     */
    private int usuarioIncl;
    private Date dataHoraIncl;
    private String usuarioAltr;
    private Date dataHoraAltr;
    private String nrRne;
    private String tipoPassaporte;
    private String parceiro;
    /**
     * Separate from PessoaFisica's own idProfissao field; setting one does not update the other.
     */
    private int idProfissao;
    private String centroCusto;
    /**
     * An int here, while PessoaFisica has a String field also named empresa; the two are unrelated
     * fields of different types.
     */
    private int empresa;
    private int statusPessoaSistemaTerceiro;
    private String tipoDocumento;
    private String numeroDocumento;
    private int codPesExt;
    /**
     * A binary double, so decimal amounts such as 0.1 are stored approximately and sums can pick
     * up rounding error; it reads 0.0 until set.
     */
    private double limiteDisponivel;
    private String tipoOpContigencia;
    /**
     * indAutorizaContato and indAceitaRegulamento are free Strings, and no allowed set of values
     * is checked here.
     */
    private String indAutorizaContato;
    private String indAceitaRegulamento;
    /**
     * Another primitive int defaulting to 0, independent of idPessoa and codPesExt; nothing here
     * links the three identifiers.
     */
    private int cdCli;

    public Pessoa() {
    }

    public int getIdPessoa() {
        return idPessoa;
    }

    public void setIdPessoa(int idPessoa) {
        this.idPessoa = idPessoa;
    }

    public int getStatusPessoa() {
        return statusPessoa;
    }

    public void setStatusPessoa(int statusPessoa) {
        this.statusPessoa = statusPessoa;
    }

    public String getNomePessoa() {
        return nomePessoa;
    }

    public void setNomePessoa(String nomePessoa) {
        this.nomePessoa = nomePessoa;
    }

    public String getNomeFantApelido() {
        return nomeFantApelido;
    }

    public void setNomeFantApelido(String nomeFantApelido) {
        this.nomeFantApelido = nomeFantApelido;
    }

    public String getIdCartao() {
        return idCartao;
    }

    public void setIdCartao(String idCartao) {
        this.idCartao = idCartao;
    }

    public String getCnpjCpf() {
        return cnpjCpf;
    }

    public void setCnpjCpf(String cnpjCpf) {
        this.cnpjCpf = cnpjCpf;
    }

    public String getNacionalidade() {
        return nacionalidade;
    }

    public void setNacionalidade(String nacionalidade) {
        this.nacionalidade = nacionalidade;
    }

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCodigoEmpresa() {
        return codigoEmpresa;
    }

    public void setCodigoEmpresa(String codigoEmpresa) {
        this.codigoEmpresa = codigoEmpresa;
    }

    public String getNumeroLoja() {
        return numeroLoja;
    }

    public void setNumeroLoja(String numeroLoja) {
        this.numeroLoja = numeroLoja;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public int getIdPessoaTitularTi() {
        return idPessoaTitularTi;
    }

    public void setIdPessoaTitularTi(int idPessoaTitularTi) {
        this.idPessoaTitularTi = idPessoaTitularTi;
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

    public String getNrRne() {
        return nrRne;
    }

    public void setNrRne(String nrRne) {
        this.nrRne = nrRne;
    }

    public String getTipoPassaporte() {
        return tipoPassaporte;
    }

    public void setTipoPassaporte(String tipoPassaporte) {
        this.tipoPassaporte = tipoPassaporte;
    }

    public String getParceiro() {
        return parceiro;
    }

    public void setParceiro(String parceiro) {
        this.parceiro = parceiro;
    }

    public int getIdProfissao() {
        return idProfissao;
    }

    public void setIdProfissao(int idProfissao) {
        this.idProfissao = idProfissao;
    }

    public String getCentroCusto() {
        return centroCusto;
    }

    public void setCentroCusto(String centroCusto) {
        this.centroCusto = centroCusto;
    }

    public int getEmpresa() {
        return empresa;
    }

    public void setEmpresa(int empresa) {
        this.empresa = empresa;
    }

    public int getStatusPessoaSistemaTerceiro() {
        return statusPessoaSistemaTerceiro;
    }

    public void setStatusPessoaSistemaTerceiro(int statusPessoaSistemaTerceiro) {
        this.statusPessoaSistemaTerceiro = statusPessoaSistemaTerceiro;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public int getCodPesExt() {
        return codPesExt;
    }

    public void setCodPesExt(int codPesExt) {
        this.codPesExt = codPesExt;
    }

    public double getLimiteDisponivel() {
        return limiteDisponivel;
    }

    public void setLimiteDisponivel(double limiteDisponivel) {
        this.limiteDisponivel = limiteDisponivel;
    }

    public String getTipoOpContigencia() {
        return tipoOpContigencia;
    }

    public void setTipoOpContigencia(String tipoOpContigencia) {
        this.tipoOpContigencia = tipoOpContigencia;
    }

    public String getIndAutorizaContato() {
        return indAutorizaContato;
    }

    public void setIndAutorizaContato(String indAutorizaContato) {
        this.indAutorizaContato = indAutorizaContato;
    }

    public String getIndAceitaRegulamento() {
        return indAceitaRegulamento;
    }

    public void setIndAceitaRegulamento(String indAceitaRegulamento) {
        this.indAceitaRegulamento = indAceitaRegulamento;
    }

    public int getCdCli() {
        return cdCli;
    }

    /**
     * Like every setter here, it overwrites without checks, so code filling a record from another
     * source must set each field it needs; untouched fields keep their defaults.
     */
    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }
}
