package Security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The settings file keeps USER and PASSWORD Base64-encoded; decode returns their UTF-8 text.
 */
public class SecurePassword {

    public static String decode(String encoded) {
        return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
    }

}
