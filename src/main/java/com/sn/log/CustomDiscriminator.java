/*
 * Supplies a sifting appender with the current thread's log name, so events are split by that
 * name.
 */
package com.sn.log;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.sift.AbstractDiscriminator;

import com.sn.log.holder.LogNameHolder;

public class CustomDiscriminator extends AbstractDiscriminator<ILoggingEvent> {


    @Override
    public String getDiscriminatingValue(ILoggingEvent event) {

        return LogNameHolder.getLogName().getName();
    }

    @Override
    public String getKey() {
        // Nested appender config reads the value as ${custom}.
        return "custom";
    }
}
