/*
 * Groups four int codes (cdEmp, cdCampanha, cdAtendimento, cdItem) in a plain mutable holder. It
 * defines no equals or hashCode, so two instances compare by reference.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class AtendimentoCampanha {
    /**
     * Each code reads 0 until set, and the setters accept any int.
     */
    private int cdEmp;
    private int cdCampanha;
    private int cdAtendimento;
    private int cdItem;

    public int getCdItem() {
        return cdItem;
    }

    public void setCdItem(int cdItem) {
        this.cdItem = cdItem;
    }
    
    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdCampanha() {
        return cdCampanha;
    }

    public void setCdCampanha(int cdCampanha) {
        this.cdCampanha = cdCampanha;
    }

    public int getCdAtendimento() {
        return cdAtendimento;
    }

    public void setCdAtendimento(int cdAtendimento) {
        this.cdAtendimento = cdAtendimento;
    }
   
}
