/*
 * Loads the promotional campaigns active for one branch in three shapes (by product family, by
 * product quantity and by product points) and turns each flat SQL join into a nested object graph.
 * Each public method binds the branch code into one query and hands the ResultSet to a private
 * set* method. That method folds repeated rows into campaign, family, product and barcode levels.
 * The public method then runs a second query per campaign to attach its gift products. Every
 * method takes its connection from the inherited conexao and closes its own statement and result
 * set through fecharCursores in a finally block.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.CampanhaFamiliaBrinde;
import br.zenrotec.orcamento.entidade.CampanhaProdutoBrinde;
import br.zenrotec.orcamento.entidade.CampanhaPromocionalFamiliaQtde;
import br.zenrotec.orcamento.entidade.CampanhaPromocionalProdutoPontuacao;
import br.zenrotec.orcamento.entidade.CampanhaPromocionalProdutoQtde;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Every query here is fixed to cd_emp = 1 and reaches est_prod_cd_barra through an inner join, so
 * a product without any barcode never appears in a returned collection.
 */
public class CadastraCampanha extends ObjetoDAO {

	/**
	 * Construtor padrão.
	 */
	
	public CadastraCampanha(IConexao conexao) throws RetornoException {
		super(conexao);
	}




	/**
	 * Returns family campaigns for branch cdFilial whose start and validity dates enclose today,
	 * both ends inclusive because CURRENT_TIMESTAMP is cast to a date; a campaign that starts and
	 * ends today is included. The merchandise tree link table expands each family into its
	 * products, so the query yields one row per campaign, family, product and barcode combination.
	 */
	public Collection<CampanhaPromocionalFamiliaQtde> getCampanhasPorFamilia(int cdFilial) throws RetornoException {
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();		
			
			StringBuffer sql = new StringBuffer();
			
			sql
			.append("SELECT a.cd_campanha_adic, ")
			.append("       a.ds_campanha_adic, ")
			.append("       a.tipo_campanha_adic, ")
			.append("       a.dt_inicio, ")
			.append("       a.dt_valid, ")
			.append("       c.cd_arv_merc_familia, ")
			.append("       c.qtde_prod, ")
			.append("       p.cd_prod, ")
			.append("       p.ds_prod, ")
			.append("       x.cd_barra, ")
			.append("       a.FLAG_TP_DESCONTO_PROPZ ")
			.append("FROM   pdv_campanha_adicionais a ")
			.append("       INNER JOIN pdv_campanha_adicionais_prc_filial b ")
			.append("               ON a.cd_emp = b.cd_emp ")
			.append("                  AND a.cd_campanha_adic = b.cd_campanha_adic ")
			.append("       INNER JOIN pdv_campanha_adicionais_est_arv_merc_familia_campanha c ")
			.append("               ON a.cd_emp = c.cd_emp ")
			.append("                  AND a.cd_campanha_adic = c.cd_campanha_adic ")
			.append("       INNER JOIN est_prod_est_arv_mercadologica d ")
			.append("               ON c.cd_emp = d.cd_emp ")
			.append("                  AND c.cd_arv_merc_familia = d.cd_arv_merc_familia ")
			.append("       INNER JOIN est_prod p ")
			.append("               ON d.cd_emp = p.cd_emp ")
			.append("                  AND d.cd_prod = p.cd_prod ")
			.append("       INNER JOIN est_prod_cd_barra x ")
			.append("               ON a.cd_emp = x.cd_emp ")
			.append("                 AND p.cd_prod = x.cd_prod ")
			.append("WHERE  a.cd_emp = 1 ")
			.append("       AND b.cd_filial = ? ")
			.append("       AND a.dt_valid >= cast(CURRENT_TIMESTAMP as date) ")
			.append("       AND a.dt_inicio <= cast(CURRENT_TIMESTAMP as date) ")
			.append("ORDER  BY a.dt_valid DESC");
			
			
			// The branch code is bound as the only parameter; the company code and date bounds are
			// fixed in the SQL text.
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdFilial);
			
			resultSet = pstmt.executeQuery();
			// The outer result set is read to the end here, before the per-campaign gift queries
			// below open their own statements on the same connection.
			Collection<CampanhaPromocionalFamiliaQtde> familiaQtdes = setCampanhasPorFamilia(resultSet);	
			
