/*
 * Splits a duration in milliseconds into hours, minutes, seconds and milliseconds, and formats
 * them as zero-padded text. The long constructor fills all four parts through the private formatar
 * helpers, while the four-int constructor stores the parts as given without normalising them.
 */
package br.zenrotec.entidades;

import java.io.Serializable;

public class Tempo implements Serializable {

    private int hora;
    private int minuto;
    private int segundo;
    private int milissegundo;

    public Tempo() {
    }

    public Tempo(int hora, int minuto, int segundo, int milisegundo) {
        this.hora = hora;
        this.minuto = minuto;
        this.segundo = segundo;
        this.milissegundo = milisegundo;
    }

    /**
     * Example: 3723456 ms gives hora 3723456/1000/60/60 = 1, minuto (3723/60)%60 = 2, segundo
     * 3723%60 = 3 and milissegundo 456, so toString prints 01:02:03.456.
     */
    public Tempo(long tempoDecorrido) {
        this.hora = formatarHora(tempoDecorrido);
        this.minuto = formatarMinuto(tempoDecorrido);
        this.segundo = formatarSegundo(tempoDecorrido);
        this.milissegundo = formatarMilissegundo(tempoDecorrido);
    }

    private int formatarHora(long tempoDecorrido) {
        // Hours are not reduced modulo 24, so a duration of 25 hours gives hora 25.
        return (int) tempoDecorrido / 1000 / 60 / 60;
    }

    private int formatarMinuto(long tempoDecorrido) {
        return ((int) tempoDecorrido / 1000 / 60) % 60;
    }

    private int formatarSegundo(long tempoDecorrido) {
        return ((int) tempoDecorrido / 1000 % 60) % 60;
    }

    private int formatarMilissegundo(long tempoDecorrido) {
        return (int) tempoDecorrido % 1000;
    }

    public int getHora() {
        return hora;
    }

    public void setHora(int hora) {
        this.hora = hora;
    }

    public int getMinuto() {
        return minuto;
    }

    public void setMinuto(int minuto) {
        this.minuto = minuto;
    }

    public int getSegundo() {
        return segundo;
    }

    public void setSegundo(int segundo) {
        this.segundo = segundo;
    }

    public int getMilissegundo() {
        return milissegundo;
    }

    @Override
    public String toString() {
        // %02d pads to at least two digits and %03d to three, so 5 ms prints as 005; wider values
        // are printed in full.
        return String.format("%s:%s:%s.%s", completaComZero(hora), completaComZero(minuto),
                completaComZero(segundo), completaMilissegundoComZero(milissegundo));
    }

    /**
     * Same as toString but without the millisecond part, for example 01:02:03.
     */
    public String toHms() {
        return String.format("%s:%s:%s", completaComZero(hora), completaComZero(minuto),
                completaComZero(segundo));
    }

    private String completaComZero(Integer i) {
        return String.format("%02d", i);
    }

    private String completaMilissegundoComZero(Integer i) {
        return String.format("%03d", i);
    }
}
