/*
 * Turns stack frames into flat text records of the form file,method,class,line, with each record
 * ending in a space. StackTraceElement arrays are either written top-first into a cleared builder
 * or appended bottom-first to the caller's builder. String frames are first split into parts by
 * the nested parser. All parser instances share one static flag, so only the first unparseable
 * frame is logged at WARNING and later ones drop to finer levels.
 */
package oracle.apmaas.common.agentToEngine.deepdive.profiler;

import java.util.logging.Level;

import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;

/**
 *  This class utility to parse errors and thread stacks and serialize it
 **/

public class ThreadStackUtil {
    private static final ICommonLogger s_logger = CommonLogger.getLogger("oracle.apmaas.agentToEngine.deepdive.profiler");
    /**
     * Set by the first unparseable frame and never reset, so every later failure logs only at
     * FINER or FINEST.
     */
    private static boolean loggedProblemWarning  = false;
    private static final String NATIVE = "Native";
    public static final String UNKNOWN = "Unknown";

    /**
     * Clears the caller's builder and refills it with one record per frame, top of stack first,
     * then returns that same builder. A null or empty array instead returns a new empty builder
     * and leaves the passed one cleared.
     */
    public static StringBuilder serializeErrorStackFrames(StackTraceElement[] stackTraceElements, StringBuilder builder) {
        // Clear the builder
        builder.setLength(0);

        if (stackTraceElements == null || stackTraceElements.length == 0)
            return new StringBuilder();

        for (int i = 0; i <= stackTraceElements.length - 1; i++) {

            StackTraceElement frame = stackTraceElements[i];
            int lineNumber = frame.getLineNumber();
            // StackTraceElement reports line -2 for a native method, so such a frame writes Native
            // as both file and line; a missing file name writes Unknown.
            builder.append(lineNumber == -2 ? NATIVE : (frame.getFileName() == null ? UNKNOWN : frame.getFileName()) )
                    .append(",")
                    .append(frame.getMethodName()).append(",")
                    .append(frame.getClassName()).append(",")
                    .append(lineNumber == -2 ? NATIVE : lineNumber)
                    .append(" ");
        }
        return builder;
    }


    /**
     * Appends to the caller's builder without clearing it, walking from the last element to the
     * first so the outermost caller is written first; null or empty input appends nothing.
     */
    public static void parseThreadStack(StackTraceElement[] stackTraceElements, StringBuilder stb) {
        if (stackTraceElements == null || stackTraceElements.length == 0)
            return;

        // Traverse in reverse order
        for (int i = stackTraceElements.length - 1; i >= 0; i--) {
            StackTraceElement frame = stackTraceElements[i];
            // Here the line number is appended as is, so a native frame shows Native as its file
            // and -2 as its line.
            stb.append(frame.getLineNumber() == -2 ? NATIVE : (frame.getFileName() == null ? UNKNOWN : frame.getFileName()))
                    .append(",")
                    .append(frame.getMethodName()).append(",")
                    .append(frame.getClassName()).append(",")
                    .append(frame.getLineNumber())
                    .append(" ");
        }
    }

    /**
     * Clears the builder and writes one record per string from index 2 on, each followed by a
     * comma and a space; an array of two or fewer entries leaves the builder empty.
     */
    public static StringBuilder serializePhpErrorStackFrames(String[] stackTraceElements, StringBuilder builder) {
        // Clear the builder
        builder.setLength(0);

        // The first two entries are skipped
        for (int i = 2; i <= stackTraceElements.length - 1; i++) {

            PhpFrame frame = new PhpFrame(stackTraceElements[i]);

            builder.append(frame.fileName)
                    .append(",")
                    .append(frame.methodName).append(",")
                    .append(frame.className).append(",")
                    .append(frame.lineNum)
                    .append(",").append(" ");
        }
        return builder;
    }

    /**
     * Splits one frame string into file, line, class and method, each defaulting to Unknown. Parse
     * failures never escape the constructor; in that case the whole frame, with spaces and commas
     * made underscores, becomes the class name.
     */
    @SuppressWarnings("unused")
    private static class PhpFrame {
        // default values
        protected String lineNum = "Unknown";
        protected String fileName = "Unknown";
        protected String className = "Unknown";
        protected String methodName = "Unknown";

        public PhpFrame(String frame) {
            try {
                // Everything after the first space is kept, and spaces and commas become
                // underscores so no part can break the comma-separated record.
                int infoStart = frame.indexOf(" ");
                String frameInfo = frame.substring(infoStart + 1).replace(" ", "_").replace(",", "_");
                String[] frameParts = frameInfo.split("\\):_");

                if (frameParts.length == 2) {
                    int lineNumStart = frameParts[0].lastIndexOf("(");
                    this.fileName = frameParts[0].substring(0, lineNumStart);
                    this.lineNum = frameParts[0].substring(lineNumStart + 1);

                    int staticMethod = frameParts[1].indexOf("::");
                    int memberMethod = frameParts[1].indexOf("->");
                    // Whichever of :: and -> is present wins; a delimiter at index 0 counts as
                    // absent, which leaves the class Unknown.
                    int delim = Math.max(staticMethod, memberMethod);
                    if (delim > 0) {
                        this.className = frameParts[1].substring(0, delim);
                        this.methodName = frameParts[1].substring(delim + 2, frameParts[1].length());
                    } else {
                        this.className = "Unknown";
                        this.methodName = frameParts[1];
                    }
                    int paramStart = this.methodName.indexOf("(");
                    if (paramStart > 0) {
                        this.methodName = this.methodName.substring(0, paramStart);
                    }
                } else if (frameParts.length == 1 && frameParts[0].contains("{main}")) {
                    this.methodName = "{main}";
                } else {
                    // Keeps the whole frame as the class name, its spaces and commas made underscores.
                    this.className = frame.replace(" ", "_").replace(",", "_");
                    if (!loggedProblemWarning) {
                        s_logger.log(Level.WARNING, "Not expecting stack frame format string for:" + frame);
                        loggedProblemWarning = true;
                    } else if (s_logger.isLoggable(Level.FINER)) {
                        s_logger.log(Level.FINER, "Not expecting stack frame format string for:" + frame);
                    }
                }
            } catch (Exception e) {
                // A null frame makes indexOf throw above, so it lands here and keeps the class
                // Unknown.
                this.className = (frame == null ? "Unknown" : frame.replace(" ", "_").replace(",", "_"));
                if (!loggedProblemWarning) {
                    s_logger.log(Level.WARNING, "Not expecting stack frame format string for:" + frame + " exception:" + e.getMessage());
                    loggedProblemWarning = true;
                } else if (s_logger.isLoggable(Level.FINEST))
                    s_logger.log(Level.FINEST, "Not expecting stack frame format string for:" + frame, e);
                else if (s_logger.isLoggable(Level.FINER))
                    s_logger.log(Level.FINER, "Not expecting stack frame format string for:" + frame + " exception:" + e.getMessage());
            }
        }
    }

}
