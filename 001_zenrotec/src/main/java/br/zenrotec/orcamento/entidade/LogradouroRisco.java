/*
 * Holds a start Date and an end Date. Neither setter checks that iniRisco comes before fimRisco,
 * and both keep the caller's Date objects by reference.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class LogradouroRisco extends Entidade {

    private Date iniRisco;
    private Date fimRisco;

    public Date getFimRisco() {
        return fimRisco;
    }

    public void setFimRisco(Date fimRisco) {
        this.fimRisco = fimRisco;
    }

    public Date getIniRisco() {
        return iniRisco;
    }

    public void setIniRisco(Date iniRisco) {
        this.iniRisco = iniRisco;
    }
    
}
