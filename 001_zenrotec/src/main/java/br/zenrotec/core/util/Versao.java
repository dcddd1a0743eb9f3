/*
 * Returns the application.version value from the classpath resource /application.properties, or a
 * fixed default when the resource or key is missing or loading fails.
 */
package br.zenrotec.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** 
 * 
 * Le a versao do projeto em /application.properties.
 *
 */
public class Versao {
	
	public static String getVersao(){
		String versao = "11.11.0";
		
		try{
	        Properties props = new Properties();
	        
	        InputStream is = Versao.class.getResourceAsStream("/application.properties");  

	        // A missing resource leaves props empty, so the default is returned.
	        if (is != null) {
	        	props.load(is);
	        }
	        
	        versao = props.getProperty("application.version", "11.11.0");
        }catch(IOException ex){
        }
        
        return versao;
	}
}
