/*
 * Copies the fields the application log table needs out of a Log4j event into an immutable
 * snapshot, which the JDBC logger persistence manager inserts as one row.
 */
package gov.va.med.cds.log4j;

import java.util.Date;
import java.util.Objects;

import org.apache.logging.log4j.core.LogEvent;

public class ApplicationLogEvent {

    private final Date eventDate;
    private final String level;
    private final String domainName;
    private final String message;

    public ApplicationLogEvent(LogEvent logEvent) {
        // Epoch milliseconds from the event become a java.util.Date for the JDBC insert.
        this.eventDate = new Date(logEvent.getTimeMillis());
        this.level = logEvent.getLevel().name();
        // A missing or null domainName context entry becomes the empty string, so a null domain is
        // never passed on.
        this.domainName = Objects.toString(logEvent.getContextData().getValue("domainName"), "");
        this.message = logEvent.getMessage().getFormattedMessage();
    }

    public Date getEventDate() { return eventDate; }

    public String getLevel() { return level; }

    public String getDomainName() { return domainName; }

    public String getMessage() { return message; }
}
