package com.zalrolix.majo.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationStartsGameSdk() {
        // Starting the manifest's application must log, as its first BDGameSDK line, the class it
        // passed to initApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertEquals("initApplication: " + AppApplication.class.getName(),
                ShadowLog.getLogsForTag("BDGameSDK").get(0).msg);
    }
}
