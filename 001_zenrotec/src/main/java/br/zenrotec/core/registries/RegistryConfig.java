/*
 * Creates configuration objects on demand and caches them in RegistryGlobal's shared map, keyed by
 * simple class name. Its getAcessoSistema hides the parent's version, which returns null. This one
 * stores a new AcessoSistema on the first call, and the parent getter then finds that same entry.
 */
package br.zenrotec.core.registries;

import br.zenrotec.core.config.ArquivoConfiguracao;
import br.zenrotec.orcamento.entidade.AcessoSistema;

public class RegistryConfig extends RegistryGlobal {

	public static ArquivoConfiguracao getConfig() {
		final String key = ArquivoConfiguracao.class.getSimpleName();
		if (!map.containsKey(key))
			map.put(key, new ArquivoConfiguracao());
		return (ArquivoConfiguracao) map.get(key);
	}

	public static AcessoSistema getAcessoSistema() {
		final String key = AcessoSistema.class.getSimpleName();

		if (!map.containsKey(key)) {
			map.put(key, new AcessoSistema());
		}

		return (AcessoSistema) map.get(key);
	}

}
