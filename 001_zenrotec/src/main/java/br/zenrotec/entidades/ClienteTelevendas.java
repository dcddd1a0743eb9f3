/*
 * Stores a customer's contact and delivery preferences: whether delivery is charged, whether
 * active service is accepted, a notCall flag, and a preferred day and hour. All three booleans
 * default to false.
 */
package br.zenrotec.entidades;

public class ClienteTelevendas extends Entidade {

    private boolean naoCobrarEntrega;
    private boolean aceitaServicoAtivo;
    private boolean notCall;
    /**
     * The preferred day is an int and the hour is a free String. Neither range nor format is
     * checked, so any value is accepted.
     */
    private int melhorDia;
    private String melhorHora;

    public boolean isNaoCobrarEntrega() {
        return naoCobrarEntrega;
    }

    public void setNaoCobrarEntrega(boolean naoCobrarEntrega) {
        this.naoCobrarEntrega = naoCobrarEntrega;
    }

    public boolean isAceitaServicoAtivo() {
        return aceitaServicoAtivo;
    }

    public void setAceitaServicoAtivo(boolean aceitaServicoAtivo) {
        this.aceitaServicoAtivo = aceitaServicoAtivo;
    }

    public boolean isNotCall() {
        return notCall;
    }

    public void setNotCall(boolean notCall) {
        this.notCall = notCall;
    }

    public int getMelhorDia() {
        return melhorDia;
    }

    public void setMelhorDia(int melhorDia) {
        this.melhorDia = melhorDia;
    }

    public String getMelhorHora() {
        return melhorHora;
    }

    public void setMelhorHora(String melhorHora) {
        this.melhorHora = melhorHora;
    }



}