			if(!familiaQtdes.isEmpty()){
				for(CampanhaPromocionalFamiliaQtde familiaQtde : familiaQtdes){
					// This runs one extra query per campaign, so N campaigns cost N + 1 round
					// trips. A RetornoException from the gift query propagates unchanged, and
					// finally still closes the outer cursors.
					familiaQtde.setProdutosBrindes(getProdutoBrindeQtde(familiaQtde.getCdCampanha()));
				}
			}

			return familiaQtdes;
		}
		catch(SQLException ex) {
			// Only SQLException is rewrapped here; the prefix names the search so the caller's
			// message shows which query failed.
			throw new RetornoException("buscar campanhas por familia : " +ex.getMessage());
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}
				
	}

	
	/**
	 * Folds the flat rows into campaign, family and product levels, with barcodes on each product.
	 * ArrayList keeps insertion order and the query sorts by dt_valid descending, so campaigns
	 * come out latest validity first. Example: rows (10,5,7,B1), (10,5,7,B2) and (10,5,8,B3) give
	 * one campaign 10 holding family 5, which holds product 7 with barcodes B1 and B2 and product
	 * 8 with B3.
	 */
	private Collection<CampanhaPromocionalFamiliaQtde> setCampanhasPorFamilia(ResultSet rs) throws SQLException{
		
		Collection<CampanhaPromocionalFamiliaQtde> campanhaFamiliaBrindes = new ArrayList<CampanhaPromocionalFamiliaQtde>();
		while ( rs.next() ) {
			CampanhaPromocionalFamiliaQtde cpfq = new CampanhaPromocionalFamiliaQtde();
			// contains and indexOf compare through the entity's equals, and the probe holds only
			// code and discount flag at that point. Description and dates are filled only when the
			// campaign is new, so later rows of the same campaign never overwrite them.
			cpfq.setCdCampanha( rs.getInt("cd_campanha_adic") );
			cpfq.setTpDescPropz( rs.getInt("FLAG_TP_DESCONTO_PROPZ") );
			if(! campanhaFamiliaBrindes.contains(cpfq) ){
				cpfq.setDsCampanha( rs.getString("ds_campanha_adic") );
				cpfq.setInicio( rs.getDate("dt_inicio") );
				cpfq.setValidade( rs.getDate("dt_valid") );
				campanhaFamiliaBrindes.add(cpfq);
			}else{
				List<CampanhaPromocionalFamiliaQtde> lcpfq = (List<CampanhaPromocionalFamiliaQtde>) campanhaFamiliaBrindes;
				// The cast holds because the collection was created above as an ArrayList.
				// Swapping the probe for the stored element makes the family and product levels
				// below attach to the instance already in the result.
				cpfq = lcpfq.get(lcpfq.indexOf(cpfq));
			}				
						
			CampanhaFamiliaBrinde cfb = new CampanhaFamiliaBrinde();
			cfb.setCdFamilia( rs.getInt("cd_arv_merc_familia") );
			cfb.setTipoCampanhaAdic(rs.getInt("tipo_campanha_adic"));
			// The family quantity is taken from the first row seen for that family. Later rows
			// only locate the existing element.
			if(! cpfq.getFamiliaCampanha().contains(cfb) ){
				cfb.setQtde( rs.getInt("qtde_prod") );
				cpfq.getFamiliaCampanha().add(cfb);
			}else{
				// This cast requires getFamiliaCampanha to return a List; indexOf then finds the
				// stored family so products accumulate on it.
				List<CampanhaFamiliaBrinde> cfbs = (List<CampanhaFamiliaBrinde>) cpfq.getFamiliaCampanha();
				cfb = cfbs.get(cfbs.indexOf(cfb));
			}
			
			

			CampanhaProdutoBrinde cpb = new CampanhaProdutoBrinde();
			cpb.setCdProd( rs.getInt("cd_prod") );
			cpb.setDescProd( rs.getString("ds_prod") );
			cpb.setTipoCampanhaAdic(rs.getInt("tipo_campanha_adic"));
			
			// Produto ja listado na familia: so acrescenta o codigo de barras
			if(! cfb.getProdutosCampanha().contains( cpb ) ){
				cfb.getProdutosCampanha().add(cpb);
				// Either branch appends exactly one barcode per row, so a product's barcode list
				// grows by one for each joined est_prod_cd_barra row.
				cpb.add( rs.getString("cd_barra") );				
			}else{
				List<CampanhaProdutoBrinde> cpbs = (List<CampanhaProdutoBrinde>) cfb.getProdutosCampanha();
				cpb = cpbs.get(cpbs.indexOf(cpb));				
				cpb.add( rs.getString("cd_barra") );
			}						
		}
				
		return campanhaFamiliaBrindes;
	}


	/**
	 * Returns product campaigns for branch cdFilial using the same company, date and ordering
	 * rules as the family search. Products are linked to the campaign directly, with no family
	 * level in between.
	 */
	public Collection<CampanhaPromocionalProdutoQtde> getCampanhasPorProduto(int cdFilial) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;		
		try {
			Connection connection = conexao.getConexaoPrincipal();		
			
			StringBuffer sql = new StringBuffer();
			
			sql
			.append("SELECT a.cd_campanha_adic, ")
			.append("       a.ds_campanha_adic, ")
			.append("       a.tipo_campanha_adic, ")
			.append("       a.dt_inicio, ")
			.append("       a.dt_valid, ")
			.append("       c.qtde_prod, ")
			.append("       p.cd_prod, ")
			.append("       p.ds_prod, ")
			.append("       x.cd_barra, ")
			.append("       a.FLAG_TP_DESCONTO_PROPZ ")
			.append("FROM   pdv_campanha_adicionais a ")
			.append("       INNER JOIN pdv_campanha_adicionais_prc_filial b ")
			.append("               ON a.cd_emp = b.cd_emp ")
			.append("                  AND a.cd_campanha_adic = b.cd_campanha_adic ")
			.append("       INNER JOIN pdv_campanha_adicionais_est_prod_campanha c ")
			.append("               ON a.cd_emp = c.cd_emp ")
			.append("                  AND a.cd_campanha_adic = c.cd_campanha_adic ")
			.append("       INNER JOIN est_prod p ")
			.append("               ON c.cd_emp = p.cd_emp ")
			.append("                  AND c.cd_prod = p.cd_prod ")
			.append("       INNER JOIN est_prod_cd_barra x ")
			.append("               ON p.cd_emp = x.cd_emp ")
			.append("                  AND p.cd_prod = x.cd_prod ")
			.append("WHERE  a.cd_emp = 1 ")
			.append("       AND b.cd_filial = ? ")
			.append("       AND a.dt_valid >= Cast(CURRENT_TIMESTAMP AS DATE) ")
			.append("       AND a.dt_inicio <= Cast(CURRENT_TIMESTAMP AS DATE) ")
			.append("ORDER  BY a.dt_valid DESC");
			
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdFilial);
			
			resultSet = pstmt.executeQuery();
			Collection<CampanhaPromocionalProdutoQtde> produtoQtdes = setCampanhasPorProduto(resultSet);
			
			if(!produtoQtdes.isEmpty()){
				for(CampanhaPromocionalProdutoQtde produtoQtde : produtoQtdes){
					produtoQtde.setProdutosBrindes(getProdutoBrindeQtde(produtoQtde.getCdCampanha()));
				}
			}
			
			return produtoQtdes;			
		}
		catch(SQLException ex) {
			throw new RetornoException("buscar campanhas por produto : " +ex.getMessage());
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}		
	}


	/**
	 * Folds rows into campaigns and their products in two levels, with the same first-row-wins
	 * rule for campaign description and dates as the family fold.
	 */
	private Collection<CampanhaPromocionalProdutoQtde> setCampanhasPorProduto(ResultSet rs) throws SQLException{
		Collection<CampanhaPromocionalProdutoQtde> campanhaProdutoBrindes = new ArrayList<CampanhaPromocionalProdutoQtde>();
		while ( rs.next() ) {
			CampanhaPromocionalProdutoQtde cppq = new CampanhaPromocionalProdutoQtde();
			cppq.setCdCampanha( rs.getInt("cd_campanha_adic") );
			cppq.setTpDescPropz(rs.getInt("FLAG_TP_DESCONTO_PROPZ"));
			
			if(! campanhaProdutoBrindes.contains(cppq) ){
				cppq.setDsCampanha( rs.getString("ds_campanha_adic") );
				cppq.setInicio( rs.getDate("dt_inicio") );
				cppq.setValidade( rs.getDate("dt_valid") );
				campanhaProdutoBrindes.add(cppq);				
			}else{
				List<CampanhaPromocionalProdutoQtde> lcpfq = (List<CampanhaPromocionalProdutoQtde>) campanhaProdutoBrindes;
				cppq = lcpfq.get(lcpfq.indexOf(cppq));
			}							

			CampanhaProdutoBrinde cpb = new CampanhaProdutoBrinde();
			cpb.setCdProd( rs.getInt("cd_prod") );
			cpb.setDescProd( rs.getString("ds_prod") );
			// The product quantity comes from the first row of that product only; duplicate rows
			// never update it.
			cpb.setQtde( rs.getInt("qtde_prod") );
			cpb.setTipoCampanhaAdic(rs.getInt("tipo_campanha_adic"));
			
			if(! cppq.getProdutosCampanha().contains( cpb ) ){
				cppq.getProdutosCampanha().add(cpb);
				cpb.add( rs.getString("cd_barra") );				
			}else{
				List<CampanhaProdutoBrinde> cpbs = (List<CampanhaProdutoBrinde>) cppq.getProdutosCampanha();
				cpb = cpbs.get(cpbs.indexOf(cpb));				
				cpb.add( rs.getString("cd_barra") );
				// Unlike qtde, the campaign type is rewritten from every duplicate row, so the
				// value on the last row for that product wins.
				cpb.setTipoCampanhaAdic(rs.getInt("tipo_campanha_adic"));
			}						
		}
		
		return campanhaProdutoBrindes;

	}


	/**
	 * Returns points campaigns for branch cdFilial from the separate pontuacao tables. Only the
	 * validity date is bounded (dt_valid on or after today) and no start date is selected, so the
	 * returned entries never have an inicio set. Description and campaign type come from the
	 * campaign table d, while validity, points and the discount flag come from the per-product
	 * table a.
	 */
	public Collection<CampanhaPromocionalProdutoPontuacao> getCampanhasPorProdutoPontuacao(int cdFilial) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;		
		try {
			Connection connection = conexao.getConexaoPrincipal();		
			
			StringBuffer sql = new StringBuffer();
			
			sql
			.append("SELECT d.cd_campanha_adic, ")
			.append("       d.ds_campanha_adic, ")
			.append("       d.tipo_campanha_adic, ")
			.append("       a.dt_valid, ")
			.append("       a.qt_pontos_troca, ")
			.append("       a.qtde_limite_venda, ")
			.append("       p.cd_prod, ")
			.append("       x.cd_barra, ")
			.append("       p.ds_prod, ")
			.append("       a.FLAG_TP_DESCONTO_PROPZ ")
			.append("FROM   pdv_campanha_adicionais_pontuacao d ")
			.append("       INNER JOIN pdv_campanha_adicionais_pontuacao_est_prod_campanha a ")
			.append("               ON d.cd_emp = a.cd_emp ")
			.append("                  AND d.cd_campanha_adic = a.cd_campanha_adic ")
			.append("       INNER JOIN pdv_campanha_adicionais_pontuacao_prc_filial b ")
			.append("               ON a.cd_emp = b.cd_emp ")
			.append("                  AND a.cd_campanha_adic = b.cd_campanha_adic ")
			.append("       INNER JOIN est_prod p ")
			.append("               ON a.cd_emp = p.cd_emp ")
			.append("                  AND a.cd_prod = p.cd_prod ")
			.append("       INNER JOIN est_prod_cd_barra x ")
			.append("               ON a.cd_emp = x.cd_emp ")
			.append("                  AND a.cd_prod = x.cd_prod ")
			.append("WHERE  a.cd_emp = 1 ")
			.append("       AND b.cd_filial = ? ")
			.append("       AND a.dt_valid >= Cast(CURRENT_TIMESTAMP AS DATE) ")
			.append("ORDER  BY a.dt_valid DESC");
			
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdFilial);
			
			resultSet = pstmt.executeQuery();
			Collection<CampanhaPromocionalProdutoPontuacao> produtoPontuacaos = setCampanhasPorProdutoPontuacao(resultSet);

			if(!produtoPontuacaos.isEmpty()){
				for(CampanhaPromocionalProdutoPontuacao produtoPontuacao : produtoPontuacaos){
					// Points campaigns get their gifts from the points gift table through
					// getProdutoPontuacao rather than from getProdutoBrindeQtde.
					produtoPontuacao.setProdutosBrindes(getProdutoPontuacao(produtoPontuacao.getCdCampanha()));
				}
			}			

			return produtoPontuacaos;			
		}
		catch(SQLException ex) {
			// Same message prefix as the quantity-based product search, so the text alone does not
			// tell the two failures apart.
			throw new RetornoException("buscar campanhas por produto : " +ex.getMessage());
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}		
	}


	/**
	 * Two-level fold like the product one. Only description and validity are copied on the first
	 * row of a campaign, because the query has no start date.
	 */
	private Collection<CampanhaPromocionalProdutoPontuacao> setCampanhasPorProdutoPontuacao(ResultSet rs) throws SQLException{
		Collection<CampanhaPromocionalProdutoPontuacao> campanhaProdutoBrindes = new ArrayList<CampanhaPromocionalProdutoPontuacao>();
		while ( rs.next() ) {
			CampanhaPromocionalProdutoPontuacao cppq = new CampanhaPromocionalProdutoPontuacao();
			cppq.setCdCampanha( rs.getInt("cd_campanha_adic") );
			cppq.setTpDescPropz(rs.getInt("FLAG_TP_DESCONTO_PROPZ"));

			if(! campanhaProdutoBrindes.contains(cppq) ){
				cppq.setDsCampanha( rs.getString("ds_campanha_adic") );
				cppq.setValidade( rs.getDate("dt_valid") );
				campanhaProdutoBrindes.add(cppq);				
			}else{
				List<CampanhaPromocionalProdutoPontuacao> lcpfq = (List<CampanhaPromocionalProdutoPontuacao>) campanhaProdutoBrindes;
				cppq = lcpfq.get(lcpfq.indexOf(cppq));
			}
			
			CampanhaProdutoBrinde cpb = new CampanhaProdutoBrinde();
			cpb.setCdProd( rs.getInt("cd_prod") );
			cpb.setDescProd( rs.getString("ds_prod") );
			// Points are read from qt_pontos_troca of the first row for each product. Duplicate
			// rows only add barcodes.
			cpb.setQtdePontos( rs.getBigDecimal("qt_pontos_troca") );
			cpb.setTipoCampanhaAdic(rs.getInt("tipo_campanha_adic"));

			if(! cppq.getProdutosCampanha().contains( cpb ) ){
				cppq.getProdutosCampanha().add(cpb);
				cpb.add( rs.getString("cd_barra") );				
			}else{
				List<CampanhaProdutoBrinde> cpbs = (List<CampanhaProdutoBrinde>) cppq.getProdutosCampanha();
				cpb = cpbs.get(cpbs.indexOf(cpb));				
				cpb.add( rs.getString("cd_barra") );
			}
		}


		return campanhaProdutoBrindes;
	}




	/**
	 * Loads the gift products of one campaign, keyed only by product code since every row belongs
	 * to the same campaign. Each product's barcodes are merged into one entry. The ORDER BY on
	 * ds_prod leaves the list in alphabetical order of first appearance. With no matching rows the
	 * empty list is returned, never null.
	 */
	private Collection<CampanhaProdutoBrinde> getProdutoBrindeQtde(int cdCampanha) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		
		Collection<CampanhaProdutoBrinde> brindes = new ArrayList<CampanhaProdutoBrinde>();
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			
			StringBuffer sql = new StringBuffer();
			
			sql
			.append("SELECT a.cd_prod, ")
			.append("       b.ds_prod, ")
			.append("       a.qt_venda, ")
			.append("       a.vlr_venda, ")
			.append("       x.cd_barra ")
			.append("FROM   pdv_campanha_adicionais_est_prod a inner join ")
			.append("       est_prod b on ")
			.append("\t     a.cd_emp = b.cd_emp and ")
			.append("\t     a.cd_prod = b.cd_prod ")
			.append("       INNER JOIN est_prod_cd_barra x ")
			.append("               ON a.cd_emp = x.cd_emp ")
			.append("                 AND a.cd_prod = x.cd_prod ")
			.append("WHERE  a.cd_emp = 1 ")
			.append("       AND a.cd_campanha_adic = ? ")
			.append("ORDER BY b.ds_prod");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCampanha);

			resultSet = pstmt.executeQuery();
			while (resultSet.next()) {
				// The probe is built with just the product code, which is what contains and
				// indexOf compare through equals on the following lines.
				CampanhaProdutoBrinde brinde = new CampanhaProdutoBrinde( resultSet.getInt("cd_prod") );
				
				// Quantity, sale value and description come from the first row of a product; a
				// later row for the same product contributes only its barcode.
				if(!brindes.contains(brinde)){
					brinde.setDescProd( resultSet.getString("ds_prod") );
					brinde.setQtde( resultSet.getInt("qt_venda") );
					brinde.setVlrProd( resultSet.getBigDecimal("vlr_venda") );
					brinde.add( resultSet.getString("cd_barra") );
					brindes.add(brinde);
				}else{
					List<CampanhaProdutoBrinde> cpbs = (List<CampanhaProdutoBrinde>) brindes;
					brinde = cpbs.get(cpbs.indexOf(brinde));
					brinde.add( resultSet.getString("cd_barra") );		
				}
			}
			
		}
		catch(SQLException ex ) {
			// The collection is returned only after the try block succeeds; on failure the partial
			// list is discarded with the exception.
			throw new RetornoException("buscar produto brinde da campanhas por familia ou produto : " + ex.getMessage());
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
			
		}
		
		return brindes;
	}
	
	
	/**
	 * Points variant of the gift lookup. It reads qt_pontos instead of qt_venda and stores it as
	 * points, keeps the same product-code merge of barcodes and the same description order.
	 */
	private Collection<CampanhaProdutoBrinde> getProdutoPontuacao(int cdCampanha) throws RetornoException {
		PreparedStatement pstmt 	= null;
		ResultSet 		  resultSet = null;
		
		
		Collection<CampanhaProdutoBrinde> brindes = new ArrayList<CampanhaProdutoBrinde>();
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			
			StringBuffer sql = new StringBuffer();
			
			sql
			.append("SELECT a.cd_prod, ")
			.append("       b.ds_prod, ")
			.append("       a.qt_pontos, ")
			.append("       a.vlr_venda, ")
			.append("       x.cd_barra ")
			.append("FROM   pdv_campanha_adicionais_pontuacao_est_prod a inner join ")
			.append("       est_prod b on ")
			.append("\t     a.cd_emp = b.cd_emp and ")
			.append("\t     a.cd_prod = b.cd_prod ")
			.append("       INNER JOIN est_prod_cd_barra x ")
			.append("               ON a.cd_emp = x.cd_emp ")
			.append("                 AND a.cd_prod = x.cd_prod ")
			.append("WHERE  a.cd_emp = 1 ")
			.append("       AND a.cd_campanha_adic = ? ")
			.append("ORDER BY b.ds_prod");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCampanha);

			resultSet = pstmt.executeQuery();
			while (resultSet.next()) {
				CampanhaProdutoBrinde brinde = new CampanhaProdutoBrinde( resultSet.getInt("cd_prod") );
				// A repeated product only adds its barcode to the stored entry, and continue skips
				// the fill-and-insert steps below.
				if(brindes.contains(brinde)){
					List<CampanhaProdutoBrinde> cpbs = (List<CampanhaProdutoBrinde>) brindes;
					cpbs.get(cpbs.indexOf(brinde)).add( resultSet.getString("cd_barra") );
					continue;
				}
				brinde.setDescProd( resultSet.getString("ds_prod") );
				brinde.setQtdePontos( resultSet.getBigDecimal("qt_pontos") );
				brinde.setVlrProd( resultSet.getBigDecimal("vlr_venda") );
				brinde.add( resultSet.getString("cd_barra") );
				brindes.add(brinde);				
			}
			
		}
		catch(SQLException ex ) {
			throw new RetornoException("buscar produto brinde da campanhas por pontuação : " + ex.getMessage());
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
			
		}
		
		// The empty list is returned when the campaign has no points gifts with a barcode.
		return brindes;
	}
	


}
