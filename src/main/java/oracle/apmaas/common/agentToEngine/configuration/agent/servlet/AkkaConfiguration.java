/*
 * ServletConfiguration variant whose only difference is that it reports ConfigurationTypeEnum.AKKA
 * as its type; all other behaviour is inherited from the parent.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import oracle.apmaas.common.agentToEngine.configuration.agent.ConfigurationTypeEnum;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AkkaConfiguration extends ServletConfiguration {

    @Override
    public ConfigurationTypeEnum getType() {
        return ConfigurationTypeEnum.AKKA;
    }

}
