package br.zenrotec.entidades.filtro.enums;

/** 0 - Data inicial, 1 - data final (comentário de FiltroConsulta.tipoDataFiltro). */
public enum ETipoDataFiltro {
    DATA_INICIAL, DATA_FINAL
}
