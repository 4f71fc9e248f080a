/*
 * Stores the two instance thresholds as plain ints with no range check; the configuration type
 * comes from InstanceSettingsBase.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

/**
 * Settings configurable at the Instance level. Thresholds are -1 when unset.
 */
public class InstanceSettings extends InstanceSettingsBase {

	/**
	 * Field names differ from the accessor names: abridgeThreshold sits behind the
	 * InstanceAbridgedThreshold pair.
	 */
	int abridgeThreshold = -1;
	int haltThreshold = -1;
	
	@Override
	public void setInstanceAbridgedThreshold(int instanceAbridgedThreshold) {
		this.abridgeThreshold = instanceAbridgedThreshold;
	}

	@Override
	public int getInstanceAbridgedThreshold() {
		return this.abridgeThreshold;
	}
	
	@Override
	public void setInstanceHaltThreshold(int instanceHaltThreshold) {
		this.haltThreshold = instanceHaltThreshold;
	}

	@Override
	public int getInstanceHaltThreshold() {
		return this.haltThreshold;
	}

}
