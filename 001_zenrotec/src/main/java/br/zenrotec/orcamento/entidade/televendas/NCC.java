/*
 * NCC movement record extending Entidade. It holds company, branch, client and user codes, status
 * and type codes, a control number, the amount, the remaining balance and a registration date. It
 * only stores and returns values: there is only the default constructor and no equals or hashCode,
 * so two instances compare by reference. No method links saldoNcc to vlrNcc.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.math.BigDecimal;
import java.util.Date;

/**
 * ENTIDADE PARA MOVIMENTACAO DAS NCCs
 */
public class NCC extends Entidade {

    private int cdEmp;
    private int cdFilial;
    /**
     * BigDecimal, so amounts keep an exact decimal scale; it is null until set, so callers must
     * check it before doing arithmetic.
     */
    private BigDecimal vlrNcc;
    private int cdUsu;
    private int stsNcc;
    private int tipoNcc;
    private int cdCli;
    private int cdCtrNcc;
    /**
     * Also a BigDecimal that is null by default; no method here derives it from vlrNcc.
     */
    private BigDecimal saldoNcc;
    private Date dtCadastro;

    public int getCdCtrNcc() {
        return cdCtrNcc;
    }

    public void setCdCtrNcc(int cdCtrNcc) {
        this.cdCtrNcc = cdCtrNcc;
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

    public BigDecimal getVlrNcc() {
        return vlrNcc;
    }

    public void setVlrNcc(BigDecimal vlrNcc) {
        this.vlrNcc = vlrNcc;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public int getStsNcc() {
        return stsNcc;
    }

    public void setStsNcc(int stsNcc) {
        this.stsNcc = stsNcc;
    }

    public int getTipoNcc() {
        return tipoNcc;
    }

    public void setTipoNcc(int tipoNcc) {
        this.tipoNcc = tipoNcc;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public BigDecimal getSaldoNcc() {
        return saldoNcc;
    }

    public void setSaldoNcc(BigDecimal saldoNcc) {
        this.saldoNcc = saldoNcc;
    }

    public Date getDtCadastro() {
        return dtCadastro;
    }

    public void setDtCadastro(Date dtCadastro) {
        this.dtCadastro = dtCadastro;
    }
}
