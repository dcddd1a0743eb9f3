/*
 * Adds nothing to TableBasicOrcamento; only the implicit no-arg constructor exists.
 */
package br.zenrotec.core.tablemodels.orcamentos;

public class TableRetornoAll extends TableBasicOrcamento
{
    
}
