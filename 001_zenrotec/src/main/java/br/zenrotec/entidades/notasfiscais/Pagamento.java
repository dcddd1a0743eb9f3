package br.zenrotec.entidades.notasfiscais;

import br.zenrotec.core.util.Utils;

import java.util.Collection;
import java.util.Iterator;

public class Pagamento {
    
    private int cdEmp;
    private int cdFilial;
    
    /**
     * Lista de faturas que seram creditadas.
     */
    private Collection<PagamentoCredito> faturas;
    
    /**
     * Lista de documentos que serao debitados na conta das faturas.
     */
    private Collection<PagamentoCreditoDocumento> documentos;

    public float getVlrFaturas(){
        float f = 0f;
        
        Iterator<PagamentoCredito> it = this.faturas.iterator();
        
        while(it.hasNext()){
            PagamentoCredito pc = it.next();
            f = f + pc.getVlrDp();
        }
        
        return Utils.floatToMoney(f);
    }
    
    public float getVlrDocumentos(){
        float d = 0f;
        
        Iterator<PagamentoCreditoDocumento> it = this.documentos.iterator();
        
        while(it.hasNext()){
            PagamentoCreditoDocumento pcd = it.next();
            d = d + pcd.getVlrNf();
        }
        
        return Utils.floatToMoney(d);
    }
    
    public boolean isFaturasValidas(){
        return getVlrFaturas() == getVlrDocumentos();
    }
    
    /**
     * @return the cdEmp
     */
    public int getCdEmp() {
        return cdEmp;
    }

    /**
     * @param cdEmp the cdEmp to set
     */
    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    /**
     * @return the cdFilial
     */
    public int getCdFilial() {
        return cdFilial;
    }

    /**
     * @param cdFilial the cdFilial to set
     */
    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    /**
     * @return the documentos
     */
    public Collection<PagamentoCreditoDocumento> getDocumentos() {
        return documentos;
    }

    /**
     * @param documentos the documentos to set
     */
    public void setDocumentos(Collection<PagamentoCreditoDocumento> documentos) {
        this.documentos = documentos;
    }

    /**
     * @return the faturas
     */
    public Collection<PagamentoCredito> getFaturas() {
        return faturas;
    }

    /**
     * @param faturas the faturas to set
     */
    public void setFaturas(Collection<PagamentoCredito> faturas) {
        this.faturas = faturas;
    }
}
