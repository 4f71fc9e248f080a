/*
 * Tests ObjectId and RepositoryId. Ids are 20-byte values derived from names, equal by long key
 * across both classes, and dependent ids differ by name and parent. The hex, string, byte and JSON
 * forms read back, and JSON carries either the short key or the long key depending on class and
 * state.
 */
package oracle.apmaas.common.agentToEngine.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.serialization.JacksonUtils;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.JsonMappingException;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;

public class ObjectIdTest
{
	@Test
	public void sameNameGivesSameIdAndDependentIdsDifferByNameAndParent()
	{
		ObjectId host = ObjectId.getObjectId("host");
		// Ids are 20 bytes and start with short key 0 until one is assigned.
		assertEquals(20, host.getBytes().length);
		assertEquals(0, host.getShortKey());
		assertEquals(host, RepositoryId.getRepositoryId("host"));
		assertEquals(RepositoryId.getRepositoryId("host"), host);
		assertNotEquals(host, ObjectId.getObjectId("Host"));

		ObjectId jvm = ObjectId.getObjectId("jvm");
		Set<ObjectId> ids = new HashSet<ObjectId>();
		ids.add(host);
		ids.add(jvm);
		ids.add(host.getDependentId("a"));
		ids.add(host.getDependentId("b"));
		ids.add(jvm.getDependentId("a"));
		ids.add(host.getDependentId(jvm));
		ids.add(host.getDependentId(jvm, "a"));
		ids.add(host.getDependentId(jvm, "b"));
		ids.add(jvm.getDependentId(host, "a"));
		ids.add(host.getDependentId(host.getDependentId("a"), "a"));
		// All ten combinations give distinct ids, including a dependent of a dependent.
		assertEquals(10, ids.size());
		assertTrue(ids.contains(ObjectId.getObjectId("host")));
		// Derivation is deterministic: rebuilding from the same names gives equal ids.
		assertEquals(host.getDependentId("a"), ObjectId.getObjectId("host").getDependentId("a"));
		assertEquals(host.getDependentId(jvm), ObjectId.getObjectId("host").getDependentId(ObjectId.getObjectId("jvm")));
		assertEquals(host.getDependentId(jvm, "a"), ObjectId.getObjectId("host").getDependentId(jvm, "a"));
		assertEquals(20, host.getDependentId(jvm, "a").getBytes().length);

		// Equality ignores the short key: a sentinel equals the plain id of its string.
		assertEquals(-1, ObjectId.UNKNOWN_HOST.getShortKey());
		assertEquals(-2, ObjectId.NONEXISTENT_IDENTITY_ID.getShortKey());
		assertEquals(ObjectId.getObjectId("unknown host"), ObjectId.UNKNOWN_HOST);
	}

