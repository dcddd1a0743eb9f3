/*
 * A Usuario variant that keeps its own function and classification fields, hiding the parent's
 * fields of the same names. The overridden getters and setters read and write these copies, so
 * values set through this class never reach the parent's private fields.
 */
package br.zenrotec.entidades;

import br.zenrotec.core.enums.EOutroProcedimento;
import br.zenrotec.orcamento.entidade.televendas.SistemaOperacao;
import br.zenrotec.orcamento.entidade.televendas.UsuarioClassificacao;
import br.zenrotec.orcamento.entidade.televendas.UsuarioFuncao;

import java.util.Collection;

public class UsuarioTeleVendas extends Usuario {

    private UsuarioFuncao usuarioFuncao;
    private UsuarioClassificacao usuarioClassificacao;
    private UsuarioTeleVendas usuarioTeleVendas;

    public UsuarioTeleVendas() {
    }

    /**
     * Same matching rule as the parent, but it reads this class's usuarioFuncao, the one filled by
     * the overridden setter.
     */
    @Override
    public boolean isPerimissao(EOutroProcedimento procedimento) {
        if (usuarioFuncao != null) {
            Collection<SistemaOperacao> funcaoSistemaOperacao = usuarioFuncao.getFuncaoSistemaOperacao();
            if (funcaoSistemaOperacao != null && !funcaoSistemaOperacao.isEmpty()) {
                for (SistemaOperacao sistemaOperacao : funcaoSistemaOperacao) {
                    if (procedimento.getCode() == sistemaOperacao.getCdOperacao()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public UsuarioFuncao getUsuarioFuncao() {
        return usuarioFuncao;
    }

    @Override
    public void setUsuarioFuncao(UsuarioFuncao usuarioFuncao) {
        this.usuarioFuncao = usuarioFuncao;
    }

    @Override
    public UsuarioClassificacao getUsuarioClassificacao() {
        return usuarioClassificacao;
    }

    @Override
    public void setUsuarioClassificacao(UsuarioClassificacao usuarioClassificacao) {
        this.usuarioClassificacao = usuarioClassificacao;
    }

    /**
     * Takes this package's UsuarioTeleVendas, not the televendas type the parent setter takes, so
     * it overloads rather than overrides and the parent's field is left unchanged.
     */
    public void setUsuarioTeleVendas(UsuarioTeleVendas usuarioTeleVendas) {
        this.usuarioTeleVendas = usuarioTeleVendas;
    }

}
