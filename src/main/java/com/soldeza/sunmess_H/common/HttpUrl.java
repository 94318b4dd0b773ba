/*
 * Collects server address constants: one absolute configuration URL, a base URL for APK updates,
 * and many relative endpoint paths that carry no host of their own. Some paths end in "?" so query
 * parameters can be appended directly, while others end at ".gx". A few are non-final statics and
 * can be reassigned at runtime, unlike the final ones.
 */
package com.soldeza.sunmess_H.common;

public class HttpUrl {

    /**
     * The only complete URL with a file name here. All the endpoint paths below are relative.
     */
    public static final String URL = "http://www.host.example/app/kernel.json";

    /**
     * Ends with a slash, so appending a file name yields a full address without adding a
     * separator.
     */
    public static final String updateAPK = "http://203.0.113.10:85/APK/";


    /**
     * Not final, so code elsewhere may reassign it. Changing it affects every later reader.
     */
    public static String foodInfo = "/baseinfos/getIvdayMenudtlsDataForAppIvdayMenumas.gx";//菜谱信息

    public static String schoolInfo = "/baseinfos/getAllDataPageForAppRprefectory.gx";//饭堂列表信息

    public static String SCHOOL_LIST = "/baseinfos/queryDataForAppRpschool.gx";//学校列表数据

    /**
     * The trailing "?" means parameters follow directly: appending "a=1" gives
     * "/baseinfos/listForAppWarnEvent.gx?a=1".
     */
    public static String yujingxiangxi = "/baseinfos/listForAppWarnEvent.gx?";// 预警详细信息

    public static final String yujingxiangmu = "/baseinfos/getWarnBillDataForAppWarnBillSet.gx?";// 预警项目数据加载

    public static final String yichangchuli = "/baseinfos/getDataForAppWarnCheckedBillDetail.gx?";// 预警异常处理数据加载

    /**
     * Same path as yichangchuli, but a separate constant, so editing one does not change the
     * other.
     */
    public static final String EXCEPTION_HANDLE_LIST = "/baseinfos/getDataForAppWarnCheckedBillDetail.gx?";//异常处理加载Url

    public static String jingyingdianyujing = "/baseinfos/factoryDtlForAppWarnTvSet.gx?";//经营点预警加载Url

    public static final String GET_PRINTED_IMAGE = "/baseinfos/imgForAppMbCheckLog.gx?"; //获取检查记录图片Url

    public static final String GET_PRINTED_PDF = "/baseinfos/pdfForAppMbCheckLog.gx?"; //获取检查记录PDF

    public static String REFECTORIES_EARLY_WARN = "/baseinfos/factoryForAppWarnTvSet.gx?"; //饭堂预警Url

    public static final String CHECK_RECORD_LIST = "/baseinfos/getDataForAppMbCheckLog.gx?"; //检查记录URL

    /**
     * No trailing "?", so any query parameters need a "?" added before them.
     */
    public static final String CHECK_TABLE_DETAIL_DATA = "/baseinfos/dtlForAppMbCheckLog.gx"; //检查表明细

    public static final String CHECK_RECORD_MAIN_TABLE_DATA = "/baseinfos/masForAppMbCheckLog.gx";//检查表主档

    public static final String CHECK_ITEM = "/baseinfos/itemsForAppMbCheckLog.gx?";//检查记录检查项Url

    public static final String CHECK_RECORD_SAVE = "/baseinfos/updateForAppMbCheckLog.gx";//检查记录保存Url

    public static final String TASK_DISTRIBUTION_LIST = "/baseinfos/getDataForAppMbTask.gx?";//指派任务列表

    public static final String ADD_TEMPLET = "/baseinfos/getDataForAppMbCheckMas.gx?";//检查模板数据

    public static final String TASK_GIVEUP = "/baseinfos/giveupForAppMbTask.gx?";//放弃任务

    public static final String TASK_COMPLETE = "/baseinfos/finishForAppMbTask.gx?";//完成任务

    public static final String TASK_ACCEPT = "/baseinfos/receiveForAppMbTask.gx?";//接受任务

    public static final String COMPLAIN_LIST = "/baseinfos/listForAppIvcomplain.gx";//投诉列表

    public static final String SAVE_COMPLAIN_REPLY = "/baseinfos/updateForAppIvcomplain.gx";//保存反馈

    public static final String ORDER_FOOD_STATISTICS = "/baseinfos/updateForAppDinnerOrder.gx";//订餐统计录入

    public static final String WARN_RECORD = "/baseinfos/listForAppReportWarnCheckRpt.gx";//预警记录

    /**
     * Lives under /app rather than /baseinfos, unlike most neighbouring endpoints.
     */
    public static final String DAILY_ORDERING = "/app/createForAppAppDiancan.gx";//订饭

    public static final String PING_BI_DETAIL = "/baseinfos/avgForAppIvappraise.gx";//评比分析

    public static final String PING_BI_LIST = "/baseinfos/getIvappraiseForAppIvappraise.gx";//评比件数查看

    public static final String JIAN_DU_TOU_SU = "/baseinfos/createForAppIvcomplain.gx";//监督投诉

    public static final String SHI_TANG_PING_BI = "/baseinfos/createForAppIvappraise.gx";//食堂评比录入

    public static final String EARLY_WARN_PROCESS = "/baseinfos/dealResultForAppWarnCheckedBillDetail.gx";//预警处理

    public static final String SEND_COMPLAIN_REPLY = "/baseinfos/saveMsgForAppIvcomplain.gx";//发送投诉回复

    //上传图片 -- 表单类型
    public static final String UPLOAD_PIC = "/uploadImage.gx";
    /**
     * These upload paths sit at the root with no /baseinfos prefix.
     */
    public static final String UPLOAD_AUDIO = "/uploadVoice.gx";
    public static final String UPLOAD_VIDEO = "/uploadVedio.gx";
}
