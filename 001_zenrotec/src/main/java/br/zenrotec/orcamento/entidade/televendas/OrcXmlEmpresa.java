/*
 * Groups the OrcXmlEnvia entries that belong to one cdEmpresaEntrega. The list is null until
 * setOrcXmlEnvias runs, and the setter stores the reference as passed.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.List;

public class OrcXmlEmpresa {
    private int cdEmpresaEntrega;
    private List<OrcXmlEnvia> orcXmlEnvias;

    public int getCdEmpresaEntrega() {
        return cdEmpresaEntrega;
    }

    public void setCdEmpresaEntrega(int cdEmpresaEntrega) {
        this.cdEmpresaEntrega = cdEmpresaEntrega;
    }

    public List<OrcXmlEnvia> getOrcXmlEnvias() {
        return orcXmlEnvias;
    }

    public void setOrcXmlEnvias(List<OrcXmlEnvia> orcXmlEnvias) {
        this.orcXmlEnvias = orcXmlEnvias;
    }
}
