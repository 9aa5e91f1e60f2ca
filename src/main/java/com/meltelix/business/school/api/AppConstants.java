/*
 * Holds the app's server addresses as public static String constants, each written out as a
 * complete absolute URL rather than joined at run time from a base such as pic_url. Because of
 * this, moving a host means editing every string that names it. Most constants point at .jspx
 * endpoints under the school portal's api/v2 path. Others lie under bcollege, charge, balance,
 * site/agreement or html/app folders, and a few sit on the news portal or on a separate http host
 * on port 8080. The class has no methods, and POSTION is its only non-final field. Several
 * constants hold identical strings.
 */
package com.meltelix.business.school.api;

/**
 * Every member is static, so code reads values straight off the class and never needs an instance.
 * The final String fields are compile-time constants, so Java inlines them into calling classes,
 * and a changed value reaches a caller only once that caller is recompiled as well.
 */
public class AppConstants {
    /**
     * Bare school-portal host ending in a slash, so a relative path joined to it needs no
     * separator of its own.
     */
    public static final String pic_url = "https://www.school-portal.example/";
    /**
     * News-portal host over plain http with no trailing slash, so a path joined to it must bring
     * its own leading slash. The vip_descr pages further down use this same host.
     */
    public static final String pic_url1 = "http://www.news-portal.example";
    /**
     * Lives at the site root rather than under api/v2, unlike the login endpoint that follows, so
     * the two share only the host.
     */
    public static final String imitate_login = "https://www.school-portal.example//imitate_login.jspx";
    // 登陆接口
    public static final String singin = "https://www.school-portal.example//api/v2/userLogin.jspx";
    // 注册接口
    public static final String register = "https://www.school-portal.example//api/v2/userRegInfo.jspx";
    // 忘记密码接口
    public static final String findsingin = "https://www.school-portal.example//api/v2/reSetPass.jspx";
    //     绑定验证码
    public static final String bind = "https://www.school-portal.example//api/v2/sendCap.jspx";
    //     判断手机号是否被绑定
    public static final String isbind="https://www.school-portal.example//api/v2/isBoundMobile.jspx";
    // 资讯外联视图
    public static final String EnterpriseWebView = "https://www.school-portal.example//front_reports.jspx";
    // App 更新接口
    public static final String getVersion = "http://203.0.113.10:8080/api/v2/getSchoolVersion.jspx";
    /**
     * Its path differs from getCourseCategory, getSubourseList and getCategoryCourse, so each of
     * these names reaches its own endpoint even though the names overlap.
     */
    public static final String getSubjects = "https://www.school-portal.example//api/v2/getSubjects.jspx";
    // 获取课表
    public static final String libiao ="https://www.school-portal.example//api/v2/getCourseList.jspx" ;
    // 修改密码
    public static final String chass = "https://www.school-portal.example//api/v2/setLoginPass.jspx";
    // 资金数据
    public static final String Fundsdata = "https://www.school-portal.example//api/v2/getAccount.jspx";
    // 我的会员
    public static final String Mymember = "https://www.school-portal.example//api/v2/getCode.jspx";
    // 实名认证（绑定身份证）
    public static final String reallname = "https://www.school-portal.example//api/v2/boundCid.jspx";
//    判断用户是否已实名
    public static final String isBoundCid ="https://www.school-portal.example//api/v2/isBoundCid.jspx";
    // 课程
    public static final String getCourse = "https://www.school-portal.example//api/v2/getCourseNew.jspx";
    // 轮播图
    public static final String getBanner = "https://www.school-portal.example//api/v2/getBanners.jspx";
    // 所属学科
    public static final String getCourseCategory = "https://www.school-portal.example//api/v2/getCourseCategoryN.jspx";
    // 筛选课程数量
    public static final String getCourseCount = "https://www.school-portal.example//api/v2/getCourseCountN.jspx";
    // 精选推荐
    public static final String getSelectedsList = "https://www.school-portal.example//api/v2/getSelectedsList.jspx";
    // 个人课程
    public static final String getPersonalCourse = "https://www.school-portal.example//api/v2/getPersonalCourse.jspx";
    // 开机图片
    public static final String getStartImg = "https://www.school-portal.example//api/v2/getStartImg.jspx";
    // 信息
    public static final String getMsg = "https://www.school-portal.example//api/v2/getMsg.jspx";
    // 观看记录
    public static final String getRecordList="https://www.school-portal.example//api/v2/getRecordList.jspx";
    // 测试列表
    public static final String getTestList="https://www.school-portal.example//api/v2/getTestList.jspx";

