package br.excecao;

/**
 * Exceção personalizada que indica que o login e senha utilizados, são 
 * inválidos ou não correspondem a uma conta de acesso.
 *
 */
public class LoginInvalidoException extends Exception {

	/**
	 * Construtor que passa a mensagem personalizada ao criar a objeto.
	 * @param msg Mensagem personalizada sobre o erro. 
	 */
	public LoginInvalidoException(String msg) {
		// Only a message is stored; no cause is chained to this exception.
		super(msg);
	}
	
	
}
