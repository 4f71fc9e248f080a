package oracle.apmaas.common.agentToEngine.emaas.registryLookupClient.info;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The lease of a registered instance. The client reads none of its values, so all are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LeaseInfo {
}
