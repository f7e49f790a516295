/*
 * Drives SFTPFile.main end to end. Before all tests it starts the vendor SFTP server on a free
 * port under a temporary root and writes its host key into a temporary home's known_hosts. It also
 * loads the schema and seeds four statement rows for one product. Each test writes the vendor row
 * with a proxy flag, runs the job through run, which empties the upload folder first, and then
 * checks the uploaded files, the CSV report and the printed text. The server and the database rows
 * are shared by all tests.
 */
package raldanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DBConnection.DBConnection_2;
import Properties.ApplicationProperties;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import vendor.VendorSftpServer;

/**
 * Runs the job against the live PostgreSQL of the settings file, the vendor SFTP stand-in in
 * stubs/ and tinyproxy on 127.0.0.1:8888 (stubs/tinyproxy.conf).
 */
class SFTPFileTest {

    /**
     * Rows for this product are deleted and then seeded again, so every run starts from the same
     * data.
     */
    private static final String PRODUCT = "T_PRD";

    @TempDir
    static Path dir;
    private static SshServer vendor;
    private static Path upload;
    private static Path statements;

    @BeforeAll
    static void startVendorServerAndLoadSchema() throws Exception {
        // Port 0 takes a free port, which is read back with vendor.getPort for ssh-keyscan and for
        // the vendor row.
        vendor = VendorSftpServer.start(0, "vendor", "vendor_pw", dir.resolve("vendor"), dir.resolve("hostkey"));
        upload = Files.createDirectories(dir.resolve("vendor/upload"));
        statements = Files.createDirectories(dir.resolve("statements"));
        Path ssh = Files.createDirectories(dir.resolve("home/.ssh"));
        // ssh-keyscan writes the server's host key into known_hosts; a nonzero exit fails setup at
        // the assertion below.
        Process scan = new ProcessBuilder("ssh-keyscan", "-p", String.valueOf(vendor.getPort()), "127.0.0.1")
                .redirectOutput(ssh.resolve("known_hosts").toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, scan.waitFor());
        // Set after the scan so that an SSH client resolving ~/.ssh from user.home finds the key
        // just written.
        System.setProperty("user.home", dir.resolve("home").toString());

        try (InputStream schema = SFTPFileTest.class.getResourceAsStream("/schema.sql")) {
            update(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Old rows are removed before inserting, so rows from earlier runs do not pile up.
        update("delete from PXSFTPXDTLSXPRNTXVNDR where IXPRDT=?", PRODUCT);
        update("delete from Dxprdtnxdtlsxm where ixprdt=?", PRODUCT);
        // Columns are customer, file, flag and channels. C3 names a file that is never written and
        // C4 has flag N; the test expects C1 and C2 uploaded, C3 listed in the report but not
        // uploaded, and C4 absent from both.
        String[][] rows = {
            {"C1", "stmt1.pdf", "Y", "Print"},
            {"C2", "stmt2.pdf", "Y", "Email,Print"},
            {"C3", "absent.pdf", "Y", "Print"},
            {"C4", "stmt4.pdf", "N", "Print"}};
        for (String[] row : rows) {
            // The statements folder is the third value, and the process ID is fixed at T_PRC.
            update("insert into Dxprdtnxdtlsxm values (?,?,?,?,'T_PRC',?,?)",
                    row[0], row[1], statements.toString(), PRODUCT, row[2], row[3]);
        }
        // Only three files are written; absent.pdf stays missing on disk.
        for (String name : new String[]{"stmt1.pdf", "stmt2.pdf", "stmt4.pdf"}) {
            Files.writeString(statements.resolve(name), "statement " + name);
        }
    }

    @AfterAll
    static void stopVendorServer() throws Exception {
        vendor.stop();
    }

    @Test
    void uploadsTheListedFilesThatExistThenTheReport() throws Exception {
        setVendor("N");
        String out = run(PRODUCT, "T_PRC");

        assertEquals("statement stmt1.pdf", Files.readString(upload.resolve("stmt1.pdf")));
        assertEquals("statement stmt2.pdf", Files.readString(upload.resolve("stmt2.pdf")));
        assertFalse(Files.exists(upload.resolve("absent.pdf")));
        assertFalse(Files.exists(upload.resolve("stmt4.pdf")));
        // 2 counts stmt1.pdf and stmt2.pdf only.
        assertTrue(out.contains("Total Files in Directory=2"));
        // The glob accepts any suffix after product and process; run empties the folder first, so
        // the first match is this run's report.
        try (DirectoryStream<Path> reports = Files.newDirectoryStream(upload, PRODUCT + "_T_PRC_*.csv")) {
            Path report = reports.iterator().next();
            assertEquals("Cust_Id,Print_Stmt_Name\nC1,stmt1.pdf\nC2,stmt2.pdf\nC3,absent.pdf\n", Files.readString(report));
        }
        String logs = ApplicationProperties.getInstance().getClickProperty("SFTP_FILE_TRANSFER_LOGS");
        // The log folder comes from SFTP_FILE_TRANSFER_LOGS and the file name from today's date in
        // yyyyMMdd form.
        Path log = Path.of(logs, "sftp_transfer_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log");
        assertTrue(Files.readString(log).contains("Authentication succeeded"));
    }

    @Test
    void uploadsThroughTheHttpProxyWhenFlagged() throws Exception {
        setVendor("Y");
        String out = run(PRODUCT, "T_PRC");

        assertTrue(out.contains("Proxy:127.0.0.1 Port:8888"));
        assertTrue(Files.exists(upload.resolve("stmt1.pdf")));
    }

    @Test
    void reportsMissingVendorAndMissingStatements() throws Exception {
        // No vendor row exists for T_NO_VENDOR.
        assertTrue(run("T_NO_VENDOR", "T_PRC").contains("SFTP Vendor Details not found for this productID=T_NO_VENDOR"));

        setVendor("N");
        // The vendor row exists, but no print row carries process T_NONE.
        assertTrue(run(PRODUCT, "T_NONE").contains("Print Data not found for this productId=" + PRODUCT + " and ProcessID=T_NONE"));
    }

    /**
     * Replaces the product's single vendor row with the local server's port, user, password and
     * /upload folder, plus the given proxy flag.
     */
    private static void setVendor(String proxyFlag) throws Exception {
        update("delete from PXSFTPXDTLSXPRNTXVNDR where IXPRDT=?", PRODUCT);
        update("insert into PXSFTPXDTLSXPRNTXVNDR values (?,'127.0.0.1',?,'vendor','vendor_pw','/upload',?,'127.0.0.1','8888')",
                PRODUCT, String.valueOf(vendor.getPort()), proxyFlag);
    }

    /**
     * Empties the vendor's folder, then runs the job and returns what it printed.
     */
    private static String run(String productId, String processId) throws Exception {
        // Clears earlier uploads so the existence checks and the report glob see only this run's
        // files.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(upload)) {
            for (Path file : files) {
                Files.delete(file);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            SFTPFile.main(new String[]{productId, processId});
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    private static void update(String sql, String... values) throws Exception {
        // A new instance is used for each statement and disconnected in finally, since one
        // instance refuses a second getConnection while it is connected.
        DBConnection_2 dbconnection = new DBConnection_2();
        Connection con = dbconnection.getConnection(ApplicationProperties.getInstance());
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameter indexes start at 1, hence i + 1.
                ps.setString(i + 1, values[i]);
            }
            ps.execute();
        } finally {
            dbconnection.disConnect();
        }
    }
}
