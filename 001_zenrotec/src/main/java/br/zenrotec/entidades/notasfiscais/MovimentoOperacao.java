/*
 * Mutable record identified by cdMovOp, carrying two description strings, a cfop string, two Date
 * stamps, a user code and a long list of int switches plus one boolean. Every field goes through a
 * plain getter/setter with no range checks, so any int is accepted and the meaning of each value
 * is left to the code that reads it. Identity is the cdMovOp code alone: equals, hashCode and the
 * start of toString all use it, which lets separately built instances with the same code match in
 * collections and lookups.
 */
package br.zenrotec.entidades.notasfiscais;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

/**
 * Subclasses Entidade; the equals, hashCode and toString below take the place of any versions
 * inherited from it.
 */
public class MovimentoOperacao extends Entidade {

    /**
     * Sole key used by equals and hashCode; changing it on an object already stored in a HashSet
     * or as a HashMap key leaves it filed under the old hash.
     */
    private int cdMovOp;
    /**
     * dsMovOp is not used by toString; only dsMovOpUsual appears there.
     */
    private String dsMovOp;
    /**
     * The int fields from here on default to 0 when never set; setters store any value unchanged,
     * so callers must agree on which codes are valid.
     */
    private int tpMovOpTransa;
    private int tpMov;
    private int destOrig;
    private int grlFinan;
    private int bxEst;
    private int atuEst;
    private int geraComi;
    private int geraDp;
    private int geraDpPg;
    private int calcImpostoMov;
    private int calcCustoMedio;
    private int geraIcmsSubs;
    /**
     * cfop is kept as a String, so leading zeros or formatting in it are preserved as given, and
     * it takes no part in equality.
     */
    private String cfop;
    /**
     * dtCad and dtUltAlt are java.util.Date objects stored and returned by reference; mutating the
     * returned Date alters this record too.
     */
    private Date dtCad;
    private int cdUsu;
    private Date dtUltAlt;
    private int stsMov;
    private int clasMov;
    private int geraContrExpFut;
    private int tpPreco;
    private int possuiProd;
    private int ratDesp;
    private int tpTransa;
    /**
     * Second text field; toString prints it after the code, so a null here shows as the word null.
     */
    private String dsMovOpUsual;
    private int tpEstq;
    private int bxEstFlut;
    private int atuEstFlut;
    private int permitAltPreco;
    /**
     * The operador log group (envioOperadorLog, flagRetornoOperadorLog, flagEntradaOperadorLog) is
     * set and read independently; nothing here keeps them consistent with each other.
     */
    private int envioOperadorLog;
    private int flagRetornoOperadorLog;
    private int flagEntradaOperadorLog;    
    /**
     * Like the other flag fields, these are ints rather than booleans, so a value other than 0 or
     * 1 is stored without complaint.
     */
    private int flagNAparecerManutencao;    
    private int flagDescTpListaLinha;
    private int flagDescTpListaNcm;
    private int flagMotivo;
    private int flagCustoZeroEnt;//permitir custo zero na entrada
    private int permiteAltBaseCalc;//permitir alterar a base de calculo na entrada
    /**
     * No cross-field rule is enforced among the flag fields; for example, flagGerarIcmsRetido and
     * flagIcmsRetidoComoOutrasDepesas can both be set at once.
     */
    private int flagNaoCrossDocking;
    private int flagMovImportacao;
    private int flagMovOpNfeCpl;    
    private int flagGerarIcmsRetido;
    private int flagContabilizarComoDespesas;
    private int flagIcmsRetidoComoOutrasDepesas;
    private int flagNaoTributarPisCofins;
    private int flagNaoExigePedidoCompras;
    /**
     * Only boolean field in the class; it defaults to false and, following the JavaBeans
     * convention, its getter is named with is rather than get.
     */
    private boolean flagNaoRealizarProcAutomatico;
    
    public int getCdMovOp() {
        return cdMovOp;
    }

    public void setCdMovOp(int cdMovOp) {
        this.cdMovOp = cdMovOp;
    }

    public String getDsMovOp() {
        return dsMovOp;
    }

    public void setDsMovOp(String dsMovOp) {
        this.dsMovOp = dsMovOp;
    }

    public int getTpMovOpTransa() {
        return tpMovOpTransa;
    }

    public void setTpMovOpTransa(int tpMovOpTransa) {
        this.tpMovOpTransa = tpMovOpTransa;
    }

    public int getTpMov() {
        return tpMov;
    }

    public void setTpMov(int tpMov) {
        this.tpMov = tpMov;
    }

    public int getDestOrig() {
        return destOrig;
    }

    public void setDestOrig(int destOrig) {
        this.destOrig = destOrig;
    }

    public int getGrlFinan() {
        return grlFinan;
    }

