/*
 * Parses and checks a 44-digit access key. The String constructor computes the check digit of the
 * first 43 digits and compares it with the 44th character. Only on a match are the seven parts
 * sliced out and valida set; otherwise the parts stay null. gerarChave instead recomputes
 * digitoNfe from parts already set through setters, so those parts must be filled first and must
 * concatenate to at least 43 digits.
 */
package br.zenrotec.entidades.notasfiscais;

/**
 * Classe para gerar chave da nota fiscal
 *
 * Transforma modelo de chave em um objeto
 * codigo do emissor, mes/ano, cnpj, modelo, serie, numero nota, numero
 * livre
 *
 */
public class ChaveNfe {

    private String codigoEmissor;
    private String mesAno;
    private String cnpjEmissor;
    private String modeloDocumento;
    private String serie;
    private String numeroNota;
    private String numeroLivre;
    private String digitoNfe;
    private boolean valida = false;


    /**
     * These three codes are not part of the key and are filled only through their setters.
     */
    private int cdFilial;
    private int cdEmp;
    private int cdForn;

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdForn() {
        return cdForn;
    }

    public void setCdForn(int cdForn) {
        this.cdForn = cdForn;
    }
    

    public ChaveNfe() {
    }

    public ChaveNfe(String chave) {
        setDados(chave);
    }

    /**
     * A key of 43 characters or fewer throws StringIndexOutOfBoundsException, a non-digit among
     * the first 43 throws NumberFormatException, and a null key throws NullPointerException.
     */
    private void setDados(String chave) {
        calculaDigito(chave);
        // If the digits do not match, digitoNfe keeps the computed digit rather than the one found
        // in the key.
        if (chave.substring(43, 44).equals(digitoNfe)) {
            valida = true;
            codigoEmissor = chave.substring(0, 2);
            mesAno = chave.substring(2, 6);
            cnpjEmissor = chave.substring(6, 20);
            modeloDocumento = chave.substring(20, 22);
            serie = chave.substring(22, 25);
            numeroNota = chave.substring(25, 34);
            numeroLivre = chave.substring(34, 43);
            digitoNfe = chave.substring(43, 44);
        }
    }

    public boolean isValida() {
        return valida;
    }

    public void setValida(boolean valida) {
        this.valida = valida;
    }

    public String getCodigoEmissor() {
        return codigoEmissor;
    }

    public void setCodigoEmissor(String codigoEmissor) {
        this.codigoEmissor = codigoEmissor;
    }

    public String getMesAno() {
        return mesAno;
    }

    public void setMesAno(String mesAno) {
        this.mesAno = mesAno;
    }

    public String getCnpjEmissor() {
        return cnpjEmissor;
    }

    public void setCnpjEmissor(String cnpjEmissor) {
        this.cnpjEmissor = cnpjEmissor;
    }

    public String getModeloDocumento() {
        return modeloDocumento;
    }

    public void setModeloDocumento(String modeloDocumento) {
        this.modeloDocumento = modeloDocumento;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getNumeroNota() {
        return numeroNota;
    }

    public void setNumeroNota(String numeroNota) {
        this.numeroNota = numeroNota;
    }

    public String getNumeroLivre() {
        return numeroLivre;
    }

    public void setNumeroLivre(String numeroLivre) {
        this.numeroLivre = numeroLivre;
    }

    public String getDigitoNfe() {
        return digitoNfe;
    }

    public void setDigitoNfe(String digitoNfe) {
        this.digitoNfe = digitoNfe;
    }

    @Override
    public String toString() {
        // Unset parts print as "null", so an object built from a rejected key renders seven nulls
        // followed by the computed digit.
        return codigoEmissor + mesAno + cnpjEmissor + modeloDocumento + serie + numeroNota + numeroLivre + digitoNfe;
    }

    /**
     * The digit is stored in digitoNfe and nothing is returned; read it afterwards with
     * getDigitoNfe or toString.
     */
    public void gerarChave() {
        calculaDigito(toStringNotChave());

    }


    /**
     * With the standard widths 2+4+14+2+3+9+9 the result is exactly the 43 characters that
     * calculaDigito needs.
     */
    public String toStringNotChave() {
        return codigoEmissor + mesAno + cnpjEmissor + modeloDocumento + serie + numeroNota + numeroLivre;
    }
    
    private void calculaDigito(String chave) throws NumberFormatException {

        //pega primeiros 43 digitos
        String chave43 = chave.substring(0, 43);
        int soma_ponderada = 0;
        int m;
        // Weights run from the rightmost digit leftwards: index 42 gets 2, 41 gets 3, and so on up
        // to 35, which gets 9; index 34 starts again at 2.
        int k = 42;
        //da direita para a esquerda, multiplicadores de 2 a 9, reiniciando em 2
        while (k >= 0) {
            for (m = 2; m < 10; m++) {
                // 43 digits make five full cycles of 8 plus 3 more, so the last pass leaves the
                // inner loop mid-cycle.
                if (k < 0) {
                    break;
                }
                soma_ponderada += Integer.parseInt(String.valueOf(chave43.charAt(k))) * m;
                k--;
            }
        }
        // Example: a sum of 101 leaves remainder 2 and gives digit 9. Remainders 0 and 1 would
        // otherwise give the two-character results 11 and 10.
        int resto = soma_ponderada % 11;
        //resto 0 ou 1 gera digito 0; caso contrario o digito e 11 menos o resto
        if (resto == 0 || resto == 1) {
            digitoNfe = "0";
        } else {
            digitoNfe = String.valueOf(11 - resto);
        }

    }
}
