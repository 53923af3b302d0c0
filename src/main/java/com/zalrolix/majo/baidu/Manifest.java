/*
 * Holds this package's custom push-provider permission string as a constant.
 */
package com.zalrolix.majo.baidu;

public final class Manifest {
    public static final class permission {
        public static final String baidu="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.zalrolix.majo.baidu";
    }
}
