/*
 * Holds a total and a per-instance retry count plus a list of test-code strings that is created on
 * first use.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.util.ArrayList;
import java.util.List;

public class DebugInfo
{
   int m_totalRetryCount;
   int m_instanceRetryCount;

   List<String> m_testCode;

   public void setTotalRetryCount(int cnt)
   {
      m_totalRetryCount = cnt;
   }

   /**
    * Returns the total count, not the per-instance one.
    */
   public int getRetryCount()
   {
      return m_totalRetryCount;
   }

   public void setInstanceRetryCount(int cnt)
   {
      m_instanceRetryCount = cnt;
   }

   public int getInstanceRetryCount()
   {
      return m_instanceRetryCount;
   }

   public void appendTestCode(String code)
   {
      if (m_testCode == null)
         m_testCode = new ArrayList<String>();
      m_testCode.add(code);
   }

   /**
    * Null until appendTestCode is first called; this is the live list, not a copy.
    */
   public List<String> getTestCode()
   {
      return m_testCode;
   }
}
