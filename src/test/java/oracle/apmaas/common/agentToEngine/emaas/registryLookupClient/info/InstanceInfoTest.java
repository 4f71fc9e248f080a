/*
 * Checks that InstanceInfo's equals and hashCode go by uuid alone, using instances built from
 * request-style parameter maps.
 */
package oracle.apmaas.common.agentToEngine.emaas.registryLookupClient.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class InstanceInfoTest
{
	/** An instance as the registry is queried with: from request parameters, a uuid only when given. */
	private static InstanceInfo fromParameters(String serviceName, String uuid)
	{
		// Each parameter maps to a String array. The uuid key is left out entirely when the uuid
		// is null, not stored as null.
		Map<String, String[]> parameters = new HashMap<String, String[]>();
		parameters.put("serviceName", new String[] { serviceName });
		if (uuid != null)
			parameters.put("uuid", new String[] { uuid });
		return new InstanceInfo.Builder(parameters).build();
	}

	@Test
	public void instancesAreTheSameByUuidInEqualsAndHash()
	{
		InstanceInfo a = fromParameters("a", "u1");
		InstanceInfo sameUuid = fromParameters("b", "u1");
		// Different service names with the same uuid are equal and collapse to one HashSet entry,
		// so their hash codes agree as well.
		assertEquals(a, sameUuid);
		assertEquals(1, new HashSet<InstanceInfo>(Arrays.asList(a, sameUuid)).size());

		InstanceInfo noUuid = fromParameters("a", null);
		// An instance without a uuid equals an instance with one in neither direction, even when
		// the service name is the same.
		assertFalse(noUuid.equals(a));
		assertFalse(a.equals(noUuid));
	}
}
