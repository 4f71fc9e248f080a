/*
 * Checks that JdkHttpTransport treats an error status with no body as an answered call whose
 * response reads as an empty string and a null JSON node.
 */
package oracle.apmaas.common.agentToEngine.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.emaas.AgainstStandInBackend;

public class JdkHttpTransportTest extends AgainstStandInBackend
{
	@Test
	public void errorResponseWithoutABodyReadsAsNoContent() throws Exception
	{
		JdkHttpTransport transport = new JdkHttpTransport();
		transport.setHttpMethod("GET");
		// nothing waits for this agent, so the old acknowledge answers 404 with no body
		transport.setupConnection(s_backend.getUrl("exchange/acknowledge/nobody"));
		transport.appendHeader("Authorization", s_backend.getAuthorization());
		try
		{
			// invoke returns true even for a 404, so the status gives the outcome, and close runs
			// in finally whatever the asserts do.
			assertTrue(transport.invoke());
			assertEquals(404, transport.getStatus());
			transport.setResponseStream();
			assertEquals("", transport.getResponseString());
			assertNull(transport.getResponseJsonNode());
		}
		finally
		{
			transport.close();
		}
	}
}
