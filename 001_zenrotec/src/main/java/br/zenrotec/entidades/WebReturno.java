/*
 * Generic reply wrapper carrying a success flag, a message and a typed result; the setters return
 * this so calls can be chained, and the no-argument constructor starts with success set to true.
 */
package br.zenrotec.entidades;

import java.beans.Transient;

import javax.xml.bind.annotation.XmlElement;

public class WebReturno<T> {

    private boolean sucesso;
    private String messagem;
    private T resultado;

    public WebReturno(boolean sucesso) {
        this.sucesso = sucesso;
    }

    public WebReturno()  {
        this.sucesso = true;
    }

    public boolean isSucesso() {
        return sucesso;
    }

    public WebReturno setSucesso(boolean sucesso) {
        this.sucesso = sucesso;
        return this;
    }

    public String getMessagem() {
        return messagem;
    }

    public WebReturno setMessagem(String messagem) {
        this.messagem = messagem;
        return this;
    }
    
    /**
     * java.beans.Transient hides the result from bean-based encoding, while the JAXB annotation
     * still maps it as an XML element.
     */
    @Transient 
    @XmlElement
    public T getResultado() {
        return resultado;
    }

    public WebReturno setResultado(T resultado) {
        this.resultado = resultado;
        return this;
    }

}
