package com.brivirix.wa5.sdk.common.log;

import android.util.Log;

public class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Logs at error level under the tag given to LoggerFactory.
     */
    public void error(String msg) {
        Log.e(tag, msg);
    }
}
