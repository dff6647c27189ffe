/*
 * Receives log4j log events sent over JMS as object messages, wraps each in an ApplicationLogEvent
 * and stores it through a persistence manager that Spring autowires via the interceptor on the
 * class. Messages from one domain that contain a given error code are dropped.
 */
package gov.va.med.cds.logger;

import gov.va.med.cds.ejb.interceptor.CdsLoggerAuditAutowiredInterceptor;
import gov.va.med.cds.log4j.ApplicationLogEvent;
import gov.va.med.cds.log4j.persistence.LoggerPersistenceManagerInterface;
import gov.va.med.cds.util.LogMessageUtil;

import javax.interceptor.Interceptors;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.logging.log4j.core.LogEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

@Interceptors({CdsLoggerAuditAutowiredInterceptor.class})
public class LoggerMessageDrivenBean implements MessageListener {
    
    //== instance variables ==
    protected final Log logger = LogFactory.getLog(getClass());
    
    @Autowired
    @Qualifier("loggerPersistenceManager2")
    private LoggerPersistenceManagerInterface loggerPersistenceManager;
    
    
    public void onMessage(Message aMessage) {
        ApplicationLogEvent appLogEvent = null;
        try {
            //== receive the log4j event carried by the JMS object message ==
            ObjectMessage objectMessage = (ObjectMessage)aMessage;
            // A message that is not an ObjectMessage, or whose payload is not a LogEvent, fails
            // its cast here and goes straight to the catch block.
            LogEvent logEvent = (LogEvent)objectMessage.getObject();
            appLogEvent 
                = new ApplicationLogEvent(logEvent);
            
            //== skip ORA-00001 error messages of the PharmacyCreateOrUpdate40060 domain ==
            if (!(appLogEvent.getDomainName().equalsIgnoreCase("PharmacyCreateOrUpdate40060") &&
                  appLogEvent.getMessage().contains("ORA-00001") )) {
                // A message is skipped only when both tests hold, so the same error text from any
                // other domain is still stored.
                this.loggerPersistenceManager.persistApplicationLogEvent(appLogEvent);
            }
            
            
           
        } catch (Exception e) {
            // Every failure, a null domain name or message included, is logged here and not
            // rethrown.
            if (logger.isErrorEnabled()) {
                logger.error(LogMessageUtil.buildMessage(null, 
                    null, "APP_UNKNOWN", "Error proccessing JMS Appender log event. "), e);
            }
        }
        
    }
}
