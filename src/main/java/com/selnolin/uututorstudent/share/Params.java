/*
 * Holds string constants shared across the app: server method names in Module.Method form, key
 * names for user and payment values, and a few mutable statics acting as process-wide state.
 * Nothing here computes; each value is a literal, a reference to another constant here, or an
 * empty default. Any class can reassign the non-final fields and every reader then sees the new
 * value, so the order of writes and reads across screens decides what gets used.
 */
package com.selnolin.uututorstudent.share;

import com.selnolin.uututorstudent.beans.SearchFileBean;
import com.selnolin.uututorstudent.beans.SelectClassTimeBean;

import java.util.ArrayList;
import java.util.List;

public class Params {

    /**
     * Values down to User_AddressList are dotted method names; most constant names mirror their
     * value but some do not, so read the value rather than inferring it from the name.
     */
    public static final String User_Reg = "User.Reg";
    public static final String User_Login = "User.Login";
    public static final String User_GetServiceArea = "User.GetServiceArea";
    public static final String System_GetVerifyCode = "System.GetVerifyCode";
    public static final String User_OauthLogin = "User.OauthLogin";
    public static final String User_FindPwd = "User.FindPwd";
    public static final String User_GetBaseUserInfo = "User.GetBaseUserInfo";
    public static final String User_ChangeUserInfo = "User.ChangeUserInfo";
    public static final String User_ChangePwd = "User.ChangePwd";
    public static final String User_ChangeLogo = "User.ChangeLogo";
    public static final String Order_UserOrderList = "Order.UserOrderList";
    public static final String Order_UserOrderInfo = "Order.UserOrderInfo";
    public static final String Order_GetCoverage = "Order.GetCoverage";
    public static final String Order_PlaceOrder = "Order.PlaceOrder";
    public static final String Order_WalletPay = "Order.WalletPay";
    public static final String User_AmountTransaction = "User.AmountTransaction";
    public static final String Order_UserCancelOrder = "Order.UserCancelOrder";
    public static final String Order_UserDelOrder = "Order.UserDelOrder";
    public static final String Order_PlaceRechargeOrder = "Order.PlaceRechargeOrder";
    public static final String Order_UserEndTraining = "Order.UserEndTraining";
    public static final String Order_BeginTraining = "Order.BeginTraining";
    public static final String User_MyPublish = "User.MyPublish";
    public static final String User_DelTeacherPublish = "User.DelTeacherPublish";
    public static final String User_FileList = "User.FileList";
    public static final String Index_SearchFile = "Index.SearchFile";
    public static final String Order_AddComment = "Order.AddComment";
    public static final String System_VersionUpgrade = "System.VersionUpgrade";
    public static final String System_GetAppMessage = "System.GetAppMessage";
    /**
     * Named Main_TopList but holds Index.Article; renaming the constant does not change the string
     * it carries.
     */
    public static final String Main_TopList = "Index.Article";
    /**
     * Main_Kemu likewise holds Index.Type.
     */
    public static final String Main_Kemu = "Index.Type";
    public static final String Article_Detail = "Article.Detail";
    public static final String User_NoRemarkList = "User.NoRemarkList";
    public static final String User_CommentList = "User.CommentList";
    public static final String User_SetPayPwd = "User.SetPayPwd";
    public static final String User_ForgetPayPwd = "User.ForgetPayPwd";
    public static final String User_ChangePayPwd = "User.ChangePayPwd";
    public static final String User_BindMobile = "User.BindMobile";
    /**
     * QQLunbo holds Index.Carousel, and QQ_Topic below holds Index.TopicType.
     */
    public static final String QQLunbo = "Index.Carousel";
    public static final String Index_ArticleDetail = "Index.ArticleDetail";
    public static final String Index_ArticleComplain = "Index.ArticleComplain";
    public static final String Index_ArticleComment = "Index.ArticleComment";
    public static final String Index_Share = "Index.Share";
    public static final String Index_TopicArticle = "Index.TopicArticle";
    public static final String QQ_Topic = "Index.TopicType";
    public static final String Index_CommentPublish = "Index.CommentPublish";
    public static final String Index_Like = "Index.Like";
    public static final String Index_ArticlePublish = "Index.ArticlePublish";
    public static final String Index_DelArticle = "Index.DelArticle";   //删除文章
    public static final String User_DelRemark = "User.DelRemark";   //删除我的点评
    public static final String Index_Message = "Index.Message";    // 获取消息
    public static final String User_Collect = "User.Collect";    // 收藏课程/文章/取消收藏
    public static final String User_DelCourse = "User.DelCourse";    // 取消收藏课程/文孩子
    public static final String Course_CourseList = "Course.CourseList";    // 课程列表
    public static final String Course_HotCourse = "Course.HotCourse";    // 热门课程
    public static final String Course_CourseInfo = "Course.CourseInfo";    // 课程轮播图
    public static final String Course_Collect = "Course.Collect";    // 教师/课程 收藏|取消
    public static final String Course_Subscribe = "Course.Subscribe";    // 预约/取消试听
    public static final String User_EditAddress = "User.EditAddress";    //修改地址
    public static final String User_InsertAddress = "User.InsertAddress";    //添加地址
    public static final String User_DelAddress = "User.DelAddress";    //删除地址
    public static final String User_GetDefaultAddress = "User.GetDefaultAddress";    //获取默认地址
    public static final String User_SetDefaultAddress = "User.SetDefaultAddress";    //设置默认地址
    public static final String User_AddressList = "User.AddressList";    //地址列表

