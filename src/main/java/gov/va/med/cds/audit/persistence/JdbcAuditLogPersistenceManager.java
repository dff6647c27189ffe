/*
 * Writes audit records to the AUDIT_LOG table through Spring's JdbcTemplate, which needs a
 * DataSource set on this DAO before any call.
 */
package gov.va.med.cds.audit.persistence;

import gov.va.med.cds.audit.AbstractAuditLog;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class JdbcAuditLogPersistenceManager extends JdbcDaoSupport implements AuditLogPersistenceManagerInterface {

    private String appName;

    public void storeAuditLog(AbstractAuditLog auditLog) {
        // Only the request id is inserted; appName is held for callers and is not written.
        getJdbcTemplate().update("INSERT INTO AUDIT_LOG (REQUEST_ID) VALUES (?)", auditLog.getRequestId());
    }

    public String getAppName() { return appName; }

    public void setAppName(String appName) { this.appName = appName; }
}
