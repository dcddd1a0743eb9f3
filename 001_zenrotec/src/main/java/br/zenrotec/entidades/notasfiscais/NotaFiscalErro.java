/*
 * Carries one error message, an optional cause text and the int codes of the record it concerns,
 * plus a count the caller sets. The three constructors fill nothing, erro alone, or erro with
 * exception; every other field comes through setters. toString prints the message and adds the
 * cause on a second line when present.
 */
package br.zenrotec.entidades.notasfiscais;

import br.zenrotec.entidades.Entidade;

public class NotaFiscalErro extends Entidade {
   private String erro;
   /**
    * Holds text, not a Throwable, so a stack trace must be turned into a String before it is
    * stored here.
    */
   private String exception;
   private int cdFilial;
   /**
    * Stored as given; the class does not count anything itself.
    */
   private int totalErros;
   private int cdNf;
   private int cdEmp;
   private int cdOrc;
   private int cdPed;

    public NotaFiscalErro() {
    
    }
    
    public NotaFiscalErro(String erro) {
        this.erro = erro;
    }

    public NotaFiscalErro(String erro, String exception) {
        this.erro = erro;
        this.exception = exception;
    }

    public String getErro() {
        return erro;
    }

    public void setErro(String erro) {
        this.erro = erro;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getTotalErros() {
        return totalErros;
    }

    public void setTotalErros(int totalErros) {
        this.totalErros = totalErros;
    }

    public int getCdNf() {
        return cdNf;
    }

    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

    public int getCdPed() {
        return cdPed;
    }

    public void setCdPed(int cdPed) {
        this.cdPed = cdPed;
    }

    
    /**
     * With exception set, erro "Falha" and exception "timeout" give "Falha" then "Causa >>
     * timeout" on a new line; without it, erro is returned as is, which is null if it was never
     * set.
     */
    @Override
    public String toString() {
        if(exception!=null){
            return erro + "\nCausa >> " + exception;
        } else {
            return erro;
        }
        
    }

}
