/*
 * Plain holder for one person record: a numeric code cdFun, a name, a discount percentage, status
 * and role codes, login strings and a list of integer codes in filiais. Setters assign without
 * validation, so percDesc can be any double and stsFun and tpCargo can be any int.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.List;

public class Funcionario extends Entidade {

    private int cdFun;
    private String priNm;
    private double percDesc;
    private int stsFun;
    private int tpCargo;
    private String senha;
    private String cdUsu;
    /**
     * Stored and returned by reference: setFiliais keeps the caller's list and getFiliais hands
     * back that same list, so changes made through either side are shared. The field stays null
     * until setFiliais is called.
     */
    private List<Integer> filiais;
    private String senhaFarmaciaPopular;
    private String usuarioFarmaciaPopular;

    public int getCdFun() {
        return cdFun;
    }

    public void setCdFun(int cdFun) {
        this.cdFun = cdFun;
    }

    public String getPriNm() {
        return priNm;
    }

    public void setPriNm(String priNm) {
        this.priNm = priNm;
    }

    public double getPercDesc() {
        return percDesc;
    }

    public void setPercDesc(double percDesc) {
        this.percDesc = percDesc;
    }

    public int getStsFun() {
        return stsFun;
    }

    public void setStsFun(int stsFun) {
        this.stsFun = stsFun;
    }

    public int getTpCargo() {
        return tpCargo;
    }

    public void setTpCargo(int tpCargo) {
        this.tpCargo = tpCargo;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(String cdUsu) {
        this.cdUsu = cdUsu;
    }

    public List<Integer> getFiliais() {
        return filiais;
    }

    public void setFiliais(List<Integer> filiais) {
        this.filiais = filiais;
    }

    public String getSenhaFarmaciaPopular() {
        return senhaFarmaciaPopular;
    }

    public void setSenhaFarmaciaPopular(String senhaFarmaciaPopular) {
        this.senhaFarmaciaPopular = senhaFarmaciaPopular;
    }

    public String getUsuarioFarmaciaPopular() {
        return usuarioFarmaciaPopular;
    }

    public void setUsuarioFarmaciaPopular(String usuarioFarmaciaPopular) {
        this.usuarioFarmaciaPopular = usuarioFarmaciaPopular;
    }
}
