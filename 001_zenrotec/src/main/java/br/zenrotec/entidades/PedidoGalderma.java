/*
 * Holds one external order with customer, payment, delivery address, médico and clinic data, plus
 * a list of attached document entries, and maps numeric status codes to Portuguese descriptions.
 * The nested Status enum pairs each code with a text, and the static getStatus scans it to turn a
 * code into that text. codigoStatus and dsStatusPedidoGalderma are separate fields, so a caller
 * that sets a code must fill the description itself, for instance with getStatus.
 */
package br.zenrotec.entidades;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

public class PedidoGalderma extends Entidade {

    /**
     * codPedido is a boxed Long, null until set; unboxing it to long while null throws
     * NullPointerException.
     */
    private Long codPedido;
    /**
     * codigoStatus takes any int, not only the codes listed in Status.
     */
    private int codigoStatus;
    /**
     * Not updated by setCodigoStatus; a code and its description can disagree unless the caller
     * keeps them together.
     */
    private String dsStatusPedidoGalderma;
    private int codigoTelevendas;
    private int idMotivoRecusa;
    /**
     * Defaults to false and is independent of codigoStatus; nothing here sets it from a status
     * change.
     */
    private boolean pedidoAceitoGalderma;
    private String nmCliente;
    private String cpfCnpj;
    private String email;
    private String descPagamento;
    /**
     * vlrPedido is a BigDecimal, so it can be null and keeps exact decimal digits; its scale is
     * whatever the setter received.
     */
    private BigDecimal vlrPedido;
    /**
     * The three Timestamps are mutable and returned by reference, so edits through a getter's
     * result change this order.
     */
    private Timestamp dataHoraGalderma;
    private Timestamp dataHoraCriacaoSistema;
    private Timestamp dataFaturamento;
    /**
     * dataPrevisaoEntrega is a String, unlike the Timestamp fields above, so no date format is
     * enforced.
     */
    private String dataPrevisaoEntrega;
    private String rua;
    private String numero;
    private String complemento;
    private String bairro;
    private String municipio;
    private String uf;
    private String cep;
    private String nmMedico;
    /**
     * crmMedico, ufMedico and cpfMedico are plain strings with no format checks; nothing links
     * them to a Medico record.
     */
    private String crmMedico;
    private String ufMedico;
    private String cpfMedico;
    private String categMedico;
    private String espMedico;
    private String consultorMedico;
    private String razaoSocialClinica;
    private String cnpjClinica;
    private String observacoes;
    /**
     * The document list is stored and returned as the same reference, so adding to the list from
     * getDocumento changes this order; it is null until setDocumento is called.
     */
    private List<PedidoGaldermaDocumento> documento;

    /**
     * Each constant carries a numeric code and a text; the codes 2, 4, 6, 8 and 13 are not
     * contiguous and differ from ordinal(), so they must be matched by cdStatus, not by position.
     */
    public enum Status {
        AGUARDANDO_ACEITE_DO_GALDERMA(2, "Aguardando aceite do Galderma"),
        AGUARDANDO_FATURAMENTO(4, "Aguardando faturamento"),
        AGUARDANDO_VALIDACAO_NOTA(6, "Aguardando validação da nota"),
        PROCESSANDO_ENTREGA_GALDERMA(8, "Processando entrega Galderma"),
        REJEITADO_LOJA(13, "Rejeitado pela loja");

        /**
         * dsStatus has no getter, so code outside PedidoGalderma reaches it only through the
         * static getStatus.
         */
        private final int cdStatus;
        private final String dsStatus;

        Status(int cdStatus, String dsStatus) {
            this.cdStatus = cdStatus;
            this.dsStatus = dsStatus;
        }

        /**
         * Exposes the code so a caller can compare an enum constant with codigoStatus.
         */
        public int getCdStatus() {
            return cdStatus;
        }
    }

    /**
     * Scans the constants in declaration order and returns the text of the one whose code matches:
     * getStatus(4) gives "Aguardando faturamento" and getStatus(13) gives "Rejeitado pela loja".
     */
    public static String getStatus(int cdStatus) {
        for (Status status : Status.values()) {
            if (status.cdStatus == cdStatus) {
                return status.dsStatus;
            }
        }
        // Codes absent from the enum, such as 3 or 0, reach this line and yield null, so callers
        // must handle a missing description.
        return null;
    }

    public Long getCodPedido() {
        return codPedido;
    }

    public void setCodPedido(Long codPedido) {
        this.codPedido = codPedido;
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

    public int getCodigoTelevendas() {
        return codigoTelevendas;
    }

    public void setCodigoTelevendas(int codigoTelevendas) {
        this.codigoTelevendas = codigoTelevendas;
    }

    public int getIdMotivoRecusa() {
        return idMotivoRecusa;
    }

    public void setIdMotivoRecusa(int idMotivoRecusa) {
        this.idMotivoRecusa = idMotivoRecusa;
    }

    public boolean isPedidoAceitoGalderma() {
        return pedidoAceitoGalderma;
    }

    public void setPedidoAceitoGalderma(boolean pedidoAceitoGalderma) {
        this.pedidoAceitoGalderma = pedidoAceitoGalderma;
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

    public String getDataPrevisaoEntrega() {
        return dataPrevisaoEntrega;
    }

    public void setDataPrevisaoEntrega(String dataPrevisaoEntrega) {
        this.dataPrevisaoEntrega = dataPrevisaoEntrega;
    }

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

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public List<PedidoGaldermaDocumento> getDocumento() {
        return documento;
    }

    public void setDocumento(List<PedidoGaldermaDocumento> documento) {
        this.documento = documento;
    }
}
