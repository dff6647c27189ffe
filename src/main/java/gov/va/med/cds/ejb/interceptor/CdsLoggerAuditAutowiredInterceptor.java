package gov.va.med.cds.ejb.interceptor;

import gov.va.med.cds.logger.config.LoggerBeanConstants;

import org.springframework.ejb.interceptor.SpringBeanAutowiringInterceptor;

/**
 * An interceptor to inject Spring beans into EJB Message Driven Beans via
 * Autowired annotations.
 *
 */
public class CdsLoggerAuditAutowiredInterceptor extends SpringBeanAutowiringInterceptor {

    /**
     * Every target gets the same key, so all intercepted beans are wired from one shared Spring
     * context.
     */
    protected String getBeanFactoryLocatorKey(Object target) {
        return LoggerBeanConstants.PRIMARY_CONTEXT_ID;
    }
}
