/*
 * Starts two threads that each register a log name bean with the holder before logging, waits for
 * both, then logs from the main thread with no bean set. Finally it stops the Logback context,
 * which stops its appenders.
 */
import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import com.sn.log.bean.LogNameBean;
import com.sn.log.holder.LogNameHolder;
import java.util.Arrays;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Logs from two named threads and the unnamed main thread; each lands in its own file under log.path. */
public class Example {

    private static final Logger log = LoggerFactory.getLogger(Example.class);

    public static void main(String[] args) throws InterruptedException {
        Thread alice = new Thread(() -> {
            LogNameHolder.setUser(new LogNameBean("alice", Arrays.asList(Level.DEBUG, Level.INFO)));
            logAll();
        });
        Thread bob = new Thread(() -> {
            // Bob's bean is built with only a name and no level list.
            LogNameHolder.setUser(LogNameBean.builder().name("bob").build());
            logAll();
        });
        alice.start();
        bob.start();
        // Joining both threads before the main thread logs keeps the main thread's lines after
        // both threads' lines.
        alice.join();
        bob.join();
        logAll();
        ((LoggerContext) LoggerFactory.getILoggerFactory()).stop();
    }

    private static void logAll() {
        String name = LogNameHolder.getLogName().getName();
        log.debug("debug from {}", name);
        log.info("info from {}", name);
        log.warn("warn from {}", name);
    }
}
