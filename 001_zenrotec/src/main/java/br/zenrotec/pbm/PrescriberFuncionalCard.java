/*
 * Mutable bean holding a prescriber's council, register number and state abbreviation, with plain
 * getters and setters and no validation.
 */
package br.zenrotec.pbm;

public class PrescriberFuncionalCard {

    private String council;
    /**
     * Stored as an int, so it reads 0 until set.
     */
    private int registerNumber;
    private String stateAbbr;

    public String getCouncil() {
        return council;
    }

    public void setCouncil(String council) {
        this.council = council;
    }

    public int getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(int registerNumber) {
        this.registerNumber = registerNumber;
    }

    public String getStateAbbr() {
        return stateAbbr;
    }

    public void setStateAbbr(String stateAbbr) {
        this.stateAbbr = stateAbbr;
    }
    
}
