package oracle.apmaas.common.agentToEngine.metrics;

/**
 * Holder for the information describing the metric data to be added to a metric aggregate.
 */
public class MetricInfo
{
   /** the identity Id of globalStartOperation */
   public Object globalStartOperationId;

   /** the identity id of the caller requestType */
   public Object callerRequestTypeId;

   /** the identity id of the requestType operation */
   public Object requestTypeStartOperationId;

   /** the identity Id of the caller operation */
   public Object callerOperationId;

   /** the identity Id of the callee operation */
   public Object calleeOperationId;

   /** true if metric is from an external call */
   public boolean isExternal;

   /** true if metric contains an error */
   public boolean isFault;

   /** the total response time of this invocation */
   public long responseTime;

   /** the response time not accounted for by children technology components */
   public long selfTime;

   /** the response time of this invocation only */
   public long opResponseTime;

   /** the portion of the response time provided by a database */
   public long databaseTime;

   /** the portion of the response time provided by the application server */
   public long appServerTime;

   /** the portion of the response time provided by an external source */
   public long externalTime;

   /** is this an asynchronous event */
   public boolean isAsynchronousCall;

   /**
    * Constructor for the Metric info values.
    * 
    * @param flowStartId
    *           identityId of global-start
    * @param requestTypeStartId
    *           identityId of requestType
    * @param callerOperationId
    *           identityId of caller operation
    * @param calleeOperationId
    *           identityId of the current operation
    * @param isFault
    *           true if the operation is fault
    * @param responseTime
    *           response time for the operation
    */
   public MetricInfo(Object flowStartId, Object requestTypeStartId, Object callerOperationId, Object calleeOperationId, boolean isFault, long responseTime)
   {
      // Only these six fields are set here. callerRequestTypeId, the tier times, selfTime,
      // opResponseTime, isExternal and isAsynchronousCall keep their defaults (null, 0, false)
      // until assigned directly.
      this.globalStartOperationId = flowStartId;
      this.requestTypeStartOperationId = requestTypeStartId;
      this.callerOperationId = callerOperationId;
      this.calleeOperationId = calleeOperationId;
      this.isFault = isFault;
      // Values above Integer.MAX_VALUE are clamped before they reach the percentile digest.
      this.responseTime = responseTime;
   }

}
