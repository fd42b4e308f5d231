/*
 * Stamps photos with either an image watermark or text. Each public positioning method converts dp
 * offsets to pixels with dpToPx and computes the top-left corner of an image watermark, or the
 * text's baseline origin, for its corner or the centre. It then hands off to overlayImagePx, which
 * paints onto a new bitmap, or to drawTextWithStamp, which paints onto a mutable copy and adds a
 * capture-time line and a device-id line beside the caller's text. scaleBitmap resizes to exact
 * pixel dimensions. The source bitmaps are never painted on.
 */
package com.braberia.framework.log;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.device.DeviceIdUtils;

public class WatermarkUtils {

    /**
     * 照片添加水印
     */
    public static Bitmap overlayImageDp(Context context, Bitmap background,
                                        Bitmap watermark, int x, int y) {
        // x and y are dp offsets from the top-left; at density 2, (10, 20) puts the watermark's
        // corner at pixel (20, 40).
        int x1 = dpToPx(context, x);// 水印的位置
        int y1 = dpToPx(context, y);
        return overlayImagePx(background, watermark, x1, y1);
    }

    private static Bitmap overlayImagePx(Bitmap background, Bitmap watermark, int x1, int y1) {
        Bitmap result = null;
        // A null background yields null. Otherwise the result is a fresh ARGB_8888 bitmap of the
        // background's size, with the background drawn first so the watermark lands on top and
        // anything outside the bounds is clipped.
        if (background != null) {
            int width = background.getWidth();
            int heigth = background.getHeight();
            result = Bitmap.createBitmap(width, heigth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(background, 0, 0, null);
            canvas.drawBitmap(watermark, x1, y1, null); // 添加图片水印
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }
        return result;
    }

    /**
     * 照片添加位置在右下角的水印
     */
    public static Bitmap overlayImageBottomRight(Context context,
                                                 Bitmap background, Bitmap watermark, int x, int y) {
        // Both bitmaps must be non-null, since their sizes are read before overlayImagePx checks.
        // A 1000 px background, a 200 px watermark and x = 10 dp at density 2 give x1 = 1000 - 200
        // - 20 = 780.
        int x1 = background.getWidth() - watermark.getWidth() - dpToPx(context, x);// 水印的位置
        int y1 = background.getHeight() - watermark.getHeight() - dpToPx(context, y);
        return overlayImagePx(background, watermark, x1, y1);
    }

    public static Bitmap overlayImageTopRight(Context context,
                                                 Bitmap background, Bitmap watermark, int x, int y) {
        int x1 = background.getWidth() - watermark.getWidth() - dpToPx(context, x);// 水印的位置
        int y1 = dpToPx(context, y);
        return overlayImagePx(background, watermark, x1, y1);
    }

    public static Bitmap overlayImageBottomLeft(Context context,
                                                Bitmap background, Bitmap watermark, int x, int y) {
        int x1 = dpToPx(context, x);// 水印的位置
        int y1 = background.getHeight() - watermark.getHeight() - dpToPx(context, y);
        return overlayImagePx(background, watermark, x1, y1);
    }

    /**
     * 居中
     */
    public static Bitmap overlayImageCentered(Bitmap background, Bitmap watermark) {
        // Integer division truncates, so an odd size difference leaves the extra pixel on the
        // right or bottom.
        int x1 = (background.getWidth() - watermark.getWidth())/2;// 水印的位置
        int y1 = (background.getHeight() - watermark.getHeight())/2;
        return overlayImagePx(background, watermark, x1, y1);
    }

    /**
     * 添加文字水印，左上角
     */
    public static Bitmap drawTextTopLeft(Context context,
                                           Bitmap background, String text, int textSize, int textColor, int offsetX,
                                           int offsetY, int offsetXY) {

        // 自己在画图函数中设定字体大小，颜色
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#F9BF32"));
        //调整字体大小
        float scale = Math.min(WBFinanceApplication.screenWidth/1080f, WBFinanceApplication.screenHeight/1920f);
        paint.setTextSize(Math.round(scale*textSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // 文字的位置,向下调整文字高度
        int x1 = dpToPx(context, offsetX);
        // drawText takes a baseline, so adding the text height keeps the glyphs below the offset
        // instead of rising above it.
        int y1 = dpToPx(context, offsetY) + bounds.height();
        return drawTextWithStamp(context, background, text, paint, bounds, x1, y1, 1, offsetXY);
    }

    /**
     * 右下角
     */
    public static Bitmap drawTextBottomRight(Context context,
                                             Bitmap background, String text, int textSize, int textColor, int offsetX,
                                             int offsetY, int offsetXY) {
        // 自己在画图函数中设定字体大小，颜色
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(dpToPx(context, textSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // 文字的位置
        int x1 = background.getWidth() - bounds.width() - dpToPx(context, offsetX);
        int y1 = background.getHeight() - dpToPx(context, offsetY);
        return drawTextWithStamp(context, background, text, paint, bounds, x1, y1, 4, offsetXY);
    }

    /**
     * 右上角
     */
    public static Bitmap drawTextTopRight(Context context,
                                          Bitmap background, String text, int textSize, int textColor, int offsetX,
                                          int offsetY, int offsetXY) {
        // 自己在画图函数中设定字体大小，颜色
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(dpToPx(context, textSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // 文字的位置,向下调整文字高度
        int x1 = background.getWidth() - bounds.width() - dpToPx(context, offsetX);
        int y1 = dpToPx(context, offsetY) + bounds.height();
        return drawTextWithStamp(context, background, text, paint, bounds, x1, y1, 2, offsetXY);
    }

    /**
     * 左下角
     */
    public static Bitmap drawTextBottomLeft(Context context,
                                                Bitmap background, String text, int textSize, int textColor, int offsetX,
                                                int offsetY, int offsetXY) {
        // 自己在画图函数中设定字体大小，颜色
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(dpToPx(context, textSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // 文字的位置
        int x1 = dpToPx(context, offsetX);
        int y1 = background.getHeight() - dpToPx(context, offsetY);
        return drawTextWithStamp(context, background, text, paint, bounds, x1, y1, 3, offsetXY);
    }

    /**
     * 居中
     */
    public static Bitmap drawTextCentered(Context context,
                                                Bitmap background, String text, int textSize, int textColor,
                                                int offsetXY) {
        // 自己在画图函数中设定字体大小，颜色
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(dpToPx(context, textSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // 文字的位置
        int x1 = (background.getWidth() - bounds.width())/2;
        // Adding half the text height to half the image height lowers the baseline so the text box
        // is vertically centred: an image height of 1000 and text height of 40 give y1 = 520.
        int y1 = (background.getHeight() + bounds.height())/2;
        return drawTextWithStamp(context, background, text, paint, bounds, x1, y1, 5, offsetXY);
    }

    /**
     * 核心代码
     *
     * @param context
     *            上下文
     * @param bitmap
     *            原图片
     * @param text
     *            水印文字
     * @param paint
     *            样式
     * @param bounds
     *            文字包围框
     * @param x1
     *            文字x轴
     * @param y1
     *            文字y轴
     * @param position 文字位置：1左上角，2右上角，3左下角，4右下角, 5中间
     * @return 添加水印后的图片
     */
    private static Bitmap drawTextWithStamp(Context context, Bitmap bitmap,
                                            String text, Paint paint, Rect bounds, int x1, int y1, int position,
                                            int offsetXY) {
        int y2 = 0, y3 = 0, y4;
        Bitmap.Config config = bitmap.getConfig();
        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setFilterBitmap(true);// 过滤一些
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // copy with mutable true gives a drawable bitmap and leaves the caller's original
        // untouched; a null config, which getConfig can return, falls back to ARGB_8888.
        bitmap = bitmap.copy(config, true);
        Canvas canvas = new Canvas(bitmap);
        // Positions 1, 2 and 5 stack the extra lines downward from y1, and 3 and 4 stack them
        // upward, each offsetXY dp apart after conversion here. With 40 px spacing and y1 = 100,
        // the text sits at 100, the device id at 140 and the time at 180. From a bottom y1 of 1000
        // they go 1000, 960 and 920, leaving the caller's text lowest.
        switch (position) {
            case 1:
            case 5:
                //左上向下绘制
                offsetXY = dpToPx(context, offsetXY);
                y3 = y1 + offsetXY;
                y2 = y3 + offsetXY;
                y4 = y2 + offsetXY;
                break;
            case 2:
                //右上角向下绘制
                offsetXY = dpToPx(context, offsetXY);
                y3 = y1 + offsetXY;
                y2 = y3 + offsetXY;
                y4 = y2 + offsetXY;
                break;
            case 3:
                //左下角向上绘制
                offsetXY = dpToPx(context, offsetXY);
                y3 = y1 - offsetXY;
                y2 = y3 - offsetXY;
                y4 = y2 - offsetXY;
                break;
            case 4:
                //右下角向上绘制
                offsetXY = dpToPx(context, offsetXY);
                y3 = y1 - offsetXY;
                y2 = y3 - offsetXY;
                y4 = y2 - offsetXY;
                break;
            default:
                break;
        }
        canvas.drawText(text, x1, y1, paint); // 绘制文本
        // The time and device id are fetched on each call, and all three lines share x1 and the
        // caller's paint.
        canvas.drawText("拍照时间：" + PhotoTimeFormatter.currentTime(), x1, y2, paint);
        canvas.drawText("设备编号: " + DeviceIdUtils.getDeviceId("acmefin").toUpperCase(), x1, y3, paint);
        return bitmap;
    }

    /**
     * 放大缩小图片
     *
     * @param w
     *            新的宽
     * @param h
     *            新的高
     */
    public static Bitmap scaleBitmap(Bitmap bit, double w, double h) {
        // w and h are target pixel sizes; a zero in either, or a null bitmap, returns the input
        // unchanged. Scales are target over source, so 400x300 to 200x150 gives 0.5 on each axis,
        // and filtering smooths the result.
        if (w == 0 || h == 0 || bit == null) {
            return bit;
        } else {
            int width = bit.getWidth();
            int height = bit.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidht = (float) (w / width);
            float scaleHeight = (float) (h / height);
            matrix.postScale(scaleWidht, scaleHeight);
            // 产生缩放后的Bitmap对象
            bit = Bitmap.createBitmap(bit, 0, 0, width, height, matrix, true);
            return bit;
        }
    }

    public static int dpToPx(Context context, float dp) {
        // 根据屏幕密度，动态换算
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds non-negative results to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }
}
