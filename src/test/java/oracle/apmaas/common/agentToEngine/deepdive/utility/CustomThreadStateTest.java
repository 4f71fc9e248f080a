/*
 * Checks that CustomThreadState refines a JVM thread state into a finer STATE from the stack. The
 * topmost frame that matches decides the result, and the same mapping applies whether the stack
 * comes as StackTraceElement objects or as text lines.
 */
package oracle.apmaas.common.agentToEngine.deepdive.utility;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.deepdive.utility.CustomThreadState.STATE;

public class CustomThreadStateTest
{
	/**
	 * Frame i takes classAndMethod[2i] as its class and classAndMethod[2i+1] as its method,
	 * topmost first. For example, of(R, "x.C", "m") builds one frame, and an odd trailing name is
	 * dropped by the halving.
	 */
	static STATE of(Thread.State state, String... classAndMethod)
	{
		StackTraceElement[] frames = new StackTraceElement[classAndMethod.length / 2];
		for (int i = 0; i < frames.length; i++)
		{
			frames[i] = new StackTraceElement(classAndMethod[2 * i], classAndMethod[2 * i + 1], null, 1);
		}
		return CustomThreadState.getThreadEnhancedState(state, frames);
	}

	@Test
	public void topmostMatchingFrameDecidesTheState()
	{
		Thread.State R = Thread.State.RUNNABLE, W = Thread.State.WAITING, B = Thread.State.BLOCKED;
		assertEquals(STATE.IO, of(R, "java.io.FileInputStream", "readBytes", "oracle.net.ns.Packet", "receive"));
		// The top frame matches nothing, so the second frame decides. In the case just above, a
		// matching top frame wins over the same DB frame below it.
		assertEquals(STATE.DB, of(R, "a.App", "run", "oracle.net.ns.Packet", "receive"));
		assertEquals(STATE.NETWORK, of(R, "sun.nio.ch.ServerSocketChannelImpl", "accept0", "java.net.PlainSocketImpl", "socketAccept"));
		// A socket read on top still gives plain RUNNABLE, while the accept frames just above give
		// NETWORK.
		assertEquals(STATE.RUNNABLE, of(R, "java.net.SocketInputStream", "socketRead0", "a.App", "run"));
		assertEquals(STATE.DB, of(Thread.State.TIMED_WAITING, "weblogic.jdbc.Conn", "get"));
		// Under WAITING, this stack gives OTHER even with a DB frame on top, so the result depends
		// on the thread state as well as on the frames.
		assertEquals(STATE.OTHER, of(W, "oracle.jdbc.oci8.OCIDBAccess", "call", "java.io.File", "read"));
		assertEquals(STATE.RMI, of(W, "weblogic.rjvm.ResponseImpl", "waitForData"));
		assertEquals(STATE.LOCK, of(B, "a.App", "run"));
		// A blocked thread with no frames at all gives OTHER instead of LOCK.
		assertEquals(STATE.OTHER, of(B));
		assertEquals(STATE.NETWORK, of(W, "System.Net.Sockets.Socket", "Receive"));
		assertEquals(STATE.OTHER, of(W, "System.Net.TimerThread", "Loop"));
		assertEquals(STATE.IO, of(W, "System.IO.FileStream", "Read"));
		assertEquals(STATE.DB, of(B, "Oracle.ManagedDataAccess.Client.OracleCommand", "Execute"));

		// Text lines have the form "at <method> <class>". The class a.java.io.X is not taken as a
		// java.io frame, so the state stays RUNNABLE.
		assertEquals(STATE.DB, CustomThreadState.getThreadEnhancedState(R, Arrays.asList("at run a.App", "at receive oracle.net.ns.Packet")));
		assertEquals(STATE.RUNNABLE, CustomThreadState.getThreadEnhancedState(R, Arrays.asList("at readBytes a.java.io.X")));
	}
}
