package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.core.enums.ETipoIntegracaoTransporte;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.Usuario;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class EmpresaEntrega {

    private int cdEmpEntrega;
    private int cdForn;
    private String cnpj;
    private String dsEmpEntrega;
    private Boolean ativo;
    private Date dtCad;
    private Date dtUltAlt;
    private Logradouro logradouro;
    private boolean coletaUnica;
    private String intgCodIdet;
    private String intgUsuario;
    private String intgSenha;
    private String intgContrato;
    private String intgCartaoPostagem;
    private String intgCodAdmin;
    private String intgCodDiretoria;
    private String intgCodAuthPostagem;
    private ETipoIntegracaoTransporte intgCodIntegracao = ETipoIntegracaoTransporte.SEM_INTEGRACAO;

    private Usuario usuario;
    private Collection<Entregador> entregadores;
    private Collection<EmpresaEntregaTipoEntrega> tipoEntregas;

    private String url;

    /**
     * Get the value of cdEmpEntrega
     *
     * @return the value of cdEmpEntrega
     */
    public int getCdEmpEntrega() {
        return cdEmpEntrega;
    }

    /**
     * Set the value of cdEmpEntrega
     *
     * @param cdEmpEntrega new value of cdEmpEntrega
     */
    public void setCdEmpEntrega(int cdEmpEntrega) {
        this.cdEmpEntrega = cdEmpEntrega;
    }

    /**
     * Get the value of cdForn
     *
     * @return the value of cdForn
     */
    public int getCdForn() {
        return cdForn;
    }

    /**
     * Set the value of cdForn
     *
     * @param cdForn new value of cdForn
     */
    public void setCdForn(int cdForn) {
        this.cdForn = cdForn;
    }

    /**
     * Get the value of cnpj
     *
     * @return the value of cnpj
     */
    public String getCnpj() {
        return cnpj;
    }

    /**
     * Set the value of cnpj
     *
     * @param cnpj new value of cnpj
     */
    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    /**
     * Get the value of dsEmpEntrega
     *
     * @return the value of dsEmpEntrega
     */
    public String getDsEmpEntrega() {
        return dsEmpEntrega;
    }

    /**
     * Set the value of dsEmpEntrega
     *
     * @param dsEmpEntrega new value of dsEmpEntrega
     */
    public void setDsEmpEntrega(String dsEmpEntrega) {
        this.dsEmpEntrega = dsEmpEntrega;
    }

    /**
     * Get the value of ativo
     *
     * @return the value of ativo
     */
    public Boolean getAtivo() {
        return ativo;
    }

    /**
     * Set the value of ativo
     *
     * @param ativo new value of ativo
     */
    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    /**
     * Get the value of dtCad
     *
     * @return the value of dtCad
     */
    public Date getDtCad() {
        return dtCad;
    }

    /**
     * Set the value of dtCad
     *
     * @param dtCad new value of dtCad
     */
    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    /**
     * Get the value of dtUltAlt
     *
     * @return the value of dtUltAlt
     */
    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    /**
     * Set the value of dtUltAlt
     *
     * @param dtUltAlt new value of dtUltAlt
     */
    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    /**
     * Get the value of logradouro
     *
     * @return the value of logradouro
     */
    public Logradouro getLogradouro() {
        return logradouro;
    }

    /**
     * Set the value of logradouro
     *
     * @param logradouro new value of logradouro
     */
    public void setLogradouro(Logradouro logradouro) {
        this.logradouro = logradouro;
    }

    public String getIntgCodIdet() {
        return intgCodIdet;
    }

    public void setIntgCodIdet(String intgCodIdet) {
        this.intgCodIdet = intgCodIdet;
    }

    public String getIntgUsuario() {
        return intgUsuario;
    }

    public void setIntgUsuario(String intgUsuario) {
        this.intgUsuario = intgUsuario;
    }

    public String getIntgSenha() {
        return intgSenha;
    }

    public void setIntgSenha(String intgSenha) {
        this.intgSenha = intgSenha;
    }

    public String getIntgContrato() {
        return intgContrato;
    }

    public void setIntgContrato(String intgContrato) {
        this.intgContrato = intgContrato;
    }

    public String getIntgCartaoPostagem() {
        return intgCartaoPostagem;
    }

    public void setIntgCartaoPostagem(String intgCartaoPostagem) {
        this.intgCartaoPostagem = intgCartaoPostagem;
    }

    public String getIntgCodAdmin() {
        return intgCodAdmin;
    }

    public void setIntgCodAdmin(String intgCodAdmin) {
        this.intgCodAdmin = intgCodAdmin;
    }

    public String getIntgCodDiretoria() {
        return intgCodDiretoria;
    }

    public void setIntgCodDiretoria(String intgCodDiretoria) {
        this.intgCodDiretoria = intgCodDiretoria;
    }

    public String getIntgCodAuthPostagem() {
        return intgCodAuthPostagem;
    }

    public void setIntgCodAuthPostagem(String intgCodAuthPostagem) {
        this.intgCodAuthPostagem = intgCodAuthPostagem;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Collection<Entregador> getEntregadores() {
        if (null == entregadores) {
            this.entregadores = new ArrayList<>();
        }
        return entregadores;
    }

    public void setEntregadores(Collection<Entregador> entregadores) {
        this.entregadores = entregadores;
    }

    public Collection<EmpresaEntregaTipoEntrega> getTipoEntregas() {
        if (null == tipoEntregas) {
            this.tipoEntregas = new ArrayList<>();
        }
        return tipoEntregas;
    }

    public void setTipoEntregas(Collection<EmpresaEntregaTipoEntrega> tipoEntregas) {
        this.tipoEntregas = tipoEntregas;
    }

    public ETipoIntegracaoTransporte getIntgCodIntegracao() {
        return intgCodIntegracao;
    }

    public void setIntgCodIntegracao(ETipoIntegracaoTransporte intgCodIntegracao) {
        this.intgCodIntegracao = intgCodIntegracao;
    }

    public boolean isColetaUnica() {
        return coletaUnica;
    }

    public void setColetaUnica(boolean coletaUnica) {
        this.coletaUnica = coletaUnica;
    }

    @Override
    public String toString() {
        return cdEmpEntrega + "-" + dsEmpEntrega;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
