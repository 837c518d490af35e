/*
 * Shows one image, named by the intent's "path" extra, and lets the user drag and pinch-zoom it
 * through a Matrix applied to an ImageView. onCreate shows the loading panel and starts a
 * background load task. bitmap and displayMetrics must be set before initMinScale or centerImage
 * run, because both read them. Touch handling works on the shared package fields (matrix,
 * savedMatrix, mode, startPoint, midPoint). checkScale keeps a pinch at or above minScale and then
 * re-centres. The title bar's save action writes the bitmap into a campusapp folder on external
 * storage.
 */
package com.belsatra.weixiao5313.view.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.BitmapUtils;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

import java.io.File;

/**
 * 图片查看Activity
 */
public class TouchActivity extends BaseActivity {
    /**
     * The smallest scale at which the whole bitmap fits on screen. initMinScale sets it, and
     * checkScale uses it as the lower bound for a pinch.
     */
    float minScale;
    Bitmap bitmap;
    String imagePath;

    RelativeLayout loadingLayout;

    /**
     * matrix is the live transform of the image. savedMatrix is a second instance that gesture
     * code can snapshot into and start from.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    /**
     * Gesture state. Of its values, checkScale only clamps when it equals 2.
     */
    int mode = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float zoom = 1f;

    ImageView imageView;
    DisplayMetrics displayMetrics;

    Handler mHandler = new TouchActivityHandler(this);

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_scale);
        // With no "title" extra, or an empty one, the title falls back to 作业.
        String title = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(title)) {
            title = "作业";
        }
        setTitleBar(title, R.drawable.icon_account_save, saveListener);
        setRightVisibility(View.INVISIBLE);

        imageView = (ImageView) this.findViewById(R.id.imag);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        // The screen starts in the loading state: the image is hidden and the loading panel is
        // shown.
        imageView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        imagePath = getIntent().getStringExtra("path");
        // Without a path there is nothing to load, so the activity closes at once and neither the
        // touch listener nor the thread is set up.
        if (imagePath == null) {
            finish();
        } else {
            imageView.setOnTouchListener(touchListener);

            // Loading runs on a plain background thread, so onCreate returns without blocking the
            // UI.
            Thread th = new Thread(new TouchActivityLoadTask(this));
            th.start();
        }
    }

    /**
     * Maps the bitmap bounds through matrix and post-translates the result. On each axis, an image
     * smaller than the screen is centred, and a larger one is pulled back so it covers the edges.
     * Example: screen height 1920 and mapped height 960 with top 100 give (1920-960)/2-100 = 380,
     * which moves the top to 480. Width 2000 with left 50 gives -50, putting the left edge at 0.
     * Left -1000 and right 1000 on a 1080-wide screen give +80, bringing the right edge to 1080.
     */
    final void centerImage() {
        float heightAdjust;
        float widthAdjust;
        Matrix matrixAll = new Matrix();
        matrixAll.set(matrix);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrixAll.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        int displayHeight = displayMetrics.heightPixels;
        if (height < displayHeight) {
            heightAdjust = ((displayHeight - height) / 2 - rect.top);
        } else if (rect.top > 0) {
            heightAdjust = -rect.top;
        } else if (rect.bottom < displayHeight) {
            // In this branch the bottom gap is measured against the ImageView's height rather than
            // displayHeight.
            heightAdjust = imageView.getHeight() - rect.bottom;
        } else {
            heightAdjust = 0;
        }
        int displayWidth = displayMetrics.widthPixels;
        if (width < displayWidth) {
            widthAdjust = (displayWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            widthAdjust = -rect.left;
        } else if (rect.right < displayWidth) {
            widthAdjust = displayWidth - rect.right;
        } else {
            widthAdjust = 0;
        }
        matrix.postTranslate(widthAdjust, heightAdjust);
    }

    // 两指间距离
    static float fingerDistance(MotionEvent event) {
        // Distance between pointers 0 and 1, so the event must carry at least two pointers.
        // Example: (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    // 两指中点
    static void computeMidPoint(PointF point, MotionEvent event) {
        // Writes the midpoint of the first two pointers into the caller's PointF instead of
        // returning a new one.
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    // 计算适合屏幕的最小缩放比例，图片过大时先缩小
    static void initMinScale(TouchActivity activity) {
        // Takes the smaller of the width and height ratios so the whole bitmap fits. Example: a
        // 1080x1920 screen and a 2160x1920 bitmap give min(0.5, 1.0) = 0.5, applied as a
        // post-scale. A bitmap smaller than the screen is left at 1:1, but minScale is then above
        // 1.
        activity.minScale = Math.min((float) activity.displayMetrics.widthPixels / activity.bitmap.getWidth(),
                (float) activity.displayMetrics.heightPixels / activity.bitmap.getHeight());
        if (activity.minScale < 1.0) {
            activity.matrix.postScale(activity.minScale, activity.minScale);
        }
    }

    // 保存图片到本地
    static void saveImage(TouchActivity activity) {
        // If external storage is unavailable, dir falls back to an empty string. The file name is
        // the part of imagePath from its last '/' onward.
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        String dir = externalStorageDirectory != null ? externalStorageDirectory.getAbsolutePath() + "/campusapp/" : "";
        int lastIndexOf = activity.imagePath.lastIndexOf("/");
        String fileName = activity.imagePath.substring(lastIndexOf, activity.imagePath.length());
        BitmapUtils.saveBitmap(activity.bitmap, dir, fileName);
        ToastUtils.showTip(activity.getString(R.string.tips_save_png));
    }

    // 缩放不小于最小比例并居中
    static void checkScale(TouchActivity activity) {
        // values[0] is the matrix's X scale. In mode 2, a scale below minScale is replaced by
        // setScale, which also drops any translation. centerImage therefore runs afterwards in
        // every case to restore the position. Example: with minScale 0.5, a pinch down to 0.3
        // resets to 0.5 and re-centres.
        float[] values = new float[9];
        activity.matrix.getValues(values);
        if (activity.mode == 2 && values[0] < activity.minScale) {
            activity.matrix.setScale(activity.minScale, activity.minScale);
        }
        activity.centerImage();
    }

    private View.OnClickListener saveListener = new TouchActivitySaveClickListener(this);

    private View.OnTouchListener touchListener = new TouchActivityTouchListener(this);

}
