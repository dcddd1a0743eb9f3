package br.zenrotec.pbm;

public class TransacaoPbmNotaFiscal {

    private int cdNf;
    private String chaveNfe;

    public TransacaoPbmNotaFiscal() {
    }

    public TransacaoPbmNotaFiscal(int cdNf, String chaveNfe) {
        this.cdNf = cdNf;
        this.chaveNfe = chaveNfe;
    }

    /**
     * @return the cdNf
     */
    public int getCdNf() {
        return cdNf;
    }

    /**
     * @param cdNf the cdNf to set
     */
    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }

    /**
     * @return the chaveNfe
     */
    public String getChaveNfe() {
        return chaveNfe;
    }

    /**
     * @param chaveNfe the chaveNfe to set
     */
    public void setChaveNfe(String chaveNfe) {
        this.chaveNfe = chaveNfe;
    }
}
