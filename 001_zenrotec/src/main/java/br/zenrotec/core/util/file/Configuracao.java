package br.zenrotec.core.util.file;

/** Configuração que o RegistryPedido guarda; nenhum chamador lê membros dela. */
public class Configuracao {
}
