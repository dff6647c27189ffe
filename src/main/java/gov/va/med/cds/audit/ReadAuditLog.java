/*
 * Concrete audit record for reads; it adds nothing beyond the inherited request identifier.
 */
package gov.va.med.cds.audit;

public class ReadAuditLog extends AbstractAuditLog {
}
