/*
 * Names the stages that a request or a service order passes through. Each constant holds a stage
 * number, a subtype number, a display text and an EOperacoesTelevendas operation. getEtapaPedido
 * and getEtapaOrdemServico turn stored numbers back into constants through hand-written branches.
 * A search over values() by stage and subtype would be ambiguous, because the OS_ constants reuse
 * request numbers: OS_AGUARD_IMPRESSAO and AGUARD_RECEBIMENTO are both 1,0. Unmapped numbers
 * return null, so callers must check for it.
 */
package br.zenrotec.orcamento.entidade.logistica;

import br.zenrotec.core.enums.EOperacoesTelevendas;

public enum EtapaValidacao {

    /**
     * AGUARD_RECEBIMENTO and AGUARD_SEPARACAO share the same description text but differ in stage
     * number (1 versus 2), so the text alone cannot identify a constant.
     */
    AGUARD_RECEBIMENTO(1, 0, "AGUARDANDO SEPARACAO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    AGUARD_SEPARACAO(2,0,"AGUARDANDO SEPARACAO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    EM_CHECKOUT(2,1, "EM CHECKOUT", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    AGUARD_CONF(2, 2,"AGUARDANDO CONFECCAO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    EM_SEPARACAO(2, 3, "EM SEPARACAO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    /**
     * AGUARDANDO_PRODUTO (subtype 5) is declared before AGUARD_CONF_BALCAO (subtype 4), so
     * ordinal() or values() order is not subtype order.
     */
    AGUARDANDO_PRODUTO(2, 5, "AGUARDANDO PRODUTO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    AGUARD_CONF_BALCAO(2, 4, "AGUARDANDO CONFECCAO BALCAO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO ),
    AGUARD_FATURAMENTO_EXTERNO(2, 6, "FATURAMENTO EXTERNO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    CONFERIDO(3,2,"CONFERIDO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    SAIDA(4,0,"SAIDA", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    ENTREGUE(5,0,"ENTREGUE", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    /**
     * Stage 5 has two subtypes: 0 is ENTREGUE and 1 is this constant. getEtapaPedido resolves
     * both.
     */
    AGUARD_ENTREGUE(5,1,"AGUARDANDO ENTREGUA BALCAO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    /**
     * Only subtype 1 is mapped for stage 6, so getEtapaPedido(6, 0) returns null, not CANCELADO.
     */
    CANCELADO(6,1,"CANCELADO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    ALTERACAO(7,1,"ALTERACAO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    ALTERADO_ATENDIMENTO_PARCIAL(7,2,"ALTERADO ATENDIMENTO PARCIAL", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    RESOL_PENDENCIA(8,1,"RESOLUCAO PENDENCIA", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    PENDENCIA_RESOL(8,2,"PENDENCIA RESOLVIDA", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    /**
     * PENDENCIA is subtype 0 of stage 8 even though it is declared after subtypes 1 and 2.
     */
    PENDENCIA(8,0,"PENDENCIA", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    RETORNO(9,0,"RETORNO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    DEVOLUCAO(10,0,"DEVOLUCAO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    EMITINDO_CUPOM_FISCAL(11,2,"EMITINDO CUPOM FISCAL", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),

    PEDIDO_PESQUISA(12,0, "PEDIDO PESQUISA", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    PEDIDO_ABANDONADO(15,0,"PEDIDO ABANDONADO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),

    /**
     * The OS_ constants all have subtype 0 and are reached only through getEtapaOrdemServico.
     * getEtapaPedido never returns one of them.
     */
    OS_AGUARD_IMPRESSAO(1,0,"AGUARDANDO IMPRESSAO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    OS_AGUARD_SAIDA(2,0,"AGUARDANDO SAIDA", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    OS_SAIDA(3,0,"SAIDA", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    OS_RETORNO(4,0,"RETORNO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    OS_CANCELADO(5,0,"CANCELADO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO),
    OS_FINALIZADO(6,0,"FINALIZADO", EOperacoesTelevendas.ENV_AGUARD_SEPARACAO);


    private int etapa;
    private int tipo;
    private String descricao;
    /**
     * Every constant above is built with ENV_AGUARD_SEPARACAO, so getOperacoesLogistica currently
     * returns the same operation for all of them.
     */
    private EOperacoesTelevendas operacoesLogistica;

    private EtapaValidacao(int etapa, int tipo, String descricao, EOperacoesTelevendas operacoesLogistica){
        this.etapa=etapa;
        this.tipo=tipo;
        this.descricao=descricao;
        this.operacoesLogistica=operacoesLogistica;
    }

    /**
     * Etapa do pedido para o par etapa/tipo; null quando nao mapeado.
     */
    public static EtapaValidacao getEtapaPedido(int cdEtapas, int cdTipo){
        // ev stays null when no branch matches. For example, (2, 7) enters the stage-2 block but
        // matches no subtype, and (13, 0) matches no stage at all.
        EtapaValidacao ev=null;

        // Stage 1 accepts only subtype 0; any other subtype falls through to null.
        if(cdEtapas==1){

            if(cdTipo==0){
                ev= AGUARD_RECEBIMENTO;
            }

        }else if(cdEtapas==2){
            if(cdTipo==0){
                ev= AGUARD_SEPARACAO;
            }else if(cdTipo==1){
                ev= EM_CHECKOUT;
            }else if(cdTipo==2){
                ev= AGUARD_CONF;
            }else if(cdTipo==3){
                ev= EM_SEPARACAO;
            }else if(cdTipo==4){
                ev= AGUARD_CONF_BALCAO;
            }else if(cdTipo==5){
                ev= AGUARDANDO_PRODUTO;
            }else if(cdTipo==6){
                ev= AGUARD_FATURAMENTO_EXTERNO;
            }

        }else if(cdEtapas==8){
            // Stage 8 is the only multi-subtype block that is not checked in ascending subtype
            // order. The result is the same because the tests are exclusive.
            if(cdTipo==1){
                ev= RESOL_PENDENCIA;
            }else if(cdTipo==2){
                ev= PENDENCIA_RESOL;
            }else if(cdTipo==0){
                ev= PENDENCIA;
            }

        }else if(cdEtapas==5){

            if(cdTipo==0){
                ev= ENTREGUE;
            }else if(cdTipo==1){
                ev= AGUARD_ENTREGUE;
            }
        }else if(cdEtapas==3 && cdTipo==2){
            // From here on each stage accepts exactly one subtype: 3 needs 2; 4, 9, 10, 12 and 15
            // need 0; 6 needs 1; 11 needs 2. Stage 7 is split over two branches, one for subtype 1
            // and one for subtype 2.
            ev= CONFERIDO;
        }else if(cdEtapas==4 && cdTipo==0){
            ev= SAIDA;
        }else if(cdEtapas==6 && cdTipo==1){
            ev= CANCELADO;
        }else if(cdEtapas==7 && cdTipo==1){
            ev= ALTERACAO;
        }else if(cdEtapas==7 && cdTipo==2){
            ev= ALTERADO_ATENDIMENTO_PARCIAL;
        }else if(cdEtapas==9 && cdTipo==0){
            ev= RETORNO;
        }else if(cdEtapas==10 && cdTipo==0){
            ev= DEVOLUCAO;
        }else if(cdEtapas==11 && cdTipo==2){
            ev=EMITINDO_CUPOM_FISCAL;
        }else if(cdEtapas==12 && cdTipo==0){
            ev=PEDIDO_PESQUISA;
        }else if(cdEtapas==15 && cdTipo==0){
            ev=PEDIDO_ABANDONADO;
        }

        return ev;
    }

    /**
     * Uses only the stage number. Values 1 to 6 map in order to the six OS_ constants, and
     * anything else gives null. For example, 3 gives OS_SAIDA, whose getEtapa() is also 3.
     */
    public static EtapaValidacao getEtapaOrdemServico(int cdEtapas){
        EtapaValidacao ev=null;

        if(cdEtapas==1){
            ev= OS_AGUARD_IMPRESSAO;
        }else if(cdEtapas==2){
            ev= OS_AGUARD_SAIDA;
        }else if(cdEtapas==3){
            ev= OS_SAIDA;
        }else if(cdEtapas==4){
            ev= OS_RETORNO;
        }else if(cdEtapas==5){
            ev= OS_CANCELADO;
        }else if(cdEtapas==6){
            ev= OS_FINALIZADO;
        }

        return ev;
    }


    public String getDescricao(){
        return this.descricao;
    }
    public int getEtapa(){
        return this.etapa;
    }
    public int getTipo(){
        return this.tipo;
    }

    public EOperacoesTelevendas getOperacoesLogistica(){
        return this.operacoesLogistica;
    }

    @Override
    public String toString(){
        // Formats as stage,subtype-description. CONFERIDO prints "3,2-CONFERIDO", while SAIDA and
        // OS_SAIDA print "4,0-SAIDA" and "3,0-SAIDA", so the text part alone can repeat.
        return etapa +""+ "," + tipo +"-" + descricao;
    }

}
