/*
 * Derives a short daily code from the current date. It mixes a day count, day, month and year into
 * a number and attaches one character chosen from a fixed alphabet.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.core.util.OleDate;

import java.util.Calendar;

public class SenhaDia {
    
    // Gera a senha do dia a partir da data atual
    public static String getSenhaDia() {    
        Calendar date = new OleDate().getCalendar();
        
        // dias desde 30/12/1899 (data OLE)
        int data = (int) (date.getTime().getTime() / 86_400_000) + 25569;        
        int dia = date.get(Calendar.DAY_OF_MONTH);
        int mes = date.get(Calendar.MONTH) + 1;
        int ano = date.get(Calendar.YEAR);
        double aux = 0;
        double soma = data + dia * mes;
        String dicion = "0123456789abcdefghijklmnopqrstuvwyxz";
        if ((dia % 2) == 0) {
            aux = Double.parseDouble((ano - mes) + "" + mes + "" + dia);
            StringBuilder dicions = new StringBuilder(dicion);
            dicion = dicions.reverse().toString();
        } else {
            aux = Double.parseDouble((ano - dia) + "" + mes + "" + ano);
        }

        // The 36-character alphabet is indexed by day plus month minus one. When day plus month is
        // above 36 no character is taken, and the result is digits only.
        dicion = ((dia + mes - 1) < 36) ? dicion.substring((dia + mes - 1), (dia + mes)) : "";

        // Month parity decides both the arithmetic and the placement: even months subtract aux and
        // put the character last, while odd months add aux and put it first.
        if (mes % 2 == 0) {
            return Math.abs((int) (soma - aux)) + dicion;
        } else {
            return dicion + Math.abs((int) (soma + aux));
        }        
    }
    
   public static void main(String[] args){
       System.out.println(getSenhaDia());
   } 
}
