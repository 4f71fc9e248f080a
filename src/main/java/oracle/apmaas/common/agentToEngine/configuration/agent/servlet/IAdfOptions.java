/*
 * JSON contract for ADF naming options, deserialized as AdfOptions. The six properties map one to
 * one onto accessors, while applyAdfOptions, which does the actual rewriting of an operation name,
 * is kept out of JSON.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.util.Map;
import java.util.Set;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(as = AdfOptions.class)
public interface IAdfOptions extends IAgentEngine {

    String[] s_fields = {"appendRegionViewId", "removeActivityId", "componentClientIds", "eventTypes", "appendAllComponentClientIds", "appendAllEventTypes"};

    @JsonProperty("appendRegionViewId")
    boolean isAppendRegionViewId();

    @JsonProperty("appendRegionViewId")
    void setAppendRegionViewId(boolean appendRegionViewId);

    /**
     * Takes effect only together with appendRegionViewId, because region view id trimming is the
     * only place it is read.
     */
    @JsonProperty("removeActivityId")
    boolean isRemoveActivityId();

    @JsonProperty("removeActivityId")
    void setRemoveActivityId(boolean removeActivityId);

    /**
     * Client ids in stripped form, with numeric segments removed, used as an allow-list when
     * appendAllComponentClientIds is false.
     */
    @JsonProperty("componentClientIds")
    Set<String> getComponentClientIds();

    @JsonProperty("componentClientIds")
    void setComponentClientIds(Set<String> componentClientIds);

    @JsonProperty("eventTypes")
    Set<String> getEventTypes();

    @JsonProperty("eventTypes")
    void setEventTypes(Set<String> eventTypes);

    /**
     * When true, any non-blank client id is appended and the set is ignored.
     */
    @JsonProperty("appendAllComponentClientIds")
    boolean isAppendAllComponentClientIds();

    @JsonProperty("appendAllComponentClientIds")

    void setAppendAllComponentClientIds(boolean appendAllComponentClientIds);

    @JsonProperty("appendAllEventTypes")
    boolean isAppendAllEventTypes();

    @JsonProperty("appendAllEventTypes")
    void setAppendAllEventTypes(boolean appendAllEventTypes);

    /**
     * uai is the raw user-activity map; a null map yields the operation name unchanged.
     */
    @JsonIgnore
    String applyAdfOptions(Map uai, String operationName);
}
