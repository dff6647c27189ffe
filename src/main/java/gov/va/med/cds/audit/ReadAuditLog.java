package gov.va.med.cds.audit;

/** The audit log of a read request. */
public class ReadAuditLog extends AbstractAuditLog {
}
