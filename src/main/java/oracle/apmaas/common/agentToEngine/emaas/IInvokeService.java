/*
 * Hooks each service supplies: URL suffix, headers, response parsing, which status codes count as
 * ok, debug info and call/time counters.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.util.concurrent.atomic.AtomicLong;

public interface IInvokeService
{
   public void collectResponseInformation();

   public void appendUrlSuffix();

   public void addHeaders();

   public AtomicLong getTotalTime();

   public AtomicLong getNumCalls();

   public boolean isResponseOk(int responseCode);

   public DebugInfo getDebugInfo();

}
