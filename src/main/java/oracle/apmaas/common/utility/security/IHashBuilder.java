package oracle.apmaas.common.utility.security;

/**
 * Builds one hash over several byte arrays, added in order.
 */
public interface IHashBuilder {

	void add(byte[] bytes);

	/**
	 * The hash of everything added; the builder is reset afterwards.
	 */
	byte[] getHash();
}
