package br.zenrotec.core.tablemodels.render;

import java.awt.Component;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 
 * Render da celula para transformar em um icone.
 * 
 */
public class IconCellRenderer extends DefaultTableCellRenderer {
	
	private Map<Object, ImageIcon> iconMap;
	
	/**
	 * 
	 * Instancia um novo {@link IconCellRenderer}
	 * 
	 * HashMap com o par Chave, Icone. 
	 * @param iconMap - mapa que sera utilizado para saber qual icone devera ser colocado em cada celula
	 */
	public IconCellRenderer(Map<Object, ImageIcon> iconMap) {
		super();
		this.iconMap = iconMap;
	}

	// configura o render
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {		
		
		// passando o parametro para que a propriedade da classe pai seja executada
		JLabel lbl = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// recupera o icone para utilizar
		ImageIcon img = this.iconMap.get(value);
		
		// verifica se existe icone no conjunto para utilizar
		if(img != null){
			lbl.setIcon(img);
			lbl.setToolTipText(value != null ? value.toString() : "");
		}else{
			// reseta os icones
			lbl.setIcon(null);
			lbl.setToolTipText(null);
		}
		
		// zera o texto
		lbl.setText(null);
		
		// align no centro
		lbl.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
				
		// retorna o label instanciado e configurado corretamente
		return lbl;
	}
}
