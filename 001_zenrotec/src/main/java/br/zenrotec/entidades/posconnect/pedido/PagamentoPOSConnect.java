/*
 * Holds one card payment reported for a POS Connect order as a plain data object. It is filled
 * either by the no-argument constructor plus setters, one field at a time, or by the
 * thirteen-argument constructor, which sets every field at once in declaration order. Every getter
 * returns its field and every setter overwrites it, with no checks, conversion or copying, so null
 * or empty values pass straight through. PedidoPOSConnect gathers instances of this class in its
 * payment list.
 */
package br.zenrotec.entidades.posconnect.pedido;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class PagamentoPOSConnect extends Entidade {
    /**
     * Carries the same kind of identifier as the field of this name in PedidoPOSConnect; nothing
     * in either class checks that the two agree.
     */
    private String idPedidoPOSConnect;        // ID do pedido POS Connect
    private String idPagamentoPOSConnect;    // Ocorrência do pagamento obtido através de uma transação POS
    private String nsu;                        // Número sequencial de comunicação gerado pelo POS
    private String nomeBandeira;            // Nome da bandeira utilizada no cartão do pagamento
    private String nomePortadorCartao;        // Nome do portador do cartão
    private String tipoTransacao;            // Tipo da transação do pagamento

    private String codigoAutorizacaoBandeira; // Código de autorização da bandeira
    /**
     * Kept as a String, so a value such as "3" is stored as text and any numeric parsing or range
     * check falls to the caller.
     */
    private String qtdParcelas;                // Quantidade de parcelas
    /**
     * java.util.Date is mutable and the getter hands back this same instance, so changing the
     * returned object changes the recorded transaction time.
     */
    private Date dtTransacao;               // Data e hora da transação POS
    private String numeroSerieTerminalPOS; // Número de série do POS
    private String codigoIdentificadorTransacaoPOS; // Código identificador da transação do POS
    /**
     * Boxed Integer, so it may be null; unboxing a null value into an int or using it in
     * arithmetic throws NullPointerException.
     */
    private Integer valorPago;                // Valor pago com o cartão
    private String statusPagamento;            // Status do pagamento


    /**
     * Pattern in SimpleDateFormat syntax: the date, a literal T, the time with milliseconds, then
     * X for an ISO 8601 zone offset such as Z or -03. Nothing in this class reads it, and being
     * static, one value is shared by every user of the class.
     */
    public static String dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSX";

    public PagamentoPOSConnect() {
    }

    /**
     * Assigns each argument to the field of the same name with no validation; the first eight
     * parameters are all Strings, so two swapped arguments still compile and must be caught by
     * matching the order carefully.
     */
    public PagamentoPOSConnect(String idPedidoPOSConnect, String idPagamentoPOSConnect, String nsu, String nomeBandeira, String nomePortadorCartao, String tipoTransacao, String codigoAutorizacaoBandeira, String qtdParcelas, Date dtTransacao, String numeroSerieTerminalPOS, String codigoIdentificadorTransacaoPOS, Integer valorPago, String statusPagamento) {
        this.idPedidoPOSConnect = idPedidoPOSConnect;
        this.idPagamentoPOSConnect = idPagamentoPOSConnect;
        this.nsu = nsu;
        this.nomeBandeira = nomeBandeira;
        this.nomePortadorCartao = nomePortadorCartao;
        this.tipoTransacao = tipoTransacao;
        this.codigoAutorizacaoBandeira = codigoAutorizacaoBandeira;
        this.qtdParcelas = qtdParcelas;
        this.dtTransacao = dtTransacao;
        this.numeroSerieTerminalPOS = numeroSerieTerminalPOS;
        this.codigoIdentificadorTransacaoPOS = codigoIdentificadorTransacaoPOS;
        this.valorPago = valorPago;
        this.statusPagamento = statusPagamento;
    }


    public String getIdPedidoPOSConnect() {
        return idPedidoPOSConnect;
    }

    public void setIdPedidoPOSConnect(String idPedidoPOSConnect) {
        this.idPedidoPOSConnect = idPedidoPOSConnect;
    }

    public String getIdPagamentoPOSConnect() {
        return idPagamentoPOSConnect;
    }

    public void setIdPagamentoPOSConnect(String idPagamentoPOSConnect) {
        this.idPagamentoPOSConnect = idPagamentoPOSConnect;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public String getNomeBandeira() {
        return nomeBandeira;
    }

    public void setNomeBandeira(String nomeBandeira) {
        this.nomeBandeira = nomeBandeira;
    }

    public String getNomePortadorCartao() {
        return nomePortadorCartao;
    }

    public void setNomePortadorCartao(String nomePortadorCartao) {
        this.nomePortadorCartao = nomePortadorCartao;
    }

    public String getTipoTransacao() {
        return tipoTransacao;
    }

    public void setTipoTransacao(String tipoTransacao) {
        this.tipoTransacao = tipoTransacao;
    }

    public String getCodigoAutorizacaoBandeira() {
        return codigoAutorizacaoBandeira;
    }

    public void setCodigoAutorizacaoBandeira(String codigoAutorizacaoBandeira) {
        this.codigoAutorizacaoBandeira = codigoAutorizacaoBandeira;
    }

    public String getQtdParcelas() {
        return qtdParcelas;
    }

    public void setQtdParcelas(String qtdParcelas) {
        this.qtdParcelas = qtdParcelas;
    }

    public Date getDtTransacao() {
        return dtTransacao;
    }

    public void setDtTransacao(Date dtTransacao) {
        this.dtTransacao = dtTransacao;
    }

    public String getNumeroSerieTerminalPOS() {
        return numeroSerieTerminalPOS;
    }

    public void setNumeroSerieTerminalPOS(String numeroSerieTerminalPOS) {
        this.numeroSerieTerminalPOS = numeroSerieTerminalPOS;
    }

    public String getCodigoIdentificadorTransacaoPOS() {
        return codigoIdentificadorTransacaoPOS;
    }

    public void setCodigoIdentificadorTransacaoPOS(String codigoIdentificadorTransacaoPOS) {
        this.codigoIdentificadorTransacaoPOS = codigoIdentificadorTransacaoPOS;
    }

    public Integer getValorPago() {
        return valorPago;
    }

    /**
     * Accepts null and any int, including zero or a negative amount.
     */
    public void setValorPago(Integer valorPago) {
        this.valorPago = valorPago;
    }

    public String getStatusPagamento() {
        return statusPagamento;
    }

    /**
     * Free text with no fixed set of values, unlike PedidoPOSConnect, whose status is an enum.
     */
    public void setStatusPagamento(String statusPagamento) {
        this.statusPagamento = statusPagamento;
    }
}
