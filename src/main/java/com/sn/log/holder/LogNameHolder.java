/*
 * Stores one LogNameBean per thread, read by the discriminator and the level filter.
 */
package com.sn.log.holder;

import com.sn.log.bean.LogNameBean;

public class LogNameHolder {

    private static final ThreadLocal<LogNameBean> holder = new ThreadLocal<LogNameBean>();

    /**
     * 获取logName 值
     */
    public static LogNameBean getLogName() {

        LogNameBean logNameBean = holder.get();

        // An unset thread gets a new default bean that is not stored, so edits to it are lost.
        if (logNameBean == null) {
            logNameBean =  new LogNameBean();
        }

        return logNameBean;

    }

    public static void setUser(LogNameBean logNameBean) {
        holder.set(logNameBean);
    }

}
