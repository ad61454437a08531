/*
 * Publishes an output directory as the logger context property log.path when started, preferring
 * the environment variable of that name, then the system property, then ./logs/.
 */
package com.sn.log.listener;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.LoggerContextListener;
import ch.qos.logback.core.spi.ContextAwareBase;
import ch.qos.logback.core.spi.LifeCycle;

public class CustomLogContextListener extends ContextAwareBase implements LoggerContextListener, LifeCycle {


    public static final String LOG_PAHT_KEY = "log.path";
    // 日志目录
    public static final String LOG_PAHT_VALUE = "./logs/";

    @Override
    public boolean isResetResistant() {
        // Not reset-resistant, so a context reset such as reconfiguration drops this listener.
        return false;
    }

    @Override
    public void onStart(LoggerContext context) {

    }

    @Override
    public void onReset(LoggerContext context) {

    }

    @Override
    public void onStop(LoggerContext context) {

    }

    @Override
    public void onLevelChange(Logger logger, Level level) {

    }


    /**
     * The context must be set through setContext beforehand, since the result is stored on it.
     */
    @SuppressWarnings("NullableProblems")
    @Override
    public void start() {


        // 指定创建日志目录
        String logPath = System.getenv(LOG_PAHT_KEY); // 环境变量 -- 比如: docker 容器运行,请采用环境变量方式传递
        // An empty value counts as unset and falls through to the next source.
        if (logPath != null && !logPath.isEmpty()) {

            context.putProperty(LOG_PAHT_KEY, logPath);

            return;
        }

        // 系统属性获取日志输出路径
        logPath = System.getProperty(LOG_PAHT_KEY);

        if (logPath != null && !logPath.isEmpty()) {
            context.putProperty(LOG_PAHT_KEY, logPath);
            return;
        }

        // 默认日志目录
        context.putProperty(LOG_PAHT_KEY, LOG_PAHT_VALUE);


    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isStarted() {
        // Reports not started even after start() runs; no state is tracked.
        return false;
    }
}
