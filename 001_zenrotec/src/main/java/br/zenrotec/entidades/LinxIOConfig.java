/*
 * Groups one configuration record: an id, the tenantID, usuario and senha strings, and several int
 * settings, each stored and returned unchanged by its accessor pair.
 */
package br.zenrotec.entidades;

public class LinxIOConfig extends Entidade {

    private int id;
    /**
     * ativo is a plain int, not a boolean, so any value is accepted; it and the other ints read 0
     * on a fresh instance.
     */
    private int ativo;
    private String tenantID;
    private String usuario;
    /**
     * senha is kept as an ordinary String and handed back as-is by getSenha, with no masking or
     * encoding in this class.
     */
    private String senha;
    private int cdFilialPreco;
    /**
     * The three int settings from here down, like ativo, take whatever value the caller sets; this
     * class gives no meaning to particular numbers.
     */
    private int busCarrier;
    private int checkoutLoja;
    private int exigeInfoCorreios;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAtivo() {
        return ativo;
    }

    public void setAtivo(int ativo) {
        this.ativo = ativo;
    }

    public String getTenantID() {
        return tenantID;
    }

    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public int getCdFilialPreco() {
        return cdFilialPreco;
    }

    public void setCdFilialPreco(int cdFilialPreco) {
        this.cdFilialPreco = cdFilialPreco;
    }

    public int getBusCarrier() {
        return busCarrier;
    }

    public void setBusCarrier(int busCarrier) {
        this.busCarrier = busCarrier;
    }

    public int getCheckoutLoja() {
        return checkoutLoja;
    }

    public void setCheckoutLoja(int checkoutLoja) {
        this.checkoutLoja = checkoutLoja;
    }

    public int getExigeInfoCorreios() {
        return exigeInfoCorreios;
    }

    public void setExigeInfoCorreios(int exigeInfoCorreios) {
        this.exigeInfoCorreios = exigeInfoCorreios;
    }
}
