/*
 * Tracks one request instance seen by the deep-dive profiler and renders it as a flat text record
 * of numeric key ids and values. getRequestInstanceData writes the request fields as "id:=:value ,
 * " pairs. getFaultStackInfo then appends a group of pairs for each recorded error, and each group
 * is closed by an ERROR_INFO_END pair. The key ids come from the nested enum: its toString yields
 * the id, and its constructor registers each id in a shared lookup map that getEnum reads.
 */
package oracle.apmaas.common.agentToEngine.deepdive.profiler;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import oracle.apmaas.common.agentToEngine.instance.RawErrorDetailData;

public class DeepdiveRequestInstanceContext {
    
    public String reqName;
    /**
     * Volatile so that a write by one thread is seen by other threads reading the times or the
     * completed flag.
     */
    public volatile Long startTime;
    public volatile Long endTime;
    public String instanceId;
    public Long  cpuConsumed;
    public Long  gcOverHead;
    public Double memoryConsumed;
    public volatile  boolean completed;
    public String requestTypeId;
    public int faultCount=0;
    /**
     * Soft reference: under memory pressure the collector may clear the queue, and then no error
     * entries are written.
     */
    public SoftReference<ConcurrentLinkedQueue<RawErrorDetailData>> exceptionTraceData;
    /**
     * The constructor adds the first operation context, which may be null.
     */
    public List<Long>  operationContextHolder=new ArrayList<Long>();
    
    public DeepdiveRequestInstanceContext(String reqName,long startTime,String instanceId,Long operationContext)
    {
       this.reqName=reqName;
       this.startTime=startTime;
       this.instanceId=instanceId;
       this.operationContextHolder.add(operationContext);
    }
    
    /**
     * Maps a context key id to its corresponding enumeration type.
     */

      static Map<String, DeepdiveInstanceContextKeyEnum> idToEnumMap=new HashMap<String, DeepdiveInstanceContextKeyEnum>();
   
      
      public enum DeepdiveInstanceContextKeyEnum {
          
        REQ_NAME("1"), INSTANCE_ID("2"), START_TIME("3"), END_TIME("4"),CPU_CONSUMED("5"),
        MEMORY_CONSUMED("6"),GC_OVERHEAD("7"),FAULT_COUNT("8"),REQ_TYPE_KEY("9"),
        ERROR_CODE("21"), ERROR_TYPE("22"), ERROR_MSG("23"),ERROR_STACK("24"),ERROR_INFO_END("30"),ERROR("-1");
       
    
        String id;

        DeepdiveInstanceContextKeyEnum(String id) {
            if (idToEnumMap.get(id) != null)
                throw new IllegalArgumentException("Key already present");
            this.id = id;
            idToEnumMap.put(id, this);
        }

        /**
         * A null key gives ERROR; any other key gives its mapped constant, or null when no
         * constant has that id.
         */
        public static DeepdiveInstanceContextKeyEnum getEnum(String key) {

            if (key != null) {
                try {
                    return idToEnumMap.get(key);
                } catch (Exception e) {

                }
            }
            return ERROR;

        }

        public String toString() {
            return id;
        }
    }

