/*
 * Search comparison modes, each with a label and a flag: -1 for text-only matches, 0 for equality,
 * which fits both kinds, and 1 for ordering. The two filter methods build option lists from that
 * flag.
 */
package br.zenrotec.orcamento.entidade.logistica;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Metódos de Like para pesquisa
 *
 */
public enum ELike {

    INICIA("Inicia com",-1),
    CONTEM("Contem",-1),
    TERMINA("Temina com",-1),

    IGUAL("Igual",0),
    MENOR("Menor que",1),
    MENOR_IGUAL("Menor ou igual",1),
    MAIOR("Maior que",1),
    MAIOR_IGUAL("Maior ou igual",1);


    private String descricao;
    private int numerico;

    private ELike(String descricao, int n){
        this.descricao=descricao;
        this.numerico=n;
    }
    public String getDescricao(){
        return this.descricao;
    }

    public int getNumerico(){
        return this.numerico;
    }


    /**
     * Skips flag -1, giving IGUAL and then the four ordering modes. It reads only the static
     * values(), so every constant returns the same array.
     */
    public ELike[] valuesNumericos(){
        Collection<ELike> e=new ArrayList<ELike>();
        for(ELike eLike:values()){
            if(eLike.getNumerico()<0) continue;
            e.add(eLike);
        }
        return e.toArray(new ELike[0]);
    }

    /**
     * Skips flag 1, giving INICIA, CONTEM, TERMINA and IGUAL in declaration order.
     */
    public ELike[] valuesString(){
        Collection<ELike> e=new ArrayList<ELike>();
        for(ELike eLike:values()){
            if(eLike.getNumerico()>0) continue;
            e.add(eLike);
        }
        return e.toArray(new ELike[0]);
    }

    /**
     * Returns the label rather than the identifier, so use name() where the constant's name is
     * needed.
     */
    @Override
    public String toString(){
        return this.descricao;
    }


}
