package com.brivirix.wa5.sdk.common.log;

public class LoggerFactory {

    /**
     * Returns a new Logger on every call; nothing is cached.
     */
    public static Logger getInstance(String tag) {
        return new Logger(tag);
    }
}
