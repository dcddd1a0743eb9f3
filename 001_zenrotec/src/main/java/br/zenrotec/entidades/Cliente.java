/*
 * Gathers a client's data: identity and document fields, contact details, sale and invoice
 * settings, and linked parts such as card, fidelity, crediario, televendas, addresses, phones,
 * convenios, observation and dependents. Several setters copy the client's own codes into the
 * child objects they receive. So cdCli, and for the card also cdEmp and cdUsu, must be set before
 * those setters run, or the children get the earlier values. The list getters create an empty list
 * on first read, while the is... methods test presence without creating anything. Identity is
 * cdCli alone, through hashCode and equals.
 */
package br.zenrotec.entidades;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Cliente extends Entidade {

    private int cdEmp;
    private int cdFilial;
    private int cdUsu;
    private int cdCli;
    private String rzCli;
    private String cgcCpf;
    private String nmFant;
    private int tipoPessoa;
    private int espCli;
    private String rg;
    private String orgaoExpedidorRg;
    /**
     * Both start as empty strings, unlike the other text fields, which start as null.
     */
    private String inscEstadual = "";
    private String inscMunicipal = "";
    private int sexoCli;
    private Date dtNasc;
    private String email;
    private Date dtCad;
    private int cdTpCli;
    private int contribuinte;
    private boolean exigeSenhaCompra;
    private String nmPai;
    private String nmMae;
    private ClienteCartao cartao;
    private ClienteFidelidade fidelidade;
    private ClienteCrediario crediario;
    private ClienteTelevendas televendas;
    private List<Logradouro> logradouros;
    private List<ClienteTelefone> telefones;
    private List<ClienteConvenio> convenios;
    private ClienteObservacao observacao;
    private List<Dependente> dependentesConvenio;
    private List<Dependente> dependentesCrediario;
    private boolean statusDuplicata;
    private int cdCondPgto;
    private String ufNfe;
    private int cdCidNfe;
    private int cliMarketplace;
    private String marketplaceId;
    private boolean consFinal;
    private int cdPlanoVenda;
    private int cdPrecoClasCliente;
    /**
     * These text phone fields are separate from the telefones list; nothing in the class copies
     * between them.
     */
    private String telefone;
    private String dddTel;
    private String tel;
    private String senhaConsignet;
    private int idConsignet;
    private Logradouro enderecoPadrao;
    private String Marketplace;
    private boolean cadastradoOpencashback;
    /**
     * Read by isPessoaFisica; it is 0 until set.
     */
    private int pessoa;

    public int getContribuinte() {
        return contribuinte;
    }

    public void setContribuinte(int contribuinte) {
        this.contribuinte = contribuinte;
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

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public ClienteObservacao getObservacao() {
        return observacao;
    }

    public void setObservacao(ClienteObservacao observacao) {
        this.observacao = observacao;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public String getRzCli() {
        return rzCli;
    }

    public void setRzCli(String rzCli) {
        this.rzCli = rzCli;
    }

    public String getCgcCpf() {
        return cgcCpf;
    }

    public void setCgcCpf(String cgcCpf) {
        this.cgcCpf = cgcCpf;
    }

    public String getNmFant() {
        return nmFant;
    }

    public void setNmFant(String nmFant) {
        this.nmFant = nmFant;
    }

    public int getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(int tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public int getEspCli() {
        return espCli;
    }

    public void setEspCli(int espCli) {
        this.espCli = espCli;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getOrgaoExpedidorRg() {
        return orgaoExpedidorRg;
    }

    public void setOrgaoExpedidorRg(String orgaoExpedidorRg) {
        this.orgaoExpedidorRg = orgaoExpedidorRg;
    }

    public String getInscEstadual() {
        return inscEstadual;
    }

    public void setInscEstadual(String inscEstadual) {
        this.inscEstadual = inscEstadual;
    }

    public String getInscMunicipal() {
        return inscMunicipal;
    }

    public void setInscMunicipal(String inscMunicipal) {
        this.inscMunicipal = inscMunicipal;
    }

    public int getSexoCli() {
        return sexoCli;
    }

    public void setSexoCli(int sexoCli) {
        this.sexoCli = sexoCli;
    }

    public Date getDtNasc() {
        return dtNasc;
    }

    public void setDtNasc(Date dtNasc) {
        this.dtNasc = dtNasc;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public int getCdTpCli() {
        return cdTpCli;
    }

    public void setCdTpCli(int cdTpCli) {
        this.cdTpCli = cdTpCli;
    }

    public boolean isExigeSenhaCompra() {
        return exigeSenhaCompra;
    }

    public void setExigeSenhaCompra(boolean exigeSenhaCompra) {
        this.exigeSenhaCompra = exigeSenhaCompra;
    }

    public String getNmPai() {
        return nmPai;
    }

    public void setNmPai(String nmPai) {
        this.nmPai = nmPai;
    }

    public String getNmMae() {
        return nmMae;
    }

    public void setNmMae(String nmMae) {
        this.nmMae = nmMae;
    }

    public ClienteCartao getCartao() {
        return cartao;
    }

    public void setCartao(ClienteCartao cartao) {
        // A null card is ignored, so this setter cannot clear a card already held. An accepted
        // card gets this client's current cdCli, cdEmp and cdUsu written into it.
        if (cartao != null) {
            this.cartao = cartao;
            this.cartao.setCdCli(cdCli);
            this.cartao.setCdEmp(cdEmp);
            this.cartao.setCdUsu(cdUsu);
        }
    }

    public ClienteFidelidade getFidelidade() {
        return fidelidade;
    }

    /**
     * Unlike setCartao, this accepts null and writes no codes into the part.
     */
    public void setFidelidade(ClienteFidelidade fidelidade) {
        this.fidelidade = fidelidade;
    }

    public ClienteCrediario getCrediario() {
        return crediario;
    }

    public void setCrediario(ClienteCrediario crediario) {
        this.crediario = crediario;
    }

    public ClienteTelevendas getTelevendas() {
        return televendas;
    }

    public void setTelevendas(ClienteTelevendas televendas) {
        this.televendas = televendas;
    }

    public List<Logradouro> getLogradouros() {
        // Creates and keeps an empty list on first read, so callers can add to the returned list
        // directly; isLogradouro still reports false until the list holds an element.
        if (logradouros == null) {
            logradouros = new ArrayList<Logradouro>();
        }
        return logradouros;
    }

    public void setLogradouros(List<Logradouro> logradouros) {
        // The list is kept by reference. Each address gets cdEmp set to the constant 1 and this
        // client's cdCli. A null list is stored first and then throws NullPointerException in the
        // loop.
        this.logradouros = logradouros;
        for (Logradouro logradouro : this.logradouros) {
            logradouro.setCdEmp(1);
            logradouro.setCdCli(cdCli);
        }

    }

    public List<ClienteTelefone> getTelefones() {
        if (null == telefones) {
            telefones = new ArrayList<ClienteTelefone>();
        }
        return telefones;
    }

    public void setTelefones(List<ClienteTelefone> telefones) {
        // Each phone gets this client's current cdCli; as with addresses, a null list is stored
        // and then throws NullPointerException in the loop.
        this.telefones = telefones;
        for (ClienteTelefone clienteTelefone : this.telefones) {
            clienteTelefone.setCdCli(this.cdCli);
        }
    }

    public List<ClienteConvenio> getConvenios() {
        if (null == convenios) {
            convenios = new ArrayList<ClienteConvenio>();
        }
        return convenios;
    }

    public void setConvenios(List<ClienteConvenio> convenios) {
        // Each convenio gets this client's current cdCli; a null list is stored and then throws
        // NullPointerException in the loop.
        this.convenios = convenios;
        for (ClienteConvenio clienteConvenio : this.convenios) {
            clienteConvenio.setCdCli(this.cdCli);
        }
    }

    public List<Dependente> getDependentesConvenio() {
        // Unlike the other lists, the dependent lists are not created on demand and may come back
        // as null.
        return dependentesConvenio;
    }

    public void setDependentesConvenio(List<Dependente> dependentesConvenio) {
        this.dependentesConvenio = dependentesConvenio;
    }

    public List<Dependente> getDependentesCrediario() {
        return dependentesCrediario;
    }

    public void setDependentesCrediario(List<Dependente> dependentesCrediario) {
        this.dependentesCrediario = dependentesCrediario;
    }

    /**
     * True only for a non-null, non-empty list; unlike getConvenios, it never creates the list.
     */
    public boolean isConveniado() {
        return convenios != null && convenios.isEmpty() == false;
    }

    public boolean isStatusDuplicata() {
        return statusDuplicata;
    }

    public void setStatusDuplicata(boolean statusDuplicata) {
        this.statusDuplicata = statusDuplicata;
    }

    public boolean isFidelizado() {
        // This and the checks below report only whether a part was set, not whether its content is
        // filled.
        return fidelidade != null;
    }

    public boolean isClienteCrediario() {
        return crediario != null;
    }

    public boolean isCartaoFidelidade() {
        return cartao != null;
    }

    public boolean isLogradouro() {
        return logradouros != null && logradouros.isEmpty() == false;
    }

    public boolean isTelefone() {
        return telefones != null && telefones.isEmpty() == false;
    }

    public boolean isObservacoes() {
        return observacao != null;
    }

    public boolean isTelevenda() {
        return televendas != null;
    }

    public boolean isDependenteConvenio() {
        return dependentesConvenio != null && dependentesConvenio.isEmpty() == false;
    }

    public boolean isDependenteCrediario() {
        return dependentesCrediario != null && dependentesCrediario.isEmpty() == false;
    }

    public String getUfNfe() {
        return ufNfe;
    }

    public void setUfNfe(String ufNfe) {
        this.ufNfe = ufNfe;
    }

    public int getCdCondPgto() {
        return cdCondPgto;
    }

    public void setCdCondPgto(int cdCondPgto) {
        this.cdCondPgto = cdCondPgto;
    }

    public int getCdCidNfe() {
        return cdCidNfe;
    }

    public void setCdCidNfe(int cdCidNfe) {
        this.cdCidNfe = cdCidNfe;
    }

    public int getCdPlanoVenda() {
        return cdPlanoVenda;
    }

    public void setCdPlanoVenda(int cdPlanoVenda) {
        this.cdPlanoVenda = cdPlanoVenda;
    }

    public int getCdPrecoClasCliente() {
        return cdPrecoClasCliente;
    }

    public void setCdPrecoClasCliente(int cdPrecoClasCliente) {
        this.cdPrecoClasCliente = cdPrecoClasCliente;
    }

    public String getSenhaConsignet() {
        return senhaConsignet;
    }

    public void setSenhaConsignet(String senhaConsignet) {
        this.senhaConsignet = senhaConsignet;
    }

    public int getIdConsignet() {
        return idConsignet;
    }

    public void setIdConsignet(int idConsignet) {
        this.idConsignet = idConsignet;
    }

    public Logradouro getEnderecoPadrao() {
        // A blank Logradouro is created and kept on first read, so this never returns null; a null
        // passed to setEnderecoPadrao is replaced on the next read.
        if (this.enderecoPadrao == null) {
            this.enderecoPadrao = new Logradouro();
        }
        return enderecoPadrao;
    }

    public void setEnderecoPadrao(Logradouro enderecoPadrao) {
        this.enderecoPadrao = enderecoPadrao;
    }

    public boolean isConsFinal() {
        return consFinal;
    }

    public void setConsFinal(boolean consFinal) {
        this.consFinal = consFinal;
    }

    public int getCliMarketplace() {
        return cliMarketplace;
    }

    public void setCliMarketplace(int cliMarketplace) {
        this.cliMarketplace = cliMarketplace;
    }

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public String getMarketplace() {
        return Marketplace;
    }

    public void setMarketplace(String Marketplace) {
        this.Marketplace = Marketplace;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public boolean isCadastradoOpencashback() {
        return cadastradoOpencashback;
    }

    public void setCadastradoOpencashback(boolean cadastradoOpencashback) {
        this.cadastradoOpencashback = cadastradoOpencashback;
    }

    @Override
    public String toString() {
        // String concatenation prints a missing name as text, so cdCli 42 with a null nmFant gives
        // "42 - null".
        return String.valueOf(cdCli) + " - " + nmFant;
    }

    @Override
    public int hashCode() {
        // The hash is the client code itself, so clients with the same cdCli hash alike.
        return this.cdCli;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Comparing getClass means a subclass instance never equals a Cliente.
        if (getClass() != obj.getClass()) {
            return false;
        }
        // This compares hashCode, which is cdCli, so two clients with the same code are equal
        // whatever their other fields hold.
        return (this.hashCode() == obj.hashCode());
    }

    public String getDddTel() {
        return dddTel;
    }

    public void setDddTel(String dddTel) {
        this.dddTel = dddTel;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getPessoa() {
        return pessoa;
    }

    public void setPessoa(int pessoa) {
        this.pessoa = pessoa;
    }

    public boolean isPessoaFisica() {
        // This reads pessoa, not tipoPessoa. Only 0 counts, and since the field defaults to 0, a
        // client whose pessoa was never set reports true.
        return pessoa == 0;
    }
}
