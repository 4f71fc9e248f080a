/*
 * Round-trips text through Compression's deflate and inflate helpers and checks how inflating
 * handles null, non-zlib and truncated input. The second test builds payloads that put a 4-byte
 * little-endian length before raw deflate data. It expects decompressDOTNETData to accept only a
 * length equal to the inflated text and to throw DataFormatException for any other length.
 */
package oracle.apmaas.common.agentToEngine.deepdive.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;

import org.junit.Test;

public class CompressionTest
{
	/**
	 * Mixes ASCII with accented characters, so the round trip passes only if the character
	 * encoding survives compression and decompression.
	 */
	static final String STACK = "Thread.java,run,java.lang.Thread,750 Caf\u00e9.java,r\u00e9sum\u00e9,a.B,12 ";

	@Test(timeout = 10000)
	public void compressedStackInflatesBackToTheText() throws Exception
	{
		String base64 = Compression.compressWithDeflaterBestSpeed(new StringBuilder(STACK));
		// The builder starts non-empty to show that inflating appends to it rather than replacing
		// its content.
		StringBuilder out = new StringBuilder("> ");
		assertTrue(Compression.deCompressWithInflater(Base64.getDecoder().decode(base64), out));
		assertEquals("> " + STACK, out.toString());

		ByteArrayOutputStream reused = new ByteArrayOutputStream();
		// The stream already holds three bytes, and the 8-byte buffer is smaller than any zlib
		// output for this text. The round trip below passes only if those old bytes stay out of
		// the returned data and several buffer fills are joined correctly.
		reused.write(new byte[] { 1, 2, 3 });
		byte[] compressed = Compression.compress(new StringBuilder("a.B,run,12 "), reused, new byte[8]);
		out.setLength(0);
		assertTrue(Compression.deCompressWithInflater(compressed, out));
		assertEquals("a.B,run,12 ", out.toString());

		assertEquals("", Compression.compressWithDeflaterBestSpeed(new StringBuilder()));
		assertEquals("", Compression.compressWithDeflaterBestSpeed(null));
		out.setLength(0);
		assertTrue(Compression.deCompressWithInflater(null, out));
		assertTrue("not zlib data: logged, nothing appended", Compression.deCompressWithInflater(new byte[] { 1, 2, 3, 4 }, out));
		assertEquals("", out.toString());
		// a truncated stream gives what it holds
		assertTrue(Compression.deCompressWithInflater(Arrays.copyOf(compressed, compressed.length - 4), out));
		assertEquals("a.B,run,12 ", out.toString());

		assertEquals(Compression.CompressionAlgorithm.NO_COMPRESSION, Compression.CompressionAlgorithm.getEnum(""));
		assertEquals(Compression.CompressionAlgorithm.RAW_GZIP, Compression.CompressionAlgorithm.getEnum("RAW_GZIP"));
	}

	/** 4-byte little-endian length, then raw deflate data. */
	static byte[] dotNet(byte[] header, String text)
	{
		// With nowrap set to true, the Deflater writes raw deflate data with no zlib header or
		// checksum, so only the 4-byte length precedes it.
		Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
		deflater.setInput(text.getBytes());
		deflater.finish();
		// A single deflate call must fit the whole output in text length plus 64 bytes. getBytes
		// uses the platform charset, so only ASCII test text keeps the byte count equal to the
		// character count.
		byte[] buf = new byte[text.length() + 64];
		int n = deflater.deflate(buf);
		deflater.end();
		// copyOf keeps the four header bytes and zero-fills room for the n deflated bytes, which
		// arraycopy then places after them.
		byte[] payload = Arrays.copyOf(header, 4 + n);
		System.arraycopy(buf, 0, payload, 4, n);
		return payload;
	}

	@Test
	public void dotNetPayloadMustDeclareItsExactLength() throws Exception
	{
		// Ten thousand letters cycling a to z give a known length for the header.
		char[] chars = new char[10000];
		for (int i = 0; i < chars.length; i++)
		{
			chars[i] = (char) ('a' + i % 26);
		}
		String text = new String(chars);
		StringBuilder out = new StringBuilder();
		// 10 27 00 00 is 10000.
		assertTrue(Compression.decompressDOTNETData(dotNet(new byte[] { 0x10, 0x27, 0, 0 }, text), out));
		assertEquals(text, out.toString());

		// The first payload is too short to hold a length. The others carry the same 10000 letters
		// but declare 10001, 9999, a value with the sign bit of the last little-endian byte set,
		// and a value above the allowed maximum.
		byte[][] bad = { new byte[] { 0x10, 0x27, 0 }, // no length
				dotNet(new byte[] { 0x11, 0x27, 0, 0 }, text), // longer than the data
				dotNet(new byte[] { 0x0f, 0x27, 0, 0 }, text), // shorter than the data
				dotNet(new byte[] { 0, 0, 0, (byte) 0x80 }, text), // negative
				dotNet(new byte[] { (byte) 0xc1, (byte) 0xd8, (byte) 0xa7, 0 }, text) }; // 11000001 > max
		for (byte[] b : bad)
		{
			try
			{
				Compression.decompressDOTNETData(b, out);
				// Only the first four bytes are printed, which is enough to show which header was
				// wrongly accepted.
				fail("accepted " + Arrays.toString(Arrays.copyOf(b, 4)));
			}
			catch (DataFormatException expected)
			{
			}
		}
	}
}
