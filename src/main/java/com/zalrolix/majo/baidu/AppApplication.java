/*
 * Application subclass that initializes the Baidu game SDK in onCreate, after the superclass
 * setup.
 */
package com.zalrolix.majo.baidu;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;

/**
 * 游戏服务初始化
 *
 */
public class AppApplication extends Application{
	
	@Override
	public void onCreate(){
        super.onCreate();
        // 初始化sdk
       BDGameSDK.initApplication(this);
	}

}
