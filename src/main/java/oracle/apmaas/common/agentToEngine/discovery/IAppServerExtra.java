/*
 * Carries extra app server attributes as plain Strings. Each getter and setter pair binds to the
 * same JSON property, so a value is read and written under one key.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * AppServer information - extra
 */
public interface IAppServerExtra
{
    @JsonProperty("associationHintsUses")
    public String getAssociationHintsUses();
    @JsonProperty("associationHintsUses")
    public void setAssociationHintsUses(String associationHintsUses);

    // Classifications
    @JsonProperty("classifications")
    public String getClassifications();
    @JsonProperty("classifications")
    public void setClassifications(String classifications);

    /**
     * Tags and metadata are single Strings here; this interface does not parse any structure
     * inside them.
     */
    @JsonProperty("tags")
    public String getTags();
    @JsonProperty("tags")
    public void setTags(String tags);

    @JsonProperty("metadata")
    public String getMetadata();
    @JsonProperty("metadata")
    public void setMetadata(String metadata);
}
