/*
 * Mutable holder for one vendor SFTP connection. Every field is a String read and written through
 * its own getter and setter, with no validation or conversion, so port and proxy port stay as text
 * and any field not yet set stays null.
 */
package raldanex;

/**
 * The vendor SFTP row of a product: server, login, working directory and optional HTTP proxy.
 */
public class SftpServerDetails {
    private String host;
    private String port;
    private String username;
    /**
     * Kept exactly as passed to the setter; this class applies no encoding or decoding to it.
     */
    private String password;
    private String workingDir;
    /**
     * Stored as plain text and never interpreted here, so values such as Y or N keep whatever case
     * they were given.
     */
    private String proxyFlag;
    private String proxyhost;
    private String proxyport;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getWorkingDir() {
        return workingDir;
    }

    public void setWorkingDir(String workingDir) {
        this.workingDir = workingDir;
    }

    public String getProxyFlag() {
        return proxyFlag;
    }

    public void setProxyFlag(String proxyFlag) {
        this.proxyFlag = proxyFlag;
    }

    public String getProxyhost() {
        return proxyhost;
    }

    public void setProxyhost(String proxyhost) {
        this.proxyhost = proxyhost;
    }

    public String getProxyport() {
        return proxyport;
    }

    public void setProxyport(String proxyport) {
        this.proxyport = proxyport;
    }
}