    // 更改性别
    public final static String setSex = "https://www.school-portal.example//api/v2/setSex.jspx";
    // 更改生日
    public final static String setBirthday = "https://www.school-portal.example//api/v2/setBirthday.jspx";
    // 更改个性签名
    public final static String setPersonal = "https://www.school-portal.example//api/v2/setPersonal.jspx";
    // 更改身份
    public final static String setIdentity = "https://www.school-portal.example//api/v2/setIdentity.jspx";
    // 更改昵称
    public final static String nickname = "https://www.school-portal.example//api/v2/setAliasName.jspx";
    /**
     * 查询 VIP 人数
     */
    public final static String getVipNum= "https://www.school-portal.example//api/v2/getVipNum.jspx";
    /**
     *获取性别
     */
    public final static String getsex = "https://www.school-portal.example//api/v2/getSex.jspx";

    /**
     *用户积分列表
     */
    public final static String getUserPontsList ="https://www.school-portal.example//api/v2/getUserPontsList.jspx";
    /**
     * 我的粉丝
     */
    public final static String getUserIsbied ="https://www.school-portal.example//api/v2/getUserIsbied.jspx";
    /**
     * 添加关注
     */
    public final static String attention ="https://www.school-portal.example//api/v2/actAttention.jspx";
    /**
     *取消关注
     */
    public final static String attentions ="https://www.school-portal.example//api/v2/actAttentions.jspx";

    //热门讨论
    public final static String getHostList ="https://www.school-portal.example//api/v2/getHotList.jspx";
    //用户问答
    public final static String getQa ="https://www.school-portal.example//api/v2/getQa.jspx";
    //用户资讯
    public final static String getUserConribution ="https://www.school-portal.example//api/v2/getUserContribution.jspx";
   //我的消息
    public final static String getUserTest ="https://www.school-portal.example//api/v2/getUserTest.jspx";
   //话题讨论
    public final static String getTopicList ="https://www.school-portal.example//api/v2/getTopicList.jspx";
    //关注
    public final static String getAttentionList = "https://www.school-portal.example//api/v2/getAttentionListNew.jspx";
    //修改绑定手机号
    public final static String modifyMobile ="https://www.school-portal.example//api/v2/modifyMobile.jspx";
    //资讯分类
    public final static String gettree="https://www.school-portal.example//api/v2/getTree.jspx";
    //按关键词检索列表
    public final static String getlistBykey="https://www.school-portal.example//api/v2/getlistBykey.jspx";
    //按关键词检索课程
    public final static String getCourseBykey="https://www.school-portal.example//api/v2/getCourseBykey.jspx";
    //获取全部分类
    public final static String getAllTree="https://www.school-portal.example//api/v2/getAllTree.jspx";
    //获取教师信息
    public final static String getTeacher ="https://www.school-portal.example//api/v2/getTeacher.jspx";
    //教师检索
    public final static String getTeachersBykey ="https://www.school-portal.example//api/v2/getTeachersBykey.jspx";
    //获取个人信息
    public final static String getUinfo ="https://www.school-portal.example//api/v2/getUinfo.jspx";
    //上传头像
    public final static String userSetImg ="https://www.school-portal.example//api/v2/userSetImg.jspx";
    //帖子同意不同意
    public final static String getIsUp ="https://www.school-portal.example//api/v2/getIsUp.jspx";

    //获取段落名称
    public final static String getNameCid ="https://www.school-portal.example//api/v2/getNameCid.jspx";

