/*
 * Classifies a thread by its JVM state and stack frames into a finer category such as IO, network,
 * DB, RMI or lock wait. Both entry points walk the frames in order and return the category of the
 * first frame that passes any check, trying the checks in a fixed priority. If no frame matches,
 * the thread is RUNNABLE when its JVM state is RUNNABLE and OTHER otherwise.
 */
package oracle.apmaas.common.agentToEngine.deepdive.utility;

import java.util.List;

public class CustomThreadState {

    public enum STATE {
        NEW,
        RUNNABLE,
        BLOCKED,
        WAITING,
        TIMED_WAITING,
        TERMINATED,
        IO,
        NETWORK,
        DB,
        RMI,
        LOCK,
        OTHER,
        TOTAL_COUNT
    }


    public static STATE getThreadEnhancedState(Thread.State state, java.lang.StackTraceElement[] stacktrace)
    {
        // Element 0 of a Java stack trace is the top of the stack, so the innermost matching frame
        // decides; an empty array falls through to the default.
        for(StackTraceElement frame : stacktrace)
        {
            String className = frame.getClassName();
            String method = frame.getMethodName();
            STATE cusState = getCustomState(className, method, state);
            if(cusState!=null)
                return cusState;
        }
        return (state != Thread.State.RUNNABLE)?STATE.OTHER:STATE.RUNNABLE;

    }

    /**
     * Each entry is split on single spaces, with the second token read as the method and the third
     * as the class. An entry with fewer than three tokens throws ArrayIndexOutOfBoundsException,
     * which nothing here catches.
     */
    public static STATE getThreadEnhancedState(Thread.State state, List<String> stacktrace)
    {
        for(String frame : stacktrace)
        {
            String[] frameInfo = frame.split(" ");
            String className = frameInfo[2];
            String method = frameInfo[1];
            STATE cusState = getCustomState(className, method, state);
            if(cusState!=null)
                return cusState;
        }
        return (state != Thread.State.RUNNABLE)?STATE.OTHER:STATE.RUNNABLE;

    }

    /**
     * Returns the first matching category in the order IO, network, DB, RMI, lock, or null when
     * none match. An exception inside a check is printed and treated as no match.
     */
    private static STATE getCustomState(String className, String method, Thread.State state)
    {
        try {
            if (isIOWait(className, method, state))
                return STATE.IO;
            else if (isNetworkWait(className, method, state))
                return STATE.NETWORK;
            else if (isDBWait(className, method, state))
                return STATE.DB;
            else if (isRMIWait(className, method, state))
                return STATE.RMI;
            else if (isLockWait(className, method, state))
                return STATE.LOCK;

            return null;
        }catch (Exception e){ e.printStackTrace();  return null;}
    }

    private static boolean isIOWait(String className, String method, Thread.State state)
    {
        // matches needs the whole method name to fit, so only methods named exactly accept0 or
        // poll0 are excluded; System.IO. classes count in any thread state.
        if(Thread.State.RUNNABLE == state && (className.startsWith("java.io.") || className.startsWith("sun.nio.")) && !method.matches("accept0|poll0"))
            return true;
        else  if(className.startsWith("System.IO."))
            return true;
        return false;
    }

    private static boolean isNetworkWait(String className, String method, Thread.State state)
    {
        if(Thread.State.RUNNABLE == state)
        {
            if(className.startsWith("java.net.") && method.matches("socketAccept"))
                return true;
            else if(className.startsWith("jrockit.net."))
                return true;

        }
        // Applies in any thread state; only the exact class System.Net.TimerThread is left out.
        if(className.startsWith("System.Net.") && !className.equals("System.Net.TimerThread"))
            return true;
        return false;
    }

    private static boolean isDBWait(String className, String method, Thread.State state)
    {
        // A RUNNABLE thread counts under all three prefixes, a waiting one only under oracle.net.
        // and weblogic.jdbc., and the three client namespaces below count in any state.
        if(state == Thread.State.RUNNABLE  &&
                (className.startsWith("oracle.jdbc.oci8.OCIDBAccess")
                        || className.startsWith("oracle.net.")
                        || className.startsWith("weblogic.jdbc.")))
            return true;
        else  if((state == Thread.State.TIMED_WAITING || state == Thread.State.WAITING) &&
                (className.startsWith("oracle.net.") || className.startsWith("weblogic.jdbc.")))
            return true;
        else  if(className.startsWith("System.Data.SqlClient.") ||
                className.startsWith("Oracle.ManagedDataAccess.Client.") ||
                className.startsWith("Oracle.DataAccess.Client."))
            return true;

        return false;
    }

    private static boolean isRMIWait(String className, String method, Thread.State state)
    {
        if((state == Thread.State.WAITING ||
                state == Thread.State.TIMED_WAITING ) && className.startsWith("weblogic.rjvm.ResponseImpl"))
            return true;
        return false;
    }

    private static boolean isLockWait(String className, String method, Thread.State state)
    {
        // Ignores class and method. For a BLOCKED thread, the first frame that fails the earlier
        // checks therefore yields LOCK, and the default is reached only when the stack is empty.
        return state == Thread.State.BLOCKED;
    }


}
