/*
 * Lists minutes in five-minute steps, twelve constants with ordinals 0 to 11.
 */
package br.zenrotec.core.enums;

public enum EMinutos {
    M00("00"),
    M05("05"),
    M10("10"),
    M15("15"),
    M20("20"),
    M25("25"),
    M30("30"),
    M35("35"),
    M40("40"),
    M45("45"),
    M50("50"),
    M55("55");

    private String minuto;

    EMinutos(String minuto) {
        this.minuto = minuto;
    }

    /**
     * Matches on ordinal, not on the minute: fromCode(3) gives M15, and fromCode(15) gives null.
     */
    public static EMinutos fromCode(int code) {
        EMinutos getHoras = null;
        for (EMinutos b : EMinutos.values()) {
            if (b.ordinal() == code) {
                getHoras = b;
                break;
            }
        }
        return getHoras;
    }

    @Override public String toString() {
        return "EMinutos{" + "minuto=" + minuto + '}';
    }
}
