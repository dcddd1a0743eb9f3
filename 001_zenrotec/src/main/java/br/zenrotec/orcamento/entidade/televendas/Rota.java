/*
 * Route entity on top of Entidade. It holds a code, a description, minimum and maximum values,
 * start and end hours kept as text, a company code and an optional RotaCep. cdRota alone decides
 * identity: equals, hashCode and toString all use it.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class Rota extends Entidade {

    private int cdRota;
    private String dsRota;
    private double vlrMinimo;
    private double vlrMaximo;
    /**
     * The hours are Strings, so no time format is checked. Comparing them compares text, not
     * times.
     */
    private String hrInicio;
    private String hrFinal;
    private int cdEmp;
    private RotaCep cep;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public double getVlrMinimo() {
        return vlrMinimo;
    }

    public void setVlrMinimo(double vlrMinimo) {
        this.vlrMinimo = vlrMinimo;
    }

    public double getVlrMaximo() {
        return vlrMaximo;
    }

    public void setVlrMaximo(double vlrMaximo) {
        this.vlrMaximo = vlrMaximo;
    }

    public String getHrInicio() {
        return hrInicio;
    }

    public void setHrInicio(String hrInicio) {
        this.hrInicio = hrInicio;
    }

    public String getHrFinal() {
        return hrFinal;
    }

    public void setHrFinal(String hrFinal) {
        this.hrFinal = hrFinal;
    }

    public int getCdRota() {
        return cdRota;
    }

    public void setCdRota(int cdRota) {
        this.cdRota = cdRota;
    }

    public String getDsRota() {
        return dsRota;
    }

    public void setDsRota(String dsRota) {
        this.dsRota = dsRota;
    }

    @Override
    public String toString() {
        // Example: cdRota 3 with dsRota "Centro" gives "3-Centro"; a null description gives
        // "3-null".
        return this.cdRota + "-" + this.dsRota;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Because it compares getClass, a subclass instance never equals a Rota, even with the
        // same cdRota.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Rota other = (Rota) obj;
        if (this.cdRota != other.cdRota) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Example: cdRota 10 gives 31 * 7 + 10 = 227.
        hash = 31 * hash + this.cdRota;
        return hash;
    }
}
