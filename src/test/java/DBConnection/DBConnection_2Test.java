/*
 * Checks against the database of the settings file that a DBConnection_2 logs in as raldanex and
 * rejects a second getConnection on the same instance with an SQLException reading Already
 * Connected. After disConnect, queryresult must still return a result.
 */
package DBConnection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Properties.ApplicationProperties;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import org.junit.jupiter.api.Test;

/**
 * Runs against the live PostgreSQL named by the settings file at its fixed path.
 */
class DBConnection_2Test {

    @Test
    void connectsOnceWithDecodedCredentialsThenQueriesAfterDisconnect() throws Exception {
        ApplicationProperties props = ApplicationProperties.getInstance();
        DBConnection_2 dbconnection = new DBConnection_2();
        Connection con = dbconnection.getConnection(props);
        assertEquals("raldanex", con.getMetaData().getUserName());

        SQLException second = assertThrows(SQLException.class, () -> dbconnection.getConnection(props));
        assertEquals("Already Connected", second.getMessage());

        dbconnection.disConnect();
        // select current_user returns one row holding the logged-in role, so it must equal the
        // user name checked through the metadata above.
        ResultSet rs = dbconnection.queryresult("select current_user", props);
        assertTrue(rs.next());
        assertEquals("raldanex", rs.getString(1));
        rs.close();
        dbconnection.disConnect();
    }
}
