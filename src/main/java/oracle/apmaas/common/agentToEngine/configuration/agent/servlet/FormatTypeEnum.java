/*
 * Format kinds for pattern mappings; a JSON name that is null or not an exact constant name
 * becomes UNKNOWN instead of failing deserialization.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonCreator;

public enum FormatTypeEnum {

    UNKNOWN,
    BASIC,
    POSITION,
    GROUP;

    @JsonCreator
    public static FormatTypeEnum fromJsonValue(String name) {
        try {
            return FormatTypeEnum.valueOf(name);
        } catch (Exception ex) {
            return UNKNOWN;
        }
    }

}
