/*
 * Holds the fiscal document of one order: order number, note key, the XML as raw bytes, a
 * rejection reason and a protocol number.
 */
package br.zenrotec.entidades.integracaosinsolution;

import br.zenrotec.entidades.Entidade;

import java.nio.charset.StandardCharsets;

public class PedidoDocumento extends Entidade {

    private int codPedido;
    private String chaveNota;
    private byte[] xmlNota;
    private String motivoRejeicao;
    private int protocoloGalderma;

    public PedidoDocumento() {
    }

    /**
     * Takes the key before the order number; the other fields stay null or 0.
     */
    public PedidoDocumento(String chaveNota, int codPedido) {
        this.chaveNota = chaveNota;
        this.codPedido = codPedido;
    }

    /**
     * Stores the text as UTF-8 bytes, so é takes two bytes; null clears the field. There is no
     * matching String getter, so readers decode getXmlNota themselves.
     */
    public void setNotaXmlStr(String notaXmlStr) {
        this.xmlNota = notaXmlStr == null ? null : notaXmlStr.getBytes(StandardCharsets.UTF_8);
    }

    public int getCodPedido() {
        return codPedido;
    }

    public void setCodPedido(int codPedido) {
        this.codPedido = codPedido;
    }

    public String getChaveNota() {
        return chaveNota;
    }

    public void setChaveNota(String chaveNota) {
        this.chaveNota = chaveNota;
    }

    /**
     * Returns the stored array itself, so writes into it change this document.
     */
    public byte[] getXmlNota() {
        return xmlNota;
    }

    public void setXmlNota(byte[] xmlNota) {
        this.xmlNota = xmlNota;
    }

    public String getMotivoRejeicao() {
        return motivoRejeicao;
    }

    public void setMotivoRejeicao(String motivoRejeicao) {
        this.motivoRejeicao = motivoRejeicao;
    }

    public int getProtocoloGalderma() {
        return protocoloGalderma;
    }

    public void setProtocoloGalderma(int protocoloGalderma) {
        this.protocoloGalderma = protocoloGalderma;
    }
}
