/*
 * Parses a fixed day, month-name and year string with the pattern dd-MMM-yyyy and prints it as
 * dd/MM/yyyy; the month name is matched using the default locale.
 */
package raldanex;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Test {
    public static void main(String[] args) throws ParseException {
           SimpleDateFormat fmt= new SimpleDateFormat("dd-MMM-yyyy");
              SimpleDateFormat fmt1= new SimpleDateFormat("dd/MM/yyyy");
              String billDate="24-dec-2022";
              Date dt = fmt.parse(billDate);
              String misDate=fmt1.format(dt);
              System.out.println(misDate);
    }
}
