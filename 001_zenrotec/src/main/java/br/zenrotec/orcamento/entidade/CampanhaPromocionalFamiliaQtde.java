/*
 * Models a promotional campaign in which gifts depend on quantities bought across product
 * families, and rolls per-family data up into campaign-wide figures. The lazily created family
 * list drives everything. The product getters flatten every family's lists, getQtdeAdquirida turns
 * per-family released counts into a gift entitlement, and getQtdeUtilizado sums the gifts already
 * taken. isValida and getQtdeDisponivel combine those two figures. The counting mode is read from
 * the first family only, so a different mode on a later family is ignored.
 */
package br.zenrotec.orcamento.entidade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CampanhaPromocionalFamiliaQtde extends CampanhaPromocional {

    /**
     * Families that make up the campaign; the first family's tipoCampanhaAdic selects the counting
     * mode for the whole campaign.
     */
    private Collection<CampanhaFamiliaBrinde> familiaCampanha;
    private Collection<CampanhaProdutoBrinde> produtosBrindes;
    /**
     * Gift items already handed out; their getQtdeAdquirdo values are summed as the used quantity.
     */
    private Collection<CampanhaProdutoBrinde> produtosBrindeAdquirido;    

    /**
     * Creates an empty list on first access so callers never get null, even after a null was
     * passed to the setter; the two gift getters below follow the same pattern.
     */
    public Collection<CampanhaFamiliaBrinde> getFamiliaCampanha() {
        if (familiaCampanha == null) {
            familiaCampanha = new ArrayList<>();
        }
        return familiaCampanha;
    }

    public void setFamiliaCampanha(Collection<CampanhaFamiliaBrinde> familiaCampanha) {
        this.familiaCampanha = familiaCampanha;
    }

    @Override
    public Collection<CampanhaProdutoBrinde> getProdutosBrindeAdquirido() {
        if (produtosBrindeAdquirido == null) {
            produtosBrindeAdquirido = new ArrayList<>();
        }
        return produtosBrindeAdquirido;
    }

    public void setProdutosBrindeAdquirido(Collection<CampanhaProdutoBrinde> produtosBrindeAdquirido) {
        this.produtosBrindeAdquirido = produtosBrindeAdquirido;
    }    

    @Override
    public Collection<CampanhaProdutoBrinde> getProdutosBrindes() {
        if (produtosBrindes == null) {
            produtosBrindes = new ArrayList<>();
        }
        return produtosBrindes;
    }

    public void setProdutosBrindes(Collection<CampanhaProdutoBrinde> produtosBrindes) {
        this.produtosBrindes = produtosBrindes;
    }

    /**
     * Builds a new list on each call by concatenating every family's campaign products in family
     * order, keeping duplicates; adding to the result does not change the families' own
     * collections.
     */
    @Override
    public Collection<CampanhaProdutoBrinde> getProdutosCampanha() {
        Collection<CampanhaProdutoBrinde> collection = new ArrayList<>();
        Iterator<CampanhaFamiliaBrinde> iterator = getFamiliaCampanha().iterator();
        while (iterator.hasNext()) {
            CampanhaFamiliaBrinde familia = iterator.next();
            Collection<CampanhaProdutoBrinde> produtosCampanha = familia.getProdutosCampanha();

            for (CampanhaProdutoBrinde produtoBrinde : produtosCampanha) {
                collection.add(produtoBrinde);
            }
        }
        return collection;
    }

    /**
     * Same flattening as getProdutosCampanha, but over each family's acquired products.
     */
    @Override
    public Collection<CampanhaProdutoBrinde> getProdutosAdquirido() {
        Collection<CampanhaProdutoBrinde> collection = new ArrayList<>();
        Iterator<CampanhaFamiliaBrinde> iterator = getFamiliaCampanha().iterator();
        while (iterator.hasNext()) {
            CampanhaFamiliaBrinde familia = iterator.next();
            Collection<CampanhaProdutoBrinde> produtosCampanha = familia.getProdutosAdquirido();

            for (CampanhaProdutoBrinde produtoBrinde : produtosCampanha) {
                collection.add(produtoBrinde);
            }
        }
        return collection;
    }
    
    /**
     * With no families the campaign is never valid. In mode 0 it stays valid while some
     * entitlement remains: 10 released minus 3 used leaves 7, so true. In any other mode every
     * family must have bought at least its qtde, and one short family fails the whole campaign.
     */
    @Override
    public boolean isValida() {
        boolean ret = true;
        
        List<CampanhaFamiliaBrinde> produtoDaCampanha = (List<CampanhaFamiliaBrinde>) getFamiliaCampanha();        

        if(produtoDaCampanha.isEmpty()){
            return false;
        }
        if(produtoDaCampanha.get(0).getTipoCampanhaAdic() == 0){
            if(getQtdeDisponivel() > 0){
                return true;
            }else{
                return false;
            }
        }else{
            Iterator<CampanhaFamiliaBrinde> iterator = getFamiliaCampanha().iterator();
            while (iterator.hasNext()) {
                CampanhaFamiliaBrinde familia = iterator.next();

                if (familia.getQtdeProdutosAdquirido() < familia.getQtde()) {
                    ret = false;
                    break;
                }
            }
        }
            
       return ret;        
    }

    @Override
    public int getQtdeDisponivel() {
        // Entitlement minus gifts taken; this goes negative if more was taken than released, and
        // isValida treats zero or below as exhausted.
        return getQtdeAdquirida() - getQtdeUtilizado();
    }

    @Override
    public int getQtdeUtilizado() {
        int totalQtdeUtilizado = 0;

        for (CampanhaProdutoBrinde produtosBrinde : getProdutosBrindeAdquirido()) {
            totalQtdeUtilizado += produtosBrinde.getQtdeAdquirdo();
        }

        return totalQtdeUtilizado;
    }

    /**
     * In mode 0 the released counts of all families are added; in other modes the smallest
     * released count is used. For families releasing 3, 5 and 2, mode 0 gives 10 and any other
     * mode gives 2; no families gives 0.
     */
    @Override
    public int getQtdeAdquirida() {
        int totalQtdeAdquirida = 0;
        int auxiliar = 0;
        
        List<CampanhaFamiliaBrinde> produtoDaCampanha = (List<CampanhaFamiliaBrinde>) getFamiliaCampanha();        
        Iterator<CampanhaFamiliaBrinde> iterator = getFamiliaCampanha().iterator();
        if(!produtoDaCampanha.isEmpty() && produtoDaCampanha.get(0).getTipoCampanhaAdic() == 0){
            int qtdeLiberada = 0;
            int totalQtdeLiberada = 0;
            if(iterator.hasNext()){
                CampanhaFamiliaBrinde cfb = iterator.next();
                qtdeLiberada = cfb.getProdutoLiberado();
                while (iterator.hasNext()) {
                    cfb = iterator.next();
                    totalQtdeLiberada = totalQtdeLiberada + cfb.getProdutoLiberado();
                    totalQtdeAdquirida = totalQtdeLiberada + qtdeLiberada;
                }
                 // Assigned after the loop as well, so a single-family campaign, which never
                 // enters the loop, still gets its own released count.
                 totalQtdeAdquirida = totalQtdeLiberada + qtdeLiberada;            
            }
        }else{
            // The first family seeds the minimum, so a family releasing 0 makes the whole
            // entitlement 0.
            if(iterator.hasNext()){
                CampanhaFamiliaBrinde cfb = iterator.next();
                totalQtdeAdquirida = cfb.getProdutoLiberado();
                while (iterator.hasNext()) {
                    cfb = iterator.next();
                    auxiliar = cfb.getProdutoLiberado();
                    if(auxiliar < totalQtdeAdquirida){
                        totalQtdeAdquirida = auxiliar;
                    }                    
                }
            }
        }
        return totalQtdeAdquirida;
    }    
}
