/*
 * Builds the query fragments and search-form description for caixa and operator movements of one
 * filial. getConsulta fills select, where and order-by builders into a Consulta, leaving the
 * {nrReg} and #cdFilial# tokens as literal text. getPesquisa describes three filters, a form title
 * and a top count of 50.
 */
package br.zenrotec.orcamento.entidade.consultas;

import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.FiltroPesquisa;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;

public class PesquisaCaixaOperador implements IPesquisa {
    @Override
    public Consulta getConsulta(){
       Consulta consulta = new Consulta();
       final var select = new StringBuilder();
       final var orderBy = new StringBuilder();
       final var where = new StringBuilder();
       // The fragment starts after the SELECT keyword and keeps {nrReg} unreplaced, so it is not
       // runnable SQL on its own.
       select.append(" TOP {nrReg} \n");
       select.append(" A.CD_CX AS 'Caixa Entrega', \n");
       select.append(" CONCAT(B.CD_USU, ' - ', B.NM_USU) AS 'Usuário Entrega', \n");
       select.append(" CONCAT(A.CD_FILIAL, ' - ', C.RZ_FILIAL , ' - ', C.NM_FANT) AS 'Origem da Venda' \n");
       select.append(" FROM PDV_MOV_DIARIO_OPERADOR_ABERTO A \n");
       select.append("   INNER JOIN GLB_USU B ON (A.CD_OPER = B.CD_USU)\n");
       // Inner joins drop any movement whose CD_OPER has no GLB_USU row or whose CD_FILIAL has no
       // PRC_FILIAL row.
       select.append("   INNER JOIN PRC_FILIAL C ON (A.CD_FILIAL = C.CD_FILIAL)\n");
       where.append(" convert(date, DT_MOV) = concat(DATEPART(yyyy, GETDATE()), '-', DATEPART(mm, GETDATE()), '-', DATEPART(dd, GETDATE()))");
       where.append(" AND A.ST_MOV = 0 AND A.CD_FILIAL = #cdFilial# \n");
       orderBy.append(" A.CD_FILIAL, B.NM_USU");
	   
	   consulta.setSelect(select);
	   // The where fragment keeps only ST_MOV = 0 rows whose DT_MOV date is today's server date
	   // and whose filial equals the #cdFilial# token.
	   consulta.setWhere (where);
       consulta.setOrderBy(orderBy);
	   
	   return consulta;
	
    }
    
    @Override
	 public Pesquisa getPesquisa() {       
		   final var pesquisa = new Pesquisa();
           
           /*FILTROS*/
		   final var fps = new java.util.ArrayList<FiltroPesquisa>();
		   // Each FiltroPesquisa takes a column name, a display label and a type string, in that
		   // order.
		   fps.add(new FiltroPesquisa("NM_USU", "Nome operador", "String"));
           fps.add(new FiltroPesquisa("CD_OPER", "Codigo operador", "int"));
           fps.add(new FiltroPesquisa("CD_CX", "Codigo caixa", "int"));
          
		   pesquisa.setFiltroPesquisas(fps);
		   pesquisa.setNomeConsulta("Consulta de caixa e operador");
		   pesquisa.setNomeForm("Formulário consulta de caixa e operador");
		   pesquisa.setNrTopRegistro(50);
		   
		   return  pesquisa;
	 }

    

}
