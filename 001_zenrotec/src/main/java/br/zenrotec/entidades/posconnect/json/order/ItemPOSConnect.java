package br.zenrotec.entidades.posconnect.json.order;

public class ItemPOSConnect {
}
