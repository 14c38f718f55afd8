/*
 * A Glide bitmap transformation that first center-crops an image to the target size through
 * CenterCrop, then paints it through a rounded-rectangle path so that only the chosen corners are
 * rounded. The radius is given in dp and converted to pixels once, at construction. The corner
 * type selects an eight-value radius array, which drawPath applies to a fresh Path covering the
 * whole bitmap. equals, hashCode and updateDiskCacheKey let Glide reuse cached results for
 * transforms with the same radius and corner type.
 */
package com.braredor.scan.scanningking.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.braredor.common.utils.DisplayUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * @desc 自定义Glide圆角变换
 */
public class GlideRoundedCornersTransform extends CenterCrop {

    /**
     * ID is written into the disk cache key ahead of the radius and corner type, and changing it
     * stops earlier cached results from matching. CHARSET comes from Glide's Key interface.
     */
    private static final String ID = "71GlideRoundedCornersTransform.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private float mRadius;
    private CornerType mCornerType;

    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }

    public GlideRoundedCornersTransform(Context context, float dp, CornerType cornerType) {
        // dip2px runs here, so the pixel radius depends on the density of the context passed in.
        this.mRadius = DisplayUtil.dip2px(context, dp);
        this.mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The crop runs first so the corners are rounded on the final output size rather than on
        // the source image.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // The output bitmap comes from Glide's pool, or is created when the pool gives nothing.
        // The source is painted through a BitmapShader so the path shape cuts it, and
        // anti-aliasing smooths the curved edges.
        Bitmap result = pool.get(source.getWidth(),source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        drawRoundRect(canvas, paint, new Path(), width, height);
        return result;
    }

    private void drawRoundRect(Canvas canvas,Paint paint,Path rectPath, int width, int height) {
        // Each array holds four x,y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, as Path.addRoundRect expects, and a 0 pair leaves that corner square. For
        // example, LEFT sets the first and fourth pairs.
        switch (mCornerType) {
            case ALL:
                //四个角
                float[] radius1 = new float[] { mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius };
                drawPath(radius1,canvas,paint,rectPath,width,height);
                break;
            case TOP_LEFT:
                //左上角
                float[] radius2 = new float[] { mRadius, mRadius, 0, 0, 0, 0, 0, 0 };
                drawPath(radius2,canvas,paint,rectPath,width,height);
                break;
            case TOP_RIGHT:
                //右上角
                float[] radius3 = new float[] { 0, 0, mRadius, mRadius, 0, 0, 0, 0 };
                drawPath(radius3,canvas,paint,rectPath,width,height);
                break;
            case BOTTOM_RIGHT:
                //右下角
                float[] radius4 = new float[] { 0, 0, 0, 0, mRadius, mRadius, 0, 0 };
                drawPath(radius4,canvas,paint,rectPath,width,height);
                break;
            case BOTTOM_LEFT:
                //左下角
                float[] radius5 = new float[] { 0, 0, 0, 0, 0, 0, mRadius, mRadius };
                drawPath(radius5,canvas,paint,rectPath,width,height);
                break;
            case TOP:
                //上边两个角
                float[] radius6 = new float[] { mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0 };
                drawPath(radius6,canvas,paint,rectPath,width,height);
                break;
            case BOTTOM:
                //下边两个角
                float[] radius7 = new float[] { 0, 0, 0, 0, mRadius, mRadius, mRadius, mRadius };
                drawPath(radius7,canvas,paint,rectPath,width,height);
                break;
            case LEFT:
                //左边两个角
                float[] radius8 = new float[] { mRadius, mRadius, 0, 0, 0, 0, mRadius, mRadius };
                drawPath(radius8,canvas,paint,rectPath,width,height);
                break;
            case RIGHT:
                //右边两个角
                float[] radius9 = new float[] { 0, 0, mRadius, mRadius, mRadius, mRadius, 0, 0 };
                drawPath(radius9,canvas,paint,rectPath,width,height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                //左上角和右下角
                float[] radius10 = new float[] { mRadius, mRadius, 0, 0, mRadius, mRadius, 0, 0 };
                drawPath(radius10,canvas,paint,rectPath,width,height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                //右上角和左下角
                float[] radius11 = new float[] { 0, 0, mRadius, mRadius, 0, 0, mRadius, mRadius };
                drawPath(radius11,canvas,paint,rectPath,width,height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                //左上角、右上角、右下角
                float[] radius12 = new float[] { mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, 0, 0 };
                drawPath(radius12,canvas,paint,rectPath,width,height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                //右上角、右下角、左下角
                float[] radius13 = new float[] { 0, 0, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius };
                drawPath(radius13,canvas,paint,rectPath,width,height);
                break;
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    private void drawPath(float[] radius, Canvas canvas,Paint paint,Path rectPath,int width,int height){
        // roundCrop passes a new Path on each call, so the path holds only this one rectangle. The
        // rectangle spans the whole bitmap, so only the rounded corners fall outside the painted
        // area.
        rectPath.addRoundRect(new RectF(0, 0, width, height), radius, Path.Direction.CW);
        canvas.drawPath(rectPath, paint);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares the radius and the corner type, as the disk cache key does.
        return obj instanceof GlideRoundedCornersTransform
                && ((GlideRoundedCornersTransform) obj).mRadius == mRadius
                && ((GlideRoundedCornersTransform) obj).mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        // The value is the same for every instance, so objects that are equal always have equal
        // hashes.
        return -351635085;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius enters the key as a 4-byte int truncated from the float, followed by the enum
        // name of the corner type.
        byte[] radiusData = ByteBuffer.allocate(4).putInt((int) mRadius).array();
        messageDigest.update(radiusData);
        messageDigest.update(mCornerType.name().getBytes(CHARSET));
    }

}
