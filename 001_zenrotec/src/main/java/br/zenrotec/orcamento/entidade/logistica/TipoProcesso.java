/*
 * Two process kinds with display text; getByTipo turns a stored code into one of them.
 */
package br.zenrotec.orcamento.entidade.logistica;

public enum TipoProcesso {

    PEDIDO("PEDIDO"),
    ORDEM_SERVICO("ORDEM SERVICO");


    private String tipo;

    private TipoProcesso(String tipo){
        this.tipo=tipo;
    }

    public String getTipo(){
        return this.tipo;
    }

    public static TipoProcesso getByTipo(String tipo){
        // The match is case-insensitive via toUpperCase, and null also yields PEDIDO. Any other
        // string, such as "XX", returns ORDEM_SERVICO rather than failing.
        if(tipo == null || tipo.toUpperCase().equals("PD")){
            return PEDIDO;
        }else{
            return ORDEM_SERVICO;
        }
    }

    @Override
    public String toString() {
        return "TipoProcesso{" +
                "tipo=" + tipo +
                '}';
    }
}
