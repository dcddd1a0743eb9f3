package br.zenrotec.entidades.notasfiscais;

import br.zenrotec.entidades.Entidade;

public class ParametroImposto extends Entidade {
    
    private int cdEmp;
    private int cdFilial;
    /**
     * Codigo do produto, corresponde a : codigo do grupo. 
     * para as notas fiscais de mercadoria. Por meio do qual sao 
     * determinados os impostos de acordo com os parametros do grupo
     * do produto.
     */
    private int cdProd;
    
    /**
     * Codigo de tributo para esta configuracao.
     */
    private int cdTrib;
    
    private String uf;
    
    /**
     * Tipo de movimento:
     * 
     * 0 - Entrada
     * 1 - Saida
     */
    private int tpMov;
    
    /**
     * Tipo de transacao.
     */
    private int tpTransa;
    
    private float percRed;
    
    private int tpSubs;
    
    private float vlrPautaIva;
    
    private float percIcmsOrigem;
    /**
     * Tipo de reducao da base de imposto:
     * 
     * 0 - Reducao com base no valor do produto 
     * 1 - Reducao sem base no valor do produto
     */
    private int tpRedBaseImp;
    
    private float percIcmsDestino;
    
    private float percRedSubsTrib;
    
    private float percRedEstorno;
    
    /**
     * Tipo de geracao do DARE:
     * 
     * 0 - Gera DP e DARE
     * 1 - Somente DP
     */
    private int tpGeracaoDare;
    private float percRepasse;
    
    /**
     * Usado para o lado da origem Dare na Tributacao.
     */
    private boolean origemTribDare;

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

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public int getCdTrib() {
        return cdTrib;
    }

    public void setCdTrib(int cdTrib) {
        this.cdTrib = cdTrib;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public int getTpMov() {
        return tpMov;
    }

    public void setTpMov(int tpMov) {
        this.tpMov = tpMov;
    }

    public int getTpTransa() {
        return tpTransa;
    }

    public void setTpTransa(int tpTransa) {
        this.tpTransa = tpTransa;
    }

    public float getPercRed() {
        return percRed;
    }

    public void setPercRed(float percRed) {
        this.percRed = percRed;
    }

    public int getTpSubs() {
        return tpSubs;
    }

    public void setTpSubs(int tpSubs) {
        this.tpSubs = tpSubs;
    }

    public float getVlrPautaIva() {
        return vlrPautaIva;
    }

    public void setVlrPautaIva(float vlrPautaIva) {
        this.vlrPautaIva = vlrPautaIva;
    }

    public float getPercIcmsOrigem() {
        return percIcmsOrigem;
    }

    public void setPercIcmsOrigem(float percIcmsOrigem) {
        this.percIcmsOrigem = percIcmsOrigem;
    }

    public int getTpRedBaseImp() {
        return tpRedBaseImp;
    }

    public void setTpRedBaseImp(int tpRedBaseImp) {
        this.tpRedBaseImp = tpRedBaseImp;
    }

    public float getPercIcmsDestino() {
        return percIcmsDestino;
    }

    public void setPercIcmsDestino(float percIcmsDestino) {
        this.percIcmsDestino = percIcmsDestino;
    }

    public float getPercRedSubsTrib() {
        return percRedSubsTrib;
    }

    public void setPercRedSubsTrib(float percRedSubsTrib) {
        this.percRedSubsTrib = percRedSubsTrib;
    }

    public float getPercRedEstorno() {
        return percRedEstorno;
    }

    public void setPercRedEstorno(float percRedEstorno) {
        this.percRedEstorno = percRedEstorno;
    }

    public int getTpGeracaoDare() {
        return tpGeracaoDare;
    }

    public void setTpGeracaoDare(int tpGeracaoDare) {
        this.tpGeracaoDare = tpGeracaoDare;
    }

    public float getPercRepasse() {
        return percRepasse;
    }

    public void setPercRepasse(float percRepasse) {
        this.percRepasse = percRepasse;
    }

    public boolean isOrigemTribDare() {
        return origemTribDare;
    }

    public void setOrigemTribDare(boolean origemTribDare) {
        this.origemTribDare = origemTribDare;
    }
}
