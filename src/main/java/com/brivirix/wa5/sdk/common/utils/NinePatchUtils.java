package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

public class NinePatchUtils {

	/**
	 * 从 assets 读取图片；带 .9 数据块时返回 NinePatchDrawable，读取失败返回 null
	 */
	public static Drawable decodeDrawableFromAsset(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			// decodeStream returns null for data that is not an image.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				return null;
			}
			byte[] chunk = bitmap.getNinePatchChunk();
			// Only images compiled as nine-patch carry a chunk. Any other image becomes a plain
			// BitmapDrawable.
			if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
				// Uses an empty padding Rect and no source name.
				return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
			}
			return new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