    /**
     * Plain key names without the dotted Module.Method form used above.
     */
    public static final String SearchHis = "SearchHis";    // 搜索记录
    public static final String UserIMPS = "UserPsIM";    // IM密码

    // 机密id，与服务器交互
    public static final String UserID = "user_id";
    /**
     * UserAPPKey and UserAPP_Secret are final; APPKey and APP_Secret below are mutable and only
     * start out with the same text, so reassigning them leaves the final constants untouched.
     */
    public static final String UserAPPKey = "app_key";
    public static final String UserAPP_Secret = "app_secret";
    public static String APPKey = UserAPPKey;
    public static String APP_Secret = "app_secret";

    // 接口需要上传参数
    public static String S_TIME  = "1488857108";
    public static long Time_DIs = 0;
    public static String APP_Version = "";

    /**
     * Several names differ from their values, e.g. User_Name holds nickname and User_Money holds
     * total_money.
     */
    public static final String User_HeadImg = "user_headimg";
    public static final String User_Tel = "user_tel";
    public static final String User_Level = "user_level";
    public static final String User_Name = "nickname";
    public static final String User_Money = "total_money";
    public static final String UserAreaName = "UserAreaName";   // 地区名称
    public static final String UserGradeName = "UserGradeName";    //年级名称
    public static final String ISSetPayPS = "IsSetPayPS";    // 是否设置了支付密码

    /**
     * Holds botifyid exactly as written; any code matching on this key must use this spelling.
     */
    public static final String NotifyID = "botifyid";   //推送id
    public static final String UserISJPush = "UserISJPush";    // 是否开启推送
    public static final String UserID_JiaMi = "user_id_jiami";    // 用户ID加密
    public static final String WXPay_OrderNum = "WXPay_OrderNum";            // 微信支付订单
    public static final String WXPay_OrderMoney = "WXPay_OrderMoney";            // 微信支付订单
    public static final String WXPay_OrderStyle = "WXPay_OrderStyle";            // 微信支付订单

    /**
     * Both prefixes include the :// separator, so a host can be appended directly.
     */
    public static String OtherHttp = "http://" ;
    public static String OtherHttpS = "https://" ;

    public static final String SSX_List = "SSX_List";
    /**
     * The value is the text -1, not a number, so compare it as a String.
     */
    public static final String isFirstShowSetPayPS = "-1";  // 是否提示过设置密码

    /**
     * Starts as null, so readers must handle having no filter set; it is one static reference
     * shared by every screen.
     */
    public static SearchFileBean.DataBean Search_Bean = null;       // 预约试听课程筛选条件

    /**
     * One ArrayList created at class load and shared by every caller; adding or clearing entries
     * affects all readers, and nothing here synchronises access.
     */
    public static List<SelectClassTimeBean> List_ClassTime = new ArrayList<>();     // 预约试听课程时间
   
    
}
