/*
 * Empty serializable base whose annotations make Jackson skip unknown JSON properties and JAXB
 * bind subclasses through getter/setter pairs.
 */
package br.zenrotec.entidades;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@JsonIgnoreProperties(ignoreUnknown=true)
@XmlAccessorType (XmlAccessType.PROPERTY)
public class Entidade implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
}
