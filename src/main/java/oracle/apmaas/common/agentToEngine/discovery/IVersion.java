package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * super class for objects which have a version. All versioned objects have
 * a verKey.
 *
 *
 */
public interface IVersion
{
	/**
	 * m_verKey
	 * <UL>
	 * <LI>key for verKey
	 * <LI>json value: verKey
	 * </UL>
	 */

	@JsonProperty("verKey")
	public ObjectId getVersionKey();

	/**
	 * Bound to "verKey" like the getter, so the JSON property name differs from the Java property
	 * name versionKey.
	 */
	@JsonProperty("verKey")
	public void setVersionKey(ObjectId verKey);
}