    //获取全文
    public final static String getPdf ="https://www.school-portal.example//api/v2/getPdf.jspx";
    /**
     * Uses the same getPdf.jspx path as getPdf above, but on the plain-http host held in
     * get_pdf_host instead of the school portal, so the two differ only in scheme and host.
     */
    public final static String getPdftest ="http://203.0.113.10:8080/api/v2/getPdf.jspx";
    //查询登录用户是否绑定了手机号码
    public final static String isbindMoblie = "https://www.school-portal.example//api/v2/isBoundMobile.jspx";
    //查询登录用户是否绑定了银行卡
    public final static String isBoundCard = "https://www.school-portal.example//api/v2/isBoundCard.jspx";
    //判断交易密码和确认交易密码是否相同
    public final static String isSamePayPass = "https://www.school-portal.example//api/v2/isSamePayPass.jspx";
    //查询用户是否设置过交易密码
    public final static String isSetPayPassword = "https://www.school-portal.example//api/v2/isSetPayPassword.jspx";
    //保存交易密码
    public final static String setPayPass = "https://www.school-portal.example//api/v2/setPayPass.jspx";
    //绑定银行卡
    public final static String bind_car = "https://www.school-portal.example//api/v2/boundCard.jspx";
    //忘记交易密码
    public final static String forgetsigin = "https://www.school-portal.example//api/v2/boundMobile.jspx";
    //    忘记交易密码修改
    public final static String jiaoyi = "https://www.school-portal.example//api/v2/resetPayPass.jspx";
    //查询支行
    public final static String getAreaInfo ="https://www.school-portal.example//api/v2/getAreaInfo.jspx";
    /**
     * A separate path from getPdf, so choosing between the two selects a different endpoint, not a
     * different parameter.
     */
    public final static String getPdfzhifu ="https://www.school-portal.example//api/v2/getPropertyrightServicePdf.jspx";
//根据电话号码获取用户的基本信息

    public final static String getUInfo ="https://www.school-portal.example//api/v2/getUInfo.jspx";
//    广告页点击量
    public final static String addclickNum ="https://www.school-portal.example//advertisingPage/addclickNum.jspx";

//    分享广告页
    public final static String getAdLists ="https://www.school-portal.example//api/v2/getAdLists.jspx";

//广告页一键报名

    public final static String getVXLists ="https://www.school-portal.example//api/v2/getVXLists.jspx";

//    banner图大全

    public final static String getImg ="https://www.school-portal.example//api/v2/getImg.jspx";
//    广告页下载量

    public final static String adddownloadNum ="https://www.school-portal.example//advertisingPage/adddownloadNum.jspx";
    //    播放量
    public final static String addPlayNum ="https://www.school-portal.example//api/v2/addPlayNum.jspx";

    //    关键词
    public final static String getKeywords ="https://www.school-portal.example//api/v2/getKeywords.jspx";
    //根据Alias名称查询用户信息
    public final static String getUserByName =  "https://www.school-portal.example//api/v2/getUserByName.jspx";
    /**
     * Despite the plural name, its path is getUserBySearchId, not a variant of getUserByName's
     * path, so the two constants reach different endpoints.
     */
    public final static String getUserByNames =  "https://www.school-portal.example//api/v2/getUserBySearchId.jspx";

    //用户充值
    public final static String getuserrecharge= "https://www.school-portal.example//api/v2/charge/getuserrecharge.jspx";
    //发送验证码
    public final static String sendcode= "https://www.school-portal.example//api/v2/charge/sendcode.jspx";
    //生成充值记录
    public final static String orderRecord= "https://www.school-portal.example//api/v2/charge/createchargerecord.jspx";
    //    支付宝充值
    public final static String commitCode= "https://www.school-portal.example//api/v2/charge/commit.jspx";

    //app微信登录
    public final static String appWeChatLogin= "https://www.school-portal.example//bcollege/appWeChatLogin.jspx";
    //获取用户余额接口
    public final static String getbalance= "https://www.school-portal.example//api/v2/balance/getbalance.jspx";
    //用户余额支付接口
    public final static String balancePay= "https://www.school-portal.example//api/v2/balance/pay.jspx";
    //    获取余额流水接口
    public final static String getbalanceflow= "https://www.school-portal.example//api/v2/balance/getbalanceflow.jspx";
    //    生成充值记录（微信）
    public final static String orderRecordNoCheck= "https://www.school-portal.example//api/v2/charge/createchargerecordwx.jspx";
//    银行列表
    public final static String getBankList= "https://www.school-portal.example//api/v2/getBankList.jspx";
//获取个人资质
    public final static String getUserCredit= "https://www.school-portal.example//api/v2/getUserCredit.jspx";
//    检测资质是否通过
    public final static String creditFinishRate= "https://www.school-portal.example//api/v2/creditFinishRate.jspx";
//    资质验证
    public final static String creditSave= "https://www.school-portal.example//api/v2/creditSave.jspx";
//    文章点击量

