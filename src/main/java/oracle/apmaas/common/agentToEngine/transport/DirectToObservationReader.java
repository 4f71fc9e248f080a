/*
 * Posts one serialized set to a fixed URL over HttpURLConnection and turns an OK reply into a
 * single notification set. The constructor parses the URL once, and sendObservation opens a new
 * connection on each call. It writes the set through a byte-counting stream and reads the reply
 * through another. Byte counts and success, authentication, response and connect errors all go
 * into one EMServiceMetrics instance: sending is keyed "DataReceiver.storage" and reading
 * "MessageController", and the metric getters read these back. The identity and collector-URL
 * members return null or 0 or do nothing, and registerWithSecurityService throws
 * UnsupportedOperationException.
 */
package oracle.apmaas.common.agentToEngine.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.emaas.EMServiceMetrics;
import oracle.apmaas.common.agentToEngine.emaas.IManagedEntityID;
import oracle.apmaas.common.agentToEngine.notifications.AgentNotificationSetBase;
import oracle.apmaas.common.agentToEngine.notifications.IAgentNotificationSet;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.common.utility.InputStreamCounter;
import oracle.apmaas.common.utility.ObjectUtil;
import oracle.apmaas.common.utility.OutputStreamCounter;
import oracle.apmaas.common.utility.StringUtil;

/**
 * Sends observation sets directly to an observation reader over HTTP(S).
 */
