/*
 * Static helpers for the scanner's image handling: they put a drawable on one side of a TextView,
 * turn Base64 text, views and image files into bitmaps, resize and watermark images, and write
 * images to a path as PNG or JPEG. No state is shared, and each method works only on its
 * parameters, returning a new bitmap, a path or nothing. The watermark method saves through
 * FileCommonUtils, while the other writers use their own compress-and-write code. getFileName maps
 * a filter index to a file-name prefix for captured pictures.
 */
package com.braredor.scan.scanningking.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.scan.scanningking.R;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

public class UiUtils {

    /**
     * 设置文字左边图片
     */
    public static void setLeftImg(Context mContext, TextView textView, int res) {
        // setCompoundDrawables shows nothing unless bounds are set, so the bounds come from the
        // drawable's minimum size. The drawable is loaded before the null check, so a bad resource
        // id throws even when textView is null.
        Drawable drawable = mContext.getResources().getDrawable(res);
        // 设置drawable尺寸，默认大小为0
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (textView != null) {
            // Passing null for the other three sides clears any drawable already there, so this
            // and the three setters below replace what is shown rather than add to it.
            textView.setCompoundDrawables(drawable, null, null, null); // 设置左边的图片
        }
    }

    /**
     * 设置文字右边图片
     */
    public static void setRightImg(Context mContext, TextView textView, int res) {
        Drawable drawable = mContext.getResources().getDrawable(res);
        //设置drawable尺寸，默认大小为0
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (textView != null) {
            textView.setCompoundDrawables(null, null, drawable, null); //设置右边的图片
        }
    }

    /**
     * 设置文字顶部的图片
     */
    public static void setTopImg(Context mContext, TextView textView, int res) {
        Drawable drawable = mContext.getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (textView != null) {
            textView.setCompoundDrawables(null, drawable, null, null); // 设置顶部的图片
        }
    }

    /**
     * 设置文字底部的图片
     */
    public static void setBottomImg(Context mContext, TextView textView, int res) {
        Drawable drawable = mContext.getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (textView != null) {
            textView.setCompoundDrawables(null, null, null, drawable); // 设置底部的图片
        }
    }