    public final static String clickTopic=  "https://www.school-portal.example//api/v2/clickTopic.jspx";
//    获取话题

    public final static String getTopic=  "https://www.school-portal.example//api/v2/getTopic.jspx";
//    课程评论

    public final static String addComment=  "https://www.school-portal.example//api/v2/addComment.jspx";
//    课程评论列表

    public final static String commentList=  "https://www.school-portal.example//api/v2/commentList.jspx";

//    推荐人规则

    public final static String getCodeGuide=  "https://www.school-portal.example//api/v2/getCodeGuide.jspx";
//    推荐海报
    public final static String getUserGeneralizeImage=  "https://www.school-portal.example//api/v2/getUserGeneralizeImage.jspx";

    //获取图片
    public final static String getModelImages =  "https://www.school-portal.example//api/v2/getModelImages.jspx";

    //   保存修改的图片
    public final static String getUserModelImage =  "https://www.school-portal.example//api/v2/getUserModelImage.jspx";
//    设置默认银行卡
    public final static String setDefaultBank =  "https://www.school-portal.example//api/v2/setDefaultBank.jspx";
    //    获取默认银行卡
    public final static String getDefaultBank =  "https://www.school-portal.example//api/v2/getDefaultBank.jspx";
    //    贡献值
    public final static String getContributionAll =  "https://www.school-portal.example//api/v2/getContributionAll.jspx";
    //    贡献值说明
    public final static String getUserAf =  "https://www.school-portal.example//api/v2/getUserAf.jspx";
    //    获取用户当前贡献值
    public final static String getUserConvertbility =  "https://www.school-portal.example//api/v2/getUserConvertbility.jspx";
    //    兑换贡献值
    public final static String doConvertbility =  "https://www.school-portal.example//api/v2/doConvertbility.jspx";
    //    获取贡献值记录
    public final static String getCashList =  "https://www.school-portal.example//api/v2/getCashList.jspx";
//    获取单项资质
    public final static String getUserCreditOne =  "https://www.school-portal.example//api/v2/getUserCreditOne.jspx";
    //   我的记录列表
    public final static String getMyRecordList =  "https://www.school-portal.example//api/v2/getMyRecordList.jspx";
    //    删除学习记录
    public final static String delStudyog =  "https://www.school-portal.example//api/v2/delStudyog.jspx";
    //    给推荐人增加被推荐人信息
    public final static String doInsertUserId =  "https://www.school-portal.example//api/v2/doInsertUserId.jspx";
    //    根据用户id判断用户是否存在于推荐表中
    public final static String getHaveUserId =  "https://www.school-portal.example//api/v2/getHaveUserId.jspx";
    //    根据用户积分或者任务状态判断用户所拥有的身份
    public final static String getIdentity =  "https://www.school-portal.example//api/v2/getIdentity.jspx";
//推荐商
//    添加推荐商
    public final static String doInsertReferId =  "https://www.school-portal.example//api/v2/doInsertReferId.jspx";
//    根据用户id查询推荐人名称
    public final static String getFindReferName =  "https://www.school-portal.example//api/v2/findReferName.jspx";
//    销售地区
    public final static String getAreaReward =  "https://www.school-portal.example//api/v2/getAreaReward.jspx";
//根据省份Id，市Id获取大于推荐人的名字
    public final static String getAreaRewardInfo =  "https://www.school-portal.example//api/v2/getAreaRewardInfo.jspx";
//    根据市Id，区Id，地区Name获取销售地区对应的推荐人的名字
    public final static String findReferId =  "https://www.school-portal.example//api/v2/findReferId.jspx";
//    获取用户信息
    public final static String getPersonalSet =  "https://www.school-portal.example//api/v2/getPersonalSet.jspx";
    //精选推荐
    public final static String getSubourseList =  "https://www.school-portal.example//api/v2/getSubourseList.jspx";
    // 免费课程
    public final static String getFree =  "https://www.school-portal.example//api/v2/getFree.jspx";
    //    获取视频连接
    public final static String getUrlBySubid =  "https://www.school-portal.example//api/v2/getUrlBySubid.jspx";
//   获取发布用户的推荐人列表
    public final static String getUserRecord =  "https://www.school-portal.example//api/v2/getUserRecord.jspx";
    //    用户已经充值的金额
    public final static String getUserExchangeInfo =  "https://www.school-portal.example//api/v2/getUserExchangeInfo.jspx";
    //  兑换积分
    public final static String doExchangePoints =  "https://www.school-portal.example//api/v2/doExchangePoints.jspx";
    //用户发布的任务状态
    public final static String getUsertaskFinishList =  "https://www.school-portal.example//api/v2/getUsertaskFinishList.jspx";
    //    根据获用户证书的电话、id
    public final static String searchUserCertificate =  "https://www.school-portal.example//api/v2/searchUserCertificate.jspx";
//    获取用户证书
    public final static String getUserCertificateList =  "https://www.school-portal.example//api/v2/getUserCertificateList.jspx";
    //    充值金额与综合利率
    public final static String getUserExpoints =  "https://www.school-portal.example//api/v2/getUserExpoints.jspx";
//    兑换记录列表
    public final static String getUserExchangeList =  "https://www.school-portal.example//api/v2/getUserExchangeList.jspx";
//    用户当前成长值
    public final static String getUserInsteadList =  "https://www.school-portal.example//api/v2/getUserInsteadList.jspx";
    //推荐人是否是发布人的区域负责人
    public final static String getUserIsArea =  "https://www.school-portal.example//api/v2/getUserIsArea.jspx";
    //获取推荐积分
    public final static String getExtensionRewardByUserId =  "https://www.school-portal.example//api/v2/getExtensionRewardByUserId.jspx";
    //获取用户名
    public final static String getUserName =  "https://www.school-portal.example//api/v2/getUserName.jspx";
    //    模拟考试
    public final static String postPaper =  "https://www.school-portal.example//api/v2/postPaper.jspx";
    //    取消绑定
    public final static String unBoundMobile =  "https://www.school-portal.example//api/v2/unBoundMobile.jspx";
    //    检查能否解绑
    public final static String checkUnbind =  "https://www.school-portal.example//api/v2/checkUnbind.jspx";
    //点击报名
    public final static String getVipCharge = "https://www.school-portal.example//api/v2/getVipCharge.jspx";
    //更新报名总数
    public final static String updatecounts = "https://www.school-portal.example//api/v2/updatecounts.jspx";
    //所有信息
    public final static String getNpByStudentId = "https://www.school-portal.example//api/v2/getNpByStudentId.jspx";
    /**
     * Shares the api/v2 folder with feedbackList and viewFeedback further down, which use their
     * own different paths.
     */
    public final static String saveFeedbacks = "https://www.school-portal.example//api/v2/saveFeedbacks.jspx";
    public final static String getPapertitleList = "https://www.school-portal.example//api/v2/getPapertitleList.jspx";
    public final static String wk = "https://www.school-portal.example//api/v2/wk.jspx";
    /**
     * Sits under bcollege with appWeChatLogin, weChatLogin and weChatAuthorize rather than under
     * api/v2, so a change to that folder touches all four strings.
     */
    public final static String wechatAuth = "https://www.school-portal.example//bcollege/wechatAuth.jspx";
    /**
     * An HTML page rather than a .jspx address, kept in the same discovery/android folder as
     * sxujs, discovery, new1 to new4, xieyi, xieyi_zf and zzapp.
     */
    public final static String msapp = "https://www.school-portal.example//html/app/discovery/android/msapp.html";
    public final static String sxujs = "https://www.school-portal.example//html/app/discovery/android/sxujs.html";

