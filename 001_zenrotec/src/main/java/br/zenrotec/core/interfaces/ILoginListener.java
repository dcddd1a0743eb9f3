package br.zenrotec.core.interfaces;

/**
 * Interface que deve ser implementada pelos objetos que queiram ficar "escutando" por uma recirada de login, como forçar uma segunda
 * autenticação de usuário e senha.
 */
public interface ILoginListener {

    public void reLogin();
}
