package br.zenrotec.entidades;

public class LinxIOConfig extends Entidade {

    private int id;
    private int ativo;
    private String tenantID;
    private String usuario;
    private String senha;
    private int cdFilialPreco;
    private int busCarrier;
    private int checkoutLoja;
    private int exigeInfoCorreios;

    public void setId(int id) {
        this.id = id;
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

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public void setCdFilialPreco(int cdFilialPreco) {
        this.cdFilialPreco = cdFilialPreco;
    }

    public void setBusCarrier(int busCarrier) {
        this.busCarrier = busCarrier;
    }

    public void setCheckoutLoja(int checkoutLoja) {
        this.checkoutLoja = checkoutLoja;
    }

    public void setExigeInfoCorreios(int exigeInfoCorreios) {
        this.exigeInfoCorreios = exigeInfoCorreios;
    }
}
