/*
 * Full-screen viewer, titled 作业, for the image file named in the intent's "path" extra. The user
 * can pan and pinch-zoom, all applied through one Matrix on an ImageView. A background task is
 * started from onCreate and works against this screen's package fields. The static helpers then
 * rely on bitmap and displayMetrics already being filled in. The touch listener and checkScale
 * share mode, the two matrices and the two points. The save button stores the bitmap in a
 * campusapp directory on external storage.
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
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

import java.io.File;

/**
 * 图片查看Activity
 */
public class TouchView extends BaseActivity {
    /**
     * Fit-to-screen scale, the floor that checkScale enforces while pinching.
     */
    float minScale;
    Bitmap bitmap;
    String imagePath;

    RelativeLayout loadingLayout;

    /**
     * The current image transform, plus a spare matrix for gesture code to copy the transform
     * into.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    /**
     * Gesture mode. Only the value 2 triggers clamping in checkScale.
     */
    int mode = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float zoom = 1f;

    ImageView imageView;
    DisplayMetrics displayMetrics;

    Handler mHandler = new TouchViewHandler(this);

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_scale);
        // The title is fixed here and the title bar carries a save icon. The right-hand button is
        // then hidden.
        initTitleBar("作业", R.drawable.icon_account_save, saveListener);
        setRightButtonVisibility(View.INVISIBLE);

        imageView = (ImageView) this.findViewById(R.id.imag);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        // The image stays hidden behind the loading panel when the screen opens.
        imageView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        imagePath = getIntent().getStringExtra("path");
        // A missing "path" extra closes the screen before any listener or thread exists.
        if (imagePath == null) {
            finish();
        } else {
            imageView.setOnTouchListener(touchListener);

            // Decoding happens on a separate thread so onCreate does not block the UI.
            Thread th = new Thread(new TouchViewLoadTask(this));
            th.start();
        }
    }

    /**
     * Projects the bitmap rectangle through matrix, then shifts it so each axis is centred when
     * smaller than the screen or flush with the edges when larger. Example: a 1080-wide screen and
     * a mapped width of 540 with left 0 give (1080-540)/2 = 270. A mapped height of 3000 with top
     * 200 gives -200, so the top meets the screen edge.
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
            // Here the gap below the image is closed against imageView.getHeight(), not the
            // display height.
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
        // Straight-line distance between the first two pointers, which requires a two-pointer
        // event. Example: x gap 6 and y gap 8 give 10.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    // 两指中点
    static void computeMidPoint(PointF point, MotionEvent event) {
        // Stores the average of the first two pointer positions in the given PointF.
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    // 计算适合屏幕的最小缩放比例，图片过大时先缩小
    static void initMinScale(TouchView view) {
        // Picks the tighter of the two screen-to-bitmap ratios. Example: a 720x1280 screen and a
        // 1440x1440 bitmap give min(0.5, 0.889) = 0.5, so the bitmap is scaled down by half.
        // Ratios of 1 or more leave the matrix unscaled.
        view.minScale = Math.min((float) view.displayMetrics.widthPixels / view.bitmap.getWidth(),
                (float) view.displayMetrics.heightPixels / view.bitmap.getHeight());
        if (view.minScale < 1.0) {
            view.matrix.postScale(view.minScale, view.minScale);
        }
    }

    // 保存图片到本地
    static void saveImage(TouchView view) {
        // dir becomes an empty string when there is no external storage directory. fileName is
        // everything from the last '/' in imagePath.
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        String dir = externalStorageDirectory != null ? externalStorageDirectory.getAbsolutePath() + "/campusapp/" : "";
        int lastIndexOf = view.imagePath.lastIndexOf("/");
        String fileName = view.imagePath.substring(lastIndexOf, view.imagePath.length());
        BitmapUtils.saveBitmap(view.bitmap, dir, fileName);
        ToastUtils.showTip(view.getString(R.string.tips_save_png));
    }

    // 缩放不小于最小比例并居中
    static void checkScale(TouchView view) {
        // Reads the X scale from values[0]. Only in mode 2 is a scale under minScale reset with
        // setScale, which clears translation too. The unconditional centerImage call afterwards
        // puts the image back in place.
        float[] values = new float[9];
        view.matrix.getValues(values);
        if (view.mode == 2 && values[0] < view.minScale) {
            view.matrix.setScale(view.minScale, view.minScale);
        }
        view.centerImage();
    }

    private View.OnClickListener saveListener = new TouchViewSaveClickListener(this);

    private View.OnTouchListener touchListener = new TouchViewTouchListener(this);

}
