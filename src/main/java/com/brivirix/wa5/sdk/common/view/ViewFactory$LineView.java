package com.brivirix.wa5.sdk.common.view;

import android.content.Context;
import android.view.View;

public class ViewFactory$LineView {

    private static View lineView;

    public static View getLineView(Context con, int color) {
        lineView = new View(con);
        lineView.setBackgroundColor(color);
        return lineView;
    }
}