    //    微信登录
    public final static String weChatLogin= "https://www.school-portal.example//bcollege/weChatLogin.jspx";
    //    微信登录(授权登录)
    public final static String weChatAuthorize= "https://www.school-portal.example//bcollege/weChatAuthorize.jspx";
    /**
     * Bare host with no path or trailing slash. getVersion and getPdftest spell out the same host
     * in full, so moving that server means editing all three strings.
     */
    public final static String get_pdf_host = "http://203.0.113.10:8080";
    public final static String getStudentInfo = "https://www.school-portal.example//api/v2/getStudentInfo.jspx";
    public final static String discovery = "https://www.school-portal.example//html/app/discovery/android/jfapp.html";
    /**
     * Holds exactly the same string as learn_financial below, so either name reaches one page, and
     * editing one leaves the other unchanged.
     */
    public final static String about_financial = "https://www.school-portal.example//html/app/bcollegeh5/class_financial/learn_financial.html";
    /**
     * teacherList is a separate path from getTeacher and getTeachersBykey above.
     */
    public final static String teacherList = "https://www.school-portal.example//api/v2/teacherList.jspx";
    /**
     * The field name drops the List suffix that its path getPointsList carries.
     */
    public final static String getPoints = "https://www.school-portal.example//api/v2/getPointsList.jspx";
    /**
     * buy, class_financial and learn_financial all live in the bcollegeh5/class_financial folder,
     * next to about_financial.
     */
    public final static String buy = "https://www.school-portal.example//html/app/bcollegeh5/class_financial/lf-buy.html";
    public final static String class_financial = "https://www.school-portal.example//html/app/bcollegeh5/class_financial/lf-instruction.html";
    public final static String learn_financial = "https://www.school-portal.example//html/app/bcollegeh5/class_financial/learn_financial.html";
    /**
     * new1 to new4 differ only in the digit of the file name, and all sit in the discovery/android
     * folder.
     */
    public final static String new1 = "https://www.school-portal.example//html/app/discovery/android/new1.html";
    public final static String new2 = "https://www.school-portal.example//html/app/discovery/android/new2.html";
    public final static String new3 = "https://www.school-portal.example//html/app/discovery/android/new3.html";
    public final static String new4 = "https://www.school-portal.example//html/app/discovery/android/new4.html";
    public final static String xieyi = "https://www.school-portal.example//html/app/discovery/android/xieyi.html";
    /**
     * Shares the xieyi_zf.html file name with bcollegeh5 further down, but lies in the
     * discovery/android folder, so the two constants load different pages.
     */
    public final static String xieyi_zf = "https://www.school-portal.example//html/app/discovery/android/xieyi_zf.html";
    public final static String zzapp = "https://www.school-portal.example//html/app/discovery/android/zzapp.html";
    /**
     * Has no .jspx suffix and sits under portal/exchange, so it follows a different path scheme
     * from the api/v2 endpoints.
     */
    public final static String getList = "https://www.school-portal.example//portal/exchange/getList";
    /**
     * Unlike the html pages above it, this is a .jspx address at the site root.
     */
    public final static String agreement_page = "https://www.school-portal.example//agreement_app_page.jspx";
    public final static String model = "https://www.school-portal.example//html/app/jianshu.html";



