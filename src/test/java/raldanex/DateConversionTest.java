/*
 * Runs raldanex.Test.main with System.out redirected to memory and expects exactly 24/12/2022, a
 * day/month/year date; the full class name is needed because the imported JUnit Test annotation
 * shares the simple name.
 */
package raldanex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class DateConversionTest {

    @Test
    void mainPrintsTheBillDateAsDayMonthYear() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            raldanex.Test.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        assertEquals("24/12/2022", out.toString().trim());
    }
}
