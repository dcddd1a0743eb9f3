/*
 * Mutable holder built on Entidade with four text fields (adquirente, nossoNumero, numeroDocumento
 * and codigoBarras) and two Date values (dataEmissao and dataVencimento). Every accessor stores or
 * returns its field without checks.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class OrcPagDuplicataBoletoBancario extends Entidade {

    private String adquirente;
    private String nossoNumero;
    private String numeroDocumento;
    /**
     * codigoBarras is a String, so its full length and any leading zeros survive. No check digit
     * or length is validated here.
     */
    private String codigoBarras;
    /**
     * Each Date setter keeps the caller's instance, and nothing checks that dataVencimento comes
     * after dataEmissao.
     */
    private Date dataEmissao;
    private Date dataVencimento;

    public String getAdquirente() {
        return adquirente;
    }

    public void setAdquirente(String adquirente) {
        this.adquirente = adquirente;
    }

    public String getNossoNumero() {
        return nossoNumero;
    }

    public void setNossoNumero(String nossoNumero) {
        this.nossoNumero = nossoNumero;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(Date dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

}
