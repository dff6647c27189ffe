/*
 * Receives audit records over JMS as object messages and stores each one through an audit log
 * persistence manager taken from the autowired Spring context. ejbCreate has to run before
 * onMessage, because it picks the manager and onMessage dereferences it. The manager is chosen by
 * a bean id injected as a resource, falling back to a fixed default id.
 */
package gov.va.med.cds.logger;

import gov.va.med.cds.audit.AbstractAuditLog;
import gov.va.med.cds.audit.persistence.AuditLogPersistenceManagerInterface;
import gov.va.med.cds.ejb.interceptor.CdsLoggerAuditAutowiredInterceptor;
import gov.va.med.cds.util.LogMessageUtil;

import javax.annotation.Resource;
import javax.interceptor.Interceptors;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jndi.JndiTemplate;

@Interceptors({CdsLoggerAuditAutowiredInterceptor.class})
public class ReadAuditMessageDrivenBean implements MessageListener {

    //== instance variables ==
    protected final Log logger = LogFactory.getLog(getClass());
    private JndiTemplate jndiTemplate = new JndiTemplate();
    
    // Fallback bean id, used when the injected id is null or names no bean in the context.
    private static final String DEFAULT_AUDIT_LOG_PM_BEAN_ID = "cdsHibernateAuditLogPersistenceManager";
    
    @Autowired
    protected ApplicationContext appContext;

    @Resource
    private String AuditLogPersistenceManagerBeanId;

    private AuditLogPersistenceManagerInterface auditLogPersistenceManager;

    
    public void ejbCreate() {
    	
    	// Checking containsBean first makes an unknown configured id fall through to the default
    	// instead of making getBean fail.
    	if (null != AuditLogPersistenceManagerBeanId && appContext.containsBean(AuditLogPersistenceManagerBeanId)) {
    		auditLogPersistenceManager = (AuditLogPersistenceManagerInterface) appContext.getBean(this.AuditLogPersistenceManagerBeanId);
    	}
    	if (null == auditLogPersistenceManager) {
    		auditLogPersistenceManager = (AuditLogPersistenceManagerInterface) appContext.getBean(DEFAULT_AUDIT_LOG_PM_BEAN_ID);
    	}
    }
    
    public void onMessage(Message readRequestAuditInformation) {

    	try {
			ObjectMessage objectMessage = (ObjectMessage)readRequestAuditInformation;
			// The payload must be an AbstractAuditLog. Any other payload type or message kind
			// throws, and that exception is logged below rather than rethrown.
			auditLogPersistenceManager.storeAuditLog((AbstractAuditLog)objectMessage.getObject());
			
		} catch (Exception e) {
			// The application name in this log line comes from the manager chosen in ejbCreate.
			logger.error(LogMessageUtil.buildMessage(null, 
					null, this.auditLogPersistenceManager.getAppName(), "Error auditing read request message. "), e);
		} 

    }

    // Looks up a JNDI entry of the given type and returns defaultValue when the lookup throws a
    // NamingException. That failure is logged as a warning and not propagated.
    protected Object safeGetEnvironmentEntry(String name, Class type, Object defaultValue) {
        Object environmentEntry = defaultValue;
        
        try {
            environmentEntry = jndiTemplate.lookup(name, type);
        } catch (NamingException ne) {
            logger.warn(String.format("Error initializing CDS VIM MDB. Error Reason: %s", ne.getMessage()), ne);
            //do nothing - use the default value
        }
        
        return environmentEntry;
    }
}
