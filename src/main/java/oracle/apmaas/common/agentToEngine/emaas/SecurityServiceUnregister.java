/*
 * Describes a DELETE call through BaseService, passing null as its third argument, for the given
 * tenant. Its URL path is extended with "agents" and then the client id. It adds no headers and
 * reads nothing from the response.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;

public class SecurityServiceUnregister extends BaseService {
	
	String clientId;

	public SecurityServiceUnregister(ITransportImplementation transportImpl, String tenant, String clientId) {
		super(transportImpl, "DELETE", null, tenant);
		this.clientId = clientId;
	}

	@Override
	public void appendUrlSuffix() {
		// The order matters: "agents" must be appended before the client id.
		m_transportImpl.appendPath("agents");
		m_transportImpl.appendPath(clientId);
	}	

	@Override
	public void addHeaders() {
		
	}

	@Override
	public void collectResponseInformation() {

	}
	
	@Override
	public String toString() {
		return super.toString() + ", clientId: " + clientId;
	}
}
