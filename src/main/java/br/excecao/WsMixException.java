/*
 * Checked exception that carries only a message, passed to Exception unchanged.
 */
package br.excecao;

public class WsMixException extends Exception {

	public WsMixException(String msg) {
		super(msg);
	}
	
	
}
