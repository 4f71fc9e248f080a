/*
 * Runs one HTTP call through a transport object as a template method. invokeIt sets up the
 * connection and adds the tenant and authorization headers, then the subclass headers. It sends
 * the request and sorts the status into success, expected, credential-failure or error branches.
 * Subclasses supply the URL suffix, extra headers and response handling, and may widen which codes
 * are acceptable. Connect and error counters build up on the instance for
 * EMServiceMetrics.addMetrics to read. The static produceReport turns a call count and total
 * nanoseconds into an average with a scaled unit.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;
import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.common.utility.httputils.creds.CredentialsFetcher;
import oracle.apmaas.common.utility.httputils.creds.ProxyCredentialsFetcher;
import oracle.apmaas.common.utility.httputils.creds.WalletLibrariesUnavailableException;
import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;

public abstract class BaseService implements IInvokeService
{
   protected static ICommonLogger logger = CommonLogger.getLogger("oracle.apmaas.common.agentToEngine.emaas");

   protected ITransportImplementation m_transportImpl;
   protected String m_agent;
   protected String m_tenant;
   protected String m_baseUrl;
   // for tracing/debugging
   protected int m_connectCount;
   /**
    * Incremented when a fall-through status follows a failed invoke, or when any exception other
    * than WalletLibrariesUnavailableException escapes the call.
    */
   protected int m_connectErrors;
   /**
    * Incremented when invoke succeeded but the status matched no other branch.
    */
   protected int m_responseErrors;
   /**
    * Incremented on 401 and 407 replies.
    */
   protected int m_authenticationErrors;

   /**
    * The HTTP method goes onto the transport at once. Agent and tenant are kept for the path, the
    * identity-domain header and toString.
    */
   public BaseService(ITransportImplementation transportImpl, String httpMethod, String agent,
                      String tenant)
   {
      m_transportImpl = transportImpl;
      m_transportImpl.setHttpMethod(httpMethod);
      m_agent = agent;
      m_tenant = tenant;
   }

   public String getBaseUrl()
   {
      return m_baseUrl;
   }

   /**
    * Returns true only on a 200 or 204 reply; a null baseUrl returns false before any setup. The
    * transport is closed in every case. The optional call and time totals are updated after
    * handled failures too, but not when WalletLibrariesUnavailableException is rethrown.
    */
   public boolean invokeIt(String baseUrl)
   {
      // check presence of base url
      if (baseUrl == null)
      {
         logger.log(Level.WARNING, "Cannot invoke " + this + " with NULL baseUrl (address not specified). You might check that communication channels and remote services are available.");
         return false;
      }
      boolean keepUsingUrl = false;
      // Stored before setupConnection(this), so getBaseUrl already returns the new address during
      // setup.
      m_baseUrl = baseUrl;

      long start = System.nanoTime();
      try
      {
         m_transportImpl.setupConnection(this);
         m_transportImpl.appendHeader("X-USER-IDENTITY-DOMAIN-NAME", m_tenant);
         addAuthorizationHeaders();
         addHeaders();
         boolean connectError = false;
         // A false return does not stop the flow. The status is still checked, and connectError
         // only picks which counter a fall-through status bumps.
         if (m_transportImpl.invoke())
            m_connectCount++;
         else
            connectError = true;
         // 200 is tested before isResponseOk, so only a 200 opens the body and calls
         // collectResponseInformation. With the default rule, a 201 reaches the next branch and
         // returns false, while a 204 there keeps the URL.
         if (m_transportImpl.getStatus() == HttpURLConnection.HTTP_OK)
         {
            // response OK
            keepUsingUrl = true;
            m_transportImpl.setResponseStream();
            collectResponseInformation();
            if (logger.isLoggable(Level.FINEST))
               logger.log(Level.FINEST, "Response OK" + getServiceAndTransportDetails(false));
         }
         else if (isResponseOk(m_transportImpl.getStatus()))
         {
            // one of atypical but expected status codes
            if (m_transportImpl.getStatus() == HttpURLConnection.HTTP_NO_CONTENT)
               keepUsingUrl = true;
            if (logger.isLoggable(Level.FINEST))
               logger.log(Level.FINEST, "Response not OK but status occasionally expected" +
                                        getServiceAndTransportDetails(false));
         }
         else if (m_transportImpl.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED)
         {
            logger.log(Level.WARNING, "Http credentials were not authorized to access the service. Will attempt to read credentials again " +
                                      getServiceAndTransportDetails(false));
            // On 401 the stored credentials are read again. This call still returns false and
            // counts an authentication error, not a response error.
            CredentialsFetcher.readEncodedCredentials();
            m_authenticationErrors++;
         }
         else if (m_transportImpl.getStatus() == HttpURLConnection.HTTP_PROXY_AUTH)
         {
            logger.log(Level.WARNING, "Http proxy credentials were not authorized to access the service. Will attempt to read credentials again " +
                                      getServiceAndTransportDetails(false));
            // Same handling for a 407 from the proxy, using the proxy credentials.
            ProxyCredentialsFetcher.readEncodedCredentials();
            m_authenticationErrors++;
         }
         else
         {
            logger.log(Level.WARNING, "Response NOT OK" + getServiceAndTransportDetails(true));
            // Passing true makes the log also try to include the response body.
            if (connectError)
               m_connectErrors++;
            else
               m_responseErrors++;
         }
      }
      catch (WalletLibrariesUnavailableException w)
      {
         // Rethrown so the caller sees missing wallet libraries; the finally block still closes
         // the transport.
         throw w;
      }
      catch (Exception e)
      {
         // Any other failure counts as a connect error and leaves keepUsingUrl false.
         logger.log(Level.WARNING, "Invocation failed" + getServiceAndTransportDetails(false), e);
         m_connectErrors++;
      }
      finally
      {
         m_transportImpl.close();
      }
      // A null counter, the default, skips the update.
      AtomicLong numCalls = getNumCalls();
      if (numCalls != null)
         numCalls.incrementAndGet();
      AtomicLong totalTime = getTotalTime();
      if (totalTime != null)
         totalTime.addAndGet((System.nanoTime() - start));
      return keepUsingUrl;
   }

   /**
    * The Authorization header value comes from CredentialsFetcher.getOrReadCredentials.
    */
   void addAuthorizationHeaders()
   {
      m_transportImpl.appendHeader("Authorization", CredentialsFetcher.getOrReadCredentials());
   }

   /**
    * Builds the suffix for log lines. With content true it tries to read the response body and
    * silently skips it if that fails. A failure while concatenating keeps the text built so far
    * rather than returning null.
    */
   private String getServiceAndTransportDetails(boolean content)
   {
      String serviceAndTransportDetails = null;
      try
      {
         serviceAndTransportDetails = "";
         if (content)
         {
            try
            {
               m_transportImpl.setResponseStream();
               String response = m_transportImpl.getResponseString();
               if (StringUtil.isNotEmpty(response))
                  serviceAndTransportDetails += " Transport content: " + response + "\n";
            }
            catch (Exception ev)
            {

            }
         }
         serviceAndTransportDetails += " ServiceInfo: " + this + " Transport info: " + m_transportImpl;
      }
      catch (Exception e)
      {
         logger.log(Level.WARNING, "Error collecting service and transport details for tracing", e);
      }
      return serviceAndTransportDetails;
   }

   /**
    * Null by default, so invokeIt skips call counting unless a subclass returns a counter.
    */
   @Override
   public AtomicLong getNumCalls()
   {
      return null;
   }

   /**
    * Null by default, so invokeIt skips elapsed-time totals unless a subclass returns a counter.
    */
   @Override
   public AtomicLong getTotalTime()
   {
      return null;
   }

   /**
    * Every code below 300 counts, including 1xx; subclasses may add more, as the 404 rule shows.
    */
   @Override
   public boolean isResponseOk(int responseCode)
   {
      // any status below 300
      return (responseCode < 300);
   }

   public Map<String, List<String>> getResponseHeaders()
   {
      return m_transportImpl.getResponseHeaders();
   }

   public String getResponseHeader(String key)
   {
      return m_transportImpl.getResponseHeader(key);
   }

   public int getStatus()
   {
      return m_transportImpl.getStatus();
   }

   @Override
   public DebugInfo getDebugInfo()
   {
      return null;
   }


  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Utility code
  /////////////////////////////////////////////////////////////////////////////////////////////////
  private static DecimalFormat s_timeFmt = new DecimalFormat("###,###,###.##",
                                                             new DecimalFormatSymbols(java.util.Locale.US));
  private static String[] s_timeUnits = {"ns", "us", "ms", "s"};

  /**
   * Divides by 1000 until the average is at most 1000 or the unit reaches seconds. For example, 4
   * calls and 10,000,000 ns give 2,500,000 ns, then 2500 us, then "2.5ms". Zero calls give an
   * average of 0 in ns, and very long averages stay in seconds.
   */
  public static String produceReport(String queryName, long calls, long totalTimeNS)
  {
     double avg = 0;
     if (calls != 0)
        avg = totalTimeNS/(double)calls;
     int timeUnitIndex = 0;
     while (avg > 1000 && timeUnitIndex < s_timeUnits.length - 1)
     {
        avg /= 1000;
        timeUnitIndex++;
     }
     String timeUnit = s_timeUnits[timeUnitIndex];
     return queryName + "(calls : " + calls + ", avg : " +
            s_timeFmt.format(avg) + timeUnit + ")\n";
  }

  @Override
  public String toString()
  {
    // Used in every log line that invokeIt writes.
    return this.getClass().getSimpleName() + " - agent: " + m_agent + " ,tenant: " + m_tenant;
  }

}
