/*
 * Holds the typed shapes Gson fills from the server's JSON replies, one static nested class per
 * kind of answer HttpMethods requests. Every class repeats code and msg, the server's status
 * fields, and adds the payload for its call, mostly counts or lists of bean objects. Fields are
 * matched to JSON keys by their Java names. A key the reply omits leaves the field at its Java
 * default: null for strings and lists, 0 for ints.
 */
package com.landevel.network;

import com.landevel.bean.ArticleBean;
import com.landevel.bean.BreakJunctureBean;
import com.landevel.bean.BulletinBean;
import com.landevel.bean.CategoryBean;
import com.landevel.bean.CommodityInfoBean;
import com.landevel.bean.CompanyDiamondBean;
import com.landevel.bean.ContestEnrollBean;
import com.landevel.bean.ContestInfoBean;
import com.landevel.bean.ExamBoardsBean;
import com.landevel.bean.PkInfoBean;
import com.landevel.bean.QuestionInfoBean;
import com.landevel.bean.QuestionnaireInfoBean;
import com.landevel.bean.RankOrderBean;
import com.landevel.bean.TimeBean;
import com.landevel.bean.UserBean;
import com.landevel.bean.VersionBean;

import java.util.List;

/**
 * Acts only as a namespace. Its nested classes are static so Gson can construct them without an
 * enclosing HttpResult instance.
 */
public class HttpResult {
	
	/*
	基础返回类
	*/
	public static class BaseResponse{
        /**
         * code is a String, so status checks must compare it with equals, not ==.
         */
        public String code;
        public String msg;
    }
	
	/*
	用户登录
	*/
	public static class LoginResponse{
        public String code;
        public String msg;
		/**
		 * Stays null when the reply has no user object, so read it only after checking code.
		 */
		public UserBean user;

	}

	/*
	上传图片响应类
	*/
	public static class UploadPicResponse{
		public String code;
		public String msg;
		public String picUrl;
	}

	/*
	签到响应类
	*/
	public static class SignResponse {
		public String code;
		public String msg;
		/**
		 * A missing key yields 0 here, which cannot be told apart from a real zero count.
		 */
		public int diamondCount;
		public int goldCount;
	}

	/*
	更新版本
	*/
	public static class VersionResponse {
		public String code;
		public String msg;
		public VersionBean pb;
	}

	/*
	商品大小分类
	*/
	public static class CategoryResponse {
		public String code;
		public String msg;
		public List<CategoryBean> list;
	}

	/*
	社会热点文章
	*/
	public static class SocietyHotResponse {
		public String code;
		public String msg;
		public List<ArticleBean> articleList;
	}

	/*
	商城
	*/
	public static class ShopMallResponse {
		public String code;
		public String msg;
		public List<CommodityInfoBean> commodityInfoList;
	}

	/*
	闯关列表
	*/
	public static class BreakThroughResponse {
		public String code;
		public String msg;
		public List<ExamBoardsBean> examBoardsList;
	}

	/*
	闯关详情
	*/
	public static class BreakThroughDetailResponse {
		public String code;
		public String msg;
		public int addDiamond;
		public int addGold;
		public int goldCount;
		public int pointsCount;
		public int questionFrom;
		public List<QuestionInfoBean> question;
	}

	/*
	问卷列表
	*/
	public static class QuestionnaireResponse {
		public String code;
		public String msg;
		public List<QuestionnaireInfoBean> questionnaireInfoList;
	}

	/*
	问卷题目
	*/
	public static class QuestionnaireDetailResponse {
		public String code;
		public String msg;
		public List<QuestionInfoBean> questionList;
	}

	/*
	提交问卷
	*/
	public static class SendQuestionnaireResponse {
		public String code;
		public String msg;
		public int rewardType;
		public int rewardCount;
	}

	/*
	pk列表
	*/
	public static class BattleListResponse {
		public String code;
		public String msg;
		public List<PkInfoBean> pkInfoList;
	}

	/*
	获取pk类型
	*/
	public static class BattleTypeResponse {
		public String code;
		public String msg;
		public int diamondCount;
		public int goldCount;
		public List<ExamBoardsBean> examBoardsList;
	}

