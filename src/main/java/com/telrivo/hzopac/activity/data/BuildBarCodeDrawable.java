/*
 * Turns a string into a black-and-white bitmap drawable using zxing. The string is encoded into a
 * BitMatrix with a UTF-8 hint, then copied row by row into an ARGB pixel array. A null input or an
 * encoding failure returns null.
 */
package com.telrivo.hzopac.activity.data;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * 用zxing把内容(如读者证号)编码成指定格式的条码图片
 */
public class BuildBarCodeDrawable {

	/**
	 * 编码失败时返回null(ImageView.setImageDrawable(null)即不显示)
	 */
	public static Drawable getBarCodeDrawable(String contents, int width, int height, BarcodeFormat format) {
		if (contents == null) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix;
		try {
			// width and height are only requested sizes; the loops below use the matrix's own
			// size, which can differ.
			matrix = new MultiFormatWriter().encode(contents, format, width, height, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalArgumentException e) {
			// MultiFormatWriter throws IllegalArgumentException for an unsupported format or for
			// contents the chosen format cannot hold.
			e.printStackTrace();
			return null;
		}
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			// The array is row-major, so for w = 100 the pixel at x = 3, y = 2 lands at index 203.
			int offset = y * w;
			for (int x = 0; x < w; x++) {
				pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		return new BitmapDrawable(bitmap);
	}
}
