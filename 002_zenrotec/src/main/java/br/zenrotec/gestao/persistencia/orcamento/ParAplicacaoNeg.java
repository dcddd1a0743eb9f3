/*
 * Loads the application parameters for a branch by first reading a default branch's record and
 * then the requested branch's record through CadastraParAplicacao, committing and closing the
 * shared connection afterwards. A static reflective helper copies each non-null property of one
 * ParAplicacao onto another, finding accessors by capitalizing each declared field name.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.entidades.ParAplicacao;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ParAplicacaoNeg {

    private IConexao conexao;

    /**
     * Company code passed to every consultar call; it stays 1 unless the int constructor sets it.
     */
    private int cdEmp = 1;

    CadastraParAplicacao cadastraParAplicacao;

    public ParAplicacaoNeg() throws RetornoException {
        conexao = new ConnectViaServer();
        cadastraParAplicacao = new CadastraParAplicacao(conexao);
    }

    public ParAplicacaoNeg(int cdEmp) throws RetornoException {
        // Runs the no-argument constructor first, so the connection and CadastraParAplicacao exist
        // before cdEmp is replaced.
        this();
        this.cdEmp = cdEmp;
    }

    public ParAplicacao getParAplicacao(int codigoFilial, int codigoFilialDefault) throws Exception {
        try {
            ParAplicacao parAplicacaoDefault = cadastraParAplicacao.consultar(codigoFilialDefault, null, cdEmp);
            // The default record read just above, with a null base, is passed in as the base for
            // the requested branch.
            ParAplicacao parAplicacao = cadastraParAplicacao.consultar(codigoFilial, parAplicacaoDefault, cdEmp);
            conexao.commit();
            return parAplicacao;
        } catch(Exception e) {
            throw e;
        } finally {
            // Runs whether the reads succeed or fail.
            conexao.fecharConexao();
        }
    }

    public static ParAplicacao getParAplicacao(ParAplicacao parametrosDefault, ParAplicacao parametrosAplicacao) throws Exception {
        try {
            for (Field field : ParAplicacao.class.getDeclaredFields()) {
                Method getMethod = getGetMetodo(field.getName());
                Method setMethod = getSetMetodo(field.getName(), field.getType());

                Object valor = getMethod.invoke(parametrosAplicacao);
                // A null in parametrosAplicacao keeps the default's value; the default object
                // itself is changed and returned.
                if (valor != null) {
                    setMethod.invoke(parametrosDefault, valor);
                }
            }
            
            return parametrosDefault;
        } catch(Exception e) {
            throw new Exception("Erro ao carregar parâmetros da filial.", e);
        }
    }

    public static Method getSetMetodo(String nomeParametro, Class type) throws Exception {
        String fChar = String.valueOf(nomeParametro.charAt(0));
        String sChar = fChar.toUpperCase();
        // For example, "valor" becomes "Valor", giving setValor.
        nomeParametro = nomeParametro.replaceFirst(fChar, sChar);

        return ParAplicacao.class.getMethod("set".concat(nomeParametro), type);
    }

    public static Method getGetMetodo(String nomeParametro) throws Exception {
        String fChar = String.valueOf(nomeParametro.charAt(0));
        String sChar = fChar.toUpperCase();
        nomeParametro = nomeParametro.replaceFirst(fChar, sChar);

        Method method;
        try {
            method = ParAplicacao.class.getMethod("get".concat(nomeParametro));
        } catch(NoSuchMethodException e) {
            // Boolean fields fall back to the "is" prefix; if neither accessor exists, the
            // NoSuchMethodException propagates.
            method = ParAplicacao.class.getMethod("is".concat(nomeParametro));
        }
        return method;
    }
}