public class DirectToObservationReader
  implements IObservationTransport, ITransportMetrics, IManagedEntityID, IURLCollector
{
  /** The URL of the ObservationReader Servlet. */
  private URL m_readerURL;

  /** Where to find the metrics for this transport. */
  EMServiceMetrics m_metrics = new EMServiceMetrics();

  /**
   * Constructs a new {@link DirectToObservationReader} to send {@link IObservationSet}s to the {@link ObservationReader}
   * at the given URL.
   *
   * @param readerURL the URL of the {@link ObservationReader}.
   * @throws ObsTransportException if there is a problem. Typically, a {@link BadRequestException} for a poorly
   *                               defined URL.
   */
  public DirectToObservationReader( String readerURL )
    throws ObsTransportException
  {
    // A malformed URL is rethrown as BadRequestException with the message and cause text, so
    // construction fails before any send.
    try
    {
      m_readerURL = new URL( readerURL );
    }
    catch (MalformedURLException exc)
    {
      throw new BadRequestException( ObjectUtil.getMessageWithCause( exc ));
    }
  }

  /**
   * Returns null unless the server answers 200 and a set is read; in that case the result is a
   * one-element list holding that set.
   */
  @Override
  public Collection<IAgentNotificationSet> sendObservation(IWriteableSet observationSet,
                                                           ObjectId agentIdKey,
                                                           String tenant,
                                                           String dataType,
                                                           Map<String,String> properties)
    throws ObsTransportException
  {
    try
    {
      HttpURLConnection conn = (HttpURLConnection) m_readerURL.openConnection();
      conn.setRequestMethod("POST");

      // Only HTTPS connections get the custom socket factory and hostname verifier; plain HTTP
      // uses neither.
      if( conn instanceof HttpsURLConnection )
      {
        // Get specified engine truststore, if any, and set the SSLSocketFactory.
        ((HttpsURLConnection)conn).setSSLSocketFactory( SSLTrustManager.getSocketFactory());
        // Skip host name checks only when explicitly configured to do so.
        ((HttpsURLConnection)conn).setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                // The static flag is read at each verification, not when the verifier is built.
                // When the flag is false, the JDK's default verifier decides.
                if (BaseHttpTransport.disableHostnameVerification)
                {
                    return true;
                }
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
            }});
      }

      // Output must be enabled before getOutputStream is called. Caching is turned off so each
      // post goes to the server.
      conn.setDoOutput(true);
      conn.setDoInput(true);
      conn.setUseCaches(false);
      conn.setAllowUserInteraction(false);
      // The tenant and payload format header names match ProtocolConstants TENANT_HEADER and
      // PAYLOAD_FORMAT.
      conn.setRequestProperty("Content-type", "application/octet-stream; charset=UTF-8");
      // The tenant header is sent only when the tenant is non-null and non-empty.
      if (StringUtil.isNotEmpty(tenant))
      {
        conn.setRequestProperty("X-USER-IDENTITY-DOMAIN-NAME", tenant);
      }
      conn.setRequestProperty("X-Payload-Format", "RAW");

      // Getting the output stream connects and sends the headers, so every setRequestProperty call
      // has to come before this line.
      OutputStream out = conn.getOutputStream();
      OutputStreamCounter osc = new OutputStreamCounter(out);
      // The counter wraps the raw stream, so osc.getCount() gives the number of bytes the set
      // wrote.
      observationSet.write(osc);
      out.flush();
      out.close();
      // Sent bytes are recorded before the reply is read, so they count even if the server then
      // returns an error.
      m_metrics.getCommunicationMetricsValues("DataReceiver.storage")
        .addSentBytes(osc.getCount());

      // getResponseCode waits for the reply and returns an error status such as 500 as a number
      // rather than throwing.
      int responseCode = conn.getResponseCode();
      IAgentNotificationSet readSet = null;
      // Only 200 counts as a connect success and has its body parsed. A 401 is recorded as an
      // authentication error, and any other code, such as 500, adds a response error and is stored
      // as the last status.
      if (responseCode == HttpURLConnection.HTTP_OK)
      {
        m_metrics.getCommunicationMetricsValues("DataReceiver.storage")
          .addConnectSuccess();

        InputStream inputStream = conn.getInputStream();
        InputStreamCounter ics = new InputStreamCounter(inputStream);
        readSet = AgentNotificationSetBase.readSet(ics);
        inputStream.close();
        // Read bytes go under MessageController, which getBytesReceived reads, while sent bytes go
        // under DataReceiver.storage.
        m_metrics.getCommunicationMetricsValues("MessageController")
          .addReadBytes(ics.getCount());
      }
      else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED)
      {
        m_metrics.getCommunicationMetricsValues("DataReceiver.storage")
          .addAuthNError();
      }
      else
      {
        m_metrics.getCommunicationMetricsValues("DataReceiver.storage")
          .addResponseError();
        m_metrics.getCommunicationMetricsValues("DataReceiver.storage")
          .setLastResponseStatus(responseCode);
      }
      conn.disconnect();

      List<IAgentNotificationSet> readSetCollection = null;
      if (readSet != null)
      {
        readSetCollection = new ArrayList<IAgentNotificationSet>();
        readSetCollection.add(readSet);
      }
      return readSetCollection;
    }
    catch (IOException exc)
    {
      // An IOException from opening, writing, reading or parsing is counted as a connect error,
      // including one raised while reading the reply, and is rethrown as BadRequestException.
      m_metrics.getCommunicationMetricsValues("DataReceiver.storage").addConnectError();
      throw new BadRequestException(ObjectUtil.getMessage(exc));
    }
  }

  @Override
  public int drainNotifications(ObjectId agentId, String tenant)
      throws ObsTransportException
  {
    // No such thing.
    return 0;
  }

  @Override
  public long getBytesSent()
  {
    // Reads the same key that sendObservation adds sent bytes to.
    return m_metrics.getBytesSent("DataReceiver.storage");
  }

  @Override
  public long getBytesReceived()
  {
    return m_metrics.getBytesRead("MessageController");
  }

  /**
   * Accepts any service name and uses the same lookup that sendObservation updates.
   */
  @Override
  public EMServiceMetrics.CommunicationMetrics getCommunicationMetrics(String serviceName)
  {
    return m_metrics.getCommunicationMetricsValues(serviceName);
  }
  
  @Override
  public EMServiceMetrics.CommunicationMetrics getCommunicationMetricsStart(String serviceName) {
    return m_metrics.getCommunicationMetricsStart(serviceName);
  }
  
  @Override
  public EMServiceMetrics.CommunicationMetrics getCommunicationMetricsDelta(EMServiceMetrics.CommunicationMetrics start) {
    return m_metrics.getCommunicationMetricsDelta(start);
  }

  @Override
  public String getMEId()
  {
    // Not applicable.
    return null;
  }

  @Override
  public void setMEId(String meId)
  {
    // Not applicable.
  }

  @Override
  public String registerWithSecurityService( String tenant, ObjectId agentId, Map<String,String> properties )
  {
    // Every call throws, so registration cannot go through this transport.
    throw new UnsupportedOperationException();
  }
  @Override
  public String getCollectorURL(String partitionSuffix) {
    // Returns null for every partition suffix.
    return null;
  }
}
