/*
 * Builds the query and search form for finding clients of one company. getConsulta left-joins each
 * client to its convenio, to one fidelity card and to crediario rows, then groups so that each
 * client and convenio forms one row with Sim/Não flags. The where fragment keeps #cdEmp# as a
 * token for later substitution. getPesquisa lists seven filters, a top count of 50, and a width
 * and Java class for each of the eight columns.
 */
package br.zenrotec.orcamento.entidade.consultas;

import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.FiltroPesquisa;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;

public class PesquisaCliente implements IPesquisa {
    @Override
    public Consulta getConsulta(){
      Consulta consulta = new Consulta();
      final var select = new StringBuilder();
      final var where = new StringBuilder();
      final var orderBy = new StringBuilder();
      final var group = new StringBuilder();


      select.append(" TOP {nrReg} ");
      select.append("              A.CD_CLI                'Código', ");
      select.append("              A.RZ_CLI                'Cliente', ");
      select.append("              A.NM_FANT               'Fantasia', ");
      select.append("              A.CGC_CPF               'CNPJ/CPF', ");
      select.append("              D.NR_CARTAO             'Cartão', ");
      select.append("              C.DS_CONV               'Convênio', ");
      // Sums ISNULL(E.CD_CLI, 0) over the group: with no crediario row the left join yields NULL,
      // counted as 0, so the column reads Não; a matching row with a nonzero CD_CLI makes it Sim.
      select.append("\t\t\t  CASE Sum(Isnull(E.CD_CLI, 0)) ");
      select.append("                WHEN 0 THEN 'Não' ");
      select.append("                ELSE 'Sim' ");
      select.append("              END                     'Crediário', ");
      // The flag is summed because the crediario join can repeat a client row; flag 1 over two
      // crediario rows sums to 2 and still reads Sim, while zero or NULL flags give Não.
      select.append("\t\t\t  CASE Sum(Isnull(A.FLAG_CLI_FIDEL, 0)) ");
      select.append("                WHEN 0 THEN 'Não' ");
      select.append("                ELSE 'Sim' ");
      select.append("              END                     'Fidelizado' ");
      select.append(" FROM   RC_CLI AS A ");
      select.append("       LEFT JOIN RC_CLI_CONV_RC_CLI AS B ");
      select.append("              ON A.CD_EMP = B.CD_EMP ");
      select.append("                 AND A.CD_CLI = B.CD_CLI ");
      select.append("       LEFT JOIN RC_CLI_CONV AS C ");
      select.append("              ON B.CD_EMP = C.CD_EMP ");
      select.append("                 AND B.CD_CONV = C.CD_CONV ");
      // The derived table numbers each client's cards by NR_CARTAO, partitioned by CD_CLI only,
      // and the join keeps row_num 1, so at most one card per client appears, the first in
      // NR_CARTAO order.
      select.append(" LEFT JOIN ( ");
      select.append("    SELECT CD_EMP, CD_CLI, NR_CARTAO, row_number() over ( ");
      select.append("        PARTITION BY CD_CLI ORDER BY NR_CARTAO ");
      select.append("    ) AS row_num ");
      select.append("    FROM RC_CLI_FIDELI_CARTAO ");
      select.append(") D ON D.row_num = 1 AND D.CD_EMP = A.CD_EMP AND D.CD_CLI = A.CD_CLI  ");
      select.append("       LEFT JOIN RC_CLI_CREDIARIO E ");
      select.append("              ON A.CD_EMP = E.CD_EMP ");
      select.append("                 AND A.CD_CLI = E.CD_CLI ");
      // This fragment carries its own GROUP BY keywords and lists every non-aggregated column, so
      // a client with two convenios still yields two rows, one per DS_CONV.
      group.append(" GROUP  BY A.CD_CLI,A.RZ_CLI,A.NM_FANT,A.CGC_CPF,D.NR_CARTAO,C.DS_CONV ");		

      where.append(" A.STS_CLI<>1 AND A.ESP_CLI IN (0,2,6) AND A.CD_EMP = #cdEmp# ");

      orderBy.append(" A.RZ_CLI");	
			  	  
  	   consulta.setSelect(select);
  	   // The where fragment drops STS_CLI 1, keeps ESP_CLI 0, 2 or 6, and leaves #cdEmp#
  	   // unreplaced.
  	   consulta.setWhere (where);
      consulta.setOrderBy(orderBy);
	  consulta.setGroup(group);
  	   
  	   return consulta;
	
    }
    
    @Override
	 public Pesquisa getPesquisa() {       
		   final var pesquisa = new Pesquisa();
           //FILTROS
		   final var fps = new java.util.ArrayList<FiltroPesquisa>();
		   fps.add(new FiltroPesquisa("A.RZ_CLI", "Nome", "string"));
		   fps.add(new FiltroPesquisa("A.NM_FANT", "Nome fantasia", "string"));
		   fps.add(new FiltroPesquisa("A.CD_CLI", "Código", "int"));
		   fps.add(new FiltroPesquisa("A.CGC_CPF", "CPF / CNPJ", "StringInt"));
           fps.add(new FiltroPesquisa("DS_CONV", "Convênio", "string"));
           fps.add(new FiltroPesquisa("NR_CARTAO", "Cartão fidelidade", "StringInt"));
           fps.add(new FiltroPesquisa("DATA_NASC", "Data nascimento", "date"));
		   pesquisa.setFiltroPesquisas(fps);
		   pesquisa.setNomeConsulta("Consulta de cliente");
		   pesquisa.setNomeForm("Formulário consulta de cliente");
		   pesquisa.setNrTopRegistro(50);
           
           //Tamanho do campo de cada coluna
		   pesquisa.setWidthRender(new int [] {80, 320, 200, 120, 120, 190, 50, 50});
           // Eight classes for the eight select columns in order: Código renders as Integer, the
           // other seven as String.
           pesquisa.setClazzRender( new Class[]{Integer.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class});
           
		   return  pesquisa;
	 }

}