    /**
     * Plain-http form of the school-portal host, without the trailing slash that pic_url has, so a
     * path appended here needs its own leading slash.
     */
    public final static String pic_url_cp = "http://www.school-portal.example";

    public final static String similar_financial_protocol = "https://www.school-portal.example//html/app/bcollegeh5/similar_financial_protocol/similar_financial_protocol.html";

    //积分兑换说明
    public static final String income_description = "http://www.news-portal.example/html/app/vip_descr/income_description.html";

    //    VIP
    public final static String vip_descr = "http://www.news-portal.example/html/app/vip_descr/vip12.html";

    //    课程简介
    public static final String course_introduction = "http://www.news-portal.example/html/app/vip_descr/course_introduction.html";

    //    vip权益
    public static final String vip_rights = "http://www.news-portal.example/html/app/vip_descr/vip_rights.html";


    /**
     * This is the only non-final field, which makes it shared mutable state: any class can
     * reassign it, and being static, every later read in the same process sees the new value. It
     * starts at -2. Unlike the strings, it is read at run time rather than inlined into callers.
     */
    public static int POSTION = -2;

    /**
     * Its path getIndexImg differs from getBanner's getBanners and from getImg's getImg, so these
     * three names reach three endpoints.
     */
    public static final String Banner = "https://www.school-portal.example//api/v2/getIndexImg.jspx";

