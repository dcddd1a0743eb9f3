/*
 * Describes an order as a Jackson-mapped bean: a customer, a list of items, a closed flag and the
 * payment settings nested under the JSON key poi_payment_settings. The empty constructor plus
 * setters let Jackson populate it, while the four-argument constructor builds it directly in code.
 */
package br.zenrotec.entidades.posconnect.json.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class OrderPOSConnect {
    private CustomerPOSConnect customer;
    private List<ItemPOSConnect> items;
    /**
     * Primitive, so it is false when absent from the input or left unset; Jackson exposes it as
     * "closed" through isClosed.
     */
    private boolean closed;

    @JsonProperty("poi_payment_settings")
    private PoiPaymentSettingsPOSConnect poiPaymentSettings;

    public OrderPOSConnect() {}

    public OrderPOSConnect(CustomerPOSConnect customer, List<ItemPOSConnect> items, boolean closed, PoiPaymentSettingsPOSConnect poiPaymentSettings) {
        this.customer = customer;
        // Keeps the caller's list reference without copying, so later changes to that list show up
        // in this order.
        this.items = items;
        this.closed = closed;
        this.poiPaymentSettings = poiPaymentSettings;
    }

    public CustomerPOSConnect getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerPOSConnect customer) {
        this.customer = customer;
    }

    public List<ItemPOSConnect> getItems() {
        return items;
    }

    public void setItems(List<ItemPOSConnect> items) {
        this.items = items;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public PoiPaymentSettingsPOSConnect getPoiPaymentSettings() {
        return poiPaymentSettings;
    }

    public void setPoiPaymentSettings(PoiPaymentSettingsPOSConnect poiPaymentSettings) {
        this.poiPaymentSettings = poiPaymentSettings;
    }
}
