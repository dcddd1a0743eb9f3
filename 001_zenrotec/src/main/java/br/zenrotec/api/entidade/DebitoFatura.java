package br.zenrotec.api.entidade;

import br.zenrotec.entidades.Entidade;

import java.math.BigDecimal;
import java.util.Date;

public class DebitoFatura extends Entidade {

    private String nrFatura;
    private Date dtVencto;
    private BigDecimal vlrTotal;
    private BigDecimal vlrSaldo;
    private BigDecimal vlrJuros;
    private BigDecimal vlrDesconto;

    public String getNrFatura() {
        return nrFatura;
    }

    public void setNrFatura(String nrFatura) {
        this.nrFatura = nrFatura;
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

    public void setVlrSaldo(BigDecimal vlrSaldo) {
        this.vlrSaldo = vlrSaldo;
    }

    public void setVlrJuros(BigDecimal vlrJuros) {
        this.vlrJuros = vlrJuros;
    }

    public void setVlrDesconto(BigDecimal vlrDesconto) {
        this.vlrDesconto = vlrDesconto;
    }
}
