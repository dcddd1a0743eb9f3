package br.zenrotec.orcamento.entidade.televendas;

public class EmpresaEntregaTipoEntrega {

    private int cdCtr;
    private int cdEmpEntrega;
    private String dstipoEntregaEmpresa;
    private String codigoEntregaEmpresa;
    private boolean ativo;

    /**
     * @return the cdCtr
     */
    public int getCdCtr() {
        return cdCtr;
    }

    /**
     * @param cdCtr the cdCtr to set
     */
    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    /**
     * @return the cdEmpEntrega
     */
    public int getCdEmpEntrega() {
        return cdEmpEntrega;
    }

    /**
     * @param cdEmpEntrega the cdEmpEntrega to set
     */
    public void setCdEmpEntrega(int cdEmpEntrega) {
        this.cdEmpEntrega = cdEmpEntrega;
    }

    /**
     * @return the dstipoEntregaEmpresa
     */
    public String getDstipoEntregaEmpresa() {
        return dstipoEntregaEmpresa;
    }

    /**
     * @param dstipoEntregaEmpresa the dstipoEntregaEmpresa to set
     */
    public void setDstipoEntregaEmpresa(String dstipoEntregaEmpresa) {
        this.dstipoEntregaEmpresa = dstipoEntregaEmpresa;
    }

    /**
     * @return the codigoEntregaEmpresa
     */
    public String getCodigoEntregaEmpresa() {
        return codigoEntregaEmpresa;
    }

    /**
     * @param codigoEntregaEmpresa the codigoEntregaEmpresa to set
     */
    public void setCodigoEntregaEmpresa(String codigoEntregaEmpresa) {
        this.codigoEntregaEmpresa = codigoEntregaEmpresa;
    }

    /**
     * @return the ativo
     */
    public boolean isAtivo() {
        return ativo;
    }

    /**
     * @param ativo the ativo to set
     */
    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    @Override
    public String toString() {
        return dstipoEntregaEmpresa;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 43 * hash + this.cdCtr;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EmpresaEntregaTipoEntrega other = (EmpresaEntregaTipoEntrega) obj;
        return this.cdCtr == other.cdCtr;
    }

}