	@Test
	public void textFormsReadBack() throws Exception
	{
		byte[] bytes = new byte[20];
		bytes[0] = -60;
		bytes[1] = 0x0A;
		bytes[19] = 0x7F;
		RepositoryId id = new RepositoryId(bytes, 0);
		// Traced: byte -60 is 0xC4 unsigned and 0x0A gives 0A. The 17 zero bytes between them give
		// 34 zeros, and 0x7F closes; the hex is uppercase.
		String hex = "C40A" + "0".repeat(34) + "7F";
		assertEquals(hex, id.toString());
		assertEquals(hex, id.toJsonRep());
		assertArrayEquals(bytes, RepositoryId.buildFromJsonRep(hex).getBytes());
		assertEquals(hex, RepositoryId.asString(bytes));
		assertEquals("NULL", RepositoryId.asString(null));

		id.setShortKey(12);
		// Once a short key is set, toString appends it after a hyphen, while the JSON form becomes
		// the short key alone.
		assertEquals(hex + "-12", id.toString());
		assertEquals("12", id.toJsonRep());
		// Read from a number, the id has the short key and no long key.
		RepositoryId shortOnly = RepositoryId.buildFromJsonRep("12");
		assertEquals(12, shortOnly.getShortKey());
		assertEquals(null, shortOnly.getBytes());
		assertEquals("SHORT_KEY_ONLY - 12", shortOnly.toString());
		assertEquals("SHORT_KEY_ONLY - -1", RepositoryId.UNKNOWN_REPOS_ID.toString());
		assertEquals("NULL", new RepositoryId(null, 0).toString());

		ObjectId oid = ObjectId.getObjectId("op");
		assertEquals(oid, ObjectId.buildFromJsonRep(oid.toJsonRep()));
		String base64 = ObjectId.getObjectIdAsBase64(oid);
		// 20 bytes in Base64 are 7 groups of 4 characters, the last one padded, so 28.
		assertEquals(28, base64.length());
		assertEquals("SR_" + base64, ObjectId.getObjectIdAsServerRequestMeId(oid));
		assertEquals(oid, new ObjectId(ObjectId.getBytesFromBase64String(base64)));

		// asBytes writes a bare short key as four big-endian bytes: 258 is 0x0102, giving 0, 0, 1,
		// 2. Null gives four zeros.
		assertArrayEquals(new byte[] { 0, 0, 1, 2 }, RepositoryId.asBytes(new RepositoryId(null, 258)));
		assertArrayEquals(new byte[4], RepositoryId.asBytes(null));
		// With a long key, asBytes returns it even though id now has short key 12.
		assertArrayEquals(bytes, RepositoryId.asBytes(id));
		// compare matches equal long keys held in different arrays, even when the short keys
		// differ (12 and 3).
		assertTrue(RepositoryId.compare(id, new RepositoryId(bytes.clone(), 3)));
		// When one side lacks a long key, the short keys decide: 3 and 3 match, 3 and 4 do not.
		// Null never matches.
		assertTrue(RepositoryId.compare(new RepositoryId(null, 3), new RepositoryId(bytes, 3)));
		assertFalse(RepositoryId.compare(new RepositoryId(null, 3), new RepositoryId(null, 4)));
		assertFalse(RepositoryId.compare(id, null));
	}

	@Test
	public void jsonFormsReadBack() throws Exception
	{
		ObjectMapper mapper = JacksonUtils.getInstance();
		ObjectId oid = ObjectId.getObjectId("op");
		oid.setShortKey(9);
		String base64 = ObjectId.getObjectIdAsBase64(oid);
		// An ObjectId writes its long key only, so the short key is lost on the way.
		assertEquals("{\"longKey\":\"" + base64 + "\"}", mapper.writeValueAsString(oid));
		ObjectId oidRead = mapper.readValue(mapper.writeValueAsString(oid), ObjectId.class);
		assertEquals(oid, oidRead);
		assertEquals(0, oidRead.getShortKey());
		assertEquals(4, mapper.readValue("{\"longKey\":\"" + base64 + "\",\"shortKey\":4}", ObjectId.class).getShortKey());
		try
		{
			// Without a longKey, an ObjectId is refused with a JsonMappingException naming the
			// missing long key.
			mapper.readValue("{\"shortKey\":4}", ObjectId.class);
			fail("an ObjectId without a long key was read");
		}
		catch (JsonMappingException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("non-null LongKey"));
		}

		// A RepositoryId writes its short key when it has one, otherwise its long key.
		RepositoryId rid = RepositoryId.getRepositoryId("op");
		// With short key 0, a RepositoryId writes its long key as Base64, the same string
		// getObjectIdAsBase64 gives.
		assertEquals("{\"longKey\":\"" + base64 + "\"}", mapper.writeValueAsString(rid));
		assertEquals(rid, mapper.readValue(mapper.writeValueAsString(rid), RepositoryId.class));
		rid.setShortKey(9);
		assertEquals("{\"shortKey\":9}", mapper.writeValueAsString(rid));
		RepositoryId ridRead = mapper.readValue("{\"shortKey\":9}", RepositoryId.class);
		assertEquals(9, ridRead.getShortKey());
		assertEquals(null, ridRead.getBytes());
		try
		{
			// A long key must decode to exactly 20 bytes; the error reports the expected and
			// actual lengths.
			mapper.readValue("{\"longKey\":\"AQI=\"}", RepositoryId.class);
			fail("a 2-byte long key was read");
		}
		catch (JsonMappingException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("expected 20, got 2"));
		}
	}
}
