/*
 * Checks how ThreadStackUtil writes stack frames as space-separated "file,method,class,line"
 * entries. Error frames are written top first, with native and file-less frames named by
 * placeholders. parseThreadStack appends frames deepest first to existing text. The PHP-style
 * variant splits text frames into fields, and the content-id lookup is checked as well.
 */
package oracle.apmaas.common.agentToEngine.deepdive.profiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ThreadStackUtilTest
{
	/** Top frame first: a file with a line, a native method, a frame without a file. */
	static final StackTraceElement[] FRAMES = { new StackTraceElement("a.B", "m", "B.java", 10),
			new StackTraceElement("a.C", "n", "C.java", -2), new StackTraceElement("a.D", "o", null, 5) };

	@Test
	public void javaFramesSerializeTopFirstAndParseDeepestFirst()
	{
		StringBuilder builder = new StringBuilder("old");
		// The same builder is returned but cleared first, so "old" is gone; a native frame (line
		// -2) becomes "Native" in both file and line, and a null file becomes "Unknown".
		assertSame(builder, ThreadStackUtil.serializeErrorStackFrames(FRAMES, builder));
		assertEquals("B.java,m,a.B,10 Native,n,a.C,Native Unknown,o,a.D,5 ", builder.toString());
		// Null frames return a new empty builder while still clearing the passed one.
		StringBuilder empty = ThreadStackUtil.serializeErrorStackFrames(null, builder);
		assertNotSame(builder, empty);
		assertEquals("", empty.toString());
		assertEquals("", builder.toString());

		StringBuilder stb = new StringBuilder("24:=:");
		// Existing text is kept and frames are appended deepest first, with the native line left
		// as -2; an empty array then appends nothing.
		ThreadStackUtil.parseThreadStack(FRAMES, stb);
		ThreadStackUtil.parseThreadStack(new StackTraceElement[0], stb);
		assertEquals("24:=:Unknown,o,a.D,5 Native,n,a.C,-2 B.java,m,a.B,10 ", stb.toString());
	}

	@Test
	public void phpFramesSplitIntoFileMethodClassAndLine()
	{
		// The first two frames are dropped. Spaces and commas inside a field become underscores,
		// an unparsed part becomes "Unknown", and each entry ends with ", ".
		String[] frames = { "#0 skipped", "#1 skipped", "#3 /a/b.php(12): Foo->bar('x')", "#4 /c d.php(7): A::b(1, 2)",
				"#5 /e.php(3): run()", "#6 {main}", "garbage", "#7 [internal function]: A->b(1, 2)" };
		assertEquals("/a/b.php,bar,Foo,12, /c_d.php,b,A,7, /e.php,run,Unknown,3, Unknown,{main},Unknown,Unknown, Unknown,Unknown,garbage,Unknown, "
				+ "Unknown,Unknown,#7_[internal_function]:_A->b(1__2),Unknown, ",
				ThreadStackUtil.serializePhpErrorStackFrames(frames, new StringBuilder("old")).toString());
	}

	@Test
	public void contentIdsMapToTheirTypeAndAnyOtherToError()
	{
		// Known ids map to their constants, and null falls back to ERROR.
		assertSame(ContentType.CONTENT_TYPE.FRAMES, ContentType.CONTENT_TYPE.getEnum("10"));
		assertSame(ContentType.CONTENT_TYPE.ERROR, ContentType.CONTENT_TYPE.getEnum("13"));
		assertSame(ContentType.CONTENT_TYPE.ERROR, ContentType.CONTENT_TYPE.getEnum(null));
	}
}
