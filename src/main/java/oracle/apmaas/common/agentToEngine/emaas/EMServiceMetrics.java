/*
 * Keeps communication totals per service name in a concurrent map. addMetrics folds a finished
 * BaseService's transport byte and time counts and its connect, response and authentication
 * counters into the named entry. A start snapshot taken with getCommunicationMetricsStart can be
 * turned into the activity since then by getCommunicationMetricsDelta. Entries are created on
 * first lookup, so even reading an unknown name adds a zeroed entry.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.util.concurrent.ConcurrentHashMap;

public class EMServiceMetrics
{
   private final ConcurrentHashMap<String, CommunicationMetrics> m_services = new ConcurrentHashMap<String, CommunicationMetrics>();

   public EMServiceMetrics()
   {
   }

   /**
    * Only supports 'consistent' incrementation of values (only do one thread of request)
    */
   public void addMetrics(String serviceName, BaseService service)
   {
      CommunicationMetrics smValues = getInstance(serviceName);
      smValues.m_sentBytes += service.m_transportImpl.getSentBytesCount();
      smValues.m_readBytes += service.m_transportImpl.getReadBytesCount();
      smValues.m_sentTime += service.m_transportImpl.getSentTime();
      smValues.m_serviceAuthNErrors += service.m_authenticationErrors;
      smValues.m_serviceConnectErrors += service.m_connectErrors;
      smValues.m_serviceConnectSuccess += service.m_connectCount;
      smValues.m_serviceResponseErrors += service.m_responseErrors;
      // The last status is overwritten, not summed.
      smValues.m_serviceLastResponseStatus = service.m_transportImpl.getStatus();
   }

   /**
    * putIfAbsent followed by a second get means two threads adding the same new name both end up
    * with the one stored instance.
    */
   private CommunicationMetrics getInstance(String serviceName)
   {
      CommunicationMetrics smValues = m_services.get(serviceName);
      if (smValues == null)
      {
         m_services.putIfAbsent(serviceName, new CommunicationMetrics());
         smValues = m_services.get(serviceName);
      }
      return smValues;
   }

   public long getBytesSent(String serviceName)
   {
      return getInstance(serviceName).m_sentBytes;
   }

   public long getBytesRead(String serviceName)
   {
      return getInstance(serviceName).m_readBytes;
   }

   public long getSentTime(String serviceName)
   {
      return getInstance(serviceName).m_sentTime;
   }

   public long getAuthNErrors(String serviceName)
   {
      return getInstance(serviceName).m_serviceAuthNErrors;
   }

   public long getConnectErrors(String serviceName)
   {
      return getInstance(serviceName).m_serviceConnectErrors;
   }

   public long getResponseErrors(String serviceName)
   {
      return getInstance(serviceName).m_serviceResponseErrors;
   }

   /**
    * Sum of connect, authentication and response errors; connect successes are not included.
    */
   public long getErrors(String serviceName)
   {
      return getInstance(serviceName).getErrors();
   }

   public long getConnectSuccess(String serviceName)
   {
      return getInstance(serviceName).m_serviceConnectSuccess;
   }

   public int getLastResponseStatus(String serviceName)
   {
      return getInstance(serviceName).m_serviceLastResponseStatus;
   }

   public CommunicationMetrics getCommunicationMetricsValues(String serviceName)
   {
      return getInstance(serviceName);
   }

   public String dumpMetricsValues()
   {
      StringBuilder sb = new StringBuilder();
      // ConcurrentHashMap gives no sorted order, so service lines can appear in any order.
      for (String serviceName : m_services.keySet())
      {
         sb.append(serviceName).append(": ").append(m_services.get(serviceName)).append("\n");
      }
      return sb.toString();
   }

   public CommunicationMetrics getCommunicationMetricsStart(String serviceName)
   {
      // Copies the current counters and records the name, which a later delta call needs to find
      // the live entry.
      return new CommunicationMetrics(serviceName, getInstance(serviceName));
   }

   /**
    * Subtracts each counter of the snapshot from a copy of the live entry; for example, 100 sent
    * bytes at the start and 250 now give 150. The last status keeps its current value. The start
    * reference needs a name: an unnamed one makes ConcurrentHashMap.get throw
    * NullPointerException. The result itself has no name, so it cannot serve as a start reference.
    */
   public CommunicationMetrics getCommunicationMetricsDelta(CommunicationMetrics startReference)
   {
      CommunicationMetrics current = new CommunicationMetrics(getInstance(startReference.m_serviceName));
      current.m_serviceAuthNErrors -= startReference.m_serviceAuthNErrors;
      current.m_serviceResponseErrors -= startReference.m_serviceResponseErrors;
      current.m_serviceConnectErrors -= startReference.m_serviceConnectErrors;
      current.m_serviceConnectSuccess -= startReference.m_serviceConnectSuccess;
      current.m_readBytes -= startReference.m_readBytes;
      current.m_sentBytes -= startReference.m_sentBytes;
      current.m_sentTime -= startReference.m_sentTime;
      return current;
   }

   /**
    * Mutable counter record. The copy constructor copies every counter but not the name, so only
    * the two-argument constructor yields a named snapshot.
    */
   public static class CommunicationMetrics
   {
      private String m_serviceName;
      private volatile long m_sentBytes;
      private volatile long m_readBytes;
      private volatile long m_sentTime;
      private volatile long m_serviceConnectSuccess;
      private volatile long m_serviceConnectErrors;
      private volatile long m_serviceResponseErrors;
      private volatile long m_serviceAuthNErrors;
      private volatile int m_serviceLastResponseStatus;


      public CommunicationMetrics()
      {
      }

      public CommunicationMetrics(String serviceName, CommunicationMetrics from)
      {
         this(from);
         m_serviceName = serviceName;
      }

      public CommunicationMetrics(CommunicationMetrics from)
      {
         this.m_sentBytes = from.m_sentBytes;
         this.m_readBytes = from.m_readBytes;
         this.m_sentTime = from.m_sentTime;
         this.m_serviceConnectSuccess = from.m_serviceConnectSuccess;
         this.m_serviceConnectErrors = from.m_serviceConnectErrors;
         this.m_serviceResponseErrors = from.m_serviceResponseErrors;
         this.m_serviceAuthNErrors = from.m_serviceAuthNErrors;
         this.m_serviceLastResponseStatus = from.m_serviceLastResponseStatus;
      }

      public long getSentBytes()
      {
         return m_sentBytes;
      }

      public long getReadBytes()
      {
         return m_readBytes;
      }

      public long getSentTime()
      {
         return m_sentTime;
      }

      public long getConnectSuccess()
      {
         return m_serviceConnectSuccess;
      }

      public long getConnectErrors()
      {
         return m_serviceConnectErrors;
      }

      public long getResponseErrors()
      {
         return m_serviceResponseErrors;
      }

      public long getAuthNErrors()
      {
         return m_serviceAuthNErrors;
      }

      /**
       * For example, 2 connect errors, 1 authentication error and 3 response errors give 6.
       */
      public long getErrors()
      {
         return m_serviceConnectErrors + m_serviceAuthNErrors + m_serviceResponseErrors;
      }

      public int getLastResponseStatus()
      {
         return m_serviceLastResponseStatus;
      }

      /**
       * Takes an int count that is widened and added to the long total.
       */
      public void addSentBytes(int count)
      {
         m_sentBytes += count;
      }

      public void addReadBytes(int count)
      {
         m_readBytes += count;
      }

      public void addSentTime(long time)
      {
         m_sentTime += time;
      }

      public void addResponseError()
      {
         m_serviceResponseErrors++;
      }

      public void addAuthNError()
      {
         m_serviceAuthNErrors++;
      }

      public void addConnectError()
      {
         m_serviceConnectErrors++;
      }

      public void addConnectSuccess()
      {
         m_serviceConnectSuccess++;
      }

      public void setLastResponseStatus(int status)
      {
         m_serviceLastResponseStatus = status;
      }

      @Override
      public String toString()
      {
         // The service name is not included; dumpMetricsValues adds it in front of each line.
         return "sentBytes:" + m_sentBytes + " readBytes: " + m_readBytes + " sentTime: " + m_sentTime +
                " connectOK: " + m_serviceConnectSuccess + " connectErrors: " + m_serviceConnectErrors +
                " responseErrors: " + m_serviceResponseErrors + " authNErrors: " + m_serviceAuthNErrors +
                " lastStatus: " + m_serviceLastResponseStatus;
      }

   }
}
