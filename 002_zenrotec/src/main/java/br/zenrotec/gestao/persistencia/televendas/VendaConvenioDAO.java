package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.VendaConvenio;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe responsável por agrupar as consultas ao banco de dados para a
 * entidade VendaConvenio. Essas consultas são relacionadas aos televendas.
 *
 */
public class VendaConvenioDAO extends ObjetoDAO {

    public VendaConvenioDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Método responsável por buscar as vendas de convênio da tabela rc_vd_conv
     * e alimentar uma lista de vendas de convênio no programa.
     *
     * @param cdEmp Código da empresa da venda
     * @param cdConv Código do convenio utilizado na venda
     * @param cdCli Código do cliente de convenio
     * @param stFechvdConv Parâmetro usado para escolher tipo de lançamento de convenio
     *                      Deve ser uma string de números separados por vírgula.
     *                      Ex: 0,1,2,3
     * @return Lista das vendas de convênio encontradas
     * @throws RetornoException
     */
    public List<VendaConvenio> getVendasConvenio(int cdEmp, int cdConv, int cdCli, String stFechvdConv)
                                                 throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            // mantém apenas números, vírgulas, espaços e sinais na lista de situações
            String filtroSituacoes = stFechvdConv == null ? null : stFechvdConv.replaceAll("[^0-9,\\s-]", "");
            StringBuffer sql = new StringBuffer();
            sql.append("select ");
            sql.append("  a.cd_filial, ");
            sql.append("  a.cd_cx, ");
            sql.append("  a.cd_cli, ");
            sql.append("  a.cd_conv, ");
            sql.append("  a.dt_vd, ");
            sql.append("  a.dt_fecha, ");
            sql.append("  a.nr_ecf, ");
            sql.append("  a.parc, ");
            sql.append("  a.vlr_conv ");
            sql.append("from rc_vd_conv a ");
            sql.append(" inner join pdv_vd b ");
            sql.append(" on a.cd_emp = b.cd_emp and a.cd_filial = b.cd_filial and a.cd_cx = b.cd_cx and a.nr_ecf = b.nr_ecf ");
            sql.append(" left join v_pdv_vd_rc_cli_conv conv ");
            sql.append(" on conv.cd_conv = a.cd_conv ");
            sql.append(" and conv.cd_cli = a.cd_cli ");
            sql.append("where a.st_fechvd_conv in(" + filtroSituacoes + ") ");
            sql.append("and b.st_vd = 0 ");
            sql.append("and a.cd_emp = ? ");
            sql.append("and a.cd_conv = ? ");
            sql.append("and a.cd_cli = ? ");
            sql.append("order by a.dt_vd, a.nr_ecf, a.parc, a.dt_fecha ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdConv);
            pstmt.setInt(3, cdCli);

            List<VendaConvenio> list = new ArrayList<VendaConvenio>();
            rs = pstmt.executeQuery();
            while (rs.next()) {
                VendaConvenio item = new VendaConvenio();
                item.setCdFilial(rs.getInt("cd_filial"));
                item.setCdCx(rs.getInt("cd_cx"));
                item.setCdCli(rs.getInt("cd_cli"));
                item.setCdConv(rs.getInt("cd_conv"));
                item.setDtVd(rs.getDate("dt_vd"));
                item.setDtFecha(rs.getDate("dt_fecha"));
                item.setNrEcf(rs.getInt("nr_ecf"));
                item.setParc(rs.getInt("parc"));
                item.setVlrConv(rs.getDouble("vlr_conv"));
                
                list.add(item);
            }
            return list;
        } catch (SQLException ex) {
            String acao = "obter vendas de convênio";
            RetornoException retornoException = new RetornoException("Não foi possível {acao}"
                    .replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(rs, pstmt);
        }
    }

}
