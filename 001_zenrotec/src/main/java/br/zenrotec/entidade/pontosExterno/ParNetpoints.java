/*
 * Plain holder for connection parameters: URL, user and password as strings, with no checks or
 * conversion.
 */
package br.zenrotec.entidade.pontosExterno;

public class ParNetpoints {

    private String url;
    private String usuario;
    private String senha;

    /**
     * Named getURL/setURL, so JavaBeans tools see the property as "URL", not "url".
     */
    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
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
}
