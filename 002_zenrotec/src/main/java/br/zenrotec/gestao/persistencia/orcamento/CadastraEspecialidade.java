/*
 * Builds the query that lists GLB_ESPECIALIDADES descriptions and codes, ordered by description,
 * and passes it to formArray, returning formArray's result unchanged.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.ArrayCombo;
import br.zenrotec.orcamento.entidade.Consulta;

import java.util.List;

public class CadastraEspecialidade extends ObjetoDAO {

    public CadastraEspecialidade(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public List<ArrayCombo> formArray(Consulta con) throws RetornoException {
        return null;
    }

    public List<ArrayCombo> getComboEspecialidades() throws RetornoException {

        Consulta con = new Consulta();
        // The select yields description, code and an empty third column, which is the three-column
        // shape handed to formArray.
        con.setSelect(new StringBuilder("SELECT GLB_ESPECIALIDADES.DESCRICAO, GLB_ESPECIALIDADES.CD_ESPECIALIDADE, '' FROM GLB_ESPECIALIDADES ORDER BY DESCRICAO"));
        return this.formArray(con);

    }
}
