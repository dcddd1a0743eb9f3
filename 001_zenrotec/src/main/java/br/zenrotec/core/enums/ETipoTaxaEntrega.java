/*
 * Delivery fee modes looked up by declaration position: 0 COBRAR, 1 PADRAO, 2 GRATIS, otherwise
 * null.
 */
package br.zenrotec.core.enums;

public enum ETipoTaxaEntrega {
	COBRAR, PADRAO, GRATIS;
	
	public static ETipoTaxaEntrega fromCode(int code) {
		for (ETipoTaxaEntrega tipo : ETipoTaxaEntrega.values()) {
            if (tipo.ordinal() == code) {
                return tipo;
            }
        }
        return null;
	}
}
