/*
 * Holds one row of values as mutable properties. Each getter returns its field unchanged and each
 * setter replaces it, with no validation, derived value or cross-field rule, so any combination
 * can be set. Fields are ints, floats, Strings and two java.util.Date objects. Unset ints and
 * floats read as zero and unset Strings and Dates as null, so a stored zero cannot be told apart
 * from a field that was never set.
 */
package br.zenrotec.orcamento.entidade.pdv.importacao;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class PdvVd extends Entidade {

    private int cdEmp;
    private int cdFilial;
    private int cdCx;
    private int cdVd;
    private int cdCli;
    private int cdAdmCartao;
    /**
     * The float fields here and below use binary floating point. Between 131072 and 262144,
     * consecutive floats are 0.015625 apart, so larger values lose cents and sums of these fields
     * may differ from exact decimal totals. Nothing in this class rounds them.
     */
    private float vlrVd;
    private float vlrLiqVd;
    private float vlrTotProd;
    private float vlrDesc;
    private float vlrDescItens;
    private float vlrDinh;
    private float vlrChqs;
    private float vlrCartao;
    private float vlrTickets;
    private float vlrDup;
    private float vlrConv;
    private int nrEcf;
    /**
     * dtVd and hrVd are two separate Date objects; nothing here combines them or keeps their date
     * parts consistent.
     */
    private Date dtVd;
    private Date hrVd;
    private int stVd;
    private int cdUsu;
    private int cdLancChq;
    private int nrOrc;
    private int vsPdv;
    private int nsuConvExt;
    private float vlChqsAVista;
    private float vlChqsAPrz;
    private float origOrc;
    private String nrAutorizacao;
    /**
     * dtVdAdm is an int, unlike the Date in dtVd, so no conversion between the two exists in this
     * class.
     */
    private int dtVdAdm;
    private String nrCartaoMarka;
    private int tipo;
    private int codBandeira;
    private int codRede;
    /**
     * codModalidade is a String, unlike the int codBandeira and codRede, so it is compared as text
     * and keeps any leading zeros.
     */
    private String codModalidade;
    private int nrEcfAdm;
    private int cdCxAdm;
    private float vlrSaqueCartao;
    private int vdTrocaFidel;
    private int cdUsuOpe;
    private int nrPedTelevd;
    private String vsConsolidador;
    private int cdUsuCancel;
    private String cgcCpf;
    private String endCli;
    private int respImpDadosConsumidor;
    private int stsOrcPendTelevd;
    private String nmComprador;
    private int qtParcConv;
    private int stCancPaf;
    private float vlrNcc;
    private float percRecConv;
    private float tpPercRecConv;
    private String dadosAdicionais;
    private int cdMov;
    private float vlrRecargaCel;
    private String nrCelRecarga;
    private String nrOperCel;

    /**
     * The accessors below are in alphabetical order of property name, not in field declaration
     * order, so search by name when adding or changing one.
     */
    public int getCdAdmCartao() {
        return cdAdmCartao;
    }

    public void setCdAdmCartao(int cdAdmCartao) {
        this.cdAdmCartao = cdAdmCartao;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdCx() {
        return cdCx;
    }

    public void setCdCx(int cdCx) {
        this.cdCx = cdCx;
    }

    public int getCdCxAdm() {
        return cdCxAdm;
    }

    public void setCdCxAdm(int cdCxAdm) {
        this.cdCxAdm = cdCxAdm;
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

    public int getCdLancChq() {
        return cdLancChq;
    }

    public void setCdLancChq(int cdLancChq) {
        this.cdLancChq = cdLancChq;
    }

    public int getCdMov() {
        return cdMov;
    }

    public void setCdMov(int cdMov) {
        this.cdMov = cdMov;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public int getCdUsuCancel() {
        return cdUsuCancel;
    }

    public void setCdUsuCancel(int cdUsuCancel) {
        this.cdUsuCancel = cdUsuCancel;
    }

    public int getCdUsuOpe() {
        return cdUsuOpe;
    }

    public void setCdUsuOpe(int cdUsuOpe) {
        this.cdUsuOpe = cdUsuOpe;
    }

    public int getCdVd() {
        return cdVd;
    }

    public void setCdVd(int cdVd) {
        this.cdVd = cdVd;
    }

    public String getCgcCpf() {
        return cgcCpf;
    }

    /**
     * Stored exactly as given, including null; no format or check-digit test is applied.
     */
    public void setCgcCpf(String cgcCpf) {
        this.cgcCpf = cgcCpf;
    }

    public int getCodBandeira() {
        return codBandeira;
    }

    public void setCodBandeira(int codBandeira) {
        this.codBandeira = codBandeira;
    }

    public String getCodModalidade() {
        return codModalidade;
    }

    public void setCodModalidade(String codModalidade) {
        this.codModalidade = codModalidade;
    }

    public int getCodRede() {
        return codRede;
    }

    public void setCodRede(int codRede) {
        this.codRede = codRede;
    }

    public String getDadosAdicionais() {
        return dadosAdicionais;
    }

    public void setDadosAdicionais(String dadosAdicionais) {
        this.dadosAdicionais = dadosAdicionais;
    }

    public Date getDtVd() {
        return dtVd;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that object show up here, and getDtVd
     * hands out the same mutable instance.
     */
    public void setDtVd(Date dtVd) {
        this.dtVd = dtVd;
    }

    public int getDtVdAdm() {
        return dtVdAdm;
    }

    public void setDtVdAdm(int dtVdAdm) {
        this.dtVdAdm = dtVdAdm;
    }

    public String getEndCli() {
        return endCli;
    }

    public void setEndCli(String endCli) {
        this.endCli = endCli;
    }

    public Date getHrVd() {
        return hrVd;
    }

    /**
     * Same sharing as setDtVd: the given Date reference is kept, and the getter returns it.
     */
    public void setHrVd(Date hrVd) {
        this.hrVd = hrVd;
    }

    public String getNmComprador() {
        return nmComprador;
    }

    public void setNmComprador(String nmComprador) {
        this.nmComprador = nmComprador;
    }

    public String getNrAutorizacao() {
        return nrAutorizacao;
    }

    public void setNrAutorizacao(String nrAutorizacao) {
        this.nrAutorizacao = nrAutorizacao;
    }

    public String getNrCartaoMarka() {
        return nrCartaoMarka;
    }

    public void setNrCartaoMarka(String nrCartaoMarka) {
        this.nrCartaoMarka = nrCartaoMarka;
    }

    public String getNrCelRecarga() {
        return nrCelRecarga;
    }

    public void setNrCelRecarga(String nrCelRecarga) {
        this.nrCelRecarga = nrCelRecarga;
    }

    public int getNrEcf() {
        return nrEcf;
    }

    public void setNrEcf(int nrEcf) {
        this.nrEcf = nrEcf;
    }

    public int getNrEcfAdm() {
        return nrEcfAdm;
    }

    public void setNrEcfAdm(int nrEcfAdm) {
        this.nrEcfAdm = nrEcfAdm;
    }

    public String getNrOperCel() {
        return nrOperCel;
    }

    public void setNrOperCel(String nrOperCel) {
        this.nrOperCel = nrOperCel;
    }

    public int getNrOrc() {
        return nrOrc;
    }

    public void setNrOrc(int nrOrc) {
        this.nrOrc = nrOrc;
    }

    public int getNrPedTelevd() {
        return nrPedTelevd;
    }

    public void setNrPedTelevd(int nrPedTelevd) {
        this.nrPedTelevd = nrPedTelevd;
    }

    public int getNsuConvExt() {
        return nsuConvExt;
    }

    public void setNsuConvExt(int nsuConvExt) {
        this.nsuConvExt = nsuConvExt;
    }

    public float getOrigOrc() {
        return origOrc;
    }

    public void setOrigOrc(float origOrc) {
        this.origOrc = origOrc;
    }

    public float getPercRecConv() {
        return percRecConv;
    }

    /**
     * Any float is accepted, including negative values and NaN.
     */
    public void setPercRecConv(float percRecConv) {
        this.percRecConv = percRecConv;
    }

    public int getQtParcConv() {
        return qtParcConv;
    }

    public void setQtParcConv(int qtParcConv) {
        this.qtParcConv = qtParcConv;
    }

    public int getRespImpDadosConsumidor() {
        return respImpDadosConsumidor;
    }

    public void setRespImpDadosConsumidor(int respImpDadosConsumidor) {
        this.respImpDadosConsumidor = respImpDadosConsumidor;
    }

    public int getStCancPaf() {
        return stCancPaf;
    }

    public void setStCancPaf(int stCancPaf) {
        this.stCancPaf = stCancPaf;
    }

    public int getStVd() {
        return stVd;
    }

    /**
     * Any int is accepted; nothing restricts it to a known set of codes.
     */
    public void setStVd(int stVd) {
        this.stVd = stVd;
    }

    public int getStsOrcPendTelevd() {
        return stsOrcPendTelevd;
    }

    public void setStsOrcPendTelevd(int stsOrcPendTelevd) {
        this.stsOrcPendTelevd = stsOrcPendTelevd;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public float getTpPercRecConv() {
        return tpPercRecConv;
    }

    public void setTpPercRecConv(float tpPercRecConv) {
        this.tpPercRecConv = tpPercRecConv;
    }

    public int getVdTrocaFidel() {
        return vdTrocaFidel;
    }

    public void setVdTrocaFidel(int vdTrocaFidel) {
        this.vdTrocaFidel = vdTrocaFidel;
    }

    public float getVlChqsAPrz() {
        return vlChqsAPrz;
    }

    public void setVlChqsAPrz(float vlChqsAPrz) {
        this.vlChqsAPrz = vlChqsAPrz;
    }

    public float getVlChqsAVista() {
        return vlChqsAVista;
    }

    public void setVlChqsAVista(float vlChqsAVista) {
        this.vlChqsAVista = vlChqsAVista;
    }

    public float getVlrCartao() {
        return vlrCartao;
    }

    public void setVlrCartao(float vlrCartao) {
        this.vlrCartao = vlrCartao;
    }

    public float getVlrChqs() {
        return vlrChqs;
    }

    public void setVlrChqs(float vlrChqs) {
        this.vlrChqs = vlrChqs;
    }

    public float getVlrConv() {
        return vlrConv;
    }

    public void setVlrConv(float vlrConv) {
        this.vlrConv = vlrConv;
    }

    public float getVlrDesc() {
        return vlrDesc;
    }

    public void setVlrDesc(float vlrDesc) {
        this.vlrDesc = vlrDesc;
    }

    public float getVlrDescItens() {
        return vlrDescItens;
    }

    public void setVlrDescItens(float vlrDescItens) {
        this.vlrDescItens = vlrDescItens;
    }

    public float getVlrDinh() {
        return vlrDinh;
    }

    public void setVlrDinh(float vlrDinh) {
        this.vlrDinh = vlrDinh;
    }

    public float getVlrDup() {
        return vlrDup;
    }

    public void setVlrDup(float vlrDup) {
        this.vlrDup = vlrDup;
    }

    public float getVlrLiqVd() {
        return vlrLiqVd;
    }

    public void setVlrLiqVd(float vlrLiqVd) {
        this.vlrLiqVd = vlrLiqVd;
    }

    public float getVlrNcc() {
        return vlrNcc;
    }

    public void setVlrNcc(float vlrNcc) {
        this.vlrNcc = vlrNcc;
    }

    public float getVlrRecargaCel() {
        return vlrRecargaCel;
    }

    public void setVlrRecargaCel(float vlrRecargaCel) {
        this.vlrRecargaCel = vlrRecargaCel;
    }

    public float getVlrSaqueCartao() {
        return vlrSaqueCartao;
    }

    public void setVlrSaqueCartao(float vlrSaqueCartao) {
        this.vlrSaqueCartao = vlrSaqueCartao;
    }

    public float getVlrTickets() {
        return vlrTickets;
    }

    public void setVlrTickets(float vlrTickets) {
        this.vlrTickets = vlrTickets;
    }

    public float getVlrTotProd() {
        return vlrTotProd;
    }

    public void setVlrTotProd(float vlrTotProd) {
        this.vlrTotProd = vlrTotProd;
    }

    public float getVlrVd() {
        return vlrVd;
    }

    /**
     * Stored independently; no relation to the other float fields is enforced or recomputed when
     * this changes.
     */
    public void setVlrVd(float vlrVd) {
        this.vlrVd = vlrVd;
    }

    public String getVsConsolidador() {
        return vsConsolidador;
    }

    public void setVsConsolidador(String vsConsolidador) {
        this.vsConsolidador = vsConsolidador;
    }

    /**
     * vsPdv is an int while vsConsolidador is a String, so the two are not directly comparable.
     */
    public int getVsPdv() {
        return vsPdv;
    }

    public void setVsPdv(int vsPdv) {
        this.vsPdv = vsPdv;
    }
}
