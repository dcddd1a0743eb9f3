package br.zenrotec.entidade.pontosExterno;

public class ParNetpoints {

    private String url;
    private String usuario;
    private String senha;

    public void setURL(String url) {
        this.url = url;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }
}