    public void setGrlFinan(int grlFinan) {
        this.grlFinan = grlFinan;
    }

    public int getBxEst() {
        return bxEst;
    }

    public void setBxEst(int bxEst) {
        this.bxEst = bxEst;
    }

    public int getAtuEst() {
        return atuEst;
    }

    public void setAtuEst(int atuEst) {
        this.atuEst = atuEst;
    }

    public int getGeraComi() {
        return geraComi;
    }

    public void setGeraComi(int geraComi) {
        this.geraComi = geraComi;
    }

    public int getGeraDp() {
        return geraDp;
    }

    public void setGeraDp(int geraDp) {
        this.geraDp = geraDp;
    }

    public int getGeraDpPg() {
        return geraDpPg;
    }

    public void setGeraDpPg(int geraDpPg) {
        this.geraDpPg = geraDpPg;
    }

    public int getCalcImpostoMov() {
        return calcImpostoMov;
    }

    public void setCalcImpostoMov(int calcImpostoMov) {
        this.calcImpostoMov = calcImpostoMov;
    }

    public int getCalcCustoMedio() {
        return calcCustoMedio;
    }

    public void setCalcCustoMedio(int calcCustoMedio) {
        this.calcCustoMedio = calcCustoMedio;
    }

    public int getGeraIcmsSubs() {
        return geraIcmsSubs;
    }

