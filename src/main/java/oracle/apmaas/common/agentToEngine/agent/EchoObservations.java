package oracle.apmaas.common.agentToEngine.agent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.base.IGenericObservation;
import oracle.apmaas.common.agentToEngine.base.IObservationSet;
import oracle.apmaas.common.agentToEngine.base.ObservationSetBase;
import oracle.apmaas.common.agentToEngine.notifications.AgentNotificationSetBase;
import oracle.apmaas.common.agentToEngine.notifications.IAgentNotificationSet;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.common.agentToEngine.serialization.JacksonUtils;
import oracle.apmaas.common.agentToEngine.utils.ObservationLoader;
import oracle.apmaas.common.utility.FileUtil;
import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.common.utility.property.CommonProperty;
import oracle.apmaas.common.utility.property.DynamicPropertyBoolean;
import oracle.apmaas.common.utility.property.DynamicPropertyInt;
import oracle.apmaas.common.utility.property.ICommonPropertyChange;
import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonFactory;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonGenerator;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;

/**
 * A simple optional diagnostic mechanism for echoing observations and notifications to a log file
 * for later replay, or to a URL.
 */
public abstract class EchoObservations implements IEchoObservations, ICommonPropertyChange {
    protected static final ICommonLogger s_logger = CommonLogger.getLogger("oracle.apmaas.agent.agtutil.trace");


    private static final int DEFAULT_OBSERVATIONS_QSIZE = 1000;
    private volatile ConcurrentLinkedQueue<IWriteableSet> m_queue;
    private DynamicPropertyInt maxEchoQueueSize = new DynamicPropertyInt("oracle.apmaas.agent.trace.observations.queueSize");
    private DynamicPropertyBoolean m_logMTM = new DynamicPropertyBoolean("oracle.apmaas.agent.trace.observations.mtm", false);

    private volatile boolean stopEcho = false;
    private AtomicBoolean m_sendInProgress = new AtomicBoolean(false);

    private String m_echoUrlNotifications;
    private String m_echoUrlObservations;

    // file storage of observations as URL not configured
    private OutputStream m_os;
    private File m_file;
    private ObjectMapper m_mapper;
    private JsonGenerator m_gen;
    /**
     * The size limit in bytes, e.g. the default of 20 MB gives 20 * 1048576 = 20971520
     * bytes.
     */
    private volatile long m_maxSizeBytes;


    /*
     * The abstract class must provide a method to get the log directory
     */
    protected abstract String getLogDirectory();

    /**
     * Create a local file based on <code>echoAddress</code> as the filename or a URL based on <code>echoAddress</code>. The prefix of tenant name is used when <code>echoAddress</code> is a file name.
     *
     * @param echoAddress the filename or URL address
     */
    public EchoObservations(String echoAddress) {
        this(echoAddress, null);
    }

