/*
 * Holds the payment-display settings nested in an order, mapping field names to snake_case JSON
 * keys through @JsonProperty, while visible keeps its own name. visible and printOrderReceipt are
 * plain Strings, so any text passes through unchecked.
 */
package br.zenrotec.entidades.posconnect.json.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PoiPaymentSettingsPOSConnect {
    private String visible;

    @JsonProperty("print_order_receipt")
    private String printOrderReceipt;

    /**
     * Serialized as devices_serial_number; the list passed in is kept by reference, and a null
     * list stays null.
     */
    @JsonProperty("devices_serial_number")
    private List<String> devicesSerialNumber;

    @JsonProperty("display_name")
    private String displayName;

    /**
     * The empty constructor lets Jackson create the object before filling it through the setters
     * or annotated fields.
     */
    public PoiPaymentSettingsPOSConnect() {}

    public PoiPaymentSettingsPOSConnect(String visible, String printOrderReceipt, List<String> devicesSerialNumber, String displayName) {
        this.visible = visible;
        this.printOrderReceipt = printOrderReceipt;
        this.devicesSerialNumber = devicesSerialNumber;
        this.displayName = displayName;
    }

    // Getters e setters
    public String getVisible() { return visible; }
    public void setVisible(String visible) { this.visible = visible; }

    public String getPrintOrderReceipt() { return printOrderReceipt; }
    public void setPrintOrderReceipt(String printOrderReceipt) { this.printOrderReceipt = printOrderReceipt; }

    public List<String> getDevicesSerialNumber() { return devicesSerialNumber; }
    public void setDevicesSerialNumber(List<String> devicesSerialNumber) { this.devicesSerialNumber = devicesSerialNumber; }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
}
