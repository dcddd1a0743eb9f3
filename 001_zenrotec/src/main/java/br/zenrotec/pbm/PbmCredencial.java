/*
 * Mutable holder of ten values: usuario, senha, url, an int ativarAutenticacao and codigoLoja,
 * followed by five values whose names end in Ftp. Every accessor stores or returns its field as
 * is, so nothing here checks a url, a port or a folder path.
 */
package br.zenrotec.pbm;

public class PbmCredencial {

    private String usuario;
    private String senha;
    private String url;
    /**
     * ativarAutenticacao is an int rather than a boolean, so any number the caller stores is kept.
     * No mapping of its values to on or off exists here.
     */
    private int ativarAutenticacao;
    /**
     * codigoLoja is text, unlike the int flag above it, so leading zeros stay.
     */
    private String codigoLoja;
    private String enderecoFtp;
    /**
     * portaFtp is an int, so it starts at 0 and is returned unchanged; no range check applies.
     */
    private int portaFtp;
    private String usuarioFtp;
    private String senhaFtp;
    private String pastaFtp;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAtivarAutenticacao() {
        return ativarAutenticacao;
    }

    public void setAtivarAutenticacao(int ativarAutenticacao) {
        this.ativarAutenticacao = ativarAutenticacao;
    }

    public String getCodigoLoja() {
        return codigoLoja;
    }

    public void setCodigoLoja(String codigoLoja) {
        this.codigoLoja = codigoLoja;
    }

    public String getEnderecoFtp() {
        return enderecoFtp;
    }

    public void setEnderecoFtp(String enderecoFtp) {
        this.enderecoFtp = enderecoFtp;
    }

    public int getPortaFtp() {
        return portaFtp;
    }

    public void setPortaFtp(int portaFtp) {
        this.portaFtp = portaFtp;
    }

    public String getUsuarioFtp() {
        return usuarioFtp;
    }

    public void setUsuarioFtp(String usuarioFtp) {
        this.usuarioFtp = usuarioFtp;
    }

    public String getSenhaFtp() {
        return senhaFtp;
    }

    public void setSenhaFtp(String senhaFtp) {
        this.senhaFtp = senhaFtp;
    }

    public String getPastaFtp() {
        return pastaFtp;
    }

    public void setPastaFtp(String pastaFtp) {
        this.pastaFtp = pastaFtp;
    }

}
