package br.zenrotec.entidades;

/**
 * Objeto usado para realizar o vinculo dos pedidos de origem com os seus filhos.
 * Para cada pedido Familia nos iremos guardar:
 * - Cd Orc do Pedido Origem
 * - Cd Orc do Pedido Pai
 * - Cd Filial do Pedido Filho
 * - Cd Orc do Pedido Filho
 * - Cd Ped do Pedido Filho
 * - Cd Nf do Pedido Filho
 * - Nr Dp do Pedido Filho
 * - Ano do Pedido Filho 
 */

public class OrcamentoWithPagTotal{

    private int pedidoOrigemCdOrc;
	private int pedidoPaiOdOrc;
	private int pedidoFilhoWithPagCdFilial;
	private int pedidoFilhoWithPagCdOrc;
	private int pedidoFilhoWithPagCdPed;
	private int pedidoFilhoWithPagCdNf;
	private int pedidoFilhoWithPagNrDp;
	private int pedidoFilhoWithPagAno;

	public OrcamentoWithPagTotal() {   }

	public int getPedidoOrigemCdOrc() {
			return pedidoOrigemCdOrc;
	}

	public void setPedidoOrigemCdOrc(int pedidoOrigemCdOrc) {
			this.pedidoOrigemCdOrc = pedidoOrigemCdOrc;
	}

    public int getPedidoPaiOdOrc() {
        return pedidoPaiOdOrc;
    }

    public void setPedidoPaiOdOrc(int pedidoPaiOdOrc) {
        this.pedidoPaiOdOrc = pedidoPaiOdOrc;
    }

	public int getPedidoFilhoWithPagCdFilial() {
			return pedidoFilhoWithPagCdFilial;
	}

	public void setPedidoFilhoWithPagCdFilial(int pedidoFilhoWithPagCdFilial) {
			this.pedidoFilhoWithPagCdFilial = pedidoFilhoWithPagCdFilial;
	}

	public int getPedidoFilhoWithPagCdOrc() {
			return pedidoFilhoWithPagCdOrc;
	}

	public void setPedidoFilhoWithPagCdOrc(int pedidoFilhoWithPagCdOrc) {
			this.pedidoFilhoWithPagCdOrc = pedidoFilhoWithPagCdOrc;
	}

	public int getPedidoFilhoWithPagCdPed() {
			return pedidoFilhoWithPagCdPed;
	}

	public void setPedidoFilhoWithPagCdPed(int pedidoFilhoWithPagCdPed) {
			this.pedidoFilhoWithPagCdPed = pedidoFilhoWithPagCdPed;
	}
	
	public int getPedidoFilhoWithPagCdNf() {
			return pedidoFilhoWithPagCdNf;
	}

	public void setPedidoFilhoWithPagCdNf(int pedidoFilhoWithPagCdNf) {
			this.pedidoFilhoWithPagCdNf = pedidoFilhoWithPagCdNf;
	}

	public int getPedidoFilhoWithPagNrDp() {
		return pedidoFilhoWithPagNrDp;
	}

	public void setPedidoFilhoWithPagNrDp(int pedidoFilhoWithPagNrDp) {
		this.pedidoFilhoWithPagNrDp = pedidoFilhoWithPagNrDp;
	}

	public int getPedidoFilhoWithPagAno() {
		return pedidoFilhoWithPagAno;
	}

	public void setPedidoFilhoWithPagAno(int pedidoFilhoWithPagAno) {
		this.pedidoFilhoWithPagAno = pedidoFilhoWithPagAno;
	}
	  
}
