/*
 * Checks the text that getRequestInstanceData builds for a request. Numbered "key:=:value" fields
 * are joined by " , " and followed by one block per queued error (21 id, 23 message, 22 type, 24
 * stack, 30 empty). Free text is rewritten so it cannot break that format, messages are cut to
 * 1024 characters, and a missing name becomes "Not-Found".
 */
package oracle.apmaas.common.agentToEngine.deepdive.profiler;

import static org.junit.Assert.assertEquals;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.instance.RawErrorDetailData;

public class DeepdiveRequestInstanceContextTest
{
	@Test
	public void instanceDataListsFieldsThenOneBlockPerQueuedError()
	{
		DeepdiveRequestInstanceContext ctx = new DeepdiveRequestInstanceContext("Checkout", 100L, "abc", 7L);
		ctx.endTime = 250L;
		ctx.cpuConsumed = 30L;
		ctx.memoryConsumed = 1.5;
		ctx.faultCount = 2;
		Exception thrown = new IllegalStateException("x");
		thrown.setStackTrace(new StackTraceElement[] { new StackTraceElement("a.Dao", "load", "Dao.java", 40),
				new StackTraceElement("a.Servlet", "service", "Servlet.java", 9) });
		ConcurrentLinkedQueue<RawErrorDetailData> errors = new ConcurrentLinkedQueue<RawErrorDetailData>();
		// The message "a\n, b :=: c" comes out as "a,b  : = :  c", so the newline, the ", "
		// separator and ":=:" cannot corrupt the fields.
		errors.add(new RawErrorDetailData("a\n, b :=: c", "E1", "java.lang.IllegalStateException", thrown));
		// A null message prints as "null", and a null throwable leaves the stack field empty.
		errors.add(new RawErrorDetailData(null, "E2", "Timeout", null));
		// The error queue is reached through a SoftReference field, which the builder
		// dereferences.
		ctx.exceptionTraceData = new SoftReference<ConcurrentLinkedQueue<RawErrorDetailData>>(errors);

		// Stack frames in field 24 run from the outermost call to the throwing frame.
		assertEquals("1:=:Checkout , 9:=:null , 2:=:abc , 3:=:100 , 4:=:250 , 5:=:30 , 6:=:1.5 , 7:=:null , 8:=:2 , "
				+ "21:=:E1 , 23:=:a,b  : = :  c , 22:=:java.lang.IllegalStateException , 24:=:Servlet.java,service,a.Servlet,9 Dao.java,load,a.Dao,40  , 30:=: , "
				+ "21:=:E2 , 23:=:null , 22:=:Timeout , 30:=: , ", ctx.getRequestInstanceData().toString());

		StringBuilder longMessage = new StringBuilder();
		for (int i = 0; i < 1100; i++)
		{
			longMessage.append('m');
		}
		errors.clear();
		errors.add(new RawErrorDetailData(longMessage.toString(), "E3", "T", null));
		// A name containing " , " is rewritten to "a,b" so it cannot split the field list.
		ctx.reqName = "a , b";
		String data = ctx.getRequestInstanceData().toString();
		assertEquals(true, data.startsWith("1:=:a,b , "));
		// A 1100-character message is cut to its first 1024 characters.
		assertEquals(true, data.contains("23:=:" + longMessage.substring(0, 1024) + " , 22:=:T"));

		// A null request name becomes "Not-Found", both in the data and from getRequestName.
		DeepdiveRequestInstanceContext unnamed = new DeepdiveRequestInstanceContext(null, 1L, "i", null);
		assertEquals(true, unnamed.getRequestInstanceData().toString().startsWith("1:=:Not-Found , "));
		assertEquals("Not-Found", unnamed.getRequestName());
	}
}