    /**
     * Example: reqName "A , B" and requestTypeId "t" start the record with "1:=:A,B , 9:=:t , ",
     * and null fields print as "null". A null or empty reqName is overwritten in the field with
     * "Not-Found", so getRequestName returns that value afterwards.
     */
    public StringBuilder getRequestInstanceData() {

        StringBuilder stb = new StringBuilder(5000);
        
        if(reqName==null||reqName.isEmpty())
           reqName=NOT_FOUND_REQ;
        stb.append(DeepdiveInstanceContextKeyEnum.REQ_NAME).append(KEY_VAL_SEPARATOR)
           .append(reqName.replace(VALUE_SEPARATOR, ",")).append(VALUE_SEPARATOR);
           stb.append(DeepdiveInstanceContextKeyEnum.REQ_TYPE_KEY).append(KEY_VAL_SEPARATOR)
           .append(requestTypeId).append(VALUE_SEPARATOR);
           stb.append(DeepdiveInstanceContextKeyEnum.INSTANCE_ID).append(KEY_VAL_SEPARATOR)
           .append(instanceId).append(VALUE_SEPARATOR);
           stb.append(DeepdiveInstanceContextKeyEnum.START_TIME).append(KEY_VAL_SEPARATOR)
           .append(startTime).append(VALUE_SEPARATOR);
           stb.append(DeepdiveInstanceContextKeyEnum.END_TIME).append(KEY_VAL_SEPARATOR)
           .append(endTime).append(VALUE_SEPARATOR);
           stb.append(DeepdiveInstanceContextKeyEnum.CPU_CONSUMED).append(KEY_VAL_SEPARATOR)
           .append(cpuConsumed).append(VALUE_SEPARATOR);
           stb.append(DeepdiveInstanceContextKeyEnum.MEMORY_CONSUMED).append(KEY_VAL_SEPARATOR)
           .append(memoryConsumed).append(VALUE_SEPARATOR);
           stb.append(DeepdiveInstanceContextKeyEnum.GC_OVERHEAD).append(KEY_VAL_SEPARATOR)
           .append(gcOverHead).append(VALUE_SEPARATOR);
           stb.append(DeepdiveInstanceContextKeyEnum.FAULT_COUNT).append(KEY_VAL_SEPARATOR)
           .append(faultCount).append(VALUE_SEPARATOR);

           getFaultStackInfo(stb);
           
           return stb;
    } 
    
    /**
     * For each error, entries go in this order: code (21), message (23), type (22), stack (24,
     * only when a throwable is present), then an end marker (30) with an empty value. A cleared
     * reference or an empty queue adds nothing.
     */
    private void getFaultStackInfo(StringBuilder stb)
    {
       if(exceptionTraceData!=null) 
       {
        ConcurrentLinkedQueue<RawErrorDetailData> rawErrorDetailData=exceptionTraceData.get();
        if(rawErrorDetailData!=null&& rawErrorDetailData.size()>0)
        {
           Iterator<RawErrorDetailData> itr=rawErrorDetailData.iterator(); 
           RawErrorDetailData error=null;
           String errMsg;
           while(itr.hasNext())
           {
              error=itr.next();
              errMsg=error.getErrorMessage();
              if(errMsg!=null)
              {
                  // Newlines become spaces, " , " becomes ",", and ":=:" becomes " : = : ", so a
                  // message can neither end a pair nor look like a key. The result is then cut to
                  // 1024 characters, and a null message is written as "null".
                  errMsg=errMsg.replace("\n", " ").replace(VALUE_SEPARATOR, ",").replace(KEY_VAL_SEPARATOR, KEY_VAL_SEPARATOR.replace(":", " : "));
                  
                  if(errMsg.length()>1024)
                     errMsg=errMsg.substring(0,1024);
              }
              stb.append(DeepdiveInstanceContextKeyEnum.ERROR_CODE).append(KEY_VAL_SEPARATOR)
                  .append(error.getErrorCode()).append(VALUE_SEPARATOR);
              stb.append(DeepdiveInstanceContextKeyEnum.ERROR_MSG).append(KEY_VAL_SEPARATOR)
                  .append(errMsg).append(VALUE_SEPARATOR);
              stb.append(DeepdiveInstanceContextKeyEnum.ERROR_TYPE).append(KEY_VAL_SEPARATOR)
                  .append(error.getErrorType()).append(VALUE_SEPARATOR);    
                          
              if(error.getThrowable()!=null)
              {
                  stb.append(DeepdiveInstanceContextKeyEnum.ERROR_STACK).append(KEY_VAL_SEPARATOR); 
                  // ThreadStackUtil writes the stack frames straight into the same builder.
                  ThreadStackUtil.parseThreadStack(error.getThrowable().getStackTrace(), stb);
                  stb.append(VALUE_SEPARATOR);
              }
              stb.append(DeepdiveInstanceContextKeyEnum.ERROR_INFO_END).append(KEY_VAL_SEPARATOR)
                  .append("").append(VALUE_SEPARATOR);   
                
              
            }
          }
       }
    
    }

    public static final String KEY_VAL_SEPARATOR=":=:";
    public static final String VALUE_SEPARATOR=" , ";
    
    private static final String NOT_FOUND_REQ="Not-Found";
    
    public String getRequestName() {
     return reqName;
    }

}
