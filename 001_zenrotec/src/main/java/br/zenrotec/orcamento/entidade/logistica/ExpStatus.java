package br.zenrotec.orcamento.entidade.logistica;

public enum ExpStatus {

    FORA_EXPEDIENTE, //Significa que o MOT não está hábil para entregar
    EXPEDIENTE_ESPERA, //Significa que o MOT está hábil (em expediente) e não possui EXPs em trânsito
    EXPEDIENTE_EM_TRANSITO //Significa que o MOT está hábil (expediente) e possui EXPs em Trânsito.
}
