/*
 * Checks that OrderPOSConnect serializes with Jackson to the POSConnect JSON names in a fixed
 * field order, and reads back from that same JSON.
 */
package br.zenrotec.entidades.posconnect.json.order;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.List;
import org.junit.jupiter.api.Test;

class OrderPOSConnectTest {

    @Test
    void pedidoEmJsonComOsNomesDoPOSConnect() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // Constructor order mirrors the JSON: customer, items, closed, settings; an item is
        // amount, description, quantity; settings are visible, print_order_receipt, device
        // serials, display_name.
        OrderPOSConnect pedido = new OrderPOSConnect(new CustomerPOSConnect("Maria Souza"), List.of(new ItemPOSConnect(5000, "Pedido 1622", 1)), true,
                new PoiPaymentSettingsPOSConnect("true", "false", List.of("SN-77"), "Loja 3"));

        String json = mapper.writeValueAsString(pedido);
        assertEquals("{\"customer\":{\"name\":\"Maria Souza\"},\"items\":[{\"amount\":5000,\"description\":\"Pedido 1622\",\"quantity\":1}],\"closed\":true,\"poi_payment_settings\":{\"visible\":\"true\","
                + "\"print_order_receipt\":\"false\",\"devices_serial_number\":[\"SN-77\"],\"display_name\":\"Loja 3\"}}", json);

        // Reading back needs Jackson to build every nested class from snake_case keys such as
        // poi_payment_settings.
        OrderPOSConnect lido = mapper.readValue(json, OrderPOSConnect.class);
        assertEquals(5000, lido.getItems().get(0).getAmount());
        PoiPaymentSettingsPOSConnect settings = lido.getPoiPaymentSettings();
        assertEquals(List.of("SN-77"), settings.getDevicesSerialNumber());
        assertEquals("Loja 3", settings.getDisplayName());
    }
}
