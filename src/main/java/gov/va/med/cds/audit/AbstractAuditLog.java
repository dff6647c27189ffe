/*
 * Serializable base for audit records carrying a request identifier, which the JDBC audit manager
 * writes into AUDIT_LOG.
 */
package gov.va.med.cds.audit;

import java.io.Serializable;

public abstract class AbstractAuditLog implements Serializable {

    private String requestId;

    public String getRequestId() { return requestId; }

    public void setRequestId(String requestId) { this.requestId = requestId; }
}
