/*
 * Lets the user draw freehand strokes over a scaled copy of the image decoded from
 * ShotCutUtil.shotCutFile, then export it with a watermark. A stroke flows from onTouchEvent
 * through touchDown, touchMove and touchUp into currentPath, and onDraw shows it live. On
 * ACTION_UP the stroke is painted into cacheBitmap and kept in drawnPaths. redraw rebuilds
 * cacheBitmap from the image file and replays drawnPaths; clearAll empties the list first.
 * getBitmap and saveBitmap read only cacheBitmap, so a stroke still in progress is not exported.
 */
package com.zenvira.www.qianjinsuo.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.utils.ShotCutUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShotCutView extends View {
    // 画笔
    private Paint paint;
    private Canvas cacheCanvas;
    private Bitmap cacheBitmap;
    private Paint bitmapPaint;
    // 当前路径
    private Path currentPath;
    private Context context;
    private int viewWidth;
    private int viewHeight;
    /**
     * Height removed from the bottom. The width is shrunk by the same ratio, so the drawing area
     * keeps the screen's shape.
     */
    private final int bottomBarHeight;
    private OnDrawListener drawListener;
    //记录当前移动的坐标lastX,loastY;
    private float lastX, lastY;
    private DrawPath currentDrawPath;
    // 默认颜色
    private int paintColor = 0xFF00FF00;
    // 默认背笔宽度
    private int strokeWidth = 5;

    private int[] colors;
    /**
     * Static, so all instances share one list, and each constructor replaces it with an empty one.
     */
    private static List<DrawPath> drawnPaths;
    private static List<DrawPath> undonePaths;
    // 画笔模式 1为画笔，其他为橡皮擦
    private static final int PAINT_MODE = 1;
    private int paintMode = PAINT_MODE;

    Rect srcRect = new Rect();
    Rect dstRect = new Rect();

    public ShotCutView(Context context, int viewWidth, int viewHeight, final int bottomBarHeight) {
        super(context);
        this.bottomBarHeight = bottomBarHeight;
        this.context = context;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        colors = new int[]{0xFFFF0000, 0xFF0000FF, 0xFF00FF00, 0xFFFFFF00, 0xFF000000,
                0xFF888888, 0xFF00FFFF};
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // initCanvas reads viewWidth, viewHeight and bottomBarHeight, so it must run after they
        // are assigned.
        initCanvas();
        drawnPaths = new ArrayList<DrawPath>();
        undonePaths = new ArrayList<DrawPath>();
    }

    public void initCanvas() {
        // 创建画笔
        initPaint();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = viewWidth;
        srcRect.bottom = viewHeight;
        dstRect.top = 0;
        dstRect.bottom = viewHeight - bottomBarHeight;
        // For example, 1080x1920 with a 240 bar gives 240/1920*1080 = 135, so the bitmap is
        // 945x1680, the same 9:16 shape as the screen.
        float radius=(float)bottomBarHeight/viewHeight*viewWidth;
        int width= (int) (viewWidth-radius);
        dstRect.right = width;
        dstRect.left = 0;
        cacheBitmap = Bitmap.createBitmap(width, viewHeight-bottomBarHeight, Bitmap.Config.ARGB_8888);
        cacheBitmap.eraseColor(Color.argb(0, 0, 0, 0));
        cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.clipRect(dstRect);
        Bitmap rawBitmap = BitmapFactory.decodeFile(ShotCutUtil.shotCutFile);
        // Scales the whole image (srcRect) into dstRect as the base layer. Each call reloads the
        // file and discards any strokes already on the bitmap.
        cacheCanvas.drawBitmap(rawBitmap, srcRect, dstRect, paint);
    }

    /**
     * 初始化画笔
     */

    private void initPaint() {
        // A new Paint on each call means recorded paths keep the Paint they started with, so a
        // width change affects only later strokes.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
        if (paintMode == PAINT_MODE) {
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(paintColor);
        } else {
            paint.setAlpha(0);
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.DST_IN));
            paint.setColor(Color.TRANSPARENT);
            paint.setStrokeWidth(50);
        }
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.drawListener = onDrawListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the same size formula as initCanvas, so the view matches cacheBitmap; the parent's
        // measure specs are ignored.
        float radius=(float)bottomBarHeight/viewHeight*viewWidth;
        int width= (int) (viewWidth-radius);
        setMeasuredDimension(width, viewHeight-bottomBarHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 将前面已经画过得显示出来
        canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
        // currentPath is non-null only between ACTION_DOWN and ACTION_UP, so the listener is told
        // only about the stroke in progress.
        if (currentPath != null) {
            // 实时的显示
            canvas.drawPath(currentPath, paint);
            if (drawListener != null) {
                drawListener.onDraw(currentPath);
            }
        }
    }

    private void touchDown(float x, float y) {
        currentPath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(lastY - y);
        // 从x1,y1到x2,y2画一条贝塞尔曲线，更平滑(笔锋效果)
        if (dx >= 4 || dy >= 4) {
            currentPath.quadTo(lastX, lastY, (x + lastX) / 2,
                    (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    private void touchUp() {
        // quadTo stops at a midpoint, so this extends the path to the last accepted point.
        currentPath.lineTo(lastX, lastY);
        // Baking the stroke into cacheBitmap keeps it visible after currentPath is cleared.
        cacheCanvas.drawPath(currentPath, paint);
        drawnPaths.add(currentDrawPath);
        currentPath = null;
    }

    /**
     * 清除画面
     */

    public void clearAll() {
        // With no recorded strokes nothing is rebuilt, and the image file is not reloaded.
        if (drawnPaths != null && drawnPaths.size() > 0) {
            drawnPaths.clear();
            redraw();
        }
    }

    public void redraw() {
        // 设置背景为透明
        initCanvas();
        for (DrawPath drawPath : drawnPaths) {
            cacheCanvas.drawPath(drawPath.path, drawPath.paint);
        }
        invalidate();
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentDrawPath = new DrawPath();
                currentDrawPath.path = currentPath;
                // Stores the current Paint object, so redraw replays the stroke with the settings
                // active when it began.
                currentDrawPath.paint = paint;
                touchDown(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                invalidate();
                break;
        }
        // Returning true claims the gesture, so its MOVE and UP events arrive here.
        return true;
    }


    public Bitmap getBitmap() {
        // Decoded from resources on every call.
        Bitmap waterMask= BitmapFactory.decodeResource(getResources(), R.drawable.shotcut_mask);
        // Stamps the watermark into the bottom-right of a copy of the cache bitmap, once per call.
        Bitmap result = cacheBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Places the watermark so its bottom-right corner meets dstRect's bottom-right.
        // cacheBitmap itself stays unmarked.
        new Canvas(result).drawBitmap(waterMask,dstRect.right-waterMask.getWidth(),dstRect.bottom-waterMask.getHeight(),paint);
        return result;
    }

    public File saveBitmap() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        // The name is the time to the second plus "paint.png". Two saves in the same second get
        // the same name, and the later write replaces the earlier file.
        String fileName = sdf.format(date);
        fileName = fileName + "paint.png";
        File file = new File(ShotCutUtil.shotCutDir + File.separator + fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Any exception is only printed, and the File is returned either way.
            getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }


    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Rebuilds paint so the new width applies from the next stroke onward.
        initPaint();
    }

    /**
     * 定义一个路径类(用来记录画过的痕迹)
     */
    static class DrawPath {
        public Path path;// 路径
        public Paint paint;// 画笔
    }

    /**
     * 绘图的回调接口
     */
    public interface OnDrawListener {
        void onDraw(Path path);
    }
}
