/*
 * Builds the query and search form for finding address rows by CEP, street, bairro or city.
 * getConsulta joins GLB_CID to GLB_CID_LOGRA and sets only select and order-by, so no base where
 * clause narrows the rows. getPesquisa supplies four string filters, a top count of 50 and column
 * widths.
 */
package br.zenrotec.orcamento.entidade.consultas;

import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.FiltroPesquisa;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;

public class PesquisaCep implements IPesquisa {
    @Override
    public Consulta getConsulta(){
       Consulta consulta = new Consulta();
       final var select = new StringBuilder();
       final var orderBy = new StringBuilder();

      select.append(" TOP {nrReg} \n");
      select.append(" GLB_CID_LOGRA.CD_CID_LOGRA 'Cód. Log.', \n");
      select.append(" GLB_CID_LOGRA.CEP 'CEP', \n");      
      // Street type and name are joined with the + operator, so in SQL Server a NULL in either
      // part makes the whole Logradouro value NULL.
      select.append(" GLB_CID_LOGRA.DS_TP_LOGRA + ' ' + GLB_CID_LOGRA.DS_CID_LOGRA 'Logradouro', \n");
      select.append(" GLB_CID_LOGRA.BAIRRO 'Bairro', \n");
      select.append(" GLB_CID.DS_CID 'Cidade', \n");
      select.append(" GLB_CID.UF 'UF' \n");
      select.append(" FROM \n");
      select.append(" GLB_CID \n");
      select.append(" INNER JOIN \n");
      // The inner join keeps only street rows whose CD_CID matches a city, pairing each
      // GLB_CID_LOGRA entry with its city name and UF.
      select.append(" GLB_CID_LOGRA ON GLB_CID.CD_CID = GLB_CID_LOGRA.CD_CID \n");
      orderBy.append(" GLB_CID_LOGRA.DS_CID_LOGRA, GLB_CID_LOGRA.BAIRRO");
		
	   consulta.setSelect(select);
       consulta.setOrderBy(orderBy);
       return consulta;     
    }
    
    @Override
	 public Pesquisa getPesquisa() {       
		   final var pesquisa = new Pesquisa();

		   final var fps = new java.util.ArrayList<FiltroPesquisa>();
           fps.add(new FiltroPesquisa("GLB_CID_LOGRA.DS_CID_LOGRA", "Logradouro", "String"));
		   fps.add(new FiltroPesquisa("GLB_CID_LOGRA.BAIRRO", "Bairro", "String"));
           fps.add(new FiltroPesquisa("GLB_CID.DS_CID", "Localidade", "String"));
           fps.add(new FiltroPesquisa("GLB_CID_LOGRA.CEP", "Numero", "String"));
		   pesquisa.setFiltroPesquisas(fps);
		   pesquisa.setNomeConsulta("Consulta de cep");
		   pesquisa.setNomeForm("Formulário consulta de cep");
		   pesquisa.setNrTopRegistro(50);


		   pesquisa.setWidthRender(new int [] {80, 80, 300, 250, 250});
           
		   return  pesquisa;
	 }

}
