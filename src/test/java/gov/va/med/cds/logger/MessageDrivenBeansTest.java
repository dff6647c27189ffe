/*
 * Integration test that starts an embedded EJB container with an in-VM ActiveMQ broker. It posts
 * serialized objects to queues consumed by message-driven beans, then polls the database for the
 * rows those beans write. A random run id tags every message, so the queries ignore rows left by
 * earlier runs. The Spring context from loggerContext.xml supplies the DataSource used for
 * polling.
 */
package gov.va.med.cds.logger;

import static org.junit.Assert.assertEquals;

import gov.va.med.cds.audit.ReadAuditLog;

import java.io.Serializable;
import java.util.*;

import javax.ejb.embeddable.EJBContainer;
import javax.jms.*;
import javax.sql.DataSource;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.logging.log4j.core.impl.Log4jLogEvent;
import org.apache.logging.log4j.message.SimpleMessage;
import org.apache.logging.log4j.util.SortedArrayStringMap;
import org.junit.*;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class MessageDrivenBeansTest {

    /**
     * RUN is unique per test run and serves as the message prefix or request id, so each query
     * matches only this run's rows.
     */
    private static final String RUN = UUID.randomUUID().toString(), PHARMACY = "PharmacyCreateOrUpdate40060";
    private static final ClassPathXmlApplicationContext CONTEXT = new ClassPathXmlApplicationContext("loggerContext.xml");
    private static EJBContainer container;

    @BeforeClass
    public static void start() {
        // ActiveMQ refuses to deserialize ObjectMessage payloads outside these packages, so this
        // must be set before the container starts the broker.
        System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES", "java,gov.va.med.cds,org.apache.logging.log4j");
        container = EJBContainer.createEJBContainer(
            Collections.singletonMap("Default JMS Resource Adapter.BrokerXmlConfig", "broker:(vm://localhost)?persistent=false"));
    }

    @AfterClass
    public static void stop() {
        container.close();
    }

    @Test
    public void skipsOnlyUniqueConstraintErrorsOfPharmacyDomain() throws Exception {
        String error = RUN + " ORA-00001";
        // Of the four events, only the pharmacy one carrying ORA-00001 is expected to be skipped.
        // The null-domain event is still stored with an empty domain.
        send("LoggerMessageDrivenBean", event(PHARMACY, error), event("Other", error), event(PHARMACY, RUN), event(null, error));
        // ORDER BY 1 sorts ':' before 'O' before 'P', giving the null-domain row, then Other, then
        // the pharmacy row without the error.
        assertEquals(Arrays.asList(":" + error, "Other:" + error, PHARMACY + ":" + RUN), rows(3,
            "SELECT DOMAIN_NAME || ':' || MESSAGE FROM APPLICATION_LOG WHERE MESSAGE LIKE ? ORDER BY 1", RUN + "%"));
    }

    @Test
    public void storesReadAuditLog() throws Exception {
        ReadAuditLog auditLog = new ReadAuditLog();
        auditLog.setRequestId(RUN);
        send("ReadAuditMessageDrivenBean", auditLog);
        assertEquals(Arrays.asList(RUN), rows(1, "SELECT REQUEST_ID FROM AUDIT_LOG WHERE REQUEST_ID = ?", RUN));

        // Builds the bean by hand with only appContext set; the test passes if ejbCreate does not
        // throw.
        ReadAuditMessageDrivenBean withoutBeanId = new ReadAuditMessageDrivenBean();
        withoutBeanId.appContext = CONTEXT;
        withoutBeanId.ejbCreate();
    }

    /**
     * Builds a Log4j event whose context data holds domainName, which may be null, under the key
     * ApplicationLogEvent reads.
     */
    private static Log4jLogEvent event(String domainName, String message) {
        return Log4jLogEvent.newBuilder().setMessage(new SimpleMessage(message))
            .setContextData(new SortedArrayStringMap(Collections.singletonMap("domainName", domainName))).build();
    }

    private static void send(String queue, Serializable... objects) throws JMSException {
        // Opens a new connection per call; closing it at the end also closes its session and
        // producers.
        Connection connection = new ActiveMQConnectionFactory("vm://localhost").createConnection();
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        // Each object is sent, in order, as an ObjectMessage to the named queue.
        for (Serializable object : objects) {
            session.createProducer(session.createQueue(queue)).send(session.createObjectMessage(object));
        }
        connection.close();
    }

    private static List<String> rows(int expected, String sql, String argument) throws InterruptedException {
        JdbcTemplate jdbc = new JdbcTemplate(CONTEXT.getBean(DataSource.class));
        List<String> rows = Collections.emptyList();
        // The beans consume messages asynchronously, so this polls every 100 ms, at most 100 times
        // (about 10 seconds), until at least the expected count appears. It returns the last
        // result, so the assertion reports any shortfall.
        for (int i = 0; i < 100 && rows.size() < expected; i++) {
            Thread.sleep(100);
            rows = jdbc.queryForList(sql, String.class, argument);
        }
        return rows;
    }
}
