/*
 * A Swing text field for decimal numbers that use a comma as the decimal mark. Its document model
 * filters every insertion. It cuts the fragment to length, then refuses it if the text would hold
 * a second comma or if Double cannot parse it. Of what is left, it keeps only digits, whitespace
 * and commas. Gaining focus selects all the text so typing replaces it, and losing focus rewrites
 * the value with thousands grouping and a decimal part built from maxDigitsDecimal.
 */
package br.zenrotec.negocio.utils;

import br.zenrotec.core.registries.RegistryGlobal;
import br.zenrotec.core.util.Utils;

import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class JFloatField extends JTextField {

    /**
     * Used only to beep when insertString drops a character.
     */
    private Toolkit toolkit;


    /**
     * Cap on the length of each inserted fragment; added to maxDigitsDecimal, it also gives the
     * offset limit in insertString.
     */
    private int maxDigits;
    /**
     * Count of decimal places fed to the focus-loss format; it falls back to 2 when a value below
     * 1 is given.
     */
    private int maxDigitsDecimal;

    private NumberFormat integerFormatter;

    public JFloatField(int maxNoDigits, int maxNoDigitsDecimal) {
        super(4);
        toolkit = Toolkit.getDefaultToolkit();
        integerFormatter = NumberFormat.getNumberInstance(Locale.US);
        integerFormatter.setParseIntegerOnly(true);

        if (maxNoDigitsDecimal < 1) {
            maxDigitsDecimal = 2;
        } else {
            maxDigitsDecimal = maxNoDigitsDecimal;
        }

        if (maxNoDigits < 1) {
            maxDigits = 99;
        } else {
            // room for the decimal digits and the thousands separators
            int m = (maxNoDigits - 1) / 3;
            // With maxNoDigits 7 and 2 decimals, m is (7-1)/3 = 2, so maxDigits becomes 7 + 2 + 2
            // + 1 = 12.
            maxDigits = maxNoDigits + maxDigitsDecimal + m + 1;
        }

        addFocusListener(new FocusAdapter(){

            public void focusGained(FocusEvent e) {
                focusIn(e);
            }

            public void focusLost(FocusEvent e) {
                focus(e);
            }
        });
    }

    /**
     * Selecting the whole text on focus makes the next keystroke replace the old value instead of
     * appending to it.
     */
    private void focusIn(FocusEvent e){
        this.select(0, this.getText().length());
    }


    public JFloatField(int maxNoDigits) {
        this(maxNoDigits, 0);
    }

    public JFloatField() {
        this(0, 0);
    }

    public int getlength() {
        String fieldValue = getText();
        return fieldValue.length();
    }

    public String getValue() {
        String retVal = "";
        retVal = this.getText();
        return retVal;
    }

    @Override
    public String getText(){
      return super.getText().replace("[.]", "");
    }


    public void setValue(String value) {
        setText(value);
    }

    public void setMaxDigits(int value) {
        if (value > 0) {
            maxDigits = value;
        }
    }

    public int getMaxDigits() {
        return maxDigits;
    }
    public void setMaxDigitsDecimal(int value) {
        if (value > 0) {
            maxDigitsDecimal = value;
        }
    }

    public int getMaxDigitsDecimal() {
        return maxDigitsDecimal;
    }

    public void clearField() {
        setText("");
    }

    /**
     * Runs on focus loss. An empty field becomes "0" so there is something to parse. The text then
     * passes through Utils.fmtString and Double.parseDouble and is written back through a grouped
     * DecimalFormat. Text that parseDouble cannot read throws NumberFormatException out of the
     * listener.
     */
    private void focus(FocusEvent e){
        if (getText().isEmpty()) {
            setText("0");
        }

        DecimalFormat formato = new DecimalFormat("#,##0."+RegistryGlobal.preencheCom("", "0", maxDigitsDecimal, 1));
        setText(formato.format(Double.parseDouble(Utils.fmtString(getText()))));
    }

    /**
     * Installing WholeNumberDocument here sends both typing and setText through its insertString
     * filter.
     */
    @Override
    protected Document createDefaultModel() {
        return new WholeNumberDocument();
    }

    protected class WholeNumberDocument extends PlainDocument {

        /**
         * Counts the commas in a string; insertString uses it to allow at most one comma in the
         * resulting text.
         */
        public int conta_ocorrencias(String str){
            int count=0;
            for (int i = 0; i < str.length(); i++) {
                if(str.charAt(i) == ',' ){
                    count++;
                }
            }
            return count;
        }

        @Override
        public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
            // Offset limit: characters are kept only when the insertion starts before maxDigits +
            // maxDigitsDecimal.
            int lengths = maxDigits+maxDigitsDecimal;
            boolean exec = true;
            int j;
            if(str.length()>maxDigits)
                str = str.substring(0, maxDigits);
            try {
                // Refuses the whole fragment, with no beep, when the current text plus the
                // fragment would hold more than one comma, such as typing "," into "1,5".
                // Otherwise, parsing the fragment with its dots removed and its comma read as a
                // decimal point refuses non-numbers such as letters. An exception at either step
                // also refuses it silently.
                if(conta_ocorrencias(getText(0,getlength()).concat(str))>1)
                    exec=false;
                else{
                    if(!str.replace(".", "").replace(",", "").isEmpty()){
                        Double d = Double.parseDouble(str.replace(".", "").replace(",", "."));
                    }
                }
            } catch (Exception e) {
                exec=false;
            }
            if(exec){
                char[] source = str.toCharArray();
                char[] result = new char[source.length];
                j = 0;
                // Keeps whitespace other than newline, digits and commas while the insertion
                // offset is below lengths. Anything else beeps, including a dot that passed the
                // parse check. Because offs does not change inside the loop, every character beeps
                // once the offset reaches the limit.
                for (int i = 0; i < result.length; i++) {
                    if ((Character.isWhitespace(source[i])
                            || Character.isDigit(source[i])
                            || source[i] == ',')
                            && offs < lengths
                            && source[i] != '\n') {
                        result[j++] = source[i];
                    } else {
                        toolkit.beep();
                    }
                }
                try{
                super.insertString(offs, new String(result, 0, j), attributes);}catch(Exception e){}
            }

        }
    }
}
