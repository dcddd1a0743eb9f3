package br.zenrotec.core.interfaces;

import java.awt.event.KeyEvent;

public interface IFormComando {

    /**
     * Comando de inicializacao do form. Funciona igual ao constructor, mas usar quando nao ha estrutura do objeto montada (Ex.: janelas
     * guia).
     */
    void initForm();

    /**
     * Executa teclas de atalho na tela.
     * 
     * @param ev evento
     */
    void execComando(KeyEvent ev);
}
