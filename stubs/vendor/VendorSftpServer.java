/*
 * Stand-in for the vendor's SFTP server, for tries and tests only (not the vendor's product):
 * Apache MINA SSHD on loopback with one user and password, a folder as the SFTP root, and its
 * host key kept in a file (made on the first start).
 */
package vendor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class VendorSftpServer {

    /**
     * Starts the server; port 0 takes a free port, which getPort then tells.
     */
    public static SshServer start(int port, String user, String password, Path root, Path hostKeyFile) throws Exception {
        Files.createDirectories(root);
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(port);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(hostKeyFile));
        sshd.setPasswordAuthenticator((name, pass, session) -> user.equals(name) && password.equals(pass));
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toAbsolutePath()));
        sshd.start();
        return sshd;
    }

    /**
     * Arguments: port user password rootFolder hostKeyFile. Runs until the process is stopped.
     */
    public static void main(String[] args) throws Exception {
        SshServer sshd = start(Integer.parseInt(args[0]), args[1], args[2], Paths.get(args[3]), Paths.get(args[4]));
        System.out.println("Vendor SFTP stand-in on 127.0.0.1:" + sshd.getPort() + ", root " + args[3]);
        Thread.currentThread().join();
    }
}
