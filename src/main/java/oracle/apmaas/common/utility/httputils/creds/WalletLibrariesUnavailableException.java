package oracle.apmaas.common.utility.httputils.creds;

/**
 * Unchecked: raised when the libraries needed to read credentials from a wallet are missing. Service
 * calls rethrow it instead of counting it as a failed call.
 */
public class WalletLibrariesUnavailableException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
