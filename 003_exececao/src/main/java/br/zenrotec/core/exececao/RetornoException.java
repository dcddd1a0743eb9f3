/*
 * Checked exception that gets a code at construction, derived from its creation time, and can also
 * be walked as an iterator over its cause chain. Each constructor calls the private code builder
 * right after super, so the code exists before the caller sees the exception; the public setter
 * can replace it later.
 */
package br.zenrotec.core.exececao;

import java.io.Serializable;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class RetornoException extends Exception implements Serializable,Iterator<Throwable> {
    
    protected String codigoRetorno;
    /**
     * Cursor for the iteration; it starts at this exception, so the first next returns getCause().
     */
    private Throwable atual = this;
    public RetornoException(Throwable cause) {
        super(cause);
        setCodigoRetorno();
    }
    public RetornoException(String message, Throwable cause) {
        super(message, cause);
        setCodigoRetorno();
    }
    public RetornoException(String message) {
        super(message);
        setCodigoRetorno();
    }
    // Builds the return code as the uppercase MD5 hex of the current timestamp
    private void setCodigoRetorno(){
        
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            // The text has millisecond resolution, so two exceptions built in the same millisecond
            // get the same code.
            String texto = sdf.format(new Date(System.currentTimeMillis()));
            
            MessageDigest md = MessageDigest.getInstance("MD5");
            
            md.update(texto.getBytes());

            String senha = "";
            for(byte valor : md.digest()){
                // Bytes below 16 get a leading zero so each byte always gives two hex digits, e.g.
                // 0x0A becomes "0a", for a 32-character result.
                if((0xFF & valor) < 16)
                    senha+="0"+Integer.toHexString(0xFF & valor); else
                    senha+=Integer.toHexString(0xFF & valor);
            }
            codigoRetorno=senha.toUpperCase();
        }catch(Exception ex){
            // Fixed fallback code, used if getting or running the digest throws.
            codigoRetorno="GSF";
        }
    }

    public String getCodigoRetorno() {
        return codigoRetorno;
    }

    public void setCodigoRetorno(String codigoRetorno) {
        this.codigoRetorno = codigoRetorno;
    }
    @Override
    public boolean hasNext() {
        return atual.getCause()!=null;
    }
    
    @Override
    public Throwable next() {
        atual = atual.getCause();
        return atual;
    }
    
    @Override
    public void remove() {
    }    
    
    
}
