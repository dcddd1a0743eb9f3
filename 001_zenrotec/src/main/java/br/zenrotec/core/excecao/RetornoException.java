package br.zenrotec.core.excecao;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Classe usada para dar o tipo de retorno quando ocorre erro de aplicação
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class RetornoException extends Exception implements Serializable {

    /**
     * Defaut constructor
     */
    public RetornoException() {
    }

    public RetornoException(String string) {
        super(string);
    }

    public RetornoException(String string, Throwable throwable) {
        super(string, throwable);
    }

    public RetornoException(Throwable throwable) {
        super(throwable);
    }
}
