package br.excecao;

/**
 * Exceção personalizada para utilizar caso ocorra algum problema ao tentar se
 * conectar no servidor.
 *
 */
public class ConexaoException extends Exception {

	/**
	 * Construtor que passa uma mensagem personalizada de erro.
	 * @param msg Mensagem a ser personalizada com o erro.
	 */
	public ConexaoException(String msg) {
		// The message is kept by Exception and returned by getMessage().
		super(msg);
	} 
	 
	
	
}
