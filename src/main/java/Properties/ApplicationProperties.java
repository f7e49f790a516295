/*
 * Loads one properties file from a fixed absolute path into a single, lazily created instance for
 * the whole process, then answers string lookups from a concurrent map. getInstance creates and
 * loads the instance on its first call, and later calls return the same object without reloading.
 * The Properties object is only a loading buffer: its entries are copied into propertyMap, then it
 * is cleared and dropped, so lookups never touch it.
 */
package Properties;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class ApplicationProperties {

    public final static String filePathSeperator = System.getProperty("file.separator");
    private static ApplicationProperties applicationProperties = null;
    private Properties properties = null;
    private ConcurrentHashMap propertyMap = null;
    private FileInputStream fis = null;
    private String file = "";

    private ApplicationProperties() {
        properties = new Properties();
        propertyMap = new ConcurrentHashMap();
    }

    public static ApplicationProperties getInstance() {
        if (applicationProperties == null) {
            applicationProperties = new ApplicationProperties();
            applicationProperties.loadProperties();

        }
        return applicationProperties;
    }

    /**
     * Read errors are printed rather than thrown, so a missing or unreadable file leaves
     * propertyMap empty and shows up later as failing lookups.
     */
    public void loadProperties() {
        file = "/home/svcuser/Applications/RaldaNex/properties/CLICK_PSS_SFTP.properties";
        try {
            fis = new FileInputStream(file);
            properties.load(fis);
            propertyMap.putAll(properties);
            
        } catch (FileNotFoundException e) {
            System.out.println("Properties file is not exist:" + file);
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("Exception while reading Properties file:" + file);
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("Exception at Properties file:" + file);
            e.printStackTrace();
        } finally {
            properties.clear();
            properties = null;
            // If the stream was never opened, fis.close fails here and the empty catch absorbs the
            // error.
            try {
                fis.close();
                fis = null;
            } catch (Exception e) {

            }
        }
    }

    /**
     * A key absent from the map makes get return null, so this throws NullPointerException instead
     * of returning a default.
     */
    public String getClickProperty(String key) {
        return propertyMap.get(key).toString();

    }

    public void clearProperties() {
        try {
            if (propertyMap.size() > 0) {
                propertyMap.clear();

            }
        } catch (Exception e) {
            System.out.println("Exception while clearing the properties....." + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        ApplicationProperties ap = getInstance();
        System.out.println("DRIVER: " + ap.getClickProperty("DRIVER"));
    }

}
