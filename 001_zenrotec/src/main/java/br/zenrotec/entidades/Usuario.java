/*
 * Holds one system user's record: identity code, name, flags, company and branch context, password
 * data, contact details and the function that grants permissions. Identity rests on cdUsu alone,
 * which drives equals, hashCode and the number shown by toString. isPerimissao is the only logic:
 * it walks the operations of the user's function to decide whether a procedure is allowed. The
 * other members are plain accessors with no validation, so any value, including null for
 * object-typed fields, is stored as given.
 */
package br.zenrotec.entidades;

import br.zenrotec.core.enums.EOutroProcedimento;
import br.zenrotec.orcamento.entidade.Empresa;
import br.zenrotec.orcamento.entidade.Filial;
import br.zenrotec.orcamento.entidade.televendas.SistemaOperacao;
import br.zenrotec.orcamento.entidade.televendas.UsuarioClassificacao;
import br.zenrotec.orcamento.entidade.televendas.UsuarioFuncao;

import java.util.Collection;
import java.util.Date;

public class Usuario extends Entidade {

    /**
     * cdUsu is the key compared by equals and hashed by hashCode; as an int it is 0 after the
     * no-argument constructor, so users built that way and never given a code all compare equal.
     */
    private int cdUsu;
    private String nmUsu = "";
    /**
     * Wrapper Booleans, so getMaster and getDba return null until set; callers unboxing them into
     * boolean must allow for that.
     */
    private Boolean master;
    private Boolean dba;
    /**
     * Object references to the current company and branch, kept beside the numeric cdEmp and
     * cdFilial; each form is written only by its own setter.
     */
    private Empresa empresaAtual;
    private Filial filialAtual;
    private int cdCargo;
    private String senha;
    private int usuTele;
    private int diasTrocarSenha;
    private int percDesc;
    private UsuarioFuncao usuarioFuncao;
    private UsuarioClassificacao usuarioClassificacao;
    /**
     * Fully qualified because this package has its own class named UsuarioTeleVendas (a subclass
     * of this one); the two types are distinct.
     */
    private br.zenrotec.orcamento.entidade.televendas.UsuarioTeleVendas usuarioTeleVendas;
    private int cdVendedor;
    private Date dtUltSenha;
    private Date dtCad;
    private String usuUltAlt;
    private Logradouro logradouro;
    private boolean status;
    private String cel;
    private String tel;
    private int selecao;
    private Date dtUltAlt;
    private int cdFunc;
    private int cdEmp;
    private int cdFilial;
    
    private int liberaDesc;

    /**
     * Sets only the key, which is enough for an instance used purely in equals or hashCode
     * comparisons; every other field keeps its default.
     */
    public Usuario(int cdUsu) {
        this.cdUsu = cdUsu;
    }
    
    public Usuario(){
        
    }

    /**
     * Returns true as soon as one operation of the user's function has a cdOperacao equal to the
     * procedure's code. It returns false when there is no function, its collection is null or
     * empty, or nothing matches. The procedure is read only inside the loop, so a null procedure
     * throws NullPointerException only when the collection has an element.
     */
    public boolean isPerimissao(EOutroProcedimento procedimento) {
        if (usuarioFuncao != null) {
            Collection<SistemaOperacao> funcaoSistemaOperacao = usuarioFuncao.getFuncaoSistemaOperacao();
            if (funcaoSistemaOperacao != null && !funcaoSistemaOperacao.isEmpty()) {
                for (SistemaOperacao sistemaOperacao : funcaoSistemaOperacao) {
                    if (procedimento.getCode() == sistemaOperacao.getCdOperacao()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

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

    public int getCdFunc() {
        return cdFunc;
    }

    public void setCdFunc(int cdFunc) {
        this.cdFunc = cdFunc;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public int getSelecao() {
        return selecao;
    }

    public void setSelecao(int selecao) {
        this.selecao = selecao;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public String getUsuUltAlt() {
        return usuUltAlt;
    }

    public void setUsuUltAlt(String usuUltAlt) {
        this.usuUltAlt = usuUltAlt;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCel() {
        return cel;
    }

    public void setCel(String cel) {
        this.cel = cel;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Logradouro getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(Logradouro logradouro) {
        this.logradouro = logradouro;
    }

    public int getCdCargo() {
        return cdCargo;
    }

    public void setCdCargo(int cdCargo) {
        this.cdCargo = cdCargo;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public int getCdVendedor() {
        return cdVendedor;
    }

    public void setCdVendedor(int cdVendedor) {
        this.cdVendedor = cdVendedor;
    }

    public Boolean getDba() {
        return dba;
    }

    public void setDba(Boolean dba) {
        this.dba = dba;
    }

    public int getDiasTrocarSenha() {
        return diasTrocarSenha;
    }

    public void setDiasTrocarSenha(int diasTrocarSenha) {
        this.diasTrocarSenha = diasTrocarSenha;
    }

    public Date getDtUltSenha() {
        return dtUltSenha;
    }

    public void setDtUltSenha(Date dtUltSenha) {
        this.dtUltSenha = dtUltSenha;
    }

    public Empresa getEmpresaAtual() {
        return empresaAtual;
    }

    public void setEmpresaAtual(Empresa empresaAtual) {
        this.empresaAtual = empresaAtual;
    }

    public Filial getFilialAtual() {
        return filialAtual;
    }

    public void setFilialAtual(Filial filialAtual) {
        this.filialAtual = filialAtual;
    }

    public Boolean getMaster() {
        return master;
    }

    public void setMaster(Boolean master) {
        this.master = master;
    }

    public String getNmUsu() {
        return nmUsu;
    }

    public void setNmUsu(String nmUsu) {
        this.nmUsu = nmUsu;
    }

    public int getPercDesc() {
        return percDesc;
    }

    public void setPercDesc(int percDesc) {
        this.percDesc = percDesc;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public int getUsuTele() {
        return usuTele;
    }

    public void setUsuTele(int usuTele) {
        this.usuTele = usuTele;
    }

    public UsuarioClassificacao getUsuarioClassificacao() {
        return usuarioClassificacao;
    }

    public void setUsuarioClassificacao(UsuarioClassificacao usuarioClassificacao) {
        this.usuarioClassificacao = usuarioClassificacao;
    }

    public UsuarioFuncao getUsuarioFuncao() {
        return usuarioFuncao;
    }

    public void setUsuarioFuncao(UsuarioFuncao usuarioFuncao) {
        this.usuarioFuncao = usuarioFuncao;
    }

    public br.zenrotec.orcamento.entidade.televendas.UsuarioTeleVendas getUsuarioTeleVendas() {
        return usuarioTeleVendas;
    }

    public void setUsuarioTeleVendas(br.zenrotec.orcamento.entidade.televendas.UsuarioTeleVendas usuarioTeleVendas) {
        this.usuarioTeleVendas = usuarioTeleVendas;
    }

    @Override
    public int hashCode() {
        // Mixes only cdUsu, matching equals: for cdUsu 7 the result is 53 * 3 + 7 = 166.
        int hash = 3;
        hash = 53 * hash + this.cdUsu;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class comparison rather than instanceof, so a Usuario and a UsuarioTeleVendas with
        // the same cdUsu are not equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Usuario other = (Usuario) obj;
        if (this.cdUsu != other.cdUsu) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // %02d pads codes below 10 to two digits and leaves longer ones whole: cdUsu 7 with nmUsu
        // "ADMIN" gives "07 - ADMIN", cdUsu 123 gives "123 - ADMIN".
        return String.format("%02d - %s", (cdUsu < 10 ? cdUsu : cdUsu), nmUsu);
    }

}