    /**
     * Create a local file based on <code>echoAddress</code> as the filename or a URL based on <code>echoAddress</code>. The prefix of tenant name is used when <code>echoAddress</code> is a file name.
     *
     * @param echoAddress the filename or URL address
     * @param tenant      the tenant to prefix name to the filename extracted from echoAddress
     */
    public EchoObservations(String echoAddress, String tenant) {
        // With no address, neither the queue nor the sender thread is created, so echoObject drops
        // everything.
        if (StringUtil.isEmpty(echoAddress))
            return;

        echoAddress = echoAddress.trim();
        // The case-insensitive "http" prefix also matches https addresses.
        if (echoAddress.toLowerCase().startsWith("http")) {
            // remove final '/'
            if (echoAddress.endsWith("/")) {
                echoAddress = echoAddress.substring(0, echoAddress.length() - 1);
            }
            // assume URL as a starting condition
            m_echoUrlObservations = echoAddress;
            m_echoUrlNotifications = echoAddress + "_notifications";
            s_logger.log(Level.INFO, "Observations getting echoed to " + m_echoUrlObservations);
            s_logger.log(Level.INFO, "Notifications getting echoed to " + m_echoUrlNotifications);
        } else {
            // For example, tenant "t1" and address "obs.json" give "t1-obs.json" under the log
            // directory.
            String prefix = tenant == null ? "" : tenant + "-";
            String logDir = getLogDirectory();
            String filename = FileUtil.appendPath(logDir, prefix + echoAddress);

            boolean prettyPrintProperty = CommonProperty.getBoolean("oracle.apmaas.agent.trace.observations.prettyPrint", false);

            try {
                m_file = new File(filename);
                // Opening truncates any existing file of that name.
                m_os = new FileOutputStream(m_file);
                if (prettyPrintProperty) {
                    m_gen = new JsonFactory().createJsonGenerator(m_os).useDefaultPrettyPrinter();
                } else {
                    m_gen = new JsonFactory().createJsonGenerator(m_os);
                }

                m_mapper = JacksonUtils.getInstance();
                // The format version and the agent-observation marker are written once, ahead of
                // every set.
                m_gen.writeNumber(ObservationLoader.TRACE_FILE_FORMAT_VERSION);
                m_gen.writeNumber(ObservationLoader.TRACE_FILE_FORMAT_AGENT_OBS);
                m_maxSizeBytes = 1048576L * CommonProperty.getInt("oracle.apmaas.agent.trace.observations.maxSizeMB", 20);
                // Later changes to the limit are applied through propertyValueChanged.
                CommonProperty.registerForPropertyChange("oracle.apmaas.agent.trace.observations.maxSizeMB", this);
                s_logger.log(Level.INFO,
                        "Observations and engine notifications echoed into file - stored in " + filename);
            } catch (IOException e) {
                s_logger.log(Level.INFO,
                        "The URL address value specified '" + echoAddress + "' cannot be used as a file to save observations");
                s_logger.log(Level.INFO,
                        "If the value is specified for a URL location, it must start with an http scheme (e.g., http://...).");
                // Returning before the queue is created leaves echoing disabled.
                return;
            }

        }


        // A queue size of 0 means unset, so the default bound of 1000 is used.
        if (maxEchoQueueSize.value == 0) {
            maxEchoQueueSize.value = DEFAULT_OBSERVATIONS_QSIZE;
        }

        // now start a thread to read from queue and send to echo address
        m_queue = new ConcurrentLinkedQueue<IWriteableSet>();
        SenderThread senderThread = new SenderThread();
        Thread thread = new Thread(senderThread, "Oracle APMaaS Trace observations");
        // As a daemon, the echo thread does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Runs on the caller's thread. If the sender thread is mid-pass, the compare-and-set fails and
     * this returns without writing.
     */
    public void flush() {
        //write any existing data to file
        sendNow();
    }

    public void stop() {
        stopEcho = true;
    }

    // property change listener
    public void propertyValueChanged(String name) {
        //maxsize updated:
        m_maxSizeBytes = 1048576L * CommonProperty.getInt("oracle.apmaas.agent.trace.observations.maxSizeMB", 20);
    }

    /*
     *  The abstract classes let the implementing agents set their thread names before sending the trace
     */
    protected abstract void sendNowStart();

    protected abstract void sendNowEnd();

    /**
     * Thread that consumes objects from queue and sends to echo destinations
     */
    private class SenderThread implements Runnable {

        public void run() {

            try {
                // The loop ends on stop() or when a pass returns false, whether from the size
                // limit, a write failure or an exception.
                while (EchoObservations.this.stopEcho == false) {
                    try {
                        // An interrupt only cuts the one-second wait short. Polling continues.
                        Thread.sleep(1000);
                        if (sendNow() == false) {
                            return;
                        }
                    } catch (InterruptedException e) {
                        // ignore, continue
                    }
                }
            } finally {
                try {
                    if (m_os != null) {
                        // What the generator still buffers goes to the file before it is closed.
                        m_gen.flush();
                        m_os.close();
                    }
                } catch (IOException ignore) {
                }
                s_logger.log(Level.INFO, "Observation echo thread is stopped");
            }
        }
    }


    /**
     * Send any data objects in queue over to Echo destination
     */
    private boolean sendNow() {

        sendNowStart();
        boolean ret = true;

        // check if already in job
        if (m_sendInProgress.compareAndSet(false, true)) {

            try {

                // limit to number to send without waiting
                int sizeToSend = m_queue.size();

                //Write objects in queue into stream
                if (sizeToSend > 0) {
                    while (sizeToSend > 0) {
                        IWriteableSet data = m_queue.poll();
                        sizeToSend--;

                        // write to either localfile or URL
                        if (m_os != null) {
                            ret = write(data);
                            if (ret) {
                                // Exceeding the byte limit makes sendNow return false, which ends
                                // the sender thread and closes the file.
                                if (m_file.length() > m_maxSizeBytes) {
                                    s_logger.log(Level.INFO,
                                            "The Observation echo mechanism is now ending as the file reached its threshold size " +
                                                    (m_file.length() / 1048576L) + " MB");
                                    ret = false;
                                }
                            }
                        } else {
                            // In URL mode, sets that are neither observations nor notifications
                            // are dropped.
                            if (data instanceof IObservationSet) {
                                write(data, m_echoUrlObservations);
                            } else if (data instanceof IAgentNotificationSet) {
                                write(data, m_echoUrlNotifications);
                            }
                        }
                    }

                }

                if (m_os != null) {
                    m_gen.flush();
                }
            } catch (Exception ee) {
                s_logger.log(Level.INFO, "Received the following exception while echoing observations: " + ee.getMessage());
                s_logger.log(Level.INFO, "Stopping echo mechanism");
                return false;
            } finally {
                m_sendInProgress.set(false);
            }
        }

        sendNowEnd();

        return ret;
    }

    /**
     * Queue an object to be echoed, if the queue isn't full.
     *
     * @param data the object to send
     */

    public void echoObject(IWriteableSet data) {
        // The bound is checked before adding, so under concurrent callers it is approximate. Sets
        // arriving while the queue is full are dropped silently.
        if (m_queue != null && (m_queue.size() < maxEchoQueueSize.value)) {
            m_queue.add(data);
        }
    }


    /**
     * Each set is preceded by its type marker. Generic observations are written only when the mtm
     * property is on. Other types write nothing but still return true.
     */
    public boolean write(IWriteableSet data) {
        if (m_os != null) {
            try {
                if (data instanceof ObservationSetBase) {
                    m_gen.writeNumber(ObservationLoader.TRACE_FILE_FORMAT_OBSERVATION_SET);
                    data.write(m_mapper, m_gen);
                } else if (data instanceof AgentNotificationSetBase) {
                    m_gen.writeNumber(ObservationLoader.TRACE_FILE_FORMAT_NOTIFICATION_SET);
                    data.write(m_mapper, m_gen);
                } else if (data instanceof IGenericObservation && m_logMTM.value) {
                    m_gen.writeNumber(ObservationLoader.TRACE_FILE_FORMAT_MTM_SET);
                    data.write(m_mapper, m_gen);
                }
                return true;
            } catch (IOException e) {
                s_logger.log(Level.INFO,
                        "Observations echo mechanism cannot write to file, so it will now be stopped - " + e.getMessage());
                // Clearing the stream makes every later write(data) return false.
                try {
                    m_os.close();
                } catch (IOException ignore) {
                }
                m_os = null;
                return false;
            }
        }
        return false;
    }

    /**
     * Send an object to a specific URL
     *
     * @param data    the object to be sent over
     * @param address the url address
     */

    public void write(IWriteableSet data, String address) {
        // Opens a new connection and POSTs once per set. All errors are ignored so a failing
        // endpoint does not stop echoing.
        HttpURLConnection conn = null;
        try {
            URL url = new URL(address);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            conn.setRequestProperty("Content-type", "application/octet-stream; charset=UTF-8");
            OutputStream out = conn.getOutputStream();

            // write a data object
            data.write(out);

            out.flush();
            out.close();
            // The response is read only to complete the exchange; its status and content are not
            // checked.
            InputStream is = conn.getInputStream();
            is.close();
            // assume that any response is okay as it was processed..
            conn.disconnect();
        } catch (Exception e) {
            // ignore, once the connection is released
            if (conn != null)
                conn.disconnect();
        }
    }


}
