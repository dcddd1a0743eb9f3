/*
 * Plain holder, with a getter and a setter per field, that ties a pendencia code to a company
 * code, a branch code, a Usuario, a date-time and an observation text. It defines no equals or
 * hashCode, so two instances are equal only when they are the same object, even with identical
 * field values.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Usuario;

import java.util.Date;

public class PendenciaRepasse {
     private int cdPendencia;
    private int cdEmp;
    private int cdFilial;
    private Usuario usu;
    private Date DtHr;
    private String obs;

    public int getCdPendencia() {
        return cdPendencia;
    }

    public void setCdPendencia(int cdPendencia) {
        this.cdPendencia = cdPendencia;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public Usuario getUsu() {
        return usu;
    }

    public void setUsu(Usuario usu) {
        this.usu = usu;
    }

    public Date getDtHr() {
        return DtHr;
    }

    public void setDtHr(Date DtHr) {
        this.DtHr = DtHr;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }
    
}
