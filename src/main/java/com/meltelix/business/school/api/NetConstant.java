package com.meltelix.business.school.api;

/**
 * Server addresses used through this class. Like AppConstants, each is a full literal on the host
 * its callers use for their other calls.
 */
public class NetConstant {
    // 网页登录（用户名、密码、appUrl 拼在地址后，WebView 也加载此地址）
    public static final String singin = "https://www.school-portal.example//imitate_login.jspx";
    // 用户消息数量
    public static final String getMsgbyUser = "https://www.school.example//api/v2/getMsgbyUser.jspx";
    // 通知数量
    public static final String getNoticeCount = "https://www.school.example//api/v2/getNoticeCount.jspx";
    // 快捷支付：发送短信验证码
    public static final String rechargeSendMsg = "https://www.payserver.example//api/v2/rechargeSendMsg.jspx";
    // 快捷支付：确认支付
    public static final String togoPay = "https://www.payserver.example//api/v2/togoPay.jspx";
    // 课程支付：确认支付
    public static final String togoCoursePay = "https://www.paydemo.example//api/v2/togoCoursePay.jspx";
    // 订单详情
    public static final String getOrderInfo = "https://www.payserver.example//api/v2/getOrderInfo.jspx";
    // 联合订单详情
    public static final String getUnionOrderInfo = "https://www.school-host.example//api/v2/getUnionOrderInfo.jspx";
    // 取消订单
    public static final String unionCancelOrder = "https://www.school-portal.example//api/v2/unionCancelOrder.jspx";
    // 我的订单列表
    public static final String getListMorderByUser = "https://www.school-portal.example//api/v2/getListMorderByUser.jspx";
    // 已购课程
    public static final String myCourse = "https://www.school.example//api/v2/myCourse.jspx";
    // 通知详情
    public static final String getNotice = "https://www.academy.example//api/v2/getNotice.jspx";
    // 通知列表
    public static final String noticeList = "https://www.school-portal.example//api/v2/noticeList.jspx";
    // 帮助（图文）列表
    public static final String helpList = "https://www.school-portal.example//api/v2/helpList.jspx";
    // 问答搜索
    public static final String searchQa = "https://www.school-portal.example//api/v2/searchQa.jspx";
    // 学院列表
    public static final String getColleges = "https://www.school-portal.example//api/v2/getColleges.jspx";
    // 学院详情
    public static final String getCollege = "https://www.app-host.example//api/v2/getCollege.jspx";
    // 套餐课程
    public static final String getPackageCourse = "https://www.school.example//api/v2/getPackageCourse.jspx";
    // 套餐下单
    public static final String createMainProductOrder = "https://www.school.example//api/v2/createMainProductOrder.jspx";
    // 课程购买
    public static final String courseBuy = "https://www.school-app.example//api/v2/courseBuy.jspx";
    // 分享码（用户ID直接拼在地址后）
    public static final String getShareCode = "https://www.school.example//api/v2/getShareCode.jspx?userid=";
    // 我的理财产品
    public static final String getUserFproductsList = "https://www.school-portal.example//api/v2/getUserFproductsList.jspx";
    // 可兑换产品
    public static final String getConverbilityProducts = "https://www.app.example//api/v2/getConverbilityProducts.jspx";
    // 邀请人ID
    public static final String getUserInviteid = "https://www.app.example//api/v2/getUserInviteid.jspx";
    // 产品下单
    public static final String doInsertOrder = "https://www.app.example//api/v2/doInsertOrder.jspx";
    // 解绑银行卡
    public static final String unlockBankId = "https://www.school-portal.example//api/v2/unlockBankId.jspx";
    // 离线下载记录
    public static final String setDownLoadRecord = "https://www.school.example//api/v2/setDownLoadRecord.jspx";
}
