package oracle.apmaas.common.agentToEngine.emaas;

/**
 * Which URL schemes a service endpoint accepts.
 */
public enum ServiceScheme {
	/** Support only HTTPS */
	HTTPS, 
	/** Support only HTTP */
	HTTP, 
	/** Supports both HTTP and HTTPS */
	HTTPS_HTTP
}
