/*
 * Maps a numeric type code to a fixed display string through one switch. The codes fall into
 * separate bands: 1 to 14, 301 to 309, 901 to 914, 1101 to 1109 and 100001 to 100008. No band
 * overlaps another, so a document's file type and its child type can both be looked up here
 * without one code shadowing the other. Codes outside these values, including zero and negatives,
 * reach the default branch.
 */
package com.braredor.common.weight;

/**
 * Display names of the file types and child types.
 */
public class FileTypeManager {

    /**
     * "" for a code without a name.
     */
    public static String getFileNameType(int type) {
        // Each case returns directly, so there is no fall-through between neighbouring codes.
        switch (type) {
            case 1: return "文件扫描";
            case 2: return "文字识别";
            case 3: return "证件扫描";
            case 4: return "表格识别";
            case 5: return "图片转PDF";
            case 6: return "拍照翻译";
            case 7: return "试卷去手写";
            case 8: return "老照片修复";
            case 9: return "扫描计数";
            case 10: return "面积测量";
            case 11: return "拍照识物";
            case 12: return "PDF提取图片";
            case 13: return "证件照";
            case 14: return "拍照";
            case 301: return "身份证单面";
            case 302: return "身份证";
            case 303: return "银行卡";
            case 304: return "户口本";
            case 305: return "驾驶证";
            case 306: return "行驶证";
            case 307: return "营业执照";
            case 308: return "护照";
            case 309: return "其他证件";
            case 901: return "钢管";
            case 902: return "钢筋";
            case 903: return "木材";
            case 904: return "方管";
            case 905: return "人数";
            case 906: return "药片";
            case 907: return "瓶子";
            case 908: return "砖块";
            case 909: return "车辆";
            case 910: return "通用";
            case 911: return "硬币";
            case 912: return "鸡蛋";
            case 913: return "扣件";
            case 914: return "箱子";
            case 1101: return "通用物体识别";
            case 1102: return "动物识别";
            case 1103: return "植物识别";
            case 1104: return "Logo识别";
            case 1105: return "食材识别";
            case 1106: return "菜品识别";
            case 1107: return "红酒识别";
            case 1108: return "货币识别";
            case 1109: return "地标识别";
            // Returns the same text as code 12, so the display name alone cannot tell these two
            // codes apart.
            case 100001: return "PDF提取图片";
            case 100002: return "PDF转长图";
            case 100003: return "PDF合并";
            case 100004: return "PDF页面调整";
            case 100005: return "PDF瘦身";
            case 100006: return "PDF加密";
            case 100007: return "PDF加水印";
            case 100008: return "签名";
            default: return "";
        }
    }
}
