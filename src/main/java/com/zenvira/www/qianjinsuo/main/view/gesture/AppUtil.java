/*
 * Returns the default display's width and height in pixels as a two-element array, width first,
 * read through the window manager service.
 */
package com.zenvira.www.qianjinsuo.main.view.gesture;

import android.content.Context;
import android.view.WindowManager;

public class AppUtil {

	public static int[] getScreenDispaly(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		return new int[]{width,height};
	}

}
