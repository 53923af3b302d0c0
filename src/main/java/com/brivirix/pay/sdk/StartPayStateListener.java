package com.brivirix.pay.sdk;

/**
 * 网页支付启动状态监听，WebViewManager 只保存它
 */
public interface StartPayStateListener {
}
