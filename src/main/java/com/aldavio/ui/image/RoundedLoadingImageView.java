/*
 * ImageView that shows a bitmap delivered through Handler messages and clips it to rounded
 * corners. A message with what 1 carries a key and a bitmap. handleMessage ignores results for
 * other keys, shows a matching bitmap through currentBitmap, and falls back to an error or
 * placeholder image when none arrives. onDraw draws currentBitmap through the image matrix inside
 * a cached rounded path; with no bitmap it draws the current drawable as a plain ImageView would.
 */
package com.aldavio.ui.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.prileLix.srsZKR.log.LogManager;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * ClassName   :  RoundedLoadingImageView
 * Description :  圆角加载图片view
 */

public final class RoundedLoadingImageView extends ImageView implements Handler.Callback {
    private static final Random RANDOM = new Random();
    private Bitmap errorBitmap;
    private Bitmap placeholderBitmap;
    // 加载的图片
    private Bitmap currentBitmap;
    // 图片key
    private String imageKey;
    // 圆角弧度
    private float[] cornerRadii;
    // 加载状态
    private boolean loaded;
    // 圆角裁剪路径
    private Path clipPath;
    /**
     * Checked first among the fallbacks; any value above 0 wins over both fallback bitmaps, which
     * are each skipped if recycled.
     */
    private int errorResId;
    private int placeholderResId;
    // view弱引用
    private WeakReference<RoundedLoadingImageView> viewRef;

    protected RoundedLoadingImageView() {
        super(null);
    }

    /**
     * Always returns false, so the Handler still runs its own handleMessage for the same message.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        // msg.obj must be an Object[] of at least two entries, key then bitmap; any other shape
        // throws and is caught and logged below.
        if (msg.what == 1 && this.viewRef != null && this.viewRef.get() != null) {
            try {
                Object key = ((Object[]) msg.obj)[0];
                Object bitmap = ((Object[]) msg.obj)[1];
                // A bitmap is shown only if its key equals the current imageKey. A result for
                // another key is ignored; a null bitmap falls through to the error or placeholder image.
                if (key != null && !key.equals(this.imageKey)) {
                    return false;
                }
                // Cleared before any fallback so onDraw stops drawing a stale bitmap and takes the
                // drawable path instead.
                this.currentBitmap = null;
                if (bitmap != null && key != null && key.equals(this.imageKey)) {
                    this.currentBitmap = (Bitmap) bitmap;
                    this.viewRef.get().setImageBitmap(this.currentBitmap);
                    this.loaded = true;
                } else if (this.errorResId > 0) {
                    this.viewRef.get().setImageResource(this.errorResId);
                } else if (this.errorBitmap != null && !this.errorBitmap.isRecycled()) {
                    this.viewRef.get().setImageBitmap(this.errorBitmap);
                } else if (this.placeholderBitmap != null && !this.placeholderBitmap.isRecycled()) {
                    this.viewRef.get().setImageBitmap(this.placeholderBitmap);
                } else {
                    this.viewRef.get().setImageResource(this.placeholderResId);
                }
            } catch (Throwable th) {
                LogManager.getLogger().log(th);
            }
        }
        return false;
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // The padding values are dropped and the exception is only logged, not thrown; onDraw
        // still reads the padding the view already has.
        LogManager.getLogger().log(new RuntimeException("Not Support"));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Nothing is drawn without a drawable, or when its intrinsic width or height is 0.
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() != 0 && getDrawable().getIntrinsicHeight() != 0) {
            Matrix matrix = getImageMatrix();
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int saveCount = canvas.getSaveCount();
            canvas.save();
            if (currentBitmap != null) {
                if (cornerRadii != null) {
                    // cornerRadii goes to Path.addRoundRect, which needs eight values, an x and y
                    // radius per corner. The path is built once from the view size at this draw
                    // and then reused.
                    if (clipPath == null) {
                        int width = getWidth();
                        int height = getHeight();
                        clipPath = new Path();
                        RectF rect = new RectF(0.0f, 0.0f, width, height);
                        clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
                    }
                    canvas.clipPath(clipPath);
                }
                // Only the image matrix applies here; the padding translation used in the other
                // branch does not.
                canvas.drawBitmap(currentBitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
            } else {
                // Follows ImageView's own order: crop to padding on API 16 and up, then shift by
                // the padding, then apply the image matrix.
                if (!(matrix == null && paddingLeft == 0 && paddingTop == 0)) {
                    if (Build.VERSION.SDK_INT >= 16 && getCropToPadding()) {
                        int scrollX = getScrollX();
                        int scrollY = getScrollY();
                        canvas.clipRect(scrollX + paddingLeft, scrollY + paddingTop, (scrollX + getRight()) - getLeft() - getPaddingRight(), (scrollY + getBottom()) - getTop() - getPaddingBottom());
                    }
                    canvas.translate(paddingLeft, paddingTop);
                    if (matrix != null) {
                        canvas.concat(matrix);
                    }
                }
                getDrawable().draw(canvas);
            }
            canvas.restoreToCount(saveCount);
        }
    }
}
