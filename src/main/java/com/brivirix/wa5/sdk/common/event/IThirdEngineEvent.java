package com.brivirix.wa5.sdk.common.event;

/**
 * 收银台事件：关闭，或选择支付方式
 */
public interface IThirdEngineEvent {

    void close();

    /**
     * type is the channel number the user picked in the cashier dialog.
     */
    void pa(int type);
}
