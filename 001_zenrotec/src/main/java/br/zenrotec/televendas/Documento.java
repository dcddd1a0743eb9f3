/*
 * An empty class: it declares no fields, constructors or methods.
 */
package br.zenrotec.televendas;

public class Documento {

}
