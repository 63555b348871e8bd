package com.alimm.ad.mobile.open.tools;

/**
 * AdLogic log debug information.
 */
public interface IAdLogger {
    /**
     * 
     * @param tag
     * @param log Content of specific log.
     */
    void i(String tag, String log);

    /** 
     * Recommends outputting all platform level error in real environment.
     * 
     * @param tag
     * @param log Content of specific log.
     */
    void e(String tag, String log);
}
