/*
 * Provides static startup helpers: building and saving the configuration for a system name, and
 * fetching company data, company and branch parameters, login access, the Filipeta layout and the
 * branch Semaforo through an IServiceBasic. initSistema is the configuration entry point: it loads
 * or creates the configuration, fills in defaults, then records the startup server. The service
 * helpers keep no state and pass their arguments straight to the service. The layout and semaphore
 * helpers turn a RetornoException into a null result.
 */
package br.zenrotec.negocio;

import br.zenrotec.core.config.ArquivoConfiguracao;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.util.ArquivoInicializacao;
import br.zenrotec.core.util.LayoutFilipeta;
import br.zenrotec.entidades.ParAplicacao;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.entidades.semaforo.Semaforo;
import br.zenrotec.orcamento.entidade.AcessoSistema;
import br.zenrotec.orcamento.entidade.Empresa;
import br.zenrotec.orcamento.entidade.Filial;
import br.zenrotec.televendas.api.IServiceBasic;

public class InicializacaoSistema {
    
    public static ArquivoConfiguracao initSistema(String sistema, String servidorInicializacao) {
        ArquivoConfiguracao inicializacao;
        inicializacao = iniciaConfiguracao(sistema);
        inicializacao.setServidorInicalizacao(servidorInicializacao);
        return inicializacao;
    }
    
    /**
     * Any exception while reading, including a missing file, is only logged. A fresh
     * ArquivoConfiguracao then replaces the null, so callers always get an object.
     */
    private static ArquivoConfiguracao iniciaConfiguracao(String sistema) {
        ArquivoConfiguracao config = null;
        try {
            config = (ArquivoConfiguracao) ArquivoInicializacao.lerArquivoConfiguracao(sistema);
        }catch(Exception ex) {
            System.out.println("Criando arquivo de configuração para "+sistema);
        }
        if (config == null) {
            config = new ArquivoConfiguracao();
        }
        // Timeouts below 2000 are replaced: 1500 becomes 15000, while 2000 is kept as is.
        if (config.getTimeOut() < 2000) {
            config.setTimeOut(15000);
        }
        // A null or blank time zone defaults to America/Sao_Paulo.
        if (config.getTimeZone() == null || config.getTimeZone().trim().isEmpty()) {
            config.setTimeZone("America/Sao_Paulo");
        }
        return config;
    }
    
    
    public static void salvaArquivoIncialiacao(String sistema, ArquivoConfiguracao initSistema) throws Exception {
        ArquivoInicializacao.gravarArquivoConfiguracao(initSistema, sistema);
    }   
    
    public static Empresa getDadosEmpresa(IServiceBasic serviceBasic, int cdEmp, int cdFilial) throws RetornoException  {
        return serviceBasic.getEmpresa(cdEmp, cdFilial);
    }
    
    public static ParEmpresa getParametrosEmpresa(IServiceBasic serviceBasic, int cdEmp) throws RetornoException {
        return serviceBasic.getParEmpresa(cdEmp);
    }
    
    public static ParAplicacao getParametrosFilial(IServiceBasic serviceBasic, Filial filial) throws RetornoException {
        return serviceBasic.getParAplicacao(filial);
    }
    
    public static AcessoSistema login(IServiceBasic serviceBasic, Usuario usuario, AcessoSistema acessoSistema) throws RetornoException {
        // Only the user's code and password are taken from Usuario, and the literal false is
        // always sent as the last login argument.
        return serviceBasic.login(acessoSistema, usuario.getCdUsu(), usuario.getSenha(), false);
    }
    
    public static LayoutFilipeta getLayoutFilipeta(IServiceBasic serviceBasic, int cdEmp, int cdFilipeta) {
        try {
            return serviceBasic.getLayoutFilipeta(cdEmp, cdFilipeta);
        }catch(RetornoException ex) {
            return null;
        }
    }
    
    public static Semaforo getSemaforoByFilial(IServiceBasic serviceBasic, int cdEmp, int cdFilial) throws RetornoException {
        try {
            return serviceBasic.getSemafaroByFilial(cdEmp, cdFilial);
        }catch(RetornoException ex) {
            return null;
        }
    }
    
}
