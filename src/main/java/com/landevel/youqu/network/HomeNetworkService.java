package com.landevel.youqu.network;

import com.landevel.youqu.adapter.personcenter.ArenaRankingListBean;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.LoginResponse;
import com.landevel.youqu.bean.PersonResponse;
import com.landevel.youqu.bean.common.CheckPassListResponse;
import com.landevel.youqu.bean.common.CheckPointResponse;
import com.landevel.youqu.bean.common.CommentListResponse;
import com.landevel.youqu.bean.common.DeleteErrorResponse;
import com.landevel.youqu.bean.common.GetPraiseResponse;
import com.landevel.youqu.bean.common.PraiseResponse;
import com.landevel.youqu.bean.common.RankResponse;
import com.landevel.youqu.bean.common.RegisterResponse;
import com.landevel.youqu.bean.common.SaveScoreResponse;
import com.landevel.youqu.bean.common.VersionBean;
import com.landevel.youqu.bean.common.VideoResponse;
import com.landevel.youqu.bean.common.WrongItemInfoBean;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.bean.home.ChapterExamResultResponse;
import com.landevel.youqu.bean.home.ChapterExamTypeResponse;
import com.landevel.youqu.bean.home.CommentResponse;
import com.landevel.youqu.bean.home.CreatePkBean;
import com.landevel.youqu.bean.home.DailyTasksBean;
import com.landevel.youqu.bean.home.DemocraticEvaluationBean;
import com.landevel.youqu.bean.home.DemocraticEvaluationQuestionBean;
import com.landevel.youqu.bean.home.ExceedSomeOneResponse;
import com.landevel.youqu.bean.home.GetPkStatus;
import com.landevel.youqu.bean.home.HistoryPkListBean;
import com.landevel.youqu.bean.home.HomeChapterBean;
import com.landevel.youqu.bean.home.HomeChapterExamBean;
import com.landevel.youqu.bean.home.HomeHotArticleBean;
import com.landevel.youqu.bean.home.HomeKnowledgeParkResponse;
import com.landevel.youqu.bean.home.HomePushBean;
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.bean.home.InformationListBean;
import com.landevel.youqu.bean.home.InformationTypeBean;
import com.landevel.youqu.bean.home.KnowledgeTypeBean;
import com.landevel.youqu.bean.home.LeftTopPushListBean;
import com.landevel.youqu.bean.home.MyHomeScoreBean;
import com.landevel.youqu.bean.home.OnlineCountBean;
import com.landevel.youqu.bean.home.PkListBean;
import com.landevel.youqu.bean.home.PropListResponse;
import com.landevel.youqu.bean.home.PropResponse;
import com.landevel.youqu.bean.home.QuestionnaireAnswerBean;
import com.landevel.youqu.bean.home.QuestionnaireInfoBean;
import com.landevel.youqu.bean.home.RingCompetitionHistoryListBean;
import com.landevel.youqu.bean.home.RingCompetitionListBean;
import com.landevel.youqu.bean.home.SelfStudyCategoriesBean;
import com.landevel.youqu.bean.home.SignResponse;
import com.landevel.youqu.bean.home.SignResponse1;
import com.landevel.youqu.bean.home.SubjectBean;
import com.landevel.youqu.bean.home.TimeLongBean;
import com.landevel.youqu.bean.personcenter.AccountFlow;
import com.landevel.youqu.bean.personcenter.LearnTimeLongBean;
import com.landevel.youqu.bean.personcenter.MyArenaBean;
import com.landevel.youqu.bean.personcenter.MySuggestionsBean;
import com.landevel.youqu.bean.personcenter.QRCodeResponse;
import com.landevel.youqu.bean.personcenter.UploadHeadImageBean;
import com.landevel.youqu.rychat.response.TribeDetailResponse;
import com.landevel.youqu.rychat.response.TribeMembersResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 首页模块接口服务
 */
