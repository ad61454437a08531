/*
 * Tests per-thread log routing in three ways. One test loads logback.xml from the classpath with
 * log.path pointing at a temporary folder, then checks each thread's file. Another drives
 * CustomLevelFilter directly with hand-made events. The third checks how CustomLogContextListener
 * sets log.path on a context. The property and the holder are cleared after every test, since the
 * filter test sets the holder on the test thread.
 */
package com.sn.log;

import static org.junit.Assert.assertEquals;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.spi.FilterReply;

import com.sn.log.bean.LogNameBean;
import com.sn.log.holder.LogNameHolder;
import com.sn.log.listener.CustomLogContextListener;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clear() {
        System.clearProperty("log.path");
        LogNameHolder.setUser(null);
    }

    @Test
    public void eachThreadLogsItsOwnLevelsToItsOwnFile() throws Exception {
        // Must be set before doConfigure so that the loaded configuration sees the temporary
        // folder.
        System.setProperty("log.path", tmp.getRoot().getPath() + "/");
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        // Reset drops the configuration the context had at startup before logback.xml is applied
        // again.
        context.reset();
        JoranConfigurator configurator = new JoranConfigurator();
        configurator.setContext(context);
        configurator.doConfigure(getClass().getResource("/logback.xml"));
        Logger log = LoggerFactory.getLogger("test");

        // Each job starts and is joined before the next one, so the threads never log at the same
        // time.
        inThread(() -> {
            LogNameHolder.setUser(new LogNameBean("alice", Arrays.asList(Level.DEBUG, Level.INFO)));
            logAll(log, "alice");
        });
        inThread(() -> {
            LogNameHolder.setUser(LogNameBean.builder().name("bob").build());
            logAll(log, "bob");
        });
        inThread(() -> logAll(log, "nobody"));
        // Stopping the context stops its appenders before the files are read.
        context.stop();

        assertLines("alice", "debug alice", "info alice");
        // Bob's bean has no level list, and the test expects his info and warn lines but not his
        // debug line.
        assertLines("bob", "info bob", "warn bob");
        // Nothing is set on the third thread, so its lines are expected in default.log.
        assertLines("default", "info nobody", "warn nobody");
    }

    @Test
    public void filterWithLevelPassesOnlyThatLevelWhenTheThreadListsIt() {
        CustomLevelFilter filter = new CustomLevelFilter();
        filter.setLevel(Level.WARN);
        filter.setOnMatch(FilterReply.ACCEPT);
        filter.setOnMismatch(FilterReply.DENY);
        filter.start();

        LogNameHolder.setUser(new LogNameBean("t", Arrays.asList(Level.INFO, Level.WARN)));
        assertEquals(FilterReply.ACCEPT, filter.decide(event(Level.WARN)));
        // INFO is in the thread's list but differs from the filter's WARN, so it is denied.
        assertEquals(FilterReply.DENY, filter.decide(event(Level.INFO)));

        LogNameHolder.setUser(new LogNameBean("t", Arrays.asList(Level.INFO)));
        // WARN matches the filter's level but is missing from the thread's list, so it is denied.
        assertEquals(FilterReply.DENY, filter.decide(event(Level.WARN)));
    }

    @Test
    public void listenerTakesSystemPropertyElseDefaultFolder() {
        LoggerContext context = new LoggerContext();
        CustomLogContextListener listener = new CustomLogContextListener();
        listener.setContext(context);

        System.setProperty("log.path", "/var/app/");
        listener.start();
        assertEquals("/var/app/", context.getProperty("log.path"));

        // An empty property is expected to fall back to ./logs/.
        System.setProperty("log.path", "");
        listener.start();
        assertEquals("./logs/", context.getProperty("log.path"));
    }

    private static LoggingEvent event(Level level) {
        return new LoggingEvent("test", new LoggerContext().getLogger("test"), level, "m", null, null);
    }

    private static void logAll(Logger log, String who) {
        log.debug("debug " + who);
        log.info("info " + who);
        log.warn("warn " + who);
    }

    private static void inThread(Runnable job) throws InterruptedException {
        Thread thread = new Thread(job);
        thread.start();
        thread.join();
    }

    /** The thread's file holds exactly these messages, in order. */
    private void assertLines(String file, String... messages) throws Exception {
        Path path = tmp.getRoot().toPath().resolve(file + ".log");
        assertEquals(Arrays.asList(messages), Files.readAllLines(path).stream()
                .map(line -> line.substring(line.lastIndexOf(" - ") + 3)).collect(Collectors.toList()));
    }
}
