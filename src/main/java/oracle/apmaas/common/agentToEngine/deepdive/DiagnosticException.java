/*
 * Checked exception for diagnostic failures that carries only a message.
 */
package oracle.apmaas.common.agentToEngine.deepdive;

public class DiagnosticException extends Exception{

	public DiagnosticException(String message)
	{
		super(message);

	}
}
