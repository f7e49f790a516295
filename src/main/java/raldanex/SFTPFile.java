/*
 * Command-line job that uploads printed statement files for one product and process to a vendor
 * SFTP server, then uploads a CSV listing them. main reads settings through ApplicationProperties,
 * opens the database with DBConnection_2, fetches the statement list and server details with
 * QueryExecution, and closes the database before any network work. It then opens a JSch session
 * and SFTP channel, changes to the configured remote directory, sends each statement file, builds
 * the report with exportReport and sends that too. Progress goes to standard output and to a daily
 * log file through the shared logger.
 */
package raldanex;

import DBConnection.DBConnection_2;

import Properties.ApplicationProperties;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Proxy;
import com.jcraft.jsch.ProxyHTTP;
import com.jcraft.jsch.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class SFTPFile {

    /**
     * The report rows use a comma as separator, like the header row.
     */
    private static final String COMMA_DELIMITER = ",";
    private static final String NEW_LINE_SEPARATOR = "\n";
    private static final String EXCEL_FILE_HEADER = "Cust_Id,Print_Stmt_Name";

    /**
     * Named "Jsch" and passed to JSchLogger, so JSch's own messages and this job's messages reach
     * the same handlers.
     */
    private static Logger logger = Logger.getLogger("Jsch");

    public static void main(String[] args) {

        System.out.println("Inside transfer method");

        DBConnection_2 dbconnection = null;
        ApplicationProperties props = null;
        Connection con = null;
        Statement stmt = null;
        String sftpFileXfrLogPath = "";

        // args[0] is the product id and args[1] the process id; with fewer than two arguments the
        // run ends with ArrayIndexOutOfBoundsException before any setup.
        String productId = args[0];
        String processId = args[1];
        String reportFolder = "";

        // Any failure here ends the process with exit status 1, because every later step needs the
        // properties, the connection and the Statement.
        try {
            props = ApplicationProperties.getInstance();
            dbconnection = new DBConnection_2();
            con = dbconnection.getConnection(props);
            stmt = con.createStatement();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exception while getting parameters. Please check all the parameters are exist or not in the properties file......");
            System.exit(1);
        }

        try {
            // A missing key makes getClickProperty throw NullPointerException, which neither catch
            // below covers, so the run stops.
            sftpFileXfrLogPath = props.getClickProperty("SFTP_FILE_TRANSFER_LOGS");
            reportFolder = props.getClickProperty("SFTP_HOTFOLDER");

            // One log file per calendar day, named sftp_transfer_ followed by the yyyyMMdd date.
            // By default FileHandler does not append, so a second run on the same day replaces
            // that day's file.
            FileHandler fh = new FileHandler(sftpFileXfrLogPath + "/sftp_transfer_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log");
            // create a TXT formatter
            SimpleFormatter formatter = new SimpleFormatter();
            fh.setFormatter(formatter);
            logger.addHandler(fh);
        } catch (IOException ex) {
            Logger.getLogger(SFTPFile.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(SFTPFile.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Level ALL keeps JSch debug output, which JSchLogger maps to FINE, from being dropped at
        // the logger.
        logger.setLevel(Level.ALL);

        JSch.setLogger(new JSchLogger(logger));

        File fl = new File(reportFolder);
        if (!fl.exists()) {
            fl.mkdirs();
        }
        QueryExecution que = new QueryExecution();
        List<PrintStatementDetails> prntDtlLst = que.getPrintStatementDetails(productId, processId, stmt);

        SftpServerDetails sftpDetails = que.getSFTPDetails(productId, stmt);
        // Both query results are already in memory, so the database is closed before the slower
        // network work starts.
        try {
            dbconnection.disConnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nothing is transferred unless both the vendor details and at least one statement row
        // exist; each missing case prints its own message.
        if (sftpDetails != null) {
            if (prntDtlLst.size() > 0) {

                String SFTPHOST = sftpDetails.getHost();
                // A non-numeric or null port throws here, outside the transfer try block, and ends
                // main.
                int SFTPPORT = Integer.parseInt(sftpDetails.getPort());
                String SFTPUSER = sftpDetails.getUsername();
                String SFTPPASS = sftpDetails.getPassword();
                String SFTPWORKINGDIR = sftpDetails.getWorkingDir();
                String proxyIp = sftpDetails.getProxyhost();
                String proxyport = sftpDetails.getProxyport();
                String proxyFlag = sftpDetails.getProxyFlag();

                System.out.println("SFTPHOST: " + SFTPHOST);
                System.out.println("SFTPPORT: " + SFTPPORT);
                System.out.println("SFTPUSER: " + SFTPUSER);
                System.out.println("SFTPPASS: ********");

                Session session = null;
                Channel channel = null;
                ChannelSftp channelSftp = null;

                logger.log(Level.INFO, "preparing the host information for SFTP : {0} == {1}", new Object[]{SFTPHOST, SFTPPORT});
                System.out.println("preparing the host information for SFTP : " + SFTPHOST + " == " + SFTPPORT);

                try {
                    JSch jsch = new JSch();
                    // Host keys are checked against ~/.ssh/known_hosts, and
                    // StrictHostKeyChecking=yes below makes an unknown or changed host key fail
                    // the connection instead of being added.
                    jsch.setKnownHosts(System.getProperty("user.home") + File.separator + ".ssh" + File.separator + "known_hosts");
                    session = jsch.getSession(SFTPUSER.trim(), SFTPHOST.trim(), SFTPPORT);
                    // The proxy is used only when the flag equals Y in any letter case; a null
                    // flag throws here and is caught by the outer catch.
                    if (proxyFlag.equalsIgnoreCase("Y")) {
                        System.out.println("Proxy:" + proxyIp + " Port:" + proxyport);
                        Proxy proxy = new ProxyHTTP(proxyIp, Integer.parseInt(proxyport));
                        session.setProxy(proxy);
                    }
                    session.setPassword(SFTPPASS);
                    System.out.println(session + " session present---");
                    java.util.Properties config = new java.util.Properties();
                    config.put("StrictHostKeyChecking", "yes");
                    session.setConfig(config);

                    logger.log(Level.INFO, "trying to  connect SFTP -- {0} port-- {1}", new Object[]{SFTPHOST, SFTPPORT});
                    System.out.println("trying to  connect SFTP -- " + SFTPHOST + " port-- " + SFTPPORT);
                    try {
                        // Connection failures, including a rejected host key, are only printed
                        // here, so execution continues and openChannel below fails on the
                        // unconnected session, to be reported by the outer catch.
                        session.connect(60000);
                        System.out.println("Host connected.");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    channel = session.openChannel("sftp");
                    channel.connect();
                    System.out.println("sftp channel opened and connected");
                    channelSftp = (ChannelSftp) channel;
                    if (channelSftp.isConnected()) {
                        System.out.println("SFTP Connected");
                    } else {
                        System.out.println("SFTP Not Connected");
                    }

                    System.out.println("present working dir:" + channelSftp.pwd());
                    logger.log(Level.INFO, "present working dir:{0}", channelSftp.pwd());
                    // Uploads below use bare file names, so they land in this directory; a failing
                    // cd aborts the whole transfer through the outer catch.
                    channelSftp.cd(SFTPWORKINGDIR);
                    System.out.println("present working dir after cd :" + channelSftp.pwd());
                    logger.log(Level.INFO, "present working dir after cd:{0}", channelSftp.pwd());

                    int fileCount = 0;
                    int folderCount = 0;
                    int fileTransferCount = 0;
                    FileInputStream fis = null;
                    for (PrintStatementDetails fileDtl : prntDtlLst) {
                        fileCount++;
                        try {
                            // For example, a path of /data/out and a name of S1.pdf give
                            // /data/out/S1.pdf, which is sent as S1.pdf. Rows whose file is
                            // missing, empty or a directory are counted in folderCount and
                            // skipped.
                            File srcFile = new File(fileDtl.getStmtPath() + File.separator + fileDtl.getStmtName());
                            // copy if it is a file
                            if (srcFile.isFile() && srcFile.length() > 0) {
                                System.out.println("File Copying started to vendor sftp..." + srcFile);
                                fis = new FileInputStream(srcFile);
                                channelSftp.put(fis, srcFile.getName());
                                System.out.println("File Copied to vendor sftp..." + srcFile);
                                fileTransferCount++;
                            } else {
                                folderCount++;
                            }
                        } catch (Exception e) {
                            System.out.println("Exception while processing file =={0}" + e.getMessage());
                            logger.log(Level.INFO, "Exception while processing file =={0}", e.getMessage());
                            e.printStackTrace();
                        } finally {
                            if (fis != null) {
                                fis.close();
                            }
                        }
                    }
                    System.out.println("Files are transfered to vendor SFTP...");

                    // fileCount minus folderCount counts rows that pointed to a non-empty regular
                    // file; for example, 5 rows with 2 missing files print 3. fileTransferCount is
                    // lower than that if any put failed.
                    System.out.println("Total Files in Directory=" + (fileCount - folderCount));
                    System.out.println("Total Files Transfered to Vendor sftp=" + fileTransferCount);

                    logger.log(Level.INFO, "Files are transfered to vendor SFTP for product Id={0}", productId);
                    logger.log(Level.INFO, "Total Files in Src Directory={0}", (fileCount - folderCount));
                    logger.log(Level.INFO, "Total Files Transfered to Vendor sftp={0}", fileTransferCount);

                    // The report lists every queried row, whether or not its file was uploaded,
                    // and goes to the same remote directory. exportReport returns the path even
                    // when writing failed, so the file's existence is checked before the upload.
                    String reportFile = exportReport(reportFolder, prntDtlLst, productId, processId);
                    File rptFile = new File(reportFile);
                    if (rptFile.exists()) {
                        fis = new FileInputStream(rptFile);
                        channelSftp.put(fis, rptFile.getName());
                        fis.close();
                    }
                } catch (JSchException je) {
                    System.out.println("JSchException found while tranfer the file " + je);
                    je.printStackTrace();
                } catch (Exception ex) {
                    System.out.println("Exception found while tranfer the file " + ex);
                    ex.printStackTrace();
                } finally {
                    if (channelSftp != null) {
                        channelSftp.exit();
                        System.out.println("sftp Channel exited");
                    }
                    if (channel != null) {
                        channel.disconnect();
                        System.out.println("Channel disconnected");
                    }
                    if (session != null) {
                        session.disconnect();
                        System.out.println("Host session disconnected");
                    }
                }
            } else {
                System.out.println("Print Data not found for this productId=" + productId + " and ProcessID=" + processId);
            }
        } else {
            System.out.println("SFTP Vendor Details not found for this productID=" + productId);
        }
    }

    /**
     * The first parameter is the report folder and is reused to build the full path:
     * productId_processId_ followed by a ddMMyyyy_HHmmss time stamp and .csv. For product P1 and
     * process 7, that is "P1_7_" plus the time stamp. The content is built in memory and written
     * in one call, header first, then one id,name line per row; null values are written as the
     * text null.
     */
    public static String exportReport(String reportFileName, List<PrintStatementDetails> prntDtlLs, String productId, String processId) {
        try {
            reportFileName = reportFileName + File.separator + productId + "_" + processId + "_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".csv";
            StringBuffer data = new StringBuffer();
            File file = new File(reportFileName);
            FileOutputStream fos = new FileOutputStream(file);
            data.append(EXCEL_FILE_HEADER);
            data.append(NEW_LINE_SEPARATOR);
            for (PrintStatementDetails fileDtl : prntDtlLs) {
                data.append(fileDtl.getCifId());
                data.append(COMMA_DELIMITER);
                data.append(fileDtl.getStmtName());
                data.append(NEW_LINE_SEPARATOR);
            }

            // getBytes uses the platform default charset, so non-ASCII names are encoded according
            // to the host's setting.
            fos.write(data.toString().getBytes());
            if (fos != null) {
                fos.close();
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(SFTPFile.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(SFTPFile.class.getName()).log(Level.SEVERE, null, ex);
        }

        return reportFileName;
    }

}
