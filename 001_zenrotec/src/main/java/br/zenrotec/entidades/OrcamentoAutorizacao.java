package br.zenrotec.entidades;

/**
 * Pairs a cdProc with a cdUsu and treats two instances as equal when their cdProc matches,
 * ignoring cdUsu.
 */
public class OrcamentoAutorizacao extends Entidade {

    private int cdProc;
    private int cdUsu;

    /**
     * Only this constructor is declared, so every instance starts with a cdProc.
     */
    public OrcamentoAutorizacao(int cdProc) {
        this.cdProc = cdProc;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OrcamentoAutorizacao && cdProc == ((OrcamentoAutorizacao) obj).cdProc;
    }

    @Override
    public int hashCode() {
        return cdProc;
    }

    public int getCdProc() {
        return cdProc;
    }

    public void setCdProc(int cdProc) {
        this.cdProc = cdProc;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }
}
