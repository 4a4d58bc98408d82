package elrevex.operation.util;

import java.util.regex.Pattern;

/**
 * Input checks of the login form.
 */
public class InputRuleUtil {

    private static final String IP_PART = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";

    private static final Pattern IPV4 = Pattern.compile("(" + IP_PART + "\\.){3}" + IP_PART);

    /** An IPv4 address in dotted-quad form, e.g. 192.168.0.1. */
    public static boolean isIpAddress(String ip) {
        return IPV4.matcher(ip).matches();
    }

    public static boolean isMatchPortSize(int port) {
        return port >= 1 && port <= 65535;
    }
}
