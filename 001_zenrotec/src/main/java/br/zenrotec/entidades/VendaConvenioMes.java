/*
 * Holds sales totals for five numbered months, each readable through its own getter and writable
 * either directly or by month number through setVrVendaMes.
 */
package br.zenrotec.entidades;

public class VendaConvenioMes extends Entidade {

    /**
     * Starting at 0.0 means a month never written reads as zero rather than null, so the totals
     * can be summed without null checks unless a setter is given null.
     */
    private Double vrVendaMes01 = 0.0;
    private Double vrVendaMes02 = 0.0;
    private Double vrVendaMes03 = 0.0;
    private Double vrVendaMes04 = 0.0;
    private Double vrVendaMes05 = 0.0;

    public Double getVrVendaMes01() {
        return vrVendaMes01;
    }

    public void setVrVendaMes01(Double vrVendaMes01) {
        this.vrVendaMes01 = vrVendaMes01;
    }

    public Double getVrVendaMes02() {
        return vrVendaMes02;
    }

    public void setVrVendaMes02(Double vrVendaMes02) {
        this.vrVendaMes02 = vrVendaMes02;
    }

    public Double getVrVendaMes03() {
        return vrVendaMes03;
    }

    public void setVrVendaMes03(Double vrVendaMes03) {
        this.vrVendaMes03 = vrVendaMes03;
    }

    public Double getVrVendaMes04() {
        return vrVendaMes04;
    }

    public void setVrVendaMes04(Double vrVendaMes04) {
        this.vrVendaMes04 = vrVendaMes04;
    }

    public Double getVrVendaMes05() {
        return vrVendaMes05;
    }

    public void setVrVendaMes05(Double vrVendaMes05) {
        this.vrVendaMes05 = vrVendaMes05;
    }

    /**
     * Maps months 1 to 5 to the matching field, boxing the double: setVrVendaMes(3, 120.5) sets
     * vrVendaMes03 to 120.5. Any other month, such as 0 or 6, matches no case and is ignored
     * without error.
     */
    public void setVrVendaMes(int mes, double vrVenda) {
        switch (mes) {
            case 1:
                vrVendaMes01 = vrVenda;
                break;
            case 2:
                vrVendaMes02 = vrVenda;
                break;
            case 3:
                vrVendaMes03 = vrVenda;
                break;
            case 4:
                vrVendaMes04 = vrVenda;
                break;
            case 5:
                vrVendaMes05 = vrVenda;
                break;
        }
    }

}
