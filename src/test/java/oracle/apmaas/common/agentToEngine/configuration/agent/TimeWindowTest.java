/*
 * Checks how since and until window strings of property and trace settings become epoch
 * milliseconds. The accepted forms are ISO-8601 instants, relative spans such as "30m" or "2h"
 * counted from the time of the call, plain digit strings, and an absent value or "0", which both
 * give 0. Values that fit no form also give 0 and log one warning each, captured through a handler
 * attached for the duration of the test.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class TimeWindowTest
{
	/**
	 * Epoch milliseconds whose ISO-8601 UTC text, with milliseconds, is the since string the test
	 * reads and also expects setSince to write.
	 */
	static final long MAY_1 = 1714558530250L;

	@Test
	public void propertyWindowReadsDatesSpansAndNumbers() throws Exception
	{
		IConfiguration read = ConfigurationBase.readConfiguration(ConfigurationSetTest.json("{'type':'property','properties':"
				+ "[{'name':'p','since':'2024-05-01T10:15:30.250Z','until':'30m'},{'name':'q','since':'1234'}]}"));
		IPropertySetting p = ((PropertySettings) read).getProperties().get(0);
		assertEquals(MAY_1, p.getSinceAsLong());
		// The span is added to the clock at the moment of the call, so the result is bounded by
		// the clock read before the call and the clock read again after it.
		long now = System.currentTimeMillis();
		long until = p.getUntilAsLong();
		assertTrue(until >= now + 30 * 60000L && until <= System.currentTimeMillis() + 30 * 60000L);
		IPropertySetting q = ((PropertySettings) read).getProperties().get(1);
		// A plain digit string is taken as milliseconds unchanged.
		assertEquals(1234L, q.getSinceAsLong());
		// absent and "0" mean immediately / indefinitely
		assertEquals(0L, q.getUntilAsLong());
		q.setUntil("0");
		assertEquals(0L, q.getUntilAsLong());

		// a date written by the agent reads back
		PropertySetting written = new PropertySetting("n", "v", null, null, "1");
		// setSince(long) stores ISO text in UTC with millisecond precision, and getSinceAsLong
		// parses that text back to the same number.
		written.setSince(MAY_1);
		written.setUntil(MAY_1 + 1000);
		assertEquals("2024-05-01T10:15:30.250Z", written.getSince());
		assertEquals(MAY_1, written.getSinceAsLong());
		assertEquals(MAY_1 + 1000, written.getUntilAsLong());

		TraceSettings trace = new TraceSettings();
		// A new TraceSettings with no since set yields 0.
		assertEquals(0L, trace.getSinceAsLong());
		trace.setSince(MAY_1);
		trace.setUntil("0");
		assertEquals(MAY_1, trace.getSinceAsLong());
		assertEquals(0L, trace.getUntilAsLong());
		trace.setUntil("2h");
		// Only a lower bound is checked, as the call happens after now was taken.
		assertTrue(trace.getUntilAsLong() >= now + 2 * 3600000L);
	}

	@Test
	public void badWindowValuesGiveZeroAndAWarning()
	{
		// Each record is kept as "LEVEL message" so the assertions can check both the level and
		// the wording.
		final List<String> warnings = new ArrayList<String>();
		Handler handler = new Handler()
		{
			@Override
			public void publish(LogRecord record)
			{
				warnings.add(record.getLevel() + " " + record.getMessage());
			}

			@Override
			public void flush()
			{
			}

			@Override
			public void close()
			{
			}
		};
		// TraceSettings logs under PropertySetting's name too
		Logger logger = Logger.getLogger(PropertySetting.class.getName());
		// The handler is attached only inside the try and removed in finally, so a failed
		// assertion cannot leave it collecting records for later tests.
		logger.addHandler(handler);
		try
		{
			// "soon" is no date, span or number, and "1 hour" contains a space, so neither is
			// accepted.
			PropertySetting property = new PropertySetting("p", "v", "soon", "1 hour", "1");
			assertEquals(0L, property.getSinceAsLong());
			assertEquals(0L, property.getUntilAsLong());
			TraceSettings trace = new TraceSettings();
			// A negative span and a month of 13 are both refused.
			trace.setSince("-5m");
			trace.setUntil("2024-13-01T00:00:00Z");
			assertEquals(0L, trace.getSinceAsLong());
			assertEquals(0L, trace.getUntilAsLong());
		}
		finally
		{
			logger.removeHandler(handler);
		}
		// Exactly one warning per bad value is expected, in the order the four values were read.
		assertEquals(4, warnings.size());
		assertTrue(warnings.get(0), warnings.get(0).startsWith("WARNING The since parameter of the property 'p' has a value ('soon')"));
		assertTrue(warnings.get(1), warnings.get(1).contains("until parameter of the property 'p'"));
		assertTrue(warnings.get(2), warnings.get(2).contains("since parameter of the trace settings has a value ('-5m')"));
		assertTrue(warnings.get(3), warnings.get(3).contains("until parameter of the trace settings"));
	}
}
