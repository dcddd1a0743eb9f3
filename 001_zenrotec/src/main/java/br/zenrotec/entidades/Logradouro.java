/*
 * Models one address row made of codes and text parts, builds display strings from the street
 * parts and number, and defines equality solely by cdCtr. toEndereco calls toEnderecoReduzido, and
 * both go through juntar, which drops null or blank parts and trims the rest, so missing pieces
 * never leave stray separators. Because equals and hashCode read only cdCtr, two instances that
 * differ in every other field still count as the same in sets and as map keys.
 */
package br.zenrotec.entidades;

import br.zenrotec.core.enums.ETipoEndereco;

import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Logradouro extends Entidade {

    private int cdEmp;
    private int cdCli;
    private int cdCtr;
    private int cdLogra;
    private int cdCidLogra;
    private String dsTpLogra;
    private String dsCidLogra;
    private String numero;
    private String complemento;
    private String pontoReferencia;
    private String bairro;
    private String cep;
    private int cdCid;
    private String dsCid;
    private String uf;
    private String destCpfCnpjEntrega;
    /**
     * Starts as NAO_DEFINIDO rather than null, but setTipoEndereco accepts null and stores it.
     */
    private ETipoEndereco tipoEndereco = ETipoEndereco.NAO_DEFINIDO;
    private boolean endPadrao;

    /**
     * Joins dsTpLogra and dsCidLogra with one space: "Rua " and " Central" give "Rua Central", and
     * with both blank or null the result is an empty string.
     */
    public String toEnderecoReduzido() {
        return juntar(" ", dsTpLogra, dsCidLogra);
    }

    /**
     * Appends numero after a comma: "Rua Central" with "12" gives "Rua Central, 12"; a blank
     * numero leaves only the street, and an empty street leaves just "12".
     */
    public String toEndereco() {
        return juntar(", ", toEnderecoReduzido(), numero);
    }

    /**
     * Keeps parts in argument order, trims only their ends so inner spaces survive, and returns ""
     * when every part is filtered out.
     */
    private static String juntar(String separador, String... partes) {
        return Stream.of(partes).filter(p -> p != null && !p.isBlank()).map(String::trim)
                .collect(Collectors.joining(separador));
    }

    /**
     * Returns false for a null argument instead of throwing; otherwise only cdCtr is compared.
     */
    public boolean comparaCdCtr(Logradouro outro) {
        return outro != null && cdCtr == outro.getCdCtr();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and admits subclasses, so the cast that follows cannot fail.
        return obj instanceof Logradouro && comparaCdCtr((Logradouro) obj);
    }

    @Override
    public int hashCode() {
        // Uses cdCtr directly, matching equals; changing cdCtr while the object sits in a hash set
        // or as a map key makes it unfindable there.
        return cdCtr;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public int getCdLogra() {
        return cdLogra;
    }

    public void setCdLogra(int cdLogra) {
        this.cdLogra = cdLogra;
    }

    public int getCdCidLogra() {
        return cdCidLogra;
    }

    public void setCdCidLogra(int cdCidLogra) {
        this.cdCidLogra = cdCidLogra;
    }

    public String getDsTpLogra() {
        return dsTpLogra;
    }

    public void setDsTpLogra(String dsTpLogra) {
        this.dsTpLogra = dsTpLogra;
    }

    public String getDsCidLogra() {
        return dsCidLogra;
    }

    public void setDsCidLogra(String dsCidLogra) {
        this.dsCidLogra = dsCidLogra;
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

    public String getPontoReferencia() {
        return pontoReferencia;
    }

    public void setPontoReferencia(String pontoReferencia) {
        this.pontoReferencia = pontoReferencia;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public int getCdCid() {
        return cdCid;
    }

    public void setCdCid(int cdCid) {
        this.cdCid = cdCid;
    }

    public String getDsCid() {
        return dsCid;
    }

    public void setDsCid(String dsCid) {
        this.dsCid = dsCid;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getDestCpfCnpjEntrega() {
        return destCpfCnpjEntrega;
    }

    public void setDestCpfCnpjEntrega(String destCpfCnpjEntrega) {
        this.destCpfCnpjEntrega = destCpfCnpjEntrega;
    }

    public ETipoEndereco getTipoEndereco() {
        return tipoEndereco;
    }

    public void setTipoEndereco(ETipoEndereco tipoEndereco) {
        this.tipoEndereco = tipoEndereco;
    }

    public boolean isEndPadrao() {
        return endPadrao;
    }

    public void setEndPadrao(boolean endPadrao) {
        this.endPadrao = endPadrao;
    }
}
