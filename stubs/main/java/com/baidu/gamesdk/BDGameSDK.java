// Stand-in for the game-service SDK (com.baidu.gamesdk); see the README.
package com.baidu.gamesdk;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the game-service SDK that AppApplication starts; its sign-in services are not
 * rebuilt. It only logs the application it was started with.
 */
public class BDGameSDK {

    public static void initApplication(Application application) {
        Log.i("BDGameSDK", "initApplication: " + application.getClass().getName());
    }
}
