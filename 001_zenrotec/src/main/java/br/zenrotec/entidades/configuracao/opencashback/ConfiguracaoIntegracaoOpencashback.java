package br.zenrotec.entidades.configuracao.opencashback;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class ConfiguracaoIntegracaoOpencashback extends Entidade {

    private int cdFilial;
    private String urlComunicacao;
    private String email;
    private String senha;
    private String token;
    private int cdUsuario;
    private Date dataCadastro;
    private Date dataUltimaAlteracao;

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public void setUrlComunicacao(String urlComunicacao) {
        this.urlComunicacao = urlComunicacao;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCdUsuario(int cdUsuario) {
        this.cdUsuario = cdUsuario;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public void setDataUltimaAlteracao(Date dataUltimaAlteracao) {
        this.dataUltimaAlteracao = dataUltimaAlteracao;
    }
}
