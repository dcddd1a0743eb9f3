package br.zenrotec.core.util;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.TimeZone;

/** Data OLE Automation (dias desde 30/12/1899) do dia de hoje. */
public class OleDate {

    private static final int DIAS_1899_1970 = 25569;

    private final double valor = LocalDate.now().toEpochDay() + DIAS_1899_1970;

    /** Meia-noite da data em UTC: a data do calendário e os dias desde 1970 concordam em qualquer fuso. */
    public Calendar getCalendar() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(Math.round((valor - DIAS_1899_1970) * 86_400_000d));
        return c;
    }
}