	/*
	发起PK
	*/
	public static class CreateBattleResponse {
		public String code;
		public String msg;
		/**
		 * An int. An id in the JSON that exceeds int range makes Gson fail the whole parse, and
		 * the subscriber then receives onError instead of this object.
		 */
		public int pkId;
	}

	/*
	获取pk状态
	*/
	public static class BattleStatusResponse {
		public String code;
		public String msg;
		public int isJoin;
		public int userId;
		public String userImg;
		public String userName;
	}

	/*
	pk题目
	*/
	public static class BattleDetailResponse {
		public String code;
		public String msg;
		public List<QuestionInfoBean> question;
	}

	/*
	提交pk结果
	*/
	public static class SendAnswerResponse {
		public String code;
		public String msg;
		public int winType;
	}

	/*
	pk进度
	*/
	public static class BattleProgressResponse {
		public String code;
		public String msg;
		public int initiatorAnswerCount;
		public int initiatorRightCount;
		public int participantAnswerCount;
		public int participantRightCount;
		public int winType;
	}

	/*
	获取竞赛列表
	*/
	public static class ContestListResponse {
		public String code;
		public String msg;
		public List<ContestInfoBean> contestInfoList;
	}

	/*
	获取比赛题目
	*/
	public static class ContestResponse {
		public String code;
		public String msg;
		/**
		 * Kept as a String with no parsing into a time or duration. Any conversion is left to the
		 * caller.
		 */
		public String time;
		public List<QuestionInfoBean> question;
	}

	/*
	获取往期比赛
	*/
	public static class ContestHistoryResponse {
		public String code;
		public String msg;
		public List<ContestEnrollBean> contestEnrollList;
	}

	/*
	摇红包
	*/
	public static class PacketResponse {
		public String code;
		public String msg;
		public int lotteryAmount;
		public int prizeType;
	}

	/*
	收金币
	*/
	public static class PacketGoldResponse {
		public String code;
		public String msg;
		/**
		 * The field's exact spelling is the JSON key Gson reads, so renaming it, even to change
		 * letter case, leaves it null. Unlike the int counts in other replies, this count is a
		 * String.
		 */
		public String goldCOunt;
	}

	/*
	金币管理
	*/
	public static class GoldManageResponse {
		public String code;
		public String msg;
		public List<TimeBean> timeList;
	}

	/*
	获取积分管理
	*/
	public static class PointManageResponse {
		public String code;
		public String msg;
		public List<TimeBean> timeList;
	}

	/*
	获取钻石管理
	*/
	public static class DiamondManageResponse {
		public String code;
		public String msg;
		public List<CompanyDiamondBean> companyInfoList;
		/**
		 * Two independent lists from the same reply, so either one may be null while the other is
		 * filled.
		 */
		public List<TimeBean> timeList;
	}

	/*
	获取我的兑换和分奖
	*/
	public static class MyExchangeResponse {
		public String code;
		public String msg;
		public List<CommodityInfoBean> commodityInfoList;
	}

	/*
	获取资产信息
	*/
	public static class ShowAssetResponse {
		public String code;
		public String msg;
		public int totalGoldCount;
		public int totalDiamondCount;
		public int totalPointsCount;
		public int unreadCount;
	}

	/*
	获取晋级进度
	*/
	public static class BreakProgressResponse {
		public String code;
		public String msg;
		public List<BreakJunctureBean> breakJunctureList;
	}

	/*
	获取公告
	*/
	public static class BulletinResponse {
		public String code;
		public String msg;
		/**
		 * Read from the singular key bulletinBean, although it holds a list.
		 */
		public List<BulletinBean> bulletinBean;
	}

	/*
	扫码界面
	*/
	public static class SaomaFrgResponse {
		public String code;
		public String msg;
		public List<CommodityInfoBean> commodityInfoList;
	}

	/*
	闯关排名
	*/
	public static class RankOrderResponse {
		public String code;
		public String msg;
		/**
		 * Holds RankOrderBean entries but is read from the key breakJunctureList, the same key
		 * BreakProgressResponse reads into BreakJunctureBean.
		 */
		public List<RankOrderBean> breakJunctureList;
	}
}
