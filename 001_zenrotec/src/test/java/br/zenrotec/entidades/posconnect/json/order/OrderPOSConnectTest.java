package br.zenrotec.entidades.posconnect.json.order;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.List;
import org.junit.jupiter.api.Test;

class OrderPOSConnectTest {

    @Test
    void pedidoEmJsonComOsNomesDoPOSConnect() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        OrderPOSConnect pedido = new OrderPOSConnect(null, List.of(), true,
                new PoiPaymentSettingsPOSConnect("true", "false", List.of("SN-77"), "Loja 3"));

        String json = mapper.writeValueAsString(pedido);
        assertEquals("{\"customer\":null,\"items\":[],\"closed\":true,\"poi_payment_settings\":{\"visible\":\"true\","
                + "\"print_order_receipt\":\"false\",\"devices_serial_number\":[\"SN-77\"],\"display_name\":\"Loja 3\"}}", json);

        PoiPaymentSettingsPOSConnect lido = mapper.readValue(json, OrderPOSConnect.class).getPoiPaymentSettings();
        assertEquals(List.of("SN-77"), lido.getDevicesSerialNumber());
        assertEquals("Loja 3", lido.getDisplayName());
    }
}
