/*
 * Plain data holder for one invoice debt: an invoice number, a due date and four BigDecimal
 * amounts (total, balance, interest and discount), set and read only through getters and setters,
 * with no computation or validation among them.
 */
package br.zenrotec.api.entidade;

import br.zenrotec.entidades.Entidade;

import java.math.BigDecimal;
import java.util.Date;

public class DebitoFatura extends Entidade {

    private String nrFatura;
    private Date dtVencto;
    private BigDecimal vlrTotal;
    /**
     * Nothing here ties the balance to the total, interest or discount; each amount is stored
     * exactly as given and stays null until set.
     */
    private BigDecimal vlrSaldo;
    private BigDecimal vlrJuros;
    private BigDecimal vlrDesconto;

    public String getNrFatura() {
        return nrFatura;
    }

    public void setNrFatura(String nrFatura) {
        this.nrFatura = nrFatura;
    }

    public Date getDtVencto() {
        return dtVencto;
    }

    public void setDtVencto(Date dtVencto) {
        this.dtVencto = dtVencto;
    }

    public BigDecimal getVlrTotal() {
        return vlrTotal;
    }

    public void setVlrTotal(BigDecimal vlrTotal) {
        this.vlrTotal = vlrTotal;
    }

    public BigDecimal getVlrSaldo() {
        return vlrSaldo;
    }

    public void setVlrSaldo(BigDecimal vlrSaldo) {
        this.vlrSaldo = vlrSaldo;
    }

    public BigDecimal getVlrJuros() {
        return vlrJuros;
    }

    public void setVlrJuros(BigDecimal vlrJuros) {
        this.vlrJuros = vlrJuros;
    }

    public BigDecimal getVlrDesconto() {
        return vlrDesconto;
    }

    public void setVlrDesconto(BigDecimal vlrDesconto) {
        this.vlrDesconto = vlrDesconto;
    }
}
