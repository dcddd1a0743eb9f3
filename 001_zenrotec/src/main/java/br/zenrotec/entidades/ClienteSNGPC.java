/*
 * Enum with exactly two constants, G and S, declared in that order.
 */
package br.zenrotec.entidades;

public enum ClienteSNGPC { G, S }