public interface HomeNetworkService {
    /**
     * 首页科目
     */
    @POST("f/library/selfStudy/listLibrary")
    Observable<SubjectBean> getSubjects(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 根据科目获取考试分类
     */
    @POST("f/library/selfStudy/listPageCategories")
    Observable<SelfStudyCategoriesBean> getCategories(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 根据分类获取考试章节
     */
    @POST("f/library/selfStudy/listChapter")
    Observable<HomeChapterBean> getChapterList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 章节练习
     */
    @POST("f/library/selfStudy/getQuestionByChapterId")
    Observable<HomeSelfPracticeBean> getSelfPracticeData(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 错题练习
     */
    @POST("f/library/selfStudy/findErrorQuestion")
    Observable<HomeSelfPracticeBean> getWrongPracticeData(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 设置学习时间
     */
    @POST("f/library/selfStudy/doGetLibrary")
    Observable<BaseResponse> setLearnTime(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 保存考试分数和错题
     */
    @FormUrlEncoded
    @POST("f/library/selfStudy/saveScoreNew")
    Observable<ChapterExamResultResponse> saveExamScore(@QueryMap Map<String, String> params, @Field("errorIds") String errorIds, @HeaderMap Map<String, String> heads);

    /**
     * 获取版本更新信息
     */
    @POST("f/param/getVersion")
    Observable<VersionBean> checkUpdate(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取版本更新信息
     */
    @POST("f/param/getVersion")
    Observable<VersionBean> checkUpdate1(@QueryMap Map<String, String> params);


    /**
     * 获取考试各题型的数量
     */
    @POST("f/library/selfStudy/findLibraryExamQuestionTypeCount")
    Observable<ChapterExamTypeResponse> getChapterFinalExamQuestionType(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 进行考试
     */
    @POST("f/library/selfStudy/findLibraryExamQuestionNew")
    Observable<HomeChapterExamBean> getChapterFinalExamQuestion(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 根据知识点获取章节测试
     */
    @POST("f/library/selfStudy/findLibraryExamQuestionNew")
    Observable<HomeChapterExamBean> getChapterFinalExamQuestion1(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 章节测试
     */
    @POST("f/library/selfStudy/findChapterExamQuestion")
    Observable<HomeChapterExamBean> getChapterExamQuestion(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 根据分类获取最新错题书
     */
    @POST("f/library/selfStudy/getCategoriesHasError")
    Observable<SelfStudyCategoriesBean> getNewWrongCategories(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取学习时间设置
     */
    @POST("f/library/selfStudy/getLibrarySet")
    Observable<SaveScoreResponse> getLearnTime(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取每日任务的集合
     */
    @POST("f/library/selfStudy/findDailyTasks")
    Observable<DailyTasksBean> getDailyTasks(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 修改密码
     */
    @POST("f/user/user/editPassword")
    Observable<BaseResponse> modifyPwd(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 找回密码
     */
    @POST("f/user/user/forgotPassword")
    Observable<BaseResponse> findPwd(@QueryMap Map<String, String> params);

    /**
     * 获取账户信息
     */
    @POST("f/user/user/getAccountInfo")
    Observable<PersonResponse> getAccountInfo(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 修改昵称
     */
    @POST("f/user/user/editNick")
    Observable<BaseResponse> saveNickname(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 上传头像
     */
    @Multipart
    @POST("f/user/user/editImgUpload")
    Observable<UploadHeadImageBean> uploadHeadImage(@Part("file\"; filename=\"multipartFile") RequestBody file
            , @QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 证书批量查询
     */
    @POST("f/effective/effectiveCertificates/list")
    Observable<QRCodeResponse> getQRResult(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 注册
     */
    @POST("f/user/user/register")
    Observable<RegisterResponse> register(@QueryMap Map<String, String> params);

    /**
     * 登录
     */
    @POST("f/user/login/login")
    Observable<LoginResponse> login(@QueryMap Map<String, String> params);

    /**
     * 退出登录
     */
    @POST("f/user/login/loginOut")
    Observable<BaseResponse> loginOut(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取验证码
     */
    @POST("f/user/user/getVerificationCode")
    Observable<BaseResponse> getVerificationCode(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 签到
     */
    @POST("f/user/user/sign")
    Observable<SignResponse> sign(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 签到日历
     */
    @POST("f/user/user/signCalendar")
    Observable<SignResponse1> sign1(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 检索
     */
    @POST("f/library/selfStudy/getQuestionByTypeIdOrQuestionContent")
    Observable<HomeSelfPracticeBean> getRetrievalQuestion(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取添加错题本
     */
    @POST("f/library/selfStudy/saveQuestion")
    Observable<BaseResponse> addErrorList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取错题本的集合
     */
    @POST("f/library/selfStudy/listError")
    Observable<WrongItemInfoBean1> getListError(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取错题集合
     */
    @POST("f/arena/arena/findError")
    Observable<WrongItemInfoBean1> getRCListError(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);


    /**
     * 通过题目id获取题目
     */
    @POST("f/library/selfStudy/getQuestionById")
    Observable<WrongItemInfoBean> getQuestionById(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 删除错题
     */
    @POST("f/library/selfStudy/delError")
    Observable<DeleteErrorResponse> deleteError(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 消息列表是否含有未读消息
     */
    @POST("f/message/message/getPoint")
    Observable<SignResponse> getLeftTopList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取推送消息的列表
     */
    @POST("f/message/message/list")
    Observable<LeftTopPushListBean> getPushList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取推送消息的列表数据
     */
    @POST("f/message/message/getIndex")
    Observable<HomePushBean> getPushData(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 删除推送消息的列表
     */
    @POST("f/message/message/deleteMessage")
    Observable<BaseResponse> deleteMessage(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 清空章节进度
     */
    @POST("f/library/selfStudy/reSetChapter")
    Observable<BaseResponse> restartProgress(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 根据科目id清空错题列表
     */
    @POST("f/library/selfStudy/deleteAllErrorByLibraryId")
    Observable<BaseResponse> deleteAllSubject(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 根据分类获取科目的错题数量
     */
    @POST("f/library/selfStudy/findErrorNumByCategoriesId")
    Observable<SubjectBean> getSubjects1(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取故事闯关的集合数据
     */
    @POST("f/librarylevels/libraryLevels/list")
    Observable<CheckPassListResponse> getHomeCheckPassList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取故事闯关的排行榜集合数据
     */
    @POST("f/librarylevels/libraryLevels/getMyRank")
    Observable<RankResponse> getHomeCheckPassRanking(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);


    /**
     * 保存故事闯关题目的分数
     */
    @POST("f/librarylevels/libraryLevels/saveScore")
    Observable<SaveScoreResponse> saveHomeCheckPassScore(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取故事闯关题目的数据
     */
    @POST("f/librarylevels/libraryLevels/getQuestion")
    Observable<CheckPointResponse> getCheckPointQuestionList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 道具的列表
     */
    @POST("f/props/libraryLevelProps/list")
    Observable<PropListResponse> getPropList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 复活卡的列表
     */
    @POST("f/props/libraryLevelProps/listProps")
    Observable<PropListResponse> getMyPropList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 购买复活
     */
    @POST("f/props/userProps/resurgence")
    Observable<PropResponse> buyLiveProp(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取我的积分总额
     */
    @POST("f/librarylevels/libraryLevels/getMyScore")
    Observable<MyHomeScoreBean> getMyHomeScore(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取获取红包
     */
    @POST("f/lottery/lottery/doLottery")
    Observable<SaveScoreResponse> getRedEnvelope(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 提交建议/意见
     */
    @POST("f/feedback/feedback/save")
    Observable<BaseResponse> saveSuggestion(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取项目资金流水明细
     */
    @POST("f/user/user/getAccountDetail")
    Observable<AccountFlow> getGoldAccountFlow(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取我提交的意见列表
     */
    @POST("f/feedback/feedback/list")
    Observable<MySuggestionsBean> getMySuggestions(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取在线学习时间排行榜
     */
    @POST("f/library/selfStudy/findListByUserId")
    Observable<OnlineCountBean> getOnlineTime(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取视频在线学习时间排行榜
     */
    @POST("f/cmarticle/knowledge/findBycompanyId")
    Observable<LearnTimeLongBean> getPersonVideoLearnTime(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取学习时长排行榜
     */
    @POST("f/library/selfStudy/findByCompanyId")
    Observable<LearnTimeLongBean> getPersonLearnTime(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取软交接具体的信息
     */
    @POST("f/cmarticle/knowledge/form")
    Observable<VideoResponse> getVideoUrl(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 软交接发送在线时长
     */
    @POST("f/cmarticle/knowledge/timeLong")
    Observable<TimeLongBean> sendTimeLong(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 创建PK
     */
    @POST("f/pk/pkInfo/createPk")
    Observable<CreatePkBean> createPk(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取PK列表
     */
    @POST("f/pk/pkInfo/list")
    Observable<PkListBean> getPkList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取PK历史记录列表
     */
    @POST("f/pk/pkInfo/listHistory")
    Observable<HistoryPkListBean> getPkHistoryList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取PK题目id和对方信息
     */
    @POST("f/pk/pkInfo/intoPk")
    Observable<GetPkStatus> getIntoPk(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 根据题目id获取所有的题目内容
     */
    @POST("f/pk/pkInfo/getQuestionByQuestionIds")
    Observable<HomeChapterExamBean> getPkAllQuestions(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 保存PK对战结果
     */
    @POST("f/pk/pkInfo/savePk")
    Observable<GetPkStatus> savePk(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取PK对战结果
     */
    @POST("f/pk/pkInfo/getStatus")
    Observable<GetPkStatus> getOtherStatus(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 通过好友id获取好友的信息
     */
    @POST("f/rychat/rongChat/getUserById")
    Observable<BaseResponse> getUserInfo(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 文章点赞
     */
    @POST("f/cmarticle/companyArticle/praise")
    Observable<PraiseResponse> praise(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 文章评论
     */
    @POST("f/cmarticle/companyArticle/addComment")
    Observable<CommentResponse> sendComment(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取文章评论列表
     */
    @POST("f/cmarticle/companyArticle/commentList")
    Observable<CommentListResponse> getCommentList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 删除文章评论
     */
    @POST("f/cmarticle/companyArticle/deleteComment")
    Observable<BaseResponse> deleteArticleComment(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 用户是否点赞
     */
    @POST("f/cmarticle/companyArticle/isPraise")
    Observable<GetPraiseResponse> getPraise(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取我的竞技场列表
     */
    @POST("f/arena/arena/findListByUserIdAndStatus")
    Observable<MyArenaBean> getMyArenaList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取竞技场排名列表
     */
    @POST("f/arena/arena/findRankByArenaId")
    Observable<ArenaRankingListBean> getArenaRankingList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 上传竞技场头像
     */
    @POST("f/arena/arena/arenaImgUpload")
    @Multipart
    Observable<UploadHeadImageBean> uploadImage(@Part("file\"; filename=\"multipartFile") RequestBody file
            , @QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 根据考试获取竞赛记录的集合
     */
    @POST("f/arena/arena/myJoin")
    Observable<RingCompetitionHistoryListBean> getHistoryRingCompetitionList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取竞赛排名的集合
     */
    @POST("f/arena/arena/list")
    Observable<RingCompetitionListBean> getRingCompetitionList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取竞赛题目
     */
    @POST("f/arena/arena/getQuestion")
    Observable<HomeSelfPracticeBean> getRingCompetitionQuestion(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 保存竞赛分数
     */
    @POST("f/arena/arena/save")
    @FormUrlEncoded
    Observable<BaseResponse> saveRingCompetitionScore(@QueryMap Map<String, String> params, @Field("errorIds") String errorIds, @HeaderMap Map<String, String> heads);

    /**
     * 获取年度评优的折线图
     */
    @POST("f/evaluate/evaluateInfo/list")
    Observable<DemocraticEvaluationBean> getDemocraticEvaluation(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取年度评优的题目和排名
     */
    @POST("f/evaluate/evaluateInfo/getUserAndQuestion")
    Observable<DemocraticEvaluationQuestionBean> getAllData(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 保存年度评优的分数
     */
    @POST("f/evaluate/evaluateInfo/save")
    Observable<BaseResponse> saveDemocraticScore(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取问卷调查的列表
     */
    @POST("f/questionnaire/questionnaireInfo/list")
    Observable<QuestionnaireInfoBean> getQuestionnaireInfo(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取问卷调查的所有题目
     */
    @POST("f/questionnaire/questionnaireInfo/form")
    Observable<QuestionnaireAnswerBean> getAllQuestionnaireQuestion(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 提交问卷调查
     */
    @POST("f/questionnaire/questionnaireInfo/saveQuestionnaire")
    Observable<BaseResponse> postQuestionnaire(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /***
     * 关卡闯关，使用复活卡
     */
    @POST("f/props/userProps/useProps")
    Observable<PropResponse> useProp(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取知识园地分类
     */
    @POST("f/cmarticle/knowledge/getKnowledgeTypeList")
    Observable<KnowledgeTypeBean> getKnowledgeType(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取研修资讯的集合
     */
    @POST("f/cmarticle/companyArticle/CompanyArticleList")
    Observable<InformationListBean> getInformationList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取研修资讯分类的集合
     */
    @POST("f/cmarticle/companyArticle/getCategory")
    Observable<InformationTypeBean> getInformationType(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取知识家园的集合
     */
    @POST("f/cmarticle/knowledge/list")
    Observable<HomeKnowledgeParkResponse> getKnowledgeParkList(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取热点资讯的数据
     */
    @POST("f/cmarticle/companyArticle/getCompanyArticle")
    Observable<HomeHotArticleBean> getHomeHotArticle(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /*******************************融云*************************************/
    /**
     * 通过群聊id获取群详情
     */
    @POST("f/rychat/rongChat/getChatById")
    Observable<TribeDetailResponse> getTribeDetail(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 通过群id获取群里的好友
     */
    @POST("f/rychat/rongChat/getUserByChatId")
    Observable<TribeMembersResponse> getTribeMembers(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 道具兑换
     */
    @POST("f/props/userProps/buyProps")
    Observable<BaseResponse> exchangeProp(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

    /**
     * 获取超过多少人
     */
    @POST("f/library/selfStudy/findLibraryRankExchange")
    Observable<ExceedSomeOneResponse> getResult(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> heads);

}
