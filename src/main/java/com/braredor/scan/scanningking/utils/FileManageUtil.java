/*
 * Switch tables that turn a numeric file or feature type into camera hint text, a wheel position,
 * a maximum image count or a statistics label. The same codes name the same features across the
 * tables: for example, 2 is text recognition and 8 is old photo repair in both the hint table and
 * the statistics table. Each method returns a fixed default for unlisted codes.
 */
package com.braredor.scan.scanningking.utils;

import android.content.Context;

import com.braredor.scan.scanningking.R;

/**
 * 文件管理类
 */
public class FileManageUtil {

    /**
     * @return 设置拍照界面不同界面的hint不同  预设
     */
    public static String setCameraTextTips(Context context, int fileType) {
        // Unlisted types, including 3, 5, 6 and 9, give the empty string. The hint is read from
        // string resources on each call, so it follows the context's current configuration.
        String tips = "";
        switch (fileType) {
            case 2:
                //拍照ocr
                tips = context.getResources().getString(R.string.str_camera_file_ocr);
                break;
            case 1:
                //拍照扫描
                tips = context.getResources().getString(R.string.str_camera_file_scan);
                break;
            case 4:
                tips = context.getResources().getString(R.string.str_camera_file_excel);
                break;
            case 7:
                tips = context.getResources().getString(R.string.str_camera_file_test_paper);
                break;
            case 8:
                //老照片修复
                tips = context.getResources().getString(R.string.str_camera_file_repair);
                break;
            case 10:
                //面积测量
                tips = context.getResources().getString(R.string.str_camera_file_area);
                break;
            case 11:
                //拍照识物
                tips = context.getResources().getString(R.string.str_camera_file_article);
                break;
        }
        return tips;
    }

    /**
     * 获取 wheelView 位置
     *
     * @param type
     * @return
     */
    public static int getWheelPosition(int type) {
        // Positions do not follow code order: 9 sits at 3 before 6 at 4. Any type not listed,
        // including 1, lands on position 0.
        int position = 0;
        switch (type) {
            case 2:
                position = 1;
                break;
            case 4:
                position = 2;
                break;
            case 9:
                position = 3;
                break;
            case 6:
                position = 4;
                break;
            case 7:
                position = 5;
                break;
            case 8:
                position = 6;
                break;
        }
        return position;
    }

    /**
     * 改换类型最大值
     *
     * @param type
     * @param isCut
     * @return
     */
    public static int setChildCameraImageMaxNum(int type, boolean isCut) {
        // Only uncut captures of type 1 or 2 allow several images, 40 and 10 respectively.
        // Cutting, or any other type, limits the count to one.
        int maxNum = 1;
        switch (type) {
            case 1:
                if (!isCut) {
                    maxNum = 40;
                }
                break;
            case 2:
                if (!isCut) {
                    maxNum = 10;
                }
                break;
        }
        return maxNum;
    }

    /***
     * 设置文件类型统计
     */
    public static String setFileTypeStatistics(int type) {
        // Code 12 and any unlisted code give the empty string. 10000 and 20000 sit apart from the
        // feature codes 1 to 13.
        String fileTypeNode = "";
        switch (type) {
            case 13:
                //拍照
                fileTypeNode = "photo";
                break;
            case 1:
                //文件扫描
                fileTypeNode = "file_scan";
                break;
            case 2:
                //图文识别
                fileTypeNode = "ocr";
                break;
            case 3:
                //身份证识别
                fileTypeNode = "id_card";
                break;
            case 4:
                //表格采集
                fileTypeNode = "excel";
                break;
            case 5:
                //图片转PDF
                fileTypeNode = "image_to_pdf";
                break;
            case 6:
                //外语翻译
                fileTypeNode = "translate";
                break;
            case 7:
                //试卷识别
                fileTypeNode = "exam";
                break;
            case 8:
                //老照片修复
                fileTypeNode = "old_photo";
                break;
            case 9:
                //扫描件采集
                fileTypeNode = "scan_count";
                break;
            case 10:
                //面积测量
                fileTypeNode = "area";
                break;
            case 11:
                //拍照识物
                fileTypeNode = "identify";
                break;
            case 10000:
                //PDF工具箱
                fileTypeNode = "pdf_tools";
                break;
            case 20000:
                fileTypeNode = "tools_box";
                break;
        }
        return fileTypeNode;
    }
}
