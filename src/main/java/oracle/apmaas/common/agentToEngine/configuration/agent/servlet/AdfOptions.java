/*
 * Rewrites an operation name by appending parts of an ADF user-activity map, as set by flags and
 * sets read from JSON. applyAdfOptions first has getUserActivityInfoProperties pull the region
 * view id, component client id and event type out of the nested map, in long or short key format.
 * It then appends each enabled, non-blank part as "/" plus the value, in a fixed order: region
 * view id, then client id, then event type. getRegionViewId trims the slashes around the region
 * view id and can drop its last segment. The only state is the configuration fields, which
 * applyAdfOptions reads but never changes.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdfOptions implements IAdfOptions {

    public static final String UAI_PRIMARY = "primary";
    public static final String UAI_PRIMARY_SHORT = "prm";
    public static final String UAI_EVENT_INFO = "_eventInfo";
    public static final String UAI_EVENT_INFO_SHORT = "eif";
    public static final String UAI_REGION_VIEW_ID = "regionViewId";
    public static final String UAI_REGION_VIEW_ID_SHORT = "rvd";
    public static final String UAI_EVENT_TYPE = "eventType";
    public static final String UAI_EVENT_TYPE_SHORT = "ety";
    public static final String UAI_COMPONENT_CLIENT_ID = "componentClientId";
    public static final String UAI_COMPONENT_CLIENT_ID_SHORT = "cld";
    /**
     * Matches runs of numeric segments ended by a colon, so replacing them with ":" turns
     * "j_idt13:1:op1" into "j_idt13:op1" and "a:1:2:b" into "a:b"; a trailing "x:1" is left as is
     * because the pattern needs the closing colon.
     */
    public static final Pattern COMPONENT_CLIENT_ID_REGEX = Pattern.compile("(:\\d+)+:");
    public static final String COMPONENT_CLIENT_ID_REPLACE_VALUE = ":";

    private boolean appendRegionViewId;
    /**
     * Read only inside the appendRegionViewId branch, where it makes getRegionViewId also drop the
     * last path segment.
     */
    private boolean removeActivityId;
    /**
     * Compared against the client id after numeric segments are stripped, so entries only match
     * when written in stripped form.
     */
    private Set<String> componentClientIds;
    /**
     * Looked up with the raw event type from the map; unlike client ids, the value is not
     * rewritten first.
     */
    private Set<String> eventTypes;
    /**
     * When true, any non-blank client id is appended and componentClientIds is not consulted.
     */
    private boolean appendAllComponentClientIds;
    private boolean appendAllEventTypes;

    @JsonIgnore
    @Override
    public String applyAdfOptions(Map uai, String operationName) {
        String result = operationName;

        // user activity info
        //[primary] _eventInfo, [prm] eif
        //[regionViewId] regionViewId, [rvd] rvd
        //[eventType] eventType, [ety] ety
        //[componentClientId] componentClientId, [cld] cld
        String[] properties = getUserActivityInfoProperties(uai);

        // Example: operationName "/faces/main", region view id "/a/b/c/" and removeActivityId true
        // give "a/b", so result becomes "/faces/main/a/b".
        if (this.isAppendRegionViewId()) {
            String regionViewId = properties[0];
            regionViewId = getRegionViewId(regionViewId, this.isRemoveActivityId());
            if (regionViewId != null && !regionViewId.trim().isEmpty()) {
                result += "/" + regionViewId;
            }
        }

        if (this.isAppendAllComponentClientIds() || (this.getComponentClientIds() != null && this.getComponentClientIds().size() > 0)) {
            String componentClientId = properties[1];
            if (componentClientId != null && !componentClientId.trim().isEmpty()) {
                // clientId = j_idt13:1:op1 -> clientId = j_idt13:op1
                componentClientId = COMPONENT_CLIENT_ID_REGEX.matcher(componentClientId).replaceAll(COMPONENT_CLIENT_ID_REPLACE_VALUE);
                // Membership is tested on the stripped id, so a configured "j_idt13:op1" matches a
                // raw "j_idt13:1:op1".
                if (this.isAppendAllComponentClientIds() || this.getComponentClientIds().contains(componentClientId)) {
                    result += "/" + componentClientId;
                }
            }
        }

        // Event Type
        if (this.isAppendAllEventTypes() || (this.getEventTypes() != null && this.getEventTypes().size() > 0)) {
            String eventType = properties[2];
            if (eventType != null && !eventType.trim().isEmpty()) {
                if (this.isAppendAllEventTypes() || this.getEventTypes().contains(eventType)) {
                    result += "/" + eventType;
                }
            }
        }
        return result;
    }

    /**
     * The long "primary" key is tried first, and short keys are used only when it is absent; the
     * choice then holds for every nested lookup, so the long and short formats are never mixed in
     * one call.
     */
    @SuppressWarnings("unchecked")
    @JsonIgnore
    private String[] getUserActivityInfoProperties(Map userActivityInfo) {
        String[] properties = new String[3];
        if (userActivityInfo != null) {
            // If neither "primary" nor "prm" exists, primary stays null and all three entries stay
            // null.
            boolean isShort = false;
            Map primary = (Map) userActivityInfo.get(UAI_PRIMARY);
            //check if uai is in short format
            if (primary == null) {
                primary = (Map) userActivityInfo.get(UAI_PRIMARY_SHORT);
                isShort = true;
            }
            if (primary != null) {
                Map eventInfo = (Map) primary.get(isShort ? UAI_EVENT_INFO_SHORT : UAI_EVENT_INFO);
                // A missing or empty event info map leaves all three entries null, so
                // applyAdfOptions returns the name unchanged.
                if (eventInfo != null && !eventInfo.isEmpty()) {
                    //it could return one String element list or just a String object
                    Object regionViewId = eventInfo.get(isShort ? UAI_REGION_VIEW_ID_SHORT : UAI_REGION_VIEW_ID);
                    String rviString = null;
                    // Only the first element of a list is used; an empty list or a value of any
                    // other type gives null, while a list element that is not a String makes the
                    // cast throw ClassCastException.
                    if (regionViewId instanceof List) {
                        List rviList = (List) regionViewId;
                        if (!rviList.isEmpty()) {
                            rviString = (String) rviList.get(0);
                        }
                    } else if (regionViewId instanceof String) {
                        rviString = (String) regionViewId;
                    }
                    properties[0] = rviString;

                    String componentClientId = (String) eventInfo.get(isShort ? UAI_COMPONENT_CLIENT_ID_SHORT : UAI_COMPONENT_CLIENT_ID);
                    properties[1] = componentClientId;

                    String eventType = (String) eventInfo.get(isShort ? UAI_EVENT_TYPE_SHORT : UAI_EVENT_TYPE);
                    properties[2] = eventType;
                }
            }
        }

        return properties;
    }

    /**
     * A single segment such as "a" has no slash left after trimming, so it is kept whole even with
     * removeActivityId; an empty input stays empty and applyAdfOptions then ignores it as blank.
     */
    @JsonIgnore
    private String getRegionViewId(String rvi, boolean removeActivityId) {
        // strips the leading and trailing slash: /a/b/c/d/ -> a/b/c/d, / -> null
        // with removeActivityId the last segment is dropped as well: a/b/c/d -> a/b/c
        if (rvi != null && !rvi.equals("/")) {
            String result = rvi;
            boolean startsWithSlash = result.startsWith("/");
            boolean endsWithSlash = result.endsWith("/");
            // For "/" alone both flags would be true and this would ask for substring(1, 0), which
            // throws; the guard above excludes that case, while "//" yields an empty string.
            result = result.substring(startsWithSlash ? 1 : 0, endsWithSlash ? result.length() - 1 : result.length());
            if (removeActivityId) {
                int lastSlashIndex = result.lastIndexOf('/');
                // With no slash remaining there is no segment to drop, so removeActivityId has no
                // effect.
                if (lastSlashIndex != -1) {
                    result = result.substring(0, lastSlashIndex);
                }
            }
            return result;
        }
        return null;

    }

    @Override
    public boolean isAppendRegionViewId() {
        return appendRegionViewId;
    }

    @Override
    public void setAppendRegionViewId(boolean appendRegionViewId) {
        this.appendRegionViewId = appendRegionViewId;
    }

    @Override
    public boolean isRemoveActivityId() {
        return removeActivityId;
    }

    @Override
    public void setRemoveActivityId(boolean removeActivityId) {
        this.removeActivityId = removeActivityId;
    }

    @Override
    public Set<String> getComponentClientIds() {
        return componentClientIds;
    }

    @Override
    public void setComponentClientIds(Set<String> componentClientIds) {
        this.componentClientIds = componentClientIds;
    }

    @Override
    public Set<String> getEventTypes() {
        return eventTypes;
    }

    @Override
    public void setEventTypes(Set<String> eventTypes) {
        this.eventTypes = eventTypes;
    }

    @Override
    public boolean isAppendAllComponentClientIds() {
        return appendAllComponentClientIds;
    }

    @Override
    public void setAppendAllComponentClientIds(boolean appendAllComponentClientIds) {
        this.appendAllComponentClientIds = appendAllComponentClientIds;
    }

    @Override
    public boolean isAppendAllEventTypes() {
        return appendAllEventTypes;
    }

    @Override
    public void setAppendAllEventTypes(boolean appendAllEventTypes) {
        this.appendAllEventTypes = appendAllEventTypes;
    }
}
