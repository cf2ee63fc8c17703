/*
 * Shared constants: the app folder on external storage, error and success codes, and the network
 * id sent in searches.
 */
package br.util;

import android.os.Environment;

public class Constantes {
	
	public static final String DIRETORIO_EXPOIMOVEL = Environment.getExternalStorageDirectory()+"/expoimovel"; 
	
	public static final int ERRO = 0;
	public static final int SUCESSO = 1;	
	public static final int ID_REDE = 1;	
	

}
