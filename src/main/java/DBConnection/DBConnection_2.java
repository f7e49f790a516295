/*
 * Opens a single JDBC connection from the configured driver, URL and credentials, and keeps it in
 * the con field until disConnect clears it. getConnection refuses to open a second connection
 * while con is set, so callers must call disConnect between uses. queryresult goes through
 * getConnection and so follows the same rule.
 */
package DBConnection;

import Properties.ApplicationProperties;

import Security.SecurePassword;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBConnection_2 {

    private Connection con = null;
    String DRIVER = "";
    String USER = "";
    String PASSWORD = "";
    String URL = "";

    /**
     * Every failure, including a missing driver class, is rethrown as a SQLException carrying only
     * the original message, after the stack trace is printed. The four fields are overwritten
     * before the already-connected check, even when that check then throws.
     */
    public Connection getConnection(ApplicationProperties props) throws SQLException, Exception {
        DRIVER = props.getClickProperty("DRIVER");
        USER = SecurePassword.decode(props.getClickProperty("USER"));
        PASSWORD = SecurePassword.decode(props.getClickProperty("PASSWORD"));
        URL = props.getClickProperty("URL");
        if (isebpConnect()) {
            throw new SQLException("Already Connected");
        }
        try {
            Class.forName(DRIVER).newInstance();
            con = DriverManager.getConnection(URL, USER, PASSWORD);
            return con;
        } catch (SQLException se) {
            se.printStackTrace();
            throw new SQLException(se.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        }
    }

    public boolean isebpConnect() {
        return (con != null);
    }

    public void disConnect() throws SQLException {
        try {
            if (isebpConnect()) {
                con.close();
                con = null;
            }
        } catch (SQLException se) {
            throw new SQLException(se.getMessage());
        } catch (Exception e) {
            throw new SQLException(e.getMessage());
        }
    }

    public ResultSet queryresult(String query, ApplicationProperties props) throws Exception {
        con = this.getConnection(props);

        Statement st = con.createStatement();
        return st.executeQuery(query);
    }

}
