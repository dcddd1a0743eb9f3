package br.zenrotec.core.util;

import br.zenrotec.core.interfaces.ITableModel;

import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class UtilTable {

	/**
	 * Retorna o indice da model para a linha que estiver selecionada na table passada por parametro.
	 */
	public static int getRowSelected(JTable table){
		
		int linha = -1;
	   
	    if(table.getRowCount() > 0){
	    	
	    	linha = table.getSelectedRow(); 
	    	
	    	if(linha < 0){ 
	    		linha = 0;
	    		table.getSelectionModel().setSelectionInterval(linha, linha);
	    	}
	    
	    	return table.convertRowIndexToModel(linha); // retorna o indice correto da model através do indice da visualização da table
	    
	    }else{
	   
	    	return linha;
	    }
	}
	
	// remove todos os registros/linhas da table
	public static void clearTable(JTable table) {

		if (table.getModel() instanceof ITableModel) {
			ITableModel modelo = (ITableModel) table.getModel();
			modelo.clear();

		} else {
			DefaultTableModel dm = (DefaultTableModel) table.getModel();
			dm.getDataVector().removeAllElements();
			dm.setNumRows(0); // remove todas as linhas
			table.revalidate();
		}
	}
        
        public static void renderWidth(final JTable table, final int[] sizes){
	   
	   //acessa o modelo de colunas e atualiza as propriedades de colunas
	   final TableColumnModel columnModel = table.getColumnModel();
	   
	   if(sizes != null && sizes.length <= columnModel.getColumnCount()){
	     for (int i = 0; i < sizes.length; i++) {
		if(sizes[i]>-1){
	         final TableColumn column = columnModel.getColumn(i);
		 column.setMinWidth(sizes[i]);
		 column.setPreferredWidth(sizes[i]);
		 column.setMaxWidth(sizes[i]*2);
		}
             }
	   }
	}
	
	
	public static void setRender(final JTable table, final DefaultTableCellRenderer render){
	    final TableColumnModel columnModel = table.getColumnModel();
	   
	    final Enumeration<TableColumn> columns = columnModel.getColumns();
	    
	    while (columns.hasMoreElements()) {
		final TableColumn tableColumn = columns.nextElement();
		
		tableColumn.setCellRenderer(render);
	    }
	}
	
	
    public static void renderClazz(final JTable table, final Class[] clazz){
	
	final TableColumnModel columnModel = table.getColumnModel();
	
	if(clazz != null && clazz.length <= columnModel.getColumnCount()){
	    for (Class clazz1 : clazz) {
		//TODO: Implementar
	    }
	}
    }
	
	/**
     * Atualiza o align de coluna
     */
    public static void renderAlign(final JTable table, final int[] align){
	
	final TableColumnModel columnModel = table.getColumnModel();
	
	if(align != null && align.length <= columnModel.getColumnCount()){
	    for (int i = 0;i<align.length;i++) {
		
		final TableColumn column = columnModel.getColumn(i);
		
		DefaultTableCellRenderer cellRenderer = (DefaultTableCellRenderer) column.getCellRenderer();
		
		// coluna sem render proprio
		if(cellRenderer == null){
		    cellRenderer = new DefaultTableCellRenderer();
		    
		    column.setCellRenderer(cellRenderer);
		}
		
		cellRenderer.setHorizontalAlignment(align[i]);
	    }
	}
    }
}
