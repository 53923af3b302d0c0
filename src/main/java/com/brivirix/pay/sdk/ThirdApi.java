/*
 * Provides a singleton entry point for host apps. Each public method checks the parameter map and,
 * if the network state is not -1, starts a new thread with its runnable; with no network it shows
 * a short toast instead. The pay methods differ only in the runnable, which fixes the type code
 * passed to ThirdManager, while init starts InitRunnable. A ThirdException from the check is
 * printed, nothing starts and the callback is not told.
 */
package com.brivirix.pay.sdk;

import android.content.Context;
import android.widget.Toast;

import com.brivirix.wa5.sdk.common.ThirdException;
import com.brivirix.wa5.sdk.common.utils.NetUtil;
import com.brivirix.wa5.sdk.common.utils.ParamUtils;

import java.util.Map;

public final class ThirdApi {

	// 键：包名
	public final static String PACKAGE_NAME = "packageName";
	// 键：程序名
	public final static String APP_NAME = "appName";
	// 键：程序ID
	public final static String APP_ID = "appId";
	// 版本号
	public final static String APP_VERSION = "appVersion";
	// 键: 合作者身份ID
	public final static String PARTNER_ID = "channelId";
	// 键： 外部交易号
	public final static String OUT_TRADE_NO = "cpParam";
	// 键： 交易名称
	public final static String SUBJECT = "pricePointName";
	// 键： 交易说明
	public final static String PRICE_POINT_DESC = "pricePointDec";
	// 键： 价格
	public final static String MONEY = "money";
	public final static String QN = "qn";
	public final static String PREPA_ID = "prepa_id";
	/**
	 * 键： 密钥
	 */
	public final static String KEY = "key";
	private static ThirdApi instance;
	String channelParam = null;

	private ThirdApi() {

	}

	// 单例
	public static ThirdApi getInstance() {
		// Locking on the class makes the null check and creation one step, so concurrent first
		// calls share one instance; every call takes the lock.
		synchronized (ThirdApi.class) {
			if (instance == null) {
				instance = new ThirdApi();
			}
		}
		return instance;
	}

	/**
	 * 
	 * 发起支付
	 * 
	 */
	public final void startp(final Context context, final Map param, final String descrip, final IThirdCallback callback, final boolean needQuery) {
		try {
			// 检查参数
			ParamUtils.getInstance().checkParams(context, param);
			// A value of -1 means no network; any other value counts as connected.
			if (NetUtil.getInstance().getNetWorkState(context) != -1) {
				// Each call gets a fresh thread; the runnable prepares a Looper on it and stays in
				// Looper.loop.
				new Thread(new StartPayRunnable(this, context, param, callback, needQuery)).start();
			} else {
				Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} catch (ThirdException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 支付宝支付接口
	 */
	public final void alip(final Context context, final Map param, final String descrip, final IThirdCallback payCallback, final boolean needQuery) {
		try {
			// 检查参数
			ParamUtils.getInstance().checkParams(context, param);
			if (NetUtil.getInstance().getNetWorkState(context) != -1) {
				// descrip becomes the runnable's extra string for ThirdManager.
				new Thread(new AliPayRunnable(this, context, param, payCallback, needQuery, descrip)).start();
			} else {
				Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} catch (ThirdException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 微信支付接口
	 */
	public final void wxp(final Context context, final Map param, final String descrip, final IThirdCallback payCallback, final boolean needQuery) {
		try {
			ParamUtils.getInstance().checkParams(context, param);
			if (NetUtil.getInstance().getNetWorkState(context) != -1) {
				new Thread(new WxPayRunnable(this, context, param, payCallback, needQuery, descrip)).start();
			} else {
				Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} catch (ThirdException e) {
			e.printStackTrace();
		}
	}

	/**
	 * qq支付接口
	 */
	public final void qqpa(final Context context, final Map param, final String descrip, final IThirdCallback payCallback, final boolean needQuery) {
		try {
			ParamUtils.getInstance().checkParams(context, param);
			if (NetUtil.getInstance().getNetWorkState(context) != -1) {
				new Thread(new QqPayRunnable(this, context, param, payCallback, needQuery, descrip)).start();
			} else {
				Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} catch (ThirdException e) {
			e.printStackTrace();
		}
	}

	/**
	 * eco支付接口
	 */
	public final void paeco(final Context context, final Map param, final IThirdCallback payCallback, final boolean needQuery) {

		try {

			// 检查参数
			ParamUtils.getInstance().checkParams(context, param);
			if (NetUtil.getInstance().getNetWorkState(context) != -1) {
				new Thread(new EcoPayRunnable(this, context, param, payCallback, needQuery)).start();
			} else {
				Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} catch (ThirdException e) {
			e.printStackTrace();
		}

	}

	/**
	 * SDK初始化
	 */

	public final void init(final Context context, final Map param) {
		try {
			// 检查参数
			ParamUtils.getInstance().checkParams(context, param);
			if (NetUtil.getInstance().getNetWorkState(context) != -1) {
				// Unlike the pay runnables, InitRunnable does not prepare a Looper on its thread.
				new Thread(new InitRunnable(this, context)).start();
			} else {
				Toast.makeText(context, "当前无网络！", Toast.LENGTH_SHORT).show();
			}
		} catch (ThirdException e) {
			e.printStackTrace();
		}
	}

}
