package oracle.apmaas.common.utility;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Unique id generation.
 */
public class GUID {

	private GUID() {
	}

	/**
	 * A new random id, in the 36 character UUID form.
	 */
	public static String generateUniqueID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * A new id in the same form, hashed from the given bytes (which may be null) and a random UUID,
	 * so it is unique on every call.
	 */
	public static String generateUniqueID(byte[] bytes) {
		UUID random = UUID.randomUUID();
		int len = bytes == null ? 0 : bytes.length;
		ByteBuffer buf = ByteBuffer.allocate(len + 16);
		if (bytes != null) {
			buf.put(bytes);
		}
		buf.putLong(random.getMostSignificantBits()).putLong(random.getLeastSignificantBits());
		return UUID.nameUUIDFromBytes(buf.array()).toString();
	}
}
