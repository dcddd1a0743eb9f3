/*
 * Adds no entries, so it inherits ComboTipo's empty list and shows zero items.
 */
package br.zenrotec.core.tablemodels.combos;

public class ComboTipoPbm extends ComboTipo {
}
