/*
 * Sends tracking events for clicks and page views through a shared statistics library, and holds
 * the string codes that identify each tracked action. Callers get the one instance from
 * getInstance, then call onClickStatistics or onPageStatistics with one of the CODE constants and
 * a description. Both methods forward to the same library call and differ only in the event type
 * string, "click" or "page". The instance keeps the Context it was first built with and passes it
 * on every event.
 */
package com.braredor.scan.scanningking.utils;

import android.content.Context;

import com.jess.statisticslib.click.MoveActionClick;

/**
 * 埋点工具类
 */
public class StatisticsUtils {
    /**
     * Context given to the first getInstance call; every later event from any caller is reported
     * with this same Context.
     */
    private Context mContext;
    /**
     * Lazily created shared instance; it is null until getInstance is first called and is never
     * reset afterwards.
     */
    private static StatisticsUtils mInstance;

    /**
     * Private so that instances come only from getInstance, which keeps one Context for all
     * events.
     */
    private StatisticsUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the shared instance, building it on the first call. The context argument is used
     * only on that first call; for example, if an activity calls first and a service calls second,
     * both get an instance holding the activity's Context.
     */
    public static StatisticsUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new StatisticsUtils(context);
        }
        return mInstance;
    }

    public void onClickStatistics(String code, String description) {
        // The library call takes the description before the code, the reverse of this method's
        // parameter order, so callers pass the code first here.
        MoveActionClick.getInstance().advertClick(mContext, "click", description, code);
    }

    public void onPageStatistics(String code, String description) {
        // Same call as onClickStatistics with only the event type changed to "page", so page views
        // and clicks share one code space and are told apart by that string.
        MoveActionClick.getInstance().advertClick(mContext, "page", description, code);
    }

    //编号,名称
    public static final String CODE_1 = "10001";//来源_华为应用
    /**
     * Each constant's string value, not the number in its name, is what gets reported; CODE_1
     * sends "10001" while CODE_2 sends "40001". The values are five digits, and the leading digits
     * group the actions by area, as the section headers below show.
     */
    public static final String CODE_2 = "40001";//手动拍照

    // 应用推广 多图网页单张
    public static final String CODE_3 = "20001";

    // 网页相册拍照
    public static final String CODE_4 = "30001";
    /**
     * Codes starting with 7 cover the nine-grid entry and, further down, the scanning screen's
     * crop and capture actions.
     */
    public static final String CODE_5 = "70001";//九宫格_拍照
    public static final String CODE_6 = "70002";//九宫格_相册

    // 多图网页单张
    public static final String CODE_154 = "20011";

    // 圈子里拍照选择
    public static final String CODE_155 = "20012";

    // 文档助手 手动拍照
    public static final String CODE_52 = "40002";

    //应用宝渠道来源，启动次数统计
    public static final String CODE_18 = "50001";


    //-----------------------------------------首页文档-------------------------------------//
    public static final String CODE_301 = "10002";//首页文档_客户端选择照片弹框-相机
    /**
     * Home document codes share the 100xx range with the picture and barcode sections, so a new
     * home code must be checked against all three blocks to avoid a duplicate value.
     */
    public static final String CODE_302 = "10003";//首页文档_客户端选择照片弹框-相册
    public static final String CODE_303 = "10004";//首页文档_拍照
    public static final String CODE_304 = "10005";//首页文档_相册
    public static final String CODE_111 = "10006";//首页右下角的拍照菜单的拍照
    public static final String CODE_110 = "10007";//首页左下角的拍照菜单的拍照
    public static final String CODE_16 = "10016";//首页输入条件条码扫描

    //-----------------------------------------首页公交-------------------------------------//
    public static final String CODE_101 = "11001";//公交_拍照
    /**
     * Bus codes use their own 110xx range, 11001 through 11005.
     */
    public static final String CODE_102 = "11002";//公交_相册
    public static final String CODE_103 = "11003";//公交_左下角客户端选择照片抽屉栏-相机
    public static final String CODE_104 = "11004";//公交_左下角客户端选择照片抽屉栏-相册
    public static final String CODE_105 = "11005";//公交_条形码扫描

    //----------------------------------------首页网站----------------------------------------//
    public static final String CODE_305 = "20002";//网站_拍照
    /**
     * Website codes run from 20002 to 20010 here, with 20011 and 20012 defined near the top;
     * CODE_148 and CODE_153 sit in this block but carry values with 7 and 1 prefixes.
     */
    public static final String CODE_306 = "20003";//网站_相册
    public static final String CODE_307 = "20004";//网站_左下角客户端选择照片抽屉栏-相机
    public static final String CODE_308 = "20005";//网站_左下角客户端选择照片抽屉栏-相册
    public static final String CODE_205 = "20008";//网站_圈子里拍照选择
    public static final String CODE_206 = "20009";//网站_手动拍照
    public static final String CODE_207 = "20010";//网站_应用推广
    public static final String CODE_128 = "20006";//网站_首页网页扫描文字识别
    public static final String CODE_146 = "20007";//网站_首页网页输入链接扫描
    public static final String CODE_148 = "70003";//九宫格_网页图片扫描
    public static final String CODE_153 = "10015";//九宫格_网络图片

    //-----------------------------------------首页图片---------------------------------------//
    public static final String CODE_107 = "10011";//图片_拍照
    public static final String CODE_112 = "10012";//图片_相册

    //-----------------------------------------首页条码---------------------------------------//
    public static final String CODE_108 = "10008";//条码_拍照
    /**
     * Barcode and digital currency codes fill 10008 to 10014 together with the picture codes
     * above, so the sequence has no gap between the two blocks.
     */
    public static final String CODE_109 = "10009";//条码_相册
    public static final String CODE_113 = "10010";//条码_吃你直接拍照
    public static final String CODE_115 = "10014";//主页数字货币相机
    public static final String CODE_114 = "10013";//主页数字货币相册

    //------------------文字识别完成关闭页面时点击确认的图标某些页面有，某些页面没有--------------//
    public static final String CODE_309 = "30002";//网页扫描
    /**
     * Codes with a 3 prefix are sent when text recognition finishes and the page is closed by
     * confirming; template management adds 30023 to 30027 in the same range.
     */
    public static final String CODE_310 = "30003";//相册扫描
    public static final String CODE_311 = "30004";//拍照扫描
    public static final String CODE_312 = "30005";//手动拍照
    public static final String CODE_132 = "30006";//照片来源弹框_相机
    public static final String CODE_144 = "30007";//照片来源弹框_相册
    public static final String CODE_208 = "30008";//批量扫描
    public static final String CODE_157 = "30009";//扫描界面-自学习
    public static final String CODE_158 = "30010";//扫描界面-词库
    public static final String CODE_323 = "30023";//模板管理-添加
    public static final String CODE_324 = "30024";//模板管理-套用
    public static final String CODE_325 = "30025";//模板管理-编辑
    public static final String CODE_326 = "30026";//模板管理-更多
    public static final String CODE_327 = "30027";//模板管理-删除
    //----------------------------------------我的模块----------------------------------------//
    public static final String CODE_203 = "40003";//追加编辑
    /**
     * Edit and re-edit codes under the personal section continue the 4 prefix begun by CODE_2 and
     * CODE_52, ending at 40007.
     */
    public static final String CODE_204 = "40004";//重新编辑
    public static final String CODE_156 = "40007";//追加拍照
    public static final String CODE_212 = "40005";//重新编辑_自学习
    public static final String CODE_213 = "40006";//重新编辑_词库

    //------------------------------------------登录等-----------------------------------------//
    public static final String CODE_133 = "50002";//应用宝
    /**
     * Login, launch and settings codes use 50002 to 50013, following CODE_18 at 50001.
     */
    public static final String CODE_134 = "50003";//启动页
    public static final String CODE_135 = "50004";//左侧菜单_登录
    public static final String CODE_136 = "50005";//设置_登录
    public static final String CODE_137 = "50006";//左侧菜单_更多
    public static final String CODE_138 = "50007";//设置_意见反馈
    public static final String CODE_139 = "50008";//设置_关于我们
    public static final String CODE_140 = "50009";//设置_应用推荐
    public static final String CODE_141 = "50010";//设置_版本更新
    public static final String CODE_142 = "50011";//设置_清除缓存
    public static final String CODE_143 = "50012";//设置_退出登录
    public static final String CODE_159 = "50013";//启动时间

    //-----------------------------------------扫描界面---------------------------------------//
    public static final String CODE_210 = "70005";//图片裁剪_文字识别
    public static final String CODE_211 = "70006";//图片裁剪_文章分段
    public static final String CODE_704 = "70004";
    public static final String CODE_707 = "70007";//网页截屏
    public static final String CODE_708 = "70008";//裁切-原图

    //-----------------------------------------WPS页面---------------------------------------//
    public static final String CODE_914 = "91002";//返回首页
    /**
     * Codes with a 9 prefix belong to the WPS page: 900xx for scan sources, and 910xx for
     * navigation and the multi-image flow that continues below.
     */
    public static final String CODE_913 = "91001";//返回上级
    public static final String CODE_901 = "90001";//网页图片扫描
    public static final String CODE_902 = "90002";//网页文字识别
    public static final String CODE_903 = "90003";//输入链接扫描
    public static final String CODE_904 = "90004";//网盘图片扫描
    public static final String CODE_905 = "90005";//网盘文件识别
    public static final String CODE_906 = "90006";//手动拍照扫描
    public static final String CODE_907 = "90007";//相册扫描
    public static final String CODE_908 = "90008";//圈子相册上传
    public static final String CODE_909 = "90009";//圈子网络图片
    public static final String CODE_910 = "90010";//圈子网盘文件
    public static final String CODE_911 = "90011";//微信聊天中扫描
    public static final String CODE_912 = "90012";//申通扫描

    /**
     * Multi-image rendering, grouping and sharing actions continue the 910xx sequence from 91003
     * to 91014.
     */
    public static final String CODE_915 = "91003";//多图正在渲染中按钮
    public static final String CODE_916 = "91004";//多图渲染完成后浮窗按钮
    public static final String CODE_917 = "91005";//新建分组1
    public static final String CODE_918 = "91006";//新建分组2
    public static final String CODE_919 = "91007";//选择已有分组
    public static final String CODE_920 = "91008";//不分组
    public static final String CODE_921 = "91009";//折叠与展开箭头
    public static final String CODE_922 = "91010";//取消扫描
    public static final String CODE_923 = "91011";//单个渲染完成后_预览
    public static final String CODE_924 = "91012";//单个渲染完成后_确认
    public static final String CODE_925 = "91013";//文字扫描 结尾加入分段
    public static final String CODE_926 = "91014";//多图页面退出分享
    //----------------------------------------模板编辑----------------------------------------//
    public static final String CODE_313 = "60001";//模板编辑_添加新行
    /**
     * Template editing codes use the 6 prefix, 60001 through 60010, each under its own constant.
     */
    public static final String CODE_314 = "60002";//模板编辑_插入新行
    public static final String CODE_315 = "60003";//模板编辑_合并
    public static final String CODE_316 = "60004";//模板编辑_删除行
    public static final String CODE_317 = "60005";//模板编辑_删除框
    public static final String CODE_318 = "60006";//模板编辑_外框上下左右
    public static final String CODE_319 = "60007";//模板编辑_内框不允许调整
    public static final String CODE_320 = "60008";//模板编辑_图片扫描
    public static final String CODE_321 = "60009";//模板编辑_智能识别
    public static final String CODE_322 = "60010";//模板编辑_添加列
    /*---------------------智能分组----------------------*/
    public static final String CODE_501 = "80001";//多图_全部文档
    /**
     * Smart grouping codes use the 8 prefix; 80001 to 80007 name the category tabs, and 80008 and
     * 80009 the confirm and cancel of the prompt window.
     */
    public static final String CODE_502 = "80002";//多图_历史分组
    public static final String CODE_503 = "80003";//多图_身份证
    public static final String CODE_504 = "80004";//多图_合同
    public static final String CODE_505 = "80005";//多图_发票
    public static final String CODE_506 = "80006";//多图_舌苔
    public static final String CODE_507 = "80007";//多图_精选
    public static final String CODE_508 = "80008";//多图_提示窗_点击确认
    public static final String CODE_509 = "80009";//多图_提示窗_点击取消
}
