/*
 * Builds the query and search form for listing rows of GLB_CONCORRENCIA. getConsulta selects three
 * columns with no {nrReg} placeholder and no order-by, and its where compares CD_EMP with the
 * literal 1 instead of a token. getPesquisa offers two filters, a top count of 50, and a width and
 * Java class for each column.
 */
package br.zenrotec.orcamento.entidade.consultas;

import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.FiltroPesquisa;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;

public class PesquisaConcorrentes implements IPesquisa {
    @Override
    public Consulta getConsulta(){
       var consulta = new Consulta();
       var select = new StringBuilder();
       var where = new StringBuilder();

      // Unlike the other searches, this select has no TOP {nrReg} prefix, so the fragment itself
      // caps no row count.
      select.append(" GLB_CONCORRENCIA.CD_EMP , \n");
      select.append(" GLB_CONCORRENCIA.CD_CONCOR , \n");
      select.append(" GLB_CONCORRENCIA.DS_CONCOR  \n");
      select.append(" FROM GLB_CONCORRENCIA  \n");
      where.append(" GLB_CONCORRENCIA.CD_EMP = 1 ");
		
      consulta.setSelect(select);
      consulta.setWhere (where);
      
      return consulta;
	
    }
    
    @Override
	 public Pesquisa getPesquisa() {       
		   var pesquisa = new Pesquisa();
           
          //FILTROS
		   var fps = new java.util.ArrayList<FiltroPesquisa>();
		   fps.add(new FiltroPesquisa("DS_CONCOR", "Nome concorrente", "String"));
           fps.add(new FiltroPesquisa("CD_CONCOR", "Codigo concorrente", "int"));
          
		   pesquisa.setFiltroPesquisas(fps);
		   pesquisa.setNomeConsulta("Consulta concorrentes");
		   pesquisa.setNomeForm("Formulário consulta de concorrentes");
		   pesquisa.setNrTopRegistro(50);
           
           //Tamanho do campo de cada coluna
		   pesquisa.setWidthRender(new int [] {80, 80, 600});
           // Integer, Integer, String follow the selected CD_EMP, CD_CONCOR, DS_CONCOR order.
           pesquisa.setClazzRender( new Class[]{Integer.class, Integer.class, String.class});
		   
		   return  pesquisa;
	 }

    

}
