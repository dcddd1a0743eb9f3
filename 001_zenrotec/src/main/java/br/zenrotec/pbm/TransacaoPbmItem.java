package br.zenrotec.pbm;

public class TransacaoPbmItem {

    private TipoMedicamento tipoMedicamento;
    private String codigoMedicamento;
    private Integer quantidadeSolicitada;

    /**
     * @return the tipoMedicamento
     */
    public TipoMedicamento getTipoMedicamento() {
        return tipoMedicamento;
    }

    /**
     * @param tipoMedicamento the tipoMedicamento to set
     */
    public void setTipoMedicamento(TipoMedicamento tipoMedicamento) {
        this.tipoMedicamento = tipoMedicamento;
    }

    /**
     * @return the codigoMedicamento
     */
    public String getCodigoMedicamento() {
        return codigoMedicamento;
    }

    /**
     * @param codigoMedicamento the codigoMedicamento to set
     */
    public void setCodigoMedicamento(String codigoMedicamento) {
        this.codigoMedicamento = codigoMedicamento;
    }

    /**
     * @return the quantidadeSolicitada
     */
    public Integer getQuantidadeSolicitada() {
        return quantidadeSolicitada;
    }

    /**
     * @param quantidadeSolicitada the quantidadeSolicitada to set
     */
    public void setQuantidadeSolicitada(Integer quantidadeSolicitada) {
        this.quantidadeSolicitada = quantidadeSolicitada;
    }
}
