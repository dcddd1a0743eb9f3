/*
 * Checks the current order's items for prescription requirements and warns the user through a
 * Swing dialog. doCRM reads the order and company parameters from RegistryPedido and walks every
 * item; class-wide static fields carry state between calls.
 */
package br.zenrotec.negocio.validacoes;

import br.zenrotec.core.registries.RegistryPedido;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.Medico;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.entidades.Receita;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.televendas.OrcamentoItens;

import javax.swing.JOptionPane;

public class ValidaReceita {
    private static Receita receitaSngpc = null;
    private static Receita receitaCrm = null;
    private static OrcamentoItens itens;

    private static Cliente cliente;
    private static Usuario usuario;

    private static Medico medico = null;
    private static OrcamentoItens orcamentoItens;
    /**
     * Overwritten by doCRM for each item, so after the loop it holds the product of the order's
     * last item.
     */
    private static OrcamentoProduto orcamentoProduto;

    public static void doCRM() {
        Orcamento pedido = RegistryPedido.getPedido();
        ParEmpresa parEmpresa = RegistryPedido.getParamEmpresa();
        // With no current order the method returns without showing anything.
        if (pedido != null) {
            for (OrcamentoItem item : pedido.getOrcamentoItems()) {
                orcamentoProduto = item.getOrcamentoProduto();
                // All three conditions must hold: a product flagged 1 as controlled, in an order
                // that is not marked controlled, shows no dialog here.
                if ((orcamentoProduto.getProdutoControlado() == 1)
                        && parEmpresa.isExigeReceitaControlado()
                        && pedido.isOrcamentoControlado()) {
                    String msg = "Remédio Controlado!"
                            + "\nObrigatório informações de dados da receita SNGPC!";
                    // The dialog blocks until dismissed and is shown once per matching item, so an
                    // order with three such items shows it three times.
                    JOptionPane.showMessageDialog(null, msg, "Atenção", JOptionPane.INFORMATION_MESSAGE);
                } else if (parEmpresa.getSolicitaCrm() < 2
                        && (orcamentoProduto.getFlagRequerReceit() == 1
                        || orcamentoProduto.getProdutoControlado() == 1)
                        && medico == null) {
                }
            }
        }
    }

}
