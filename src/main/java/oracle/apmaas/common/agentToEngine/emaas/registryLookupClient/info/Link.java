package oracle.apmaas.common.agentToEngine.emaas.registryLookupClient.info;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One link of a registered instance: the relation it serves (rel) and the URL to reach it (href).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Link {
    private String rel;
    private String href;

    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