    public void setGeraIcmsSubs(int geraIcmsSubs) {
        this.geraIcmsSubs = geraIcmsSubs;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public int getStsMov() {
        return stsMov;
    }

    public void setStsMov(int stsMov) {
        this.stsMov = stsMov;
    }

    public int getClasMov() {
        return clasMov;
    }

    public void setClasMov(int clasMov) {
        this.clasMov = clasMov;
    }

    public int getGeraContrExpFut() {
        return geraContrExpFut;
    }

    public void setGeraContrExpFut(int geraContrExpFut) {
        this.geraContrExpFut = geraContrExpFut;
    }

    public int getTpPreco() {
        return tpPreco;
    }

    public void setTpPreco(int tpPreco) {
        this.tpPreco = tpPreco;
    }

    public int getPossuiProd() {
        return possuiProd;
    }

    public void setPossuiProd(int possuiProd) {
        this.possuiProd = possuiProd;
    }

    public int getRatDesp() {
        return ratDesp;
    }

    public void setRatDesp(int ratDesp) {
        this.ratDesp = ratDesp;
    }

    public int getTpTransa() {
        return tpTransa;
    }

    public void setTpTransa(int tpTransa) {
        this.tpTransa = tpTransa;
    }

    public String getDsMovOpUsual() {
        return dsMovOpUsual;
    }

    public void setDsMovOpUsual(String dsMovOpUsual) {
        this.dsMovOpUsual = dsMovOpUsual;
    }

    public int getTpEstq() {
        return tpEstq;
    }

    public void setTpEstq(int tpEstq) {
        this.tpEstq = tpEstq;
    }

    public int getBxEstFlut() {
        return bxEstFlut;
    }

    public void setBxEstFlut(int bxEstFlut) {
        this.bxEstFlut = bxEstFlut;
    }

    public int getAtuEstFlut() {
        return atuEstFlut;
    }

    public void setAtuEstFlut(int atuEstFlut) {
        this.atuEstFlut = atuEstFlut;
    }

    public int getPermitAltPreco() {
        return permitAltPreco;
    }

    public void setPermitAltPreco(int permitAltPreco) {
        this.permitAltPreco = permitAltPreco;
    }

    public int getEnvioOperadorLog() {
        return envioOperadorLog;
    }

    public void setEnvioOperadorLog(int envioOperadorLog) {
        this.envioOperadorLog = envioOperadorLog;
    }

    public int getFlagRetornoOperadorLog() {
        return flagRetornoOperadorLog;
    }

    public void setFlagRetornoOperadorLog(int flagRetornoOperadorLog) {
        this.flagRetornoOperadorLog = flagRetornoOperadorLog;
    }

    public int getFlagEntradaOperadorLog() {
        return flagEntradaOperadorLog;
    }

    public void setFlagEntradaOperadorLog(int flagEntradaOperadorLog) {
        this.flagEntradaOperadorLog = flagEntradaOperadorLog;
    }    

    public int getFlagNAparecerManutencao() {
        return flagNAparecerManutencao;
    }

    public void setFlagNAparecerManutencao(int flagNAparecerManutencao) {
        this.flagNAparecerManutencao = flagNAparecerManutencao;
    }

    public int getFlagDescTpListaLinha() {
        return flagDescTpListaLinha;
    }

    public void setFlagDescTpListaLinha(int flagDescTpListaLinha) {
        this.flagDescTpListaLinha = flagDescTpListaLinha;
    }

    public int getFlagDescTpListaNcm() {
        return flagDescTpListaNcm;
    }

    public void setFlagDescTpListaNcm(int flagDescTpListaNcm) {
        this.flagDescTpListaNcm = flagDescTpListaNcm;
    }

    public int getFlagMotivo() {
        return flagMotivo;
    }

    public void setFlagMotivo(int flagMotivo) {
        this.flagMotivo = flagMotivo;
    }

    public int getFlagCustoZeroEnt() {
        return flagCustoZeroEnt;
    }

    public void setFlagCustoZeroEnt(int flagCustoZeroEnt) {
        this.flagCustoZeroEnt = flagCustoZeroEnt;
    }

    public int getPermiteAltBaseCalc() {
        return permiteAltBaseCalc;
    }

    public void setPermiteAltBaseCalc(int permiteAltBaseCalc) {
        this.permiteAltBaseCalc = permiteAltBaseCalc;
    }

    public int getFlagNaoCrossDocking() {
        return flagNaoCrossDocking;
    }

    public void setFlagNaoCrossDocking(int flagNaoCrossDocking) {
        this.flagNaoCrossDocking = flagNaoCrossDocking;
    }

    public int getFlagMovImportacao() {
        return flagMovImportacao;
    }

    public void setFlagMovImportacao(int flagMovImportacao) {
        this.flagMovImportacao = flagMovImportacao;
    }

    public int getFlagMovOpNfeCpl() {
        return flagMovOpNfeCpl;
    }

    public void setFlagMovOpNfeCpl(int flagMovOpNfeCpl) {
        this.flagMovOpNfeCpl = flagMovOpNfeCpl;
    }

    public int getFlagGerarIcmsRetido() {
        return flagGerarIcmsRetido;
    }

    public void setFlagGerarIcmsRetido(int flagGerarIcmsRetido) {
        this.flagGerarIcmsRetido = flagGerarIcmsRetido;
    }

    public int getFlagContabilizarComoDespesas() {
        return flagContabilizarComoDespesas;
    }

    public void setFlagContabilizarComoDespesas(int flagContabilizarComoDespesas) {
        this.flagContabilizarComoDespesas = flagContabilizarComoDespesas;
    }

    public int getFlagIcmsRetidoComoOutrasDepesas() {
        return flagIcmsRetidoComoOutrasDepesas;
    }

    public void setFlagIcmsRetidoComoOutrasDepesas(int flagIcmsRetidoComoOutrasDepesas) {
        this.flagIcmsRetidoComoOutrasDepesas = flagIcmsRetidoComoOutrasDepesas;
    }

    public int getFlagNaoTributarPisCofins() {
        return flagNaoTributarPisCofins;
    }

    public void setFlagNaoTributarPisCofins(int flagNaoTributarPisCofins) {
        this.flagNaoTributarPisCofins = flagNaoTributarPisCofins;
    }

    public int getFlagNaoExigePedidoCompras() {
        return flagNaoExigePedidoCompras;
    }

    public void setFlagNaoExigePedidoCompras(int flagNaoExigePedidoCompras) {
        this.flagNaoExigePedidoCompras = flagNaoExigePedidoCompras;
    }

    public boolean isFlagNaoRealizarProcAutomatico() {
        return flagNaoRealizarProcAutomatico;
    }

    public void setFlagNaoRealizarProcAutomatico(boolean flagNaoRealizarProcAutomatico) {
        this.flagNaoRealizarProcAutomatico = flagNaoRealizarProcAutomatico;
    }
    
    
    /**
     * Builds a short label of code and usual description, e.g. cdMovOp 12 and dsMovOpUsual "Venda"
     * give "12-Venda"; with no description set, string concatenation gives "12-null".
     */
    @Override
    public String toString() {
        return cdMovOp + "-" + dsMovOpUsual;
    }

    @Override
    public int hashCode() {
        // Only cdMovOp feeds the hash, consistent with equals: 19*7 + cdMovOp, so cdMovOp 5 gives
        // 138 and 0 gives 133; every record whose cdMovOp was never set hashes and compares alike.
        int hash = 7;
        hash = 19 * hash + this.cdMovOp;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // The null check comes first so that obj.getClass() below never runs on null; there is no
        // same-reference shortcut, but a reference compared with itself still passes the key check
        // and returns true.
        if (obj == null) {
            return false;
        }
        // Exact class comparison: a subclass instance with the same cdMovOp is not equal to an
        // instance of this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MovimentoOperacao other = (MovimentoOperacao) obj;
        // Descriptions, flags and dates are ignored, so two records with the same code but
        // different settings compare equal and a HashSet keeps only the first one added.
        if (this.cdMovOp != other.cdMovOp) {
            return false;
        }
        return true;
    }

}
