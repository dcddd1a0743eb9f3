/*
 * One order item with an amount, description and quantity, built empty for the setters or in one
 * step by the three-argument constructor.
 */
package br.zenrotec.entidades.posconnect.json.order;

public class ItemPOSConnect {
    // valor em centavos, como VALOR_PAGO dos pagamentos do POS
    private int amount;
    private String description;
    private int quantity;

    public ItemPOSConnect() {}

    /**
     * amount and quantity are both ints, so swapping them compiles; an amount of 1000 cents with
     * quantity 2 goes in as (1000, description, 2).
     */
    public ItemPOSConnect(int amount, String description, int quantity) {
        this.amount = amount;
        this.description = description;
        this.quantity = quantity;
    }

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
}