    /**
     * 将Base64编码的字符串解码为位图，失败时返回null
     *
     * @param base64 Base64.encodeToString(bytes, Base64.DEFAULT)编码的图片数据
     */
    public static Bitmap setImageShadow(String base64) {
        Bitmap image;
        // Any exception, such as malformed Base64 from decode, is caught and gives null;
        // decodeByteArray also returns null without throwing when the bytes are not an image.
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            image = null;
        }
        return image;
    }


    /**
     * 保存到相册
     */
    public static void saveBitmapToGallery(String filePath, Bitmap bmp) {
        try {
            // FileOutputStream truncates an existing file at filePath. PNG is lossless, so the
            // quality value 90 has no effect.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
            bmp.compress(Bitmap.CompressFormat.PNG, 90, bos);
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //检验位图背景是否透明
    public static boolean isBackgroundTransparent(Bitmap orgBitmap) {
        int width = orgBitmap.getWidth();
        int height = orgBitmap.getHeight();
        int p0 = orgBitmap.getPixel(0, 0); //获得位图左上角第一个像素点颜色值
        // The shift keeps the sign bit, so alpha 255 gives -1 rather than 255. The test still
        // holds because only an alpha of exactly 0 yields 0. Only the top-left pixel is examined.
        int a = p0 >> 24; //取该像素点的alpha值
        if (a == 0) {
            return true; //透明返回真
        } else {
            return false;
        }
    }


    //把非白色背景变为白色背景
    public static Bitmap createWhiteBackgroundBitmap(Bitmap oriBitmap) {
        // The copy is ARGB_8888 at the source's size. Filling it white before drawing the source
        // on top makes transparent pixels white and blends partly transparent ones toward white.
        Bitmap newBitmap = //创建新位图
                Bitmap.createBitmap(
                        oriBitmap.getWidth(),
                        oriBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
        newBitmap.eraseColor(Color.WHITE); //令图片背景变为白色
        Canvas cv = new Canvas(newBitmap); //创建画布
        if (oriBitmap != null) {
            cv.drawBitmap(oriBitmap, 0, 0, null); //将原位图绘制到画布上
        }
        return newBitmap; //返回新的白色背景位图Bitmap
    }


    /**
     * view转成bitmap
     */
    public static Bitmap viewConversionBitmap(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // createBitmap throws IllegalArgumentException if the view has not been measured yet and
        // reports a width or height of 0.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Laying the view out at its own size with origin 0,0 makes it draw from the bitmap's
        // top-left corner.
        view.layout(0, 0, w, h);
        view.draw(c);
        return bmp;
    }


    /**
     * 为图片添加水印
     *
     * @param context
     * @param path    需要加水印的图片本地工程路径
     * @param type    拼入新文件名的编号
     * @return 返回加水印之后的强生成的图片路径
     */
    public static String getAddWaterMarkPath(Context context, String path, int type) {
        // The name is the timestamp with type appended, so millis 123456 and type 3 give
        // 1234563.png under the directory FileCommonUtils returns.
        String newPath = FileCommonUtils.createImagePathGetFileNameToPath(true) + System.currentTimeMillis() + type + ".png";
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 6 asks the decoder to shrink the icon's width and height to about a sixth,
        // which keeps the mark small.
        options.inSampleSize = 6;
        Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_app, options);
        Bitmap overlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.drawBitmap(bitmap, 0, 0, null); //将原生图片画入画布中
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        // The icon sits 80 px in from the right edge and 10 px up from the bottom. The 80 px gap
        // leaves room for the app name drawn to its right.
        int iconLeft = bWidth - appIcon.getWidth() - 80;
        int iconTop = bHeight - appIcon.getHeight() - 10;
        canvas.drawBitmap(appIcon, iconLeft, iconTop, null); //在右下角画入应用图标
        Paint paint = new Paint();   //定义画笔
        paint.setColor(context.getColor(R.color.color_333333));  //设置画笔颜色
        paint.setTextSize(18f);  //字体大小
        // drawText positions text by its baseline, so the name's baseline is 20 px above the
        // icon's bottom. The text starts at iconLeft plus the icon's height plus 10 px.
        canvas.drawText(context.getString(R.string.app_name), iconLeft + appIcon.getHeight() + 10, iconTop + appIcon.getHeight() - 20, paint); //在图片上写字
        // The watermarked copy goes to newPath, and the file at path is not changed.
        FileCommonUtils.saveBitmapToGallery(newPath, overlay);
        return newPath;
    }


    /**
     * 按长边尺寸等比缩放bitmap
     *
     * @param bitmap 原始bitmap
     * @param width  缩放后长边的尺寸
     * @return 缩放后的新图
     */
    public static Bitmap scaleBitmapByWidth(Bitmap bitmap, int width) {
        //参数合法性检查
        if (bitmap == null) {
            return null;
        }
        //原始比例
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        int targetWidth;
        int targetHeight;
        // With width 400, a 1000x500 image has ratio 2 and becomes 400x200, and a 500x1000 image
        // has ratio 0.5 and becomes 200x400. A square has ratio 1, takes the else branch and
        // becomes 400x400. The int casts drop fractions.
        if (ratio > 1) {
            targetHeight = (int) (width / ratio);
            targetWidth = width;
        } else {
            targetHeight = width;
            targetWidth = (int) (width * ratio);
        }
        // Passing false scales without bilinear filtering.
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
    }


    /**
     * 压缩长或宽超出限制的图片，并覆盖写回原文件
     */
    public static Bitmap getCompressPath(String fileName, int maxLength) {
        Bitmap bitmap = BitmapFactory.decodeFile(fileName);
        if (bitmap != null && (bitmap.getWidth() > maxLength || bitmap.getHeight() > maxLength)) {//只有在长或者宽超出限制时才压缩
            Bitmap scaledBitmap = null;

            // For 4000x3000 with maxLength 1000, the width is longer, so the target is 1000 by
            // 1000/4000*3000 = 750. Equal sides take the else branch and fix the height.
            // extractThumbnail scales and centre-crops to the exact size, and because the ratio is
            // kept, almost nothing is cut.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                //说明宽较长，按照宽进行约束
                scaledBitmap = ThumbnailUtils.extractThumbnail(bitmap, maxLength,
                        (int) (maxLength / ((float) bitmap.getWidth()) * bitmap.getHeight()));

            } else {
                //说明长较长，按照长进行约束
                scaledBitmap = ThumbnailUtils.extractThumbnail(bitmap,
                        (int) (maxLength / ((float) bitmap.getHeight()) *
                                bitmap.getWidth()), maxLength);
            }
            if (scaledBitmap != null) {
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileName));
                    // The scaled image is written over the original file as JPEG at quality 100,
                    // whatever the file's extension.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    // The full-size source is freed; the smaller copy is returned for use.
                    bitmap.recycle();
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // scaledBitmap is returned even when writing threw, so a non-null result does not
                // prove the file was rewritten.
                return scaledBitmap;
            }
        }
        // Null also means the image was already within maxLength, or unreadable, and was left
        // untouched.
        return null;
    }

    /**
     * 根据滤镜的类型，确定拍照后的名字
     */
    public static String getFileName(int position) {
        String name;
        // Codes 0 to 5 are filter indexes, and -1 and -2 are the user's original and the cover.
        // Any other value falls back to "file".
        switch (position) {
            case 0://原图过滤
                name = "PTimg";
                break;
            case 1://增亮过滤
                name = "zengliang";
                break;
            case 2://增亮并锐化过滤
                name = "zengqiangbingruihua";
                break;
            case 3://黑白过滤
                name = "heibai";
                break;
            case 4://灰度过滤
                name = "huidu";
                break;
            case 5://阴影
                name = "shadow";
                break;
            case -1://用户选择的原图
                name = "yuantu";
                break;
            case -2://封面
                name = "cover";
                break;
            default:
                name = "file";
                break;
        }
        return name;
    }
}
