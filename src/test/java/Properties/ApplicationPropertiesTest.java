/*
 * Captures what ApplicationProperties.main prints by swapping System.out for an in-memory stream,
 * restoring the console in finally even if main throws. The output must be only the DRIVER line
 * naming the PostgreSQL driver class.
 */
package Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

/**
 * Needs the sample settings copied to the fixed path, as the README says.
 */
class ApplicationPropertiesTest {

    @Test
    void mainPrintsDriverOfTheSettingsFile() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            ApplicationProperties.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        assertEquals("DRIVER: org.postgresql.Driver", out.toString().trim());
    }
}
