package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonCreator;

/**
 * Constants are matched by name when read from JSON, so renaming one changes which incoming
 * strings are recognized.
 */
public enum OperationGenreEnum
{
	// OperationGenre enum values
    UNKNOWN,
	SIMULATOR,
	JAXRPC,		// Java API for XML-based Remote Procedure Call
	SERVLET,
	EJB,
	JDBC,
	JAXRS,
	JSP,		// Java Server Page
	
	SERVLET_STRUTS1,
	SERVLET_STRUTS2,
	SERVLET_JSF,
	SERVLET_SPRING_MVC,
	SERVLET_GWT,
	SERVLET_JERSEY,
	SERVLET_APACHE_CXF,
	SERVLET_RESTEASY,
	SERVLET_APACHE_WINK,
	SERVLET_RESTLET,
	SERVLET_LIFERAY,
	SERVLET_ADF_UI,
	
	// JAXWS enums
	JAXWS,
	ORAWS,

	// OSB enums
	OSB_PROXY,
	OSB_PIPELINE,
	OSB_BUSINESS,		// OSB Business Service
	OSB_SPLITJOIN,
	
	// Spring enums
	SPRING_UNKNOWN,
	SPRING_SERVICE,
	SPRING_CONTROLLER,
	SPRING_REST_CONTROLLER,
	
	// JMS enums 
	JMS,			// Java Messaging Service
	QUEUE,			// JMS Queue 
	TOPIC,			// JMS Topic
	
	// SOA enums, 
	SOA_UNKNOWN,
    SOA_BPEL,
    SOA_SBPEL,
    SOA_BPMN,
    SOA_MEDIATOR,
    SOA_DECISION,
    SOA_SPRING,
    SOA_BUSINESS_RULES,
    SOA_WORKFLOW,
    SOA_WS,
    SOA_JCA,
    SOA_REST,
    SOA_B2B,
    SOA_HC,
    SOA_DIRECT,
    SOA_LOCAL,
    SOA_EDN,
    
    // Akka enums
    AKKA,
    AKKA_HTTP;
    

    // turning valueOf into Jackson creator; unrecognized or null names map to UNKNOWN.
    @JsonCreator
    public static OperationGenreEnum fromJsonValue(final String name)
    {
        // Matching ignores case: "servlet" and "Servlet" both give SERVLET, while "foo" gives
        // UNKNOWN.
        try{
        	return OperationGenreEnum.valueOf( name.toUpperCase());
        }catch( Exception x){
        	return OperationGenreEnum.UNKNOWN;
        }

    }

}
