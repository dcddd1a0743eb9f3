/*
 * Holds mutable configuration values, several with defaults set at declaration and the rest left
 * at Java defaults (false, 0 or null). Each field has a plain getter and setter that store and
 * return the value as given, with no validation and no link between fields, so any order of calls
 * works. The three timeout numbers carry no unit in this code. A caller that needs a value not set
 * explicitly gets the declared default: 30000, 15000 and 60000 for the timeouts, company code 1,
 * one copy, and "America/Sao_Paulo" for the time zone.
 */
package br.zenrotec.core.config;

import br.zenrotec.orcamento.entidade.televendas.FilialTelevendas;

import java.util.List;

public class ArquivoConfiguracao {

    private FilialTelevendas filialTelevendas;
    /**
     * A separate setting from connectTimeout and readTimeout; none of the three is derived from
     * the others.
     */
    private int timeOut = 30000;
    private int connectTimeout = 15000;
    private int readTimeout = 60000;
    /**
     * The name is spelled this way in both accessors, so any renaming must cover the field, getter
     * and setter together.
     */
    private String servidorInicalizacao;
    private int cdEmp = 1;
    private boolean checkOut = false;
    /**
     * Starts at 1; the setter also accepts zero or negative counts.
     */
    private int quantidadeVias = 1;
    /**
     * An int, so it reads 0 when never set.
     */
    private int ramal;
    private boolean impressaoAutomaticaBalcao;
    private boolean balcaoLoja;
    private boolean gestaoOrcamento;
    private boolean televendas;
    /**
     * Null until setHosts is called; callers must check for null before iterating.
     */
    private List<String> hosts;
    /**
     * A plain string; nothing here checks that it names a valid zone id.
     */
    private String timeZone = "America/Sao_Paulo";

    private boolean impressaoAutomaticaEtiqueta;
    private String impressoraAutomaticaEtiqueta;
    private String impressoraAutomaticaDanfe;

    /**
     * Integer rather than int, so null can mean "not set", apart from 0; unboxing a null value
     * from the getter throws NullPointerException.
     */
    private Integer interfaceRoboDispensacao;
    private Integer saidaRobo;

    public List<String> getHosts() {
        return hosts;
    }

    public boolean isGestaoOrcamento() {
        return gestaoOrcamento;
    }

    public void setGestaoOrcamento(boolean gestaoOrcamento) {
        this.gestaoOrcamento = gestaoOrcamento;
    }

    public boolean isTelevendas() {
        return televendas;
    }

    public void setTelevendas(boolean televendas) {
        this.televendas = televendas;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible through
     * getHosts.
     */
    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public FilialTelevendas getFilialTelevendas() {
        return filialTelevendas;
    }

    public void setFilialTelevendas(FilialTelevendas filialTelevendas) {
        this.filialTelevendas = filialTelevendas;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public String getServidorInicalizacao() {
        return servidorInicalizacao;
    }

    public void setServidorInicalizacao(String servidorInicalizacao) {
        this.servidorInicalizacao = servidorInicalizacao;
    }

    public boolean isCheckOut() {
        return checkOut;
    }

    public void setCheckOut(boolean checkOut) {
        this.checkOut = checkOut;
    }

    public int getQuantidadeVias() {
        return quantidadeVias;
    }

    public void setQuantidadeVias(int quantidadeVias) {
        this.quantidadeVias = quantidadeVias;
    }

    public int getRamal() {
        return ramal;
    }

    public void setRamal(int ramal) {
        this.ramal = ramal;
    }

    public boolean isImpressaoAutomaticaBalcao() {
        return impressaoAutomaticaBalcao;
    }

    public void setImpressaoAutomaticaBalcao(boolean impressaoAutomaticaBalcao) {
        this.impressaoAutomaticaBalcao = impressaoAutomaticaBalcao;
    }

    public boolean isBalcaoLoja() {
        return balcaoLoja;
    }

    public void setBalcaoLoja(boolean balcaoLoja) {
        this.balcaoLoja = balcaoLoja;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public boolean isImpressaoAutomaticaEtiqueta() {
        return impressaoAutomaticaEtiqueta;
    }

    public void setImpressaoAutomaticaEtiqueta(boolean impressaoAutomaticaEtiqueta) {
        this.impressaoAutomaticaEtiqueta = impressaoAutomaticaEtiqueta;
    }

    public Integer getInterfaceRoboDispensacao() {
        return interfaceRoboDispensacao;
    }

    public void setInterfaceRoboDispensacao(Integer interfaceRoboDispensacao) {
        this.interfaceRoboDispensacao = interfaceRoboDispensacao;
    }

    public Integer getSaidaRobo() {
        return saidaRobo;
    }

    public void setSaidaRobo(Integer saidaRobo) {
        this.saidaRobo = saidaRobo;
    }

    public String getImpressoraAutomaticaEtiqueta() {
        return impressoraAutomaticaEtiqueta;
    }

    public void setImpressoraAutomaticaEtiqueta(String impressoraAutomaticaEtiqueta) {
        this.impressoraAutomaticaEtiqueta = impressoraAutomaticaEtiqueta;
    }

    public String getImpressoraAutomaticaDanfe() {
        return impressoraAutomaticaDanfe;
    }

    public void setImpressoraAutomaticaDanfe(String impressoraAutomaticaDanfe) {
        this.impressoraAutomaticaDanfe = impressoraAutomaticaDanfe;
    }
}
