/*
 * Table-shaped query result made of one header row plus a list of data rows, all of them
 * ResultadoLinha; the constructor creates both empty.
 */
package br.zenrotec.entidades;

import br.zenrotec.orcamento.entidade.ResultadoLinha;

import java.util.ArrayList;
import java.util.List;

public class ResultadoConsulta {

    private ResultadoLinha cabecalho;
    private List<ResultadoLinha> dados;

    public ResultadoConsulta() {
        this.cabecalho = new ResultadoLinha();
        this.dados = new ArrayList<>();
    }

    public ResultadoLinha getCabecalho() {
        return cabecalho;
    }

    public void setCabecalho(ResultadoLinha cabecalho) {
        this.cabecalho = cabecalho;
    }

    public List<ResultadoLinha> getDados() {
        return dados;
    }

    public void setDados(List<ResultadoLinha> dados) {
        this.dados = dados;
    }

    /**
     * Removes the same position from the header and then from every data row, so the column
     * indexes stay aligned. With an empty data list, only the header is touched.
     */
    public void removeColumn(int index) {
        this.cabecalho.removeFromPosition(index);
        for (ResultadoLinha rl : this.dados) {
            rl.removeFromPosition(index);
        }
    }    
    
    public boolean isEmpty() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
