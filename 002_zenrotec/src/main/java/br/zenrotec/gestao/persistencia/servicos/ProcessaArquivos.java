/*
 * Imports fixed-width text files of compounded products. Each line becomes a ProdutoItem filled
 * with fixed defaults and the branch parameters, then is saved either through a direct server
 * connection or through the registry's server. Processar picks the input, either every file in the
 * "pendente" folder under the configured import location or one given path, calls ImportarArquivo
 * on each and moves the file to "importado" or "erro". The parameters live in a static field that
 * only Processar assigns and ImportarArquivo reads, so ImportarArquivo depends on Processar having
 * run first.
 */
package br.zenrotec.gestao.persistencia.servicos;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.ConnectViaServer;
import br.zenrotec.core.registries.RegistryGlobal;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.ParametroImportacaoManipulado;
import br.zenrotec.gestao.persistencia.orcamento.CadastraProduto;
import br.zenrotec.orcamento.entidade.ProdutoEan;
import br.zenrotec.orcamento.entidade.ProdutoItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class ProcessaArquivos
{
	/**
	 * Static, so it is shared by all instances and holds whatever the most recent Processar call
	 * passed in.
	 */
	private static ParametroImportacaoManipulado parFilial;
	
	public boolean Processar(ParametroImportacaoManipulado par, String caminhoCustom, boolean fromServer) throws IOException
	{
		parFilial = par;
		String caminhoPendente = "pendente";
		String caminhoErro = "erro";
		String caminhoImportado = "importado";
		String localImportacao = parFilial.getManipulacaoLojaImportaManipulado();
		// Overwritten per file, so the result reflects only the last file handled: a failure after
		// successes returns false, a success after a failure returns true.
		boolean retorno = false;
		
		System.out.println("INICIANDO A IMPORTAÇÃO DOS MANIPULADOS \n");
		
		if(fromServer)
		{
		
			if(localImportacao != null && !localImportacao.isEmpty())
			{	
			
				// Drops one trailing backslash before joining with "/", e.g. "C:\imp\" becomes
				// "C:\imp" and the folder is "C:\imp/pendente".
				if(localImportacao.charAt(localImportacao.length()-1) == '\\')
					localImportacao=localImportacao.substring(0, localImportacao.length()-1);
								
				File folder = new File(localImportacao + "/" + caminhoPendente);
				
				System.out.println("VERIFICANDO SE EXISTE A PASTA DE ARQUIVOS \n");
				System.out.println("localImportacao - caminhoPendente: " + localImportacao + "/" + caminhoPendente);
				System.out.println("FILE: " + folder.toPath());
				System.out.println("FOLDER EXISTS: " + folder.exists());
									
				if(folder.exists())
				{
					System.out.println("PASTA DE ARQUIVOS LOCALIZADO \n");
						
					// listFiles returns null when the path is not a directory or cannot be read,
					// which the check below guards.
					File[] listOfFiles = folder.listFiles();
					
					if (listOfFiles != null)
					{
						System.out.println("ARQUIVOS LOCALIZADOS \n");
						
						for (File arquivo : listOfFiles) 
						{
							// Subdirectories are skipped.
							if (arquivo.isFile()) 
							{
								// The destination folders must already exist or Files.move throws.
								// REPLACE_EXISTING overwrites a file of the same name there.
								if(ImportarArquivo(arquivo.getPath(), fromServer))
								{
									//Move arquivo para pasta importado
									Files.move(Paths.get(arquivo.getPath()), Paths.get(localImportacao + "/" + caminhoImportado, arquivo.getName()), StandardCopyOption.REPLACE_EXISTING);
									retorno = true;
								}
								else
								{
									//Move arquivo para pasta erro
								    Files.move(Paths.get(arquivo.getPath()), Paths.get(localImportacao + "/" + caminhoErro, arquivo.getName()), StandardCopyOption.REPLACE_EXISTING);
									retorno = false;
								}
							}
						}
					}
				}					 
			}
		}
		else
		{
			// Here the file is read from caminhoCustom, but it is still moved into the folders
			// under localImportacao.
			File arquivo = new File(caminhoCustom);
			if (arquivo.isFile()) 
			{
				if(ImportarArquivo(arquivo.getPath(), fromServer))
				{
					//Move arquivo para pasta importado
					Files.move(Paths.get(arquivo.getPath()), Paths.get(localImportacao + "/" + caminhoImportado, arquivo.getName()), StandardCopyOption.REPLACE_EXISTING);
					retorno = true;
				}
				else
				{
					//Move arquivo para pasta erro
					Files.move(Paths.get(arquivo.getPath()), Paths.get(localImportacao + "/" + caminhoErro, arquivo.getName()), StandardCopyOption.REPLACE_EXISTING);
					retorno = false;
				}
			}
		}
		
		System.out.println("FINALIZANDO PROCESSO \n");
		return retorno;
	}
	
	public static boolean ImportarArquivo(String caminho, boolean fromServer) throws FileNotFoundException, IOException
	{
		boolean retorno = false;
		System.out.println("LENDO ARQUIVOS \n");
		
		//Leitura Arquivo
		BufferedReader arquivo = new BufferedReader(new FileReader(caminho));
		String linha;
		String valor;
		int pos;
		// One instance is reused for every line. Each line resets all the fields set below and
		// hands the same object to persistence.
		ProdutoItem produto = new ProdutoItem();
		
		try 
		{
		    // Every line needs at least 96 characters. A shorter or malformed line throws and ends
		    // the file, but products from earlier lines stay saved.
		    while((linha = arquivo.readLine()) != null) 
		    {
		    	//CODIGO PLU
		    	valor = linha.substring(0,8);
		    	produto.setCdPlu(valor.replaceFirst("^0+(?!$)", ""));
		    	
		    	//DESCRICAO PRODUTO - USUAL
		    	valor = linha.substring(8, 33);
		    	valor = valor.trim();
		    	produto.setDsProd(valor);
		    	produto.setDsUsual(valor);
		    	
		    	//VALOR CUSTO
		    	valor = linha.substring(58, 69);
		    	// Inserts a decimal point before the last two digits: "00000001250" becomes
		    	// "000000012.50", parsed as 12.5.
		    	pos = (valor.length() - 2);
		    	valor = valor.substring(0, pos) + '.' + valor.substring(pos);
		    	produto.setVlrCusto(Utils.round(Float.parseFloat(valor), 2));
		    	
		    	//VALOR VENDA
		    	valor = linha.substring(75, 86);
		    	pos = (valor.length() - 2);
		    	valor = valor.substring(0, pos) + '.' + valor.substring(pos);
		    	produto.setVlrVenda(Utils.round(Float.parseFloat(valor), 2)); 
		    	
		    	//QUANTIDADE ESTOQUE
		    	valor = linha.substring(86, 96);
		    	produto.setQtdEstoque(Integer.parseInt(valor));
		    	
		    	
		    	
		    	
		    	//ADICIONA CAMPOS PARÂMETROS
				
		    	//NÚMERO NCM
		    	produto.setNrNcmPar(parFilial.getManipulacaoNrNcm());
		    	
		    	//GRUPO TRIBUTAÇÃO
		    	produto.setCdCtr(Integer.parseInt(parFilial.getManipulacaoGrupoTributacao()));
		    	
		    	//LINHA DE PRODUTO
		    	produto.setCdLinha(Integer.parseInt(parFilial.getManipulacaoLinhaProduto()));
		    	
		    	//TIPO LISTA
		    	produto.setCdLista(Integer.parseInt(parFilial.getManipulacaoTipoLista()));
		    	
		    	//SETA FORMA DE APRESENTAÇÃO
		    	produto.setApresEmbCp(1);
		    	produto.setApresQdCp(1);
		    	produto.setApresEmbVd(1);
		    	produto.setApresQdVd(1);
		    	
		    	//SETA STATUS PRODUTO
		    	produto.setStsProd(0);
		    	
		    	//SETA PROPRIEDADES
		    	produto.setCtrPmc(0);
		    	produto.setProdUsoCont(0);
		    	produto.setFlagRequerReceit(0);
		    	produto.setFlagProdutoControlado(0);
		    	produto.setCdFabric(0);
		    	produto.setVlrOferta(0.0);
		    	
				//NÚMERO SERVIÇO
		    	switch(parFilial.getNFSEFormatoValorAtividade())
		    	{
			    	// An unmatched format falls to "0". A null format makes the String switch
			    	// throw, which the catch below handles.
			    	case "1":
			    		produto.setNrServMun("407");
			    	break;
			    	case "2":
			    		produto.setNrServMun("0407");
			    	break;
			    	case "3":
			    		produto.setNrServMun("04.07");
			    	break;	
			    	case "4":
			    		produto.setNrServMun("4.07");
			    	break;
			    	default:
			    		produto.setNrServMun("0");
			    	break;
		    	}
		    	
		    	
		    	//EAN
		    	ProdutoEan ean = new ProdutoEan();
		    	// The EAN is the PLU with leading zeros already removed by the regex, e.g.
		    	// "00012345" becomes "12345" and "00000000" stays "0".
		    	ean.setEan(produto.getCdPlu());
		    	ean.setCxFech(0);
		    	ean.setEnvioPdv(0);
		    	
		    	List<ProdutoEan> listaEan = new ArrayList<ProdutoEan>();
				listaEan.add(ean);
		    	
				produto.setLstEan(listaEan);
		    	
				produto.setLstProdFilial(parFilial.getListaFiliais());
				
				// Selects the persistence route: a new direct connection, or the registry's
				// server.
				if(fromServer)
				{
					PersisteProdutoServidor(produto);
				}
				else
				{
					RegistryGlobal.getServer().putGravaProduto(produto);
				}
		    } 
		    
		    retorno = true;
		} 
		catch (Exception ex)
		{
			// Any exception, whether from parsing, parameters or persistence, lands here and stops
			// the loop.
			retorno = false;
			System.out.println("ERRO AO IMPORTAR ARQUIVO: " + caminho + " - " + ex.getMessage());
			ex.printStackTrace();
		}
		finally 
		{
			// Runs on success and on failure, so the reader is always released.
			arquivo.close();
		}
		
		return retorno;
	}

	/**
	 * Opens a new connection for each product. It commits the registration before applying
	 * taxation, so a product stays registered even if taxation fails. The connection is closed in
	 * finally, and any RetornoException propagates to ImportarArquivo's catch.
	 */
	private static void PersisteProdutoServidor(ProdutoItem p) throws RetornoException
	{
		ConnectViaServer conexao = null;
		try
		{
			conexao = new ConnectViaServer();
			CadastraProduto cadProd = new CadastraProduto(conexao);
			
			cadProd.cadatroProdutoManipulado(p);
			conexao.commit();
			
			// Taxation gets its own commit after the product row is already committed.
			cadProd.aplicarTributacao(p);			
			conexao.commit();
		}
		finally
		{
			if(conexao != null)
				conexao.fecharConexao();
		}
	}
}
