/*
 * Contract for persisting one application log snapshot; the JDBC manager implements it.
 */
package gov.va.med.cds.log4j.persistence;

import gov.va.med.cds.log4j.ApplicationLogEvent;

public interface LoggerPersistenceManagerInterface {

    void persistApplicationLogEvent(ApplicationLogEvent appLogEvent);
}
