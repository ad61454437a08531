/*
 * Accepts or rejects each event by whether its level is in the current thread's level list, and,
 * when a level is configured, also requires the event's level to equal it.
 */
package com.sn.log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.AbstractMatcherFilter;
import ch.qos.logback.core.spi.FilterReply;

import com.sn.log.holder.LogNameHolder;

import java.util.List;

import lombok.Data;

/**
 * i获取到的日志和 自定义级别能否匹配上 ， 在进行是否输出
 *
 */
@Data
public class CustomLevelFilter extends AbstractMatcherFilter<ILoggingEvent> {

    Level level;

    @Override
    public FilterReply decide(ILoggingEvent event) {

        // The levels are read before the start check, and an unstarted filter stays neutral.
        List<Level> levels = LogNameHolder.getLogName().getLevels();

        if (!isStarted()) {
            return FilterReply.NEUTRAL;
        }

        if (this.level != null) {

            // Both conditions must hold: an ERROR event matches only if ERROR is listed and the
            // configured level is ERROR.
            long count = levels.stream()
                    .filter(e -> e == event.getLevel())
                    .filter(e -> e == this.level)
                    .count();

            return count > 0 ? onMatch : onMismatch;

        } else {

            long count = levels.stream()
                    .filter(e -> e == event.getLevel())
                    .count();

            return count > 0 ? onMatch : onMismatch;

        }


    }
}
