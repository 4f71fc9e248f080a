package oracle.apmaas.common.agentToEngine.transport;

import oracle.apmaas.common.agentToEngine.emaas.EMServiceMetrics;

/**
 * Provides the ability for an {@link ITransport} to reveal how much data it sent
 * and received.
 *
 */
public interface ITransportMetrics
{
  /**
   * Returns how many bytes have been sent over this transport.
   *
   * @return the number of bytes sent.
   */
  public long getBytesSent();

  /**
   * Returns how many bytes have been received over this transport.
   *
   * @return the number of bytes received.
   */
  public long getBytesReceived();
  
  /**
   * Values are kept per service name. DirectToObservationReader records under DataReceiver.storage
   * and MessageController.
   */
  public EMServiceMetrics.CommunicationMetrics getCommunicationMetrics(String serviceName);
  public EMServiceMetrics.CommunicationMetrics getCommunicationMetricsStart(String serviceName);
  public EMServiceMetrics.CommunicationMetrics getCommunicationMetricsDelta(EMServiceMetrics.CommunicationMetrics start);
}
