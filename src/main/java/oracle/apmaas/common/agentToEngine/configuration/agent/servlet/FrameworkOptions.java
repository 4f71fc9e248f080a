/*
 * Holds the optional ADF block of framework options read from JSON, and reports through
 * isAdfOptionsActive whether those options would change an operation name at all.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FrameworkOptions implements IFrameworkOptions {

    private IAdfOptions adf;

    /**
     * False when adf is absent, or when all append flags are off and both sets are null or empty;
     * applyAdfOptions would then return the name unchanged. removeActivityId alone does not count,
     * since it only acts together with appendRegionViewId.
     */
    @JsonIgnore
    @Override
    public boolean isAdfOptionsActive() {
        // active only when at least one ADF option is set
        return adf != null &&
                (adf.isAppendRegionViewId() ||
                        adf.isAppendAllEventTypes() ||
                        adf.isAppendAllComponentClientIds() ||
                        (adf.getEventTypes() != null && !adf.getEventTypes().isEmpty()) ||
                        (adf.getComponentClientIds() != null && !adf.getComponentClientIds().isEmpty()));
    }

    @Override
    public IAdfOptions getAdf() {
        return adf;
    }

    @Override
    public void setAdf(IAdfOptions adf) {
        this.adf = adf;
    }
}
