/*
 * Static helpers for the scanning app. They convert between date strings and millisecond
 * timestamps, shrink and overwrite large image files, render a View into a Bitmap, and pack long
 * arrays into comma strings and back. Several switch tables turn numeric feature codes into names
 * or other codes. No state is kept, but some tables are built to chain: getScanArticleChildType
 * feeds getArticleText, getScanCountChildType feeds getScanCountType, and setStringToLongArrayList
 * reads the output of arrayListToString.
 */
package com.braredor.scan.scanningking.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;

import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     * 日期格式字符串转换成时间戳
     *
     * @param date 字符串日期
     * @return
     */
    public static long dateToStamp(String date) {
        // A null or empty string returns 0, the same value a parse failure returns.
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        // Input must match this pattern exactly, with 24-hour time and seconds, or 0 is returned.
        // It is read in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date mDate = null;
        try {
            mDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // getTime gives milliseconds since the epoch, the same scale as System.currentTimeMillis.
        return mDate.getTime();
    }
    /**
     * 将时间戳转换为时间
     */
    public static String setCurrentTime(long timeMillis) {
        // Formats to minute precision with Chinese year, month and day markers in the default time
        // zone. It drops seconds, so its output is not accepted back by dateToStamp.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return sdr.format(new Date(timeMillis));

    }
    /**
     * 判断是否显示红包悬浮球
     */
    public static boolean isShowRedBackpackActivity(Context context){
        // True while the current time is still before the stored start time plus the stored
        // duration, and false from that sum onward. Both values are added as they are and compared
        // with milliseconds.
        boolean isShowRedPackageFloatingBall = System.currentTimeMillis() < FufeiCommonDataUtil.getTimeLimitStartTime(context)+ FufeiCommonDataUtil.getTimeLimitDuration(context);
        return isShowRedPackageFloatingBall;
    }
    /**
     * 图片超过1280时缩小并覆盖保存
     *
     * @param imagePath
     * @return
     */
    public static String getBitmap(String imagePath) {
        // decodeFile loads the whole image at its native size and returns null if the file cannot
        // be decoded.
        Bitmap mBitmap = BitmapFactory.decodeFile(imagePath);
        // Only images with a side over 1280 are rewritten. Smaller or undecodable ones are left
        // untouched, and the same path is returned either way.
        if (mBitmap != null && (mBitmap.getWidth() > 1280 || mBitmap.getHeight() > 1280)) {
            Bitmap resizeBmp = null;
            // The longer side is scaled to 1280 and the other side keeps the aspect ratio; a
            // square image takes the else branch and becomes 1280 by 1280. Example: 3000x2000
            // gives height 1280/3000*2000 = 853.3, cast to 853.
            if (mBitmap.getWidth() > mBitmap.getHeight()) {
                float width = 1280;
                float height = width/mBitmap.getWidth() * mBitmap.getHeight();
                // extractThumbnail scales and center-crops to the requested size, so with matching
                // proportions only the rounding of the short side is lost.
                resizeBmp = ThumbnailUtils.extractThumbnail(mBitmap, (int) width, (int) height);
            } else {
                float height = 1280;
                float width = height / mBitmap.getHeight() * mBitmap.getWidth();
                resizeBmp = ThumbnailUtils.extractThumbnail(mBitmap, (int) width, (int) height);
            }
            if (resizeBmp != null) {
                try {
                // The file is overwritten in place as JPEG at quality 100, whatever its original
                // format. An exception is only printed, and the path is returned as usual.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imagePath));
                resizeBmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                resizeBmp.recycle();
                bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return imagePath;
    }
    /**
     * 保留两位小数点
     *
     * @param dou
     * @return
     */
    public static String doubleToString(double dou) {
        // DecimalFormat rounds half-even and always prints two decimals: 1.5 gives "1.50" and
        // 0.125 gives "0.12". The decimal separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(dou);
    }
    /****
     * 转换成字符串
     * @param arrayList
     * @return
     */
    public static String arrayListToString(long[] arrayList){
        // Every value is followed by a comma, the last one included: {1, 2} gives "1,2,". A null
        // or empty array gives the empty string.
        StringBuffer sb = new StringBuffer();
        if (null != arrayList && arrayList.length > 0) {
            for (int i = 0; i < arrayList.length; i++) {
               sb.append(arrayList[i]+",");
            }
        }
        return sb.toString();
    }
    /****
     * 转换成Long数组
     * @param str
     */
    public static long[] setStringToLongArrayList(String str){
        // split drops trailing empty strings, so the "1,2," form built by arrayListToString reads
        // back as {1,2,0,0,0,0,0,0}, and "" as eight zeros.
        String [] ss= str.split(",");
        // The result has at least 8 slots, and slots with no matching value stay 0.
        long [] longdata= new long[Math.max(8, ss.length)];
        // Empty pieces, such as the first one from ",3", keep their index so later values stay in
        // their positions. A non-numeric piece makes Long.parseLong throw NumberFormatException.
        for (int i=0;i<ss.length;i++){
            if (!ss[i].isEmpty()) {
                longdata[i]=Long.parseLong(ss[i]);
            }
        }

        return longdata;
    }
    /**
     * 将一个view转换为bitmap对象
     *
     * @param view 布局对象
     * @return
     */
    public static Bitmap loadBitmapFromView(View view) {
        // Uses the view's current laid-out size. A width or height of 0 makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.layout(0, 0, w, h);
        // The layout call above moves the view to the origin at its own size before drawing, which
        // changes its position in its parent until the next layout pass.
        view.draw(c);

        return bmp;
    }
    /**
     * 获取当前视图view的截图
     *
     * @param view
     * @return 返回一个bitmap对象，如果截图失败，返回null
     */
    public static Bitmap createBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        // 必须设置缓存质量，否则可以截取透明或者黑色背景图片
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The background is set to white and stays white after this call returns.
        view.setBackgroundColor(Color.WHITE);
        Bitmap bitmap = view.getDrawingCache();
        Bitmap newBm = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            // The cache bitmap belongs to the view and is released by destroyDrawingCache below,
            // so it is copied first. The method returns null when no cache was built.
            newBm = Bitmap.createBitmap(bitmap);
        }
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return newBm;
    }
    /**
     * Maps a Chinese language name to a short code. Any other name gives the empty string, and a
     * null argument throws NullPointerException from equals.
     */
    public static String getLanguage(String localeLanguage){
        String languages="";
        if (localeLanguage.equals("中文")){
            languages = "zh";
        }else if (localeLanguage.equals("英文")){
            languages = "en";
        }else if (localeLanguage.equals("日语")){
            languages = "jp";
        }else if (localeLanguage.equals("韩语")){
            languages = "kor";
        }else if (localeLanguage.equals("俄语")){
            languages = "ru";
        }else if (localeLanguage.equals("法语")){
            languages = "fra";
        }else if (localeLanguage.equals("德语")){
            languages = "de";
        }else if (localeLanguage.equals("西班牙语")){
            languages = "spa";
        }else if (localeLanguage.equals("葡萄牙语")){
            languages = "pt";
        }
        return languages;
    }
    /****
     * 获取当前系统时间，并转换成字符串
     * @return yyyy-MM-dd HH:mm:ss.SSS 格式的时间
     */
    public static String getStringDateFile(){
        Date date=new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return  dateFormat.format(date);
    }
    /**
     * 根据类型获取对应文件名字
     *
     * @param articleType
     * @return
     */
    public static String getArticleText(int articleType) {
        // Codes 1101 to 1109 map to identifiers, and any other code returns null, where
        // getChildTypeSoft returns an empty string. getScanArticleChildType only yields 1101 to
        // 1109, so each of its results has a name here.
        String articleText = null;
        switch (articleType) {
            case 1101:
                // 通用物体识别
                articleText = "advancedGeneral";
                break;
            case 1102:
                // 动物识别
                articleText = "animalDetect";
                break;
            case 1103:
                // 植物识别
                articleText = "plantDetect";
                break;
            case 1104:
                //logo识别
                articleText = "logoSearch";
                break;
            case 1105:
                // 食材识别
                articleText = "ingredient";
                break;
            case 1106:
                //菜品识别
                articleText = "dishDetect";
                break;
            case 1107:
                //红酒识别
                articleText = "redwine";
                break;
            case 1108:
                //货币识别
                articleText = "currency";
                break;
            case 1109:
                //地标识别
                articleText = "landmark";
                break;
        }
        return articleText;
    }
    /**
     * 根据类型获取对应文件名字
     *
     * @param type
     * @return
     */
    public static String getChildTypeSoft(int type) {
        // 301 and 302 share one name, and unlisted types return the empty string.
        String soft = "";
        switch (type) {
            case 301:
            case 302:
                soft = "scan_sfz";
                break;
            case 303:
                soft = "scan_yhk";
                break;
            case 304:
                soft = "scan_hkb";
                break;
            case 305:
                soft = "scan_jsz";
                break;
            case 306:
                soft = "scan_xsz";
                break;
            case 307:
                soft = "scan_yyzz";
                break;
            case 308:
                soft = "scan_hz";
                break;
        }
        return soft;
    }
    public static int getScanArticleChildType(int childType) {
        // Starting at 1101 makes 0 and any unlisted child type fall back to the general case. 1 to
        // 8 map to 1102 to 1109 in order; for example, 3 gives 1104.
        int articleType = 1101;
        switch (childType) {
            case 1:
                articleType = 1102;
                break;
            case 2:
                articleType = 1103;
                break;
            case 3:
                articleType = 1104;
                break;
            case 4:
                articleType = 1105;
                break;
            case 5:
                articleType = 1106;
                break;
            case 6:
                articleType = 1107;
                break;
            case 7:
                articleType = 1108;
                break;
            case 8:
                articleType = 1109;
                break;
        }
        return articleType;
    }
    /**
     * 获取扫描件统计子类型
     */
    public static int getScanCountChildType(int type){
        // 1 to 9 map to 902 to 910 and 11 to 14 map to 911 to 914. The default 901 covers 0, 10
        // and any other value.
        int countChildType = 901;
        switch (type){
            case 1:
                countChildType = 902;
                break;
            case 2:
                countChildType = 903;
                break;
            case 3:
                countChildType = 904;
                break;
            case 4:
                countChildType = 905;
                break;
            case 5:
                countChildType = 906;
                break;
            case 6:
                countChildType = 907;
                break;
            case 7:
                countChildType = 908;
                break;
            case 8:
                countChildType = 909;
                break;
            case 9:
                countChildType = 910;
                break;
            case 11:
                countChildType = 911;
                break;
            case 12:
                countChildType = 912;
                break;
            case 13:
                countChildType = 913;
                break;
            case 14:
                countChildType = 914;
                break;
        }
        return countChildType;
    }
    /***
     * 扫描件 文件上传分类 (后台) 数字
     */
    public static int getScanCountType(int childType){
        // Turns the output of getScanCountChildType into upload categories: 901 to 910 become 1 to
        // 10, 911 to 914 become 1001 to 1004, and anything else becomes 0. Chained, type 3 goes to
        // 904 then 4, type 12 to 912 then 1002, and type 10 to 901 then 1.
        int countType = 0;
        switch (childType){
            case 901:
                countType = 1;
                break;
            case 902:
                countType = 2;
                break;
            case 903:
                countType = 3;
                break;
            case 904:
                countType = 4;
                break;
            case 905:
                countType = 5;
                break;
            case 906:
                countType = 6;
                break;
            case 907:
                countType = 7;
                break;
            case 908:
                countType = 8;
                break;
            case 909:
                countType = 9;
                break;
            case 910:
                countType = 10;
                break;
            case 911:
                countType = 1001;
                break;
            case 912:
                countType = 1002;
                break;
            case 913:
                countType = 1003;
                break;
            case 914:
                countType = 1004;
                break;
        }
        return countType;
    }
}
