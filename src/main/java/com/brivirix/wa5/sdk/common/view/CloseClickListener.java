/*
 * Click handler that calls close() on ThirdEngineDialog's engine event only when the clicked
 * view's tag is "close".
 */
package com.brivirix.wa5.sdk.common.view;

import android.view.View;

/**
 *
 * 关闭事件
 *
 */
final class CloseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals("close")) {
            ThirdEngineDialog.engineEvent.close();
        }
    }
}
