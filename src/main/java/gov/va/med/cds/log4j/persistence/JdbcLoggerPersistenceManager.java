/*
 * Inserts each application log snapshot as one APPLICATION_LOG row through Spring's JdbcTemplate,
 * which needs a DataSource set on this DAO first.
 */
package gov.va.med.cds.log4j.persistence;

import gov.va.med.cds.log4j.ApplicationLogEvent;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class JdbcLoggerPersistenceManager extends JdbcDaoSupport implements LoggerPersistenceManagerInterface {

    public void persistApplicationLogEvent(ApplicationLogEvent appLogEvent) {
        // Bind order matches the column list: date, level, domain, then the formatted message.
        getJdbcTemplate().update(
            "INSERT INTO APPLICATION_LOG (EVENT_DATE, LOG_LEVEL, DOMAIN_NAME, MESSAGE) VALUES (?, ?, ?, ?)",
            appLogEvent.getEventDate(), appLogEvent.getLevel(), appLogEvent.getDomainName(), appLogEvent.getMessage());
    }
}