    /**
     * agreement and fuwuxieyi both sit under site/agreement as .jspx addresses. By contrast,
     * chongzhixieyi is an html page under discovery.
     */
    public final static String agreement = "https://www.school-portal.example//site/agreement/stu_propertyright.jspx";
    public final static String fuwuxieyi = "https://www.school-portal.example//site/agreement/propertyright_seragr.jspx";
    public final static String chongzhixieyi = "https://www.school-portal.example//html/app/discovery/chongzhixieyi.html";
    /**
     * The field name and its path isStudent differ, so search by the path when tracing this
     * endpoint.
     */
    public final static String VIPSURE = "https://www.school-portal.example//api/v2/isStudent.jspx";
    /**
     * Holds exactly the same string as VIP further down, so both names reach saveOrder, and
     * editing one leaves the other unchanged.
     */
    public final static String saveOreder = "https://www.school-portal.example//api/v2/saveOrder.jspx";
    public final static String getCategoryCourse = "https://www.school-portal.example//api/v2/getCategoryCourse.jspx";
    /**
     * Its path is getCategoryById. getCategoryCourse just above is a different endpoint.
     */
    public final static String fenlei = "https://www.school-portal.example//api/v2/getCategoryById.jspx";
    /**
     * getAliasName and getUserByName are separate paths, and nickname names the setAliasName path.
     */
    public final static String getAliasName = "https://www.school-portal.example//api/v2/getAliasName.jspx";
    /**
     * Identical to leijijifen two lines down: both name getAccountAll, so the two fields match
     * today but drift apart if only one is edited.
     */
    public final static String total = "https://www.school-portal.example//api/v2/getAccountAll.jspx";
    public final static String userITCList = "https://www.school-portal.example//api/v2/userITCList.jspx";
    public final static String leijijifen = "https://www.school-portal.example//api/v2/getAccountAll.jspx";
    /**
     * getAccountsList, getLockAccountsList and getStudyAccountsList are three separate paths.
     */
    public final static String getAccountsList = "https://www.school-portal.example//api/v2/getAccountsList.jspx";
    public final static String getLockAccountsList = "https://www.school-portal.example//api/v2/getLockAccountsList.jspx";
    public final static String getStudyAccountsList = "https://www.school-portal.example//api/v2/getStudyAccountsList.jspx";
    /**
     * mianProductList and mianProductDetail share a prefix but are separate endpoints, as are
     * applyView and mianPointList below.
     */
    public final static String mianProductList = "https://www.school-portal.example//api/v2/mianProductList.jspx";
    public final static String mianProductDetail = "https://www.school-portal.example//api/v2/mianProductDetail.jspx";
    public final static String applyView = "https://www.school-portal.example//api/v2/applyView.jspx";
    public final static String mianPointList = "https://www.school-portal.example//api/v2/mianPointList.jspx";
    /**
     * The field name ends in p while the path ends in ye, so search by the path when tracing this
     * endpoint.
     */
    public final static String applyMoneyp = "https://www.school-portal.example//api/v2/applyMoneyye.jspx";
    /**
     * Lives under evaluation/ rather than api/v2, and its path is start.jspx.
     */
    public final static String evaluation = "https://www.school-portal.example//evaluation/start.jspx";



    //查询首页图标
    public static final String getIdenCatList = "https://www.school-portal.example//api/v2/getIdenCatList.jspx";

    /**
     * nav_chainblock_share and nav_finance_course_1 sit in the bcollege folder with the WeChat
     * login addresses, not under api/v2.
     */
    public static final String nav_chainblock_share = "https://www.school-portal.example//bcollege/nav_chainblock_share.jspx";
    /**
     * lockAccounts is a separate path from getLockAccountsList above.
     */
    public static final String lockAccounts = "https://www.school-portal.example//api/v2/lockAccounts.jspx";
    /**
     * Uses the bcollega_api folder, which differs from both api/v2 and bcollege.
     */
    public static final String kpAdSpaceList = "https://www.school-portal.example//bcollega_api/kpAdSpaceList.jspx";
    /**
     * The field name save_leaning maps to the path learning.jspx.
     */
    public static final String save_leaning = "https://www.school-portal.example//api/v2/learning.jspx";
    public static final String nav_finance_course_1= "https://www.school-portal.example//bcollege/nav_finance_course_1.jspx";
    public static final String userValid = "https://www.school-portal.example//api/v2/userValid.jspx";
    /**
     * getBirthday and setBirthday near the top are separate paths.
     */
    public static final String getBirthday = "https://www.school-portal.example//api/v2/getBirthday.jspx";
    public static final String getIdentityList = "https://www.school-portal.example//api/v2/getIdentityList.jspx";

