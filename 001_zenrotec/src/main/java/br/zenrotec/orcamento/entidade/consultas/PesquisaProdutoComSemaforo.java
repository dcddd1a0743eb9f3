/*
 * Builds a SQL Server product lookup for telesales and a matching search-form description.
 * getConsulta fills four separate text builders (declare, select, where, orderBy) and stores them
 * in a Consulta. The text keeps the placeholders {nrReg}, #cdEmp# and #cdFilial# for later
 * substitution. getPesquisa lists the columns a user may filter on, the form titles and a record
 * limit. The two methods share no state, and each call builds new objects.
 */
package br.zenrotec.orcamento.entidade.consultas;

import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.FiltroPesquisa;
import br.zenrotec.orcamento.entidade.televendas.Pesquisa;

import java.util.ArrayList;
import java.util.List;

public class PesquisaProdutoComSemaforo implements IPesquisa {

    /**
     * The select text starts at TOP, with no SELECT keyword, and the where and order texts carry
     * no WHERE or ORDER BY keyword. So whatever joins the four parts must supply those keywords.
     */
    public Consulta getConsulta() {

        Consulta consulta = new Consulta();
        StringBuilder declare = new StringBuilder();
        StringBuilder select = new StringBuilder();
        StringBuilder where = new StringBuilder();
        StringBuilder orderBy = new StringBuilder();

        // The outer ISNULL yields 0 when company 1 has no row for this key. The 'Bloqueado' column
        // below reads this variable.
        declare.append(" DECLARE @BLOQ_VD_PRODUTO INT; SET @BLOQ_VD_PRODUTO  = ISNULL((SELECT ISNULL(VALOR, 0) FROM PRC_EMP_CONFIG WHERE CD_EMP = 1 AND  CD_CHAVE = 'BLOQUEIA_VD_CONTROLADO_TELEVENDAS'),0); ");
        // The cost source is chosen here. If VALOR is missing or 0, 'Custo' reads VLR_CUSTO. Any
        // other integer, for example 1, makes it read VLR_CUSTO_MD. VALOR must cast to INT, or the
        // batch fails.
        declare.append(" DECLARE @IS_CTR_CUSTO_SEMAFARO INT; SET @IS_CTR_CUSTO_SEMAFARO = COALESCE((SELECT COALESCE(CAST(VALOR AS INT), 0) FROM PRC_EMP_CONFIG WHERE CD_EMP = 1 AND CD_CHAVE LIKE 'CTR_CUSTO_SEMAFORO'), 0); ");

        select.append(" TOP {nrReg} EST_PROD.CD_PROD                                                      'Código', ");
        select.append(" EST_PROD.DS_PROD                                                                 'Produto', ");
        select.append(" Convert(Decimal(12,2),EST_PROD_PRECO.VLR_OFERTA)                                 'Oferta', ");
        select.append(" Convert(Decimal(12,2),EST_PROD_PRECO.VLR_TABELA)                                 'Venda',");
        select.append(" Convert(Decimal(12,2),CASE @IS_CTR_CUSTO_SEMAFARO WHEN 0 THEN EST_PROD_CPL.VLR_CUSTO ELSE EST_PROD_CPL.VLR_CUSTO_MD END) 'Custo',");
        // This correlated subquery adds up positive stock across all polo branches, not just the
        // filtered branch. For example, polo quantities 5, -2 and 3 give 8. With no matching rows
        // it gives 0.
        select.append(" (SELECT CAST(COALESCE(SUM(QT_EST), 0)AS INT) FROM EST_PROD_CPL ");
        select.append("     WHERE CD_EMP = 1 AND CD_PROD = EST_PROD.CD_PROD  AND QT_EST > 0 ");
        select.append("           AND CD_FILIAL IN (SELECT CD_FILIAL FROM TELE_PRC_FILIAL A WHERE  CD_EMP = 1 AND A.FILIAL_POLO = 1 )) 'Est. Polos', ");
        select.append(" COALESCE(GLB_COR_RECEITA.DS_COR, '')                                             'Receita', ");
        select.append(" SUBSTRING(NM_FABRIC,1,20)                                                        'Fabricante', ");
        select.append(" CASE ISNULL(EST_PROD_FARMACIA_POPULAR.CD_PROD,0) WHEN 0 THEN '' ELSE 'F.POP' END 'F.Pop', ");
        select.append(" DS_ARV_MERC_LINHA                                                                'Linha', ");
        select.append(" DS_PRINC_ATIVOS                                                                  'Princ.Ativo', ");
        // The branch-level discount flag wins when it is positive. Otherwise the product-level
        // flag is used.
        select.append(" CASE WHEN ISNULL(EST_PROD_CPL.FLAG_VERBA_DESCON,0) > 0 THEN EST_PROD_CPL.FLAG_VERBA_DESCON ELSE EST_PROD.FLAG_VERBA_DESCON END  'Desc.Verba', ");
        // A controlled product carries the configured block value, 0 or otherwise. Other products
        // always show 0.
        select.append(" CASE WHEN ISNULL(FLAG_PRODUTO_CONTROLADO, 0) > 0 THEN @BLOQ_VD_PRODUTO ELSE 0 END AS 'Bloqueado' ");
        // The regional ICMS rate is used when it is greater than 0. A NULL from the left join
        // fails the test, so the branch tax row's rate is used instead.
        select.append(" , CASE WHEN FISCAL_TRIB_EST.PERC_ICMS_EST > 0 THEN FISCAL_TRIB_EST.PERC_ICMS_EST ");
        select.append(" ELSE EST_PROD_CPL_TRIB_EST.PERC_ICMS_EST ");
        select.append(" END AS PERC_ICMS_N_CONT_ESTA ");
        select.append(" , EST_PROD_CPL_TRIB_EST.PERC_RED AS PERC_RED_VD");
        select.append(" , EST_PROD_CPL_TRIB_EST.PERC_PIS ");
        select.append(" , EST_PROD_CPL_TRIB_EST.PERC_COFINS ");
        
        select.append(" FROM EST_PROD ");
        select.append(" INNER JOIN EST_PROD_CPL ON EST_PROD_CPL.CD_EMP = EST_PROD.CD_EMP  ");
        select.append(" \t\t\t\t\t\tAND EST_PROD_CPL.CD_PROD = EST_PROD.CD_PROD ");
        select.append(" \t\t\t\t\t\tAND EST_PROD_CPL.TP_PROD IN (0,9,10,11) ");
        // Prices are joined per branch, so each product gives one row per branch. The where clause
        // then narrows this to #cdFilial#.
        select.append(" INNER JOIN EST_PROD_PRECO ON EST_PROD_CPL.CD_EMP = EST_PROD_PRECO.CD_EMP  ");
        select.append(" \t\t\t\t\t\tAND EST_PROD_CPL.CD_FILIAL = EST_PROD_PRECO.CD_FILIAL  ");
        select.append(" \t\t\t\t\t\tAND EST_PROD_CPL.CD_PROD = EST_PROD_PRECO.CD_PROD  ");
        select.append(" INNER JOIN EST_PROD_FABRIC ON EST_PROD_FABRIC.CD_FABRIC = EST_PROD.CD_FABRIC ");
        select.append(" LEFT JOIN EST_PROD_PRINC_ATIVOS_EST_PROD ON EST_PROD_PRINC_ATIVOS_EST_PROD.CD_EMP = EST_PROD.CD_EMP ");
        select.append(" \t\t\t\t\t\tAND EST_PROD_PRINC_ATIVOS_EST_PROD.CD_PROD = EST_PROD.CD_PROD ");
        select.append(" LEFT JOIN EST_PROD_PRINC_ATIVOS ON EST_PROD_PRINC_ATIVOS.CD_PRINC_ATIVOS = EST_PROD_PRINC_ATIVOS_EST_PROD.CD_PRINC_ATIVOS ");
        select.append(" LEFT JOIN EST_PROD_EST_ARV_MERCADOLOGICA ON EST_PROD_EST_ARV_MERCADOLOGICA.CD_EMP = EST_PROD.CD_EMP ");
        select.append(" \t\t\t\t\t\tAND EST_PROD_EST_ARV_MERCADOLOGICA.CD_PROD = EST_PROD.CD_PROD ");
        select.append(" LEFT JOIN EST_PROD_FARMACIA_POPULAR ON EST_PROD_FARMACIA_POPULAR.CD_EMP = EST_PROD_CPL.CD_EMP ");
        select.append("                                    AND EST_PROD_FARMACIA_POPULAR.CD_FILIAL = EST_PROD_CPL.CD_FILIAL ");
        select.append("                                    AND EST_PROD_FARMACIA_POPULAR.CD_PROD = EST_PROD_CPL.CD_PROD ");
        select.append(" LEFT JOIN EST_ARV_MERC_LINHA ON EST_PROD_EST_ARV_MERCADOLOGICA.CD_ARV_MERC_LINHA = EST_ARV_MERC_LINHA.CD_ARV_MERC_LINHA ");
        select.append(" LEFT JOIN GLB_COR_RECEITA ON GLB_COR_RECEITA.CD_COR = EST_PROD.CD_COR_RECEITA ");
        // This is a LEFT JOIN, but the where clause requires TP_TRANSA = 1 on this table. So
        // products with no matching tax row drop out of the result.
        select.append(" LEFT JOIN EST_PROD_CPL_TRIB_EST ON ");
        select.append(" EST_PROD_CPL.CD_EMP = EST_PROD_CPL_TRIB_EST.CD_EMP ");
        select.append(" AND EST_PROD_CPL.CD_FILIAL = EST_PROD_CPL_TRIB_EST.CD_FILIAL ");
        select.append(" AND EST_PROD_CPL.CD_PROD = EST_PROD_CPL_TRIB_EST.CD_PROD ");
        
		// The regional override must match the branch tax row on all six keys. A row that differs
		// in any key leaves the override columns NULL.
		select.append(" LEFT JOIN EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST FISCAL_TRIB_EST ON ");
		select.append(" FISCAL_TRIB_EST.CD_EMP = EST_PROD_CPL_TRIB_EST.CD_EMP ");
		select.append(" AND FISCAL_TRIB_EST.CD_REGIAO_FISCAL = EST_PROD_CPL_TRIB_EST.CD_REGIAO_FISCAL ");
		select.append(" AND FISCAL_TRIB_EST.CD_PROD = EST_PROD_CPL_TRIB_EST.CD_PROD ");
		select.append(" AND FISCAL_TRIB_EST.CD_TRIB = EST_PROD_CPL_TRIB_EST.CD_TRIB ");
		select.append(" AND FISCAL_TRIB_EST.TP_MOV = EST_PROD_CPL_TRIB_EST.TP_MOV ");
		select.append(" AND FISCAL_TRIB_EST.TP_TRANSA = EST_PROD_CPL_TRIB_EST.TP_TRANSA ");

        
        where.append(" EST_PROD.CD_EMP = #cdEmp# AND EST_PROD_CPL.CD_FILIAL = #cdFilial# AND EST_PROD.STS_PROD <> 1 AND EST_PROD.STS_PROD_CALL_CENTER = 0 ");
        where.append(" AND EST_PROD_CPL_TRIB_EST.TP_TRANSA = 1 ");
        // Name ordering with TOP {nrReg} returns the first nrReg products alphabetically.
        orderBy.append(" EST_PROD.DS_PROD");

        consulta.setDeclare(declare);
        consulta.setSelect(select);
        consulta.setWhere(where);
        consulta.setOrderBy(orderBy);
        return consulta;

    }

    /**
     * Describes the search form that goes with getConsulta's query.
     */
    public Pesquisa getPesquisa() {

        Pesquisa pesquisa = new Pesquisa();
        List<FiltroPesquisa> fps = new ArrayList<FiltroPesquisa>();
        // Each filter gives a column expression, a label and the type "string". NM_FABRIC and
        // DS_PRINC_ATIVOS are unqualified, so they must stay unique among the joined tables.
        fps.add(new FiltroPesquisa("EST_PROD.DS_PROD", "Nome", "string"));
        fps.add(new FiltroPesquisa("NM_FABRIC", "Fabricante", "string"));
        fps.add(new FiltroPesquisa("DS_PRINC_ATIVOS", "Princ. Ativo", "string"));
        fps.add(new FiltroPesquisa("EST_PROD.PLU_PROD", "Cod. Legado", "string"));
        pesquisa.setFiltroPesquisas(fps);
        pesquisa.setNomeConsulta("Consulta de produto");
        pesquisa.setNomeForm("Formulário consulta de produto");
        // 50 is the default number of records for the form.
        pesquisa.setNrTopRegistro(50);
        return pesquisa;
    }

}
