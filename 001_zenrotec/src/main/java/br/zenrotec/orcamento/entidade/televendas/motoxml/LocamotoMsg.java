/*
 * Enumerates status codes and gives each one a readable Portuguese description; getid exposes the
 * code passed to the constructor, and getDescription picks the text by switching on the constant.
 */
package br.zenrotec.orcamento.entidade.televendas.motoxml;

public enum LocamotoMsg 
{

    OS_REC_SUCESSO(2001),
    USU_INVALIDO(2009),
    ERRO_N_INDENTIFICADO(2011),
    ENT_CONCLUIDA(205),
    CLI_AUSENTE(206),
    END_ERRADO(207),
    PED_RECUSADO(209),
    CANC_ENTREGA(210),
    DESISTENCIA_CLI(219),
    REC_SUCESSO(301),
    ERRO_REC(302);

    /**
     * The codes are not declared in numeric order, and nothing here maps a received number back to
     * its constant, so such a lookup has to compare against getid for each value.
     */
    private int id;
    
    LocamotoMsg(int id)
    {        
        this.id = id;
    } 
    
    /**
     * Returns the int code widened to float, so OS_REC_SUCESSO gives 2001.0f; every code here is
     * small enough to convert exactly.
     */
    public float getid()
    {
        return this.id;
    }

    public String getDescription()
    {
        switch (this) 
        {
            case OS_REC_SUCESSO:
                return "OS recebida pelo Ksys-Locamoto com sucesso";
            case USU_INVALIDO:
                return "Usuário ou senha inválidos";
            case ERRO_N_INDENTIFICADO:
                return "Erro não identificado";
            case ENT_CONCLUIDA:
                return "Entrega Concluída";
            case CLI_AUSENTE:
                return "Cliente Ausente";
            case END_ERRADO:
                return "Endereço Errado";
            case PED_RECUSADO:
                return "Pedido Recusado";
            case CANC_ENTREGA:
                return "Cancelado na Entrega";
            case DESISTENCIA_CLI:
                return "Desistência do Cliente";
            case REC_SUCESSO:
                return "Recebido com sucesso";
            case ERRO_REC:
                return "Erro no recebimento";
            default:
                return "Sem mensagens";
        }
    }
}
