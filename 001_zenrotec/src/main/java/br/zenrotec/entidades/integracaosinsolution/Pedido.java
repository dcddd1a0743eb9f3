/*
 * Models one order: identifiers, a numeric status with its description text, branch, user and
 * payment-condition codes, buyer data, the order value, three timestamps and free-text notes.
 * Address, physician and clinic data live in three nested static classes, each an Entidade with
 * String fields only. The outer object creates one instance of each nested class at construction,
 * so callers can fill an order field by field, e.g. getEndereco().setRua(...), without creating
 * the parts first.
 */
package br.zenrotec.entidades.integracaosinsolution;

import br.zenrotec.entidades.Entidade;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class Pedido extends Entidade {

    /**
     * Boxed Integer, unlike the other codes: the no-arg constructor leaves it null, while new
     * Pedido(15) stores 15, so unboxing the getter into an int fails with a NullPointerException
     * when nothing was set.
     */
    private Integer codPedido;
    private int codigoTelevendas;
    /**
     * A plain int; nothing in this class ties it to EStatusPedido, so any value, including unused
     * codes like 5, is accepted, and the status description field below is not refreshed when it
     * changes.
     */
    private int codigoStatus;
    private String dsStatusPedidoGalderma;
    private int cdFilial;
    /**
     * codUsu and cdCondPgto are plain ints that read 0 when unset.
     */
    private int codUsu;
    private int cdCondPgto;
    private String fornecedor;
    private String nmCliente;
    /**
     * Document number held as text, so a CPF or CNPJ with or without punctuation is stored exactly
     * as given.
     */
    private String cpfCnpj;
    private String email;
    private String descPagamento;
    /**
     * Set independently; nothing in this class sums it from anything, so a caller must keep it
     * consistent with the order's lines.
     */
    private BigDecimal vlrPedido;
    /**
     * The three Timestamps are returned as the same mutable instances that were set, so altering
     * one from outside changes this order.
     */
    private Timestamp dataHoraGalderma;
    /**
     * Not filled by this class; like the other timestamps it stays null until set.
     */
    private Timestamp dataHoraCriacaoSistema;
    private Timestamp dataFaturamento;
    private String observacoes;
    /**
     * Created eagerly so each getter returns a usable object right after construction; passing
     * null to a setter removes that guarantee.
     */
    private Endereco endereco = new Endereco();
    private Medico medico = new Medico();
    private Clinica clinica = new Clinica();

    public Pedido() {
    }

    /**
     * Autoboxes the int into the Integer field; codigoTelevendas stays 0.
     */
    public Pedido(int codPedido) {
        this.codPedido = codPedido;
    }

    /**
     * Both arguments are ints in the order codPedido then codigoTelevendas, so swapping them
     * compiles without error.
     */
    public Pedido(int codPedido, int codigoTelevendas) {
        this.codPedido = codPedido;
        this.codigoTelevendas = codigoTelevendas;
    }

    public Integer getCodPedido() {
        return codPedido;
    }

    /**
     * Accepts null, returning the order to the unset state of the no-arg constructor.
     */
    public void setCodPedido(Integer codPedido) {
        this.codPedido = codPedido;
    }

    public int getCodigoTelevendas() {
        return codigoTelevendas;
    }

    public void setCodigoTelevendas(int codigoTelevendas) {
        this.codigoTelevendas = codigoTelevendas;
    }

    public int getCodigoStatus() {
        return codigoStatus;
    }

    public void setCodigoStatus(int codigoStatus) {
        this.codigoStatus = codigoStatus;
    }

    public String getDsStatusPedidoGalderma() {
        return dsStatusPedidoGalderma;
    }

    public void setDsStatusPedidoGalderma(String dsStatusPedidoGalderma) {
        this.dsStatusPedidoGalderma = dsStatusPedidoGalderma;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCodUsu() {
        return codUsu;
    }

    public void setCodUsu(int codUsu) {
        this.codUsu = codUsu;
    }

    public int getCdCondPgto() {
        return cdCondPgto;
    }

    public void setCdCondPgto(int cdCondPgto) {
        this.cdCondPgto = cdCondPgto;
    }

    public String getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(String fornecedor) {
        this.fornecedor = fornecedor;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDescPagamento() {
        return descPagamento;
    }

    public void setDescPagamento(String descPagamento) {
        this.descPagamento = descPagamento;
    }

    public BigDecimal getVlrPedido() {
        return vlrPedido;
    }

    public void setVlrPedido(BigDecimal vlrPedido) {
        this.vlrPedido = vlrPedido;
    }

    public Timestamp getDataHoraGalderma() {
        return dataHoraGalderma;
    }

    public void setDataHoraGalderma(Timestamp dataHoraGalderma) {
        this.dataHoraGalderma = dataHoraGalderma;
    }

    public Timestamp getDataHoraCriacaoSistema() {
        return dataHoraCriacaoSistema;
    }

    public void setDataHoraCriacaoSistema(Timestamp dataHoraCriacaoSistema) {
        this.dataHoraCriacaoSistema = dataHoraCriacaoSistema;
    }

    public Timestamp getDataFaturamento() {
        return dataFaturamento;
    }

    public void setDataFaturamento(Timestamp dataFaturamento) {
        this.dataFaturamento = dataFaturamento;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    /**
     * Replaces the nested object by reference; the instance built at construction is dropped, and
     * later edits through getEndereco() go to the new one.
     */
    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public Medico getMedico() {
        return medico;
    }

    public void setMedico(Medico medico) {
        this.medico = medico;
    }

    public Clinica getClinica() {
        return clinica;
    }

    public void setClinica(Clinica clinica) {
        this.clinica = clinica;
    }

    /**
     * Address parts, all Strings; numero and cep being text keeps leading zeros and letters such
     * as a number suffix.
     */
    public static class Endereco extends Entidade {

        private String rua;
        private String numero;
        private String complemento;
        private String bairro;
        private String municipio;
        private String uf;
        private String cep;

        public String getRua() {
            return rua;
        }

        public void setRua(String rua) {
            this.rua = rua;
        }

        public String getNumero() {
            return numero;
        }

        public void setNumero(String numero) {
            this.numero = numero;
        }

        public String getComplemento() {
            return complemento;
        }

        public void setComplemento(String complemento) {
            this.complemento = complemento;
        }

        public String getBairro() {
            return bairro;
        }

        public void setBairro(String bairro) {
            this.bairro = bairro;
        }

        public String getMunicipio() {
            return municipio;
        }

        public void setMunicipio(String municipio) {
            this.municipio = municipio;
        }

        public String getUf() {
            return uf;
        }

        public void setUf(String uf) {
            this.uf = uf;
        }

        public String getCep() {
            return cep;
        }

        public void setCep(String cep) {
            this.cep = cep;
        }
    }

    /**
     * Physician data, all Strings; crmMedico and ufMedico are kept in separate fields and nothing
     * here combines or checks them.
     */
    public static class Medico extends Entidade {

        private String nmMedico;
        private String crmMedico;
        private String ufMedico;
        private String cpfMedico;
        private String categMedico;
        private String espMedico;
        private String consultorMedico;

        public String getNmMedico() {
            return nmMedico;
        }

        public void setNmMedico(String nmMedico) {
            this.nmMedico = nmMedico;
        }

        public String getCrmMedico() {
            return crmMedico;
        }

        public void setCrmMedico(String crmMedico) {
            this.crmMedico = crmMedico;
        }

        public String getUfMedico() {
            return ufMedico;
        }

        public void setUfMedico(String ufMedico) {
            this.ufMedico = ufMedico;
        }

        public String getCpfMedico() {
            return cpfMedico;
        }

        public void setCpfMedico(String cpfMedico) {
            this.cpfMedico = cpfMedico;
        }

        public String getCategMedico() {
            return categMedico;
        }

        public void setCategMedico(String categMedico) {
            this.categMedico = categMedico;
        }

        public String getEspMedico() {
            return espMedico;
        }

        public void setEspMedico(String espMedico) {
            this.espMedico = espMedico;
        }

        public String getConsultorMedico() {
            return consultorMedico;
        }

        public void setConsultorMedico(String consultorMedico) {
            this.consultorMedico = consultorMedico;
        }
    }

    /**
     * Clinic identification: the corporate name and its CNPJ, the latter as text so punctuation
     * and leading zeros survive.
     */
    public static class Clinica extends Entidade {

        private String razaoSocialClinica;
        private String cnpjClinica;

        public String getRazaoSocialClinica() {
            return razaoSocialClinica;
        }

        public void setRazaoSocialClinica(String razaoSocialClinica) {
            this.razaoSocialClinica = razaoSocialClinica;
        }

        public String getCnpjClinica() {
            return cnpjClinica;
        }

        public void setCnpjClinica(String cnpjClinica) {
            this.cnpjClinica = cnpjClinica;
        }
    }
}
