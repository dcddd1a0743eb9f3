/*
 * Builds the query and search form for suppliers, limited by inner joins to those having a
 * TELE_EMPRESA_ENTREGA row and a matching GLB_CID city. getConsulta sets only select and order-by,
 * sorting by RZ_FORN, and supplies no where fragment. getPesquisa gives three filters, a top count
 * of 50 and column widths.
 */
package br.zenrotec.orcamento.entidade.consultas;

import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.FiltroPesquisa;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;

public class PesquisaFornecedor implements IPesquisa {
    @Override
    public Consulta getConsulta(){
       Consulta consulta = new Consulta();
      StringBuilder select = new StringBuilder();
      StringBuilder orderBy = new StringBuilder();

      select.append(" TOP {nrReg}  PG_FORN.CD_FORN AS 'CODIGO', ");
      select.append("             PG_FORN.RZ_FORN AS 'FRONECEDOR', ");
      select.append("             PG_FORN.CGC_CPF AS 'CNPJ/CPF' , ");
      select.append("             PG_FORN.INSC_EST AS 'INSC. EST.', ");
      // The address is built with +, so in SQL Server a NULL in END_FORN, BAIRRO_FORN or CEP makes
      // the whole ENDERECO value NULL.
      select.append("             PG_FORN.END_FORN + ', ' + PG_FORN.BAIRRO_FORN ");
      select.append("             + ', CEP ' + PG_FORN.CEP AS 'ENDERECO', ");
      select.append("             GLB_CID.DS_CID AS 'CIDADE', ");
      select.append("             GLB_CID.UF AS 'ESTADO'");
      select.append(" FROM   PG_FORN INNER JOIN ");
      // Nothing groups or deduplicates, so a supplier with two TELE_EMPRESA_ENTREGA rows appears
      // twice in the result.
      select.append("       TELE_EMPRESA_ENTREGA ON PG_FORN.CD_FORN = TELE_EMPRESA_ENTREGA.CD_FORN INNER JOIN ");
      select.append("       GLB_CID ON PG_FORN.CD_CID = GLB_CID .CD_CID");


      orderBy.append(" PG_FORN.RZ_FORN");	
			  	  
  	   consulta.setSelect(select);
      consulta.setOrderBy(orderBy);
  	   
  	   return consulta;
	
    }
    
    @Override
	 public Pesquisa getPesquisa() {       
		   Pesquisa pesquisa = new Pesquisa();
  
		   java.util.List<FiltroPesquisa> fps = new java.util.ArrayList<FiltroPesquisa>();
		   fps.add(new FiltroPesquisa("PG_FORN.RZ_FORN", "Nome", "String"));
		   fps.add(new FiltroPesquisa("PG_FORN.CGC_CPF", "CNPJ/CPF", "StringInt"));		  
		   fps.add(new FiltroPesquisa("PG_FORN.CD_FORN", "Código", "Int"));
		   
		   pesquisa.setFiltroPesquisas(fps);
		   pesquisa.setNomeConsulta("Consulta de fornecedor");
		   pesquisa.setNomeForm("Formulário consulta de fornecedor");
		   pesquisa.setNrTopRegistro(50);

           //Tamanho do campo de cada coluna
		   pesquisa.setWidthRender(new int [] {80, 300, 80, 80, 350, 350});
		   
		   return  pesquisa;
	 }

}
