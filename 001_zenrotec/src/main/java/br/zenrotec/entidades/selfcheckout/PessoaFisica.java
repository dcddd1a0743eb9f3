/*
 * Holds individual-person details that go with a Pessoa record, linked through the pessoa field
 * rather than by inheritance. Getters and setters pass values straight through with no checks or
 * copies. After the no-argument constructor, pessoa is null until setPessoa is called, so
 * getPessoa().getIdPessoa() throws NullPointerException on a fresh object.
 */
package br.zenrotec.entidades.selfcheckout;

import java.util.Date;

public class PessoaFisica {

    /**
     * Stores the caller's Pessoa reference, so changes made to that Pessoa elsewhere show up here.
     */
    private Pessoa pessoa;
    private int idRenda;
    private int idGrau;
    /**
     * Independent of the idProfissao field inside the linked Pessoa; the two can hold different
     * values, and neither setter touches the other.
     */
    private int idProfissao;
    private String sexo;
    private String estadoCivil;
    private Date dataNascimento;
    /**
     * Primitive int, so it reads 0 until set, and a negative count is not rejected.
     */
    private int qtdDependente;
    private String rgNum;
    private String rgEmissor;
    /**
     * Like the other Date fields, it is returned as the same mutable instance that was stored.
     */
    private Date rgData;
    private String nomePai;
    private String nomeMae;
    private String nomeConjuge;
    /**
     * Kept as text, so no unit or numeric form is enforced.
     */
    private String tempoResid;
    /**
     * A String here while Pessoa's empresa is an int, so copying between them needs a conversion.
     */
    private String empresa;
    private String tipoResid;
    /**
     * usuarioIncl, dataHoraIncl, usuarioAltr and dataHoraAltr repeat fields of the same names in
     * Pessoa but are stored separately, so updating one object's values leaves the other's
     * unchanged.
     */
    private int usuarioIncl;
    private Date dataHoraIncl;
    private String usuarioAltr;
    private Date dataHoraAltr;
    /**
     * Free String flag; no set of values is checked.
     */
    private String indFidelizado;

    public PessoaFisica() {
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        this.pessoa = pessoa;
    }

    public int getIdRenda() {
        return idRenda;
    }

    public void setIdRenda(int idRenda) {
        this.idRenda = idRenda;
    }

    public int getIdGrau() {
        return idGrau;
    }

    public void setIdGrau(int idGrau) {
        this.idGrau = idGrau;
    }

    public int getIdProfissao() {
        return idProfissao;
    }

    public void setIdProfissao(int idProfissao) {
        this.idProfissao = idProfissao;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public String getEstadoCivil() {
        return estadoCivil;
    }

    public void setEstadoCivil(String estadoCivil) {
        this.estadoCivil = estadoCivil;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Date dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public int getQtdDependente() {
        return qtdDependente;
    }

    public void setQtdDependente(int qtdDependente) {
        this.qtdDependente = qtdDependente;
    }

    public String getRgNum() {
        return rgNum;
    }

    public void setRgNum(String rgNum) {
        this.rgNum = rgNum;
    }

    public String getRgEmissor() {
        return rgEmissor;
    }

    public void setRgEmissor(String rgEmissor) {
        this.rgEmissor = rgEmissor;
    }

    public Date getRgData() {
        return rgData;
    }

    public void setRgData(Date rgData) {
        this.rgData = rgData;
    }

    public String getNomePai() {
        return nomePai;
    }

    public void setNomePai(String nomePai) {
        this.nomePai = nomePai;
    }

    public String getNomeMae() {
        return nomeMae;
    }

    public void setNomeMae(String nomeMae) {
        this.nomeMae = nomeMae;
    }

    public String getNomeConjuge() {
        return nomeConjuge;
    }

    public void setNomeConjuge(String nomeConjuge) {
        this.nomeConjuge = nomeConjuge;
    }

    public String getTempoResid() {
        return tempoResid;
    }

    public void setTempoResid(String tempoResid) {
        this.tempoResid = tempoResid;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getTipoResid() {
        return tipoResid;
    }

    public void setTipoResid(String tipoResid) {
        this.tipoResid = tipoResid;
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

    public String getIndFidelizado() {
        return indFidelizado;
    }

    public void setIndFidelizado(String indFidelizado) {
        this.indFidelizado = indFidelizado;
    }
}
