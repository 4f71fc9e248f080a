package oracle.apmaas.common.agentToEngine.utils;

/**
 * Matches a header value that contains the pattern. An empty pattern matches any value, "" among
 * them.
 */
public class ValueMatcher
{
    private final String m_pattern;

    private ValueMatcher(String pattern)
    {
        m_pattern = pattern;
    }

    public boolean matches(String value)
    {
        return value != null && value.contains(m_pattern);
    }

    public static class Factory
    {
        public static ValueMatcher createValueMatcher(String pattern)
        {
            return new ValueMatcher(pattern);
        }
    }
}
