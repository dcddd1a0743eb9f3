/*
 * Lists the 24 hours as two-digit strings, declared in order so that each constant's ordinal
 * equals its hour.
 */
package br.zenrotec.core.enums;

public enum EHoras {
    H00("00"),
    H01("01"),
    H02("02"),
    H03("03"),
    H04("04"),
    H05("05"),
    H06("06"),
    H07("07"),
    H08("08"),
    H09("09"),
    H10("10"),
    H11("11"),
    H12("12"),
    H13("13"),
    H14("14"),
    H15("15"),
    H16("16"),
    H17("17"),
    H18("18"),
    H19("19"),
    H20("20"),
    H21("21"),
    H22("22"),
    H23("23");

    private String hora;

    EHoras(String hora) {
        this.hora = hora;
    }

    /**
     * Matches on ordinal: fromCode(7) gives H07, and any code outside 0..23 gives null.
     */
    public static EHoras fromCode(int code) {
        EHoras getHoras = null;
        for (EHoras b : EHoras.values()) {
            if (b.ordinal() == code) {
                getHoras = b;
                break;
            }
        }
        return getHoras;
    }

    /**
     * The hour string appears only here, for example "EHoras{hora=07}".
     */
    @Override public String toString() {
        return "EHoras{" + "hora=" + hora + '}';
    }
}
