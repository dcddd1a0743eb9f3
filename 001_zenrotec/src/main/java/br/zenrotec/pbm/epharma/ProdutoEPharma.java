/*
 * An empty class: it declares no fields, constructors or methods.
 */
package br.zenrotec.pbm.epharma;

public class ProdutoEPharma {

}
