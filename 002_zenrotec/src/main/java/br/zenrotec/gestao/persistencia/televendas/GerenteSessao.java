/*
 * Tracks logged-in AcessoSistema entries in a caller-owned list, mutating it in place and matching
 * entries through AcessoSistema.equals via contains and indexOf.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.orcamento.entidade.AcessoSistema;

import java.util.List;

public class GerenteSessao {
    public void verificaAcessoMultiplo(AcessoSistema acesso, List<AcessoSistema> acessoSistemas, boolean multiAcesso) throws RetornoException {
        if (acessoSistemas.contains(acesso) && multiAcesso == false) {
            int index = acessoSistemas.indexOf(acesso);
            AcessoSistema sistema = acessoSistemas.get(index);
            // With multiAcesso false, an equal entry from another IP (compared ignoring case) is
            // rejected and the same IP replaces the entry. With multiAcesso true, duplicates are
            // appended.
            if (!sistema.getIp().equalsIgnoreCase(acesso.getIp())){
                throw new RetornoException("Usuário logado em outra maquina {ip "+sistema.getIp()+" :: maquina "+sistema.getHostName()+"}");
            }
            acessoSistemas.set(index, acesso);
        } else {
            acessoSistemas.add(acesso);
        }
    }

    public void removeAcesso(AcessoSistema acesso, List<AcessoSistema> acessoSistemas) throws RetornoException{
        if (acessoSistemas.contains(acesso)) {
            int index = acessoSistemas.indexOf(acesso);
            acessoSistemas.remove(index);
        }
    }

}
