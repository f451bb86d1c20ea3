package com.zenvira.www.qianjinsuo.main.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.selnovia.android.base.BaseApplication;

import java.io.File;

/**
 * Screenshots for the doodle-and-share screen: ShotCutView draws over the picture in
 * {@link #shotCutFile} and saves the result next to it in {@link #shotCutDir}. The folder is the app's own pictures folder (no storage permission needed),
 * or its internal files when there is no external storage.
 */
public final class ShotCutUtil {

    private static final String TAG = "ShotCutUtil";

    /** Folder of the screenshot and of the doodled pictures; it exists once this class is loaded. */
    public static final String shotCutDir = pictureDir(BaseApplication.getContext());

    /** The latest screenshot, as PNG. */
    public static final String shotCutFile = shotCutDir + File.separator + "shotcut.png";

    private ShotCutUtil() {
    }

    private static String pictureDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
        return dir.getAbsolutePath();
    }
}
