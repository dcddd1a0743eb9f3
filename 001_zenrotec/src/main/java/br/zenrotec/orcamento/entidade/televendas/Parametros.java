/*
 * Holds settings as plain fields with getters and setters: three ints, two Boolean flags, three
 * Strings and one boolean. Nothing here loads, checks or saves them.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class Parametros {

    /**
     * The three int settings start at 0 and no range is checked here, so negatives are accepted.
     */
    private int nrPedidosSaida;
    private int diasNotifAniversario;
    private int minAvalEntrega;
    /**
     * saidaPedidosAutomatica and locamoto are Boolean objects, so each is null until set and can
     * be true, false or null; unboxing a null into boolean, as in an if test, throws
     * NullPointerException.
     */
    private Boolean saidaPedidosAutomatica;
    private Boolean locamoto;
    /**
     * The three String fields start null and are stored exactly as given.
     */
    private String urlLocamoto;
    private String usuarioLocamoto;
    private String senhaLocamoto;
    /**
     * modoSelecao is a primitive boolean, so unlike the two Boolean flags it reads false until
     * set.
     */
    private boolean modoSelecao;

    public int getNrPedidosSaida() {
        return nrPedidosSaida;
    }

    public void setNrPedidosSaida(int nrPedidosSaida) {
        this.nrPedidosSaida = nrPedidosSaida;
    }

    public int getDiasNotifAniversario() {
        return diasNotifAniversario;
    }

    public void setDiasNotifAniversario(int diasNotifAniversario) {
        this.diasNotifAniversario = diasNotifAniversario;
    }

    public int getMinAvalEntrega() {
        return minAvalEntrega;
    }

    public void setMinAvalEntrega(int minAvalEntrega) {
        this.minAvalEntrega = minAvalEntrega;
    }

    public Boolean getSaidaPedidosAutomatica() {
        return saidaPedidosAutomatica;
    }

    public void setSaidaPedidosAutomatica(Boolean saidaPedidosAutomatica) {
        this.saidaPedidosAutomatica = saidaPedidosAutomatica;
    }

    public Boolean getLocamoto() {
        return locamoto;
    }

    public void setLocamoto(Boolean locamoto) {
        this.locamoto = locamoto;
    }

    public String getSenhaLocamoto() {
        return senhaLocamoto;
    }

    public void setSenhaLocamoto(String senhaLocamoto) {
        this.senhaLocamoto = senhaLocamoto;
    }

    public String getUrlLocamoto() {
        return urlLocamoto;
    }

    public void setUrlLocamoto(String urlLocamoto) {
        this.urlLocamoto = urlLocamoto;
    }

    public String getUsuarioLocamoto() {
        return usuarioLocamoto;
    }

    public void setUsuarioLocamoto(String usuarioLocamoto) {
        this.usuarioLocamoto = usuarioLocamoto;
    }

    public boolean isModoSelecao() {
        return modoSelecao;
    }

    public void setModoSelecao(boolean modoSelecao) {
        this.modoSelecao = modoSelecao;
    }   

}
