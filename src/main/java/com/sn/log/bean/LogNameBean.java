/*
 * Per-thread logging settings: the name events are routed by and the levels let through,
 * defaulting to "default" and INFO, WARN, ERROR.
 */
package com.sn.log.bean;

import ch.qos.logback.classic.Level;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public  class LogNameBean {
    @Builder.Default
    String name = "default"; //日志文件输出文件名字
    @Builder.Default
    List<Level> levels = Arrays.asList(Level.INFO, Level.WARN, Level.ERROR);

}
