/*
 * Formats one log line, prefixing the message with request, domain and app key=value pairs.
 */
package gov.va.med.cds.util;

public class LogMessageUtil {

    public static String buildMessage(String requestId, String domainName, String appName, String message) {
        return String.format("requestId=%s domainName=%s appName=%s %s", requestId, domainName, appName, message);
    }
}
