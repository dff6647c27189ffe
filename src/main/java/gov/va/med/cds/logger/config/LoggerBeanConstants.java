package gov.va.med.cds.logger.config;

/**
 * Defines primary context ID to locate Spring beans used when intercepting
 * the CDS Logger Message Driven Bean method calls.
 * 
 */
public class LoggerBeanConstants {
	
	/**
	 * The key the interceptor returns for every target, naming the context all intercepted beans
	 * share.
	 */
	public static final String PRIMARY_CONTEXT_ID = "gov.va.med.cds.logger.loggerMessageBeanFactory";

}
