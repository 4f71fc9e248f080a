package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Version information of the Application Server Object
 */
public interface IAppServerVersion extends IVersion
{
    // Jvm Version key
    @JsonProperty("jvmVerKey")
    public ObjectId getJVMVersionKey();

    /**
     * Counterpart of jvmIdKey in IAppServerIdentity: the version key of the same JVM.
     */
    @JsonProperty("jvmVerKey")
    public void setJVMVersionKey(ObjectId key);

    @JsonProperty("version")
    public String getVersion();

    @JsonProperty("version")
    public void setVersion(String version);

    @JsonProperty("adminServerHost")
    public String getAdminServerHost();

    @JsonProperty("adminServerHost")
    public void setAdminServerHost(String adminServerHost);

    /**
     * The port is a String, like port and sslPort, so no numeric range is checked here.
     */
    @JsonProperty("adminServerPort")
    public String getAdminServerPort();

    @JsonProperty("adminServerPort")
    public void setAdminServerPort(String adminServerPort);

    /*
     * List of ports of the App Server
     */
    @JsonProperty("portsList")
    public String getPortsList();
    /**
     * The whole list travels as one String. This interface defines no format for it.
     */
    @JsonProperty("portsList")
    public void setPortsList(String portsList);

    /*
     * Path of the App Server
     */
    @JsonProperty("path")
    public String getPath();

    @JsonProperty("path")
    public void setPath(String path);

    /*
     * MAC address
     */
    @JsonProperty("MAC")
    public String getMAC();
    /**
     * The JSON key is upper-case "MAC", unlike the camel-case names elsewhere, and
     * IAppServer.s_fields lists it the same way.
     */
    @JsonProperty("MAC")
    public void setMAC(String mac);

    /*
     * Indicates the listen address of the server component.
     */
    @JsonProperty("listenAddress")
    public String getListenAddress();
    @JsonProperty("listenAddress")
    public void setListenAddress(String listenAddress);

    /*
     * Unencrypted port for the above listening address
     */
    @JsonProperty("port")
    public String getPort();
    @JsonProperty("port")
    public void setPort(String port);

    /*
     * SSL port for the server above from the perspective of
     * listen address
     */
    @JsonProperty("sslPort")
    public String getSslPort();
    @JsonProperty("sslPort")
    public void setSslPort(String sslPort);

}