    /**
     * The field name is usePoints, but the path is usePointsList.
     */
    public static final String usePoints = "https://www.school-portal.example//api/v2/usePointsList.jspx";

    // 下单
    public static final String VIP = "https://www.school-portal.example//api/v2/saveOrder.jspx";
    // 微信支付
    public static final String WXtoPayMent = "https://www.school-portal.example//eco/studyOrCourse/app/WXtoPayMent.jspx";
    /**
     * anon and user_wallet hold the same afcc/anon/index.jspx string, so both names reach one
     * page, and editing one leaves the other unchanged.
     */
    public static final String anon = "https://www.school-portal.example//afcc/anon/index.jspx";
    public static final String user_wallet = "https://www.school-portal.example//afcc/anon/index.jspx";
    /**
     * bankList and getBankList above are separate paths, not aliases.
     */
    public static final String bankList = "https://www.school-portal.example//api/v2/bankList.jspx";
    /**
     * Shares the xieyi_zf.html file name with the xieyi_zf constant, but lies in the
     * bcollegeh5/xieyi folder.
     */
    public static final String bcollegeh5 = "https://www.school-portal.example//html/app/bcollegeh5/xieyi/xieyi_zf.html";
    /**
     * Identical to forgetsigin: both name boundMobile, so editing one leaves the other pointing at
     * the old address.
     */
    public static final String bindphone = "https://www.school-portal.example//api/v2/boundMobile.jspx";
    /**
     * An html page under discovery/contribution, unlike the .jspx contribution endpoints such as
     * getUserContributionInfo below.
     */
    public static final String contribution_h5 = "https://www.school-portal.example//html/app/discovery/contribution/contribution_h5.html";
    public static final String feedbackList = "https://www.school-portal.example//api/v2/feedbackList.jspx";
    public static final String viewFeedback = "https://www.school-portal.example//api/v2/viewFeedback.jspx";
    /**
     * getMediaList, getNewPages and getQaCourse are three separate api/v2 paths, and getQaCourse
     * is distinct from getQa.
     */
    public static final String getMediaList = "https://www.school-portal.example//api/v2/getMediaList.jspx";
    public static final String getNewPages = "https://www.school-portal.example//api/v2/getNewPages.jspx";
    public static final String getQaCourse = "https://www.school-portal.example//api/v2/getQaCourse.jspx";
    /**
     * Distinct from getUserConribution, whose path is getUserContribution, and from
     * getContributionAll.
     */
    public static final String getUserContributionInfo = "https://www.school-portal.example//api/v2/getUserContributionInfo.jspx";
    public static final String getUserTaskInfo = "https://www.school-portal.example//api/v2/getUserTaskInfo.jspx";
    /**
     * Sits under discovery/jfzd, a different folder from the other discovery pages.
     */
    public static final String integral_page = "https://www.school-portal.example//html/app/discovery/jfzd/integral.html";
    /**
     * msgList and getMsg near the top are separate paths.
     */
    public static final String msgList = "https://www.school-portal.example//api/v2/msgList.jspx";
    /**
     * sendCapBF and sendUntieBF are separate paths from sendCap, which bind names near the top.
     */
    public static final String sendCapBF = "https://www.school-portal.example//api/v2/sendCapBF.jspx";
    public static final String sendUntieBF = "https://www.school-portal.example//api/v2/sendUntieBF.jspx";
    /**
     * Ends in a question mark, so callers append query parameters straight after it with no
     * separator of their own.
     */
    public static final String sharelogin = "https://www.school-portal.example//sharelogin.jspx?";
    /**
     * Lives under api/v2/charge with commitCode, getuserrecharge, sendcode and the two
     * createchargerecord paths.
     */
    public static final String wechatcommit = "https://www.school-portal.example//api/v2/charge/wechatcommit.jspx";

}
