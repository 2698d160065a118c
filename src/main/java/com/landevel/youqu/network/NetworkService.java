package com.landevel.youqu.network;

import com.landevel.youqu.bean.ActivityDetailResponse;
import com.landevel.youqu.bean.EventRegistrationResponse;
import com.landevel.youqu.bean.ActivityListResponse;
import com.landevel.youqu.bean.ActivityTypeResponse;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.LoginResponse;
import com.landevel.youqu.bean.common.CheckPassListResponse;
import com.landevel.youqu.bean.common.CheckPointResponse;
import com.landevel.youqu.bean.common.CommentListResponse;
import com.landevel.youqu.bean.common.DeleteErrorResponse;
import com.landevel.youqu.bean.common.GetPraiseResponse;
import com.landevel.youqu.bean.common.ItemType;
import com.landevel.youqu.bean.common.PraiseResponse;
import com.landevel.youqu.bean.common.RankResponse;
import com.landevel.youqu.bean.common.SaveScoreResponse;
import com.landevel.youqu.bean.common.TextWebContentResponse;
import com.landevel.youqu.bean.common.VideoResponse;
import com.landevel.youqu.bean.common.WrongItemInfoBea2;
import com.landevel.youqu.bean.common.WrongItemInfoBean;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.bean.home.InformationTypeBean;
import com.landevel.youqu.bean.home.SignResponse;
import com.landevel.youqu.bean.iyouqu.ActivityResponse;
import com.landevel.youqu.bean.iyouqu.AllQuestionResponse;
import com.landevel.youqu.bean.iyouqu.CategoryResponse;
import com.landevel.youqu.bean.iyouqu.ChapterResponse;
import com.landevel.youqu.bean.iyouqu.ClickCountResponse;
import com.landevel.youqu.bean.iyouqu.CommentResponse1;
import com.landevel.youqu.bean.iyouqu.ExamResultResponse;
import com.landevel.youqu.bean.iyouqu.ExaminationListResponse;
import com.landevel.youqu.bean.iyouqu.GiftExchangeResponse;
import com.landevel.youqu.bean.iyouqu.GoodInfoResponse;
import com.landevel.youqu.bean.iyouqu.GoodsTypeResponse;
import com.landevel.youqu.bean.iyouqu.HistoryAddress;
import com.landevel.youqu.bean.iyouqu.HistoryScoreResponse;
import com.landevel.youqu.bean.iyouqu.HotArticleBean;
import com.landevel.youqu.bean.iyouqu.HotArticleListBean;
import com.landevel.youqu.bean.iyouqu.KnowledgeParkResponse;
import com.landevel.youqu.bean.iyouqu.LibraryListResponse;
import com.landevel.youqu.bean.iyouqu.MyScoreResponse;
import com.landevel.youqu.bean.iyouqu.PayResponse;
import com.landevel.youqu.bean.iyouqu.PostBarCommentResponse;
import com.landevel.youqu.bean.iyouqu.PostBarListResponse;
import com.landevel.youqu.bean.iyouqu.PostBarPraiseResponse;
import com.landevel.youqu.bean.iyouqu.PostBarResponse;
import com.landevel.youqu.bean.iyouqu.PostBarTypeBean;
import com.landevel.youqu.bean.iyouqu.QuestionListResponse;
import com.landevel.youqu.bean.personcenter.MyCollectionResponse;
import com.landevel.youqu.bean.personcenter.MyTransactionsBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 描述：此接口主要描述网络请求
 */
public interface NetworkService {

    /**
     * 登录
     */
    @POST("f/user/login/login")
    Observable<LoginResponse> login(@QueryMap Map<String, String> options);


    /**
     * 获取分类
     *
     * @param options token
     */
    @POST("f/exam/exam/getCategory")
    Observable<CategoryResponse> getCategory(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取问答列表
     *
     * @param options token
     */
    @POST("f/exam/exam/getQuestion")
    Observable<QuestionListResponse> getQuestion(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 保存答题
     */
    @FormUrlEncoded
    @POST("f/exam/exam/saveExamResult")
    Observable<ExamResultResponse> saveExamResult(@QueryMap Map<String, String> options, @Field("errorIds") String errorIds, @HeaderMap Map<String, String> headers);

    /**
     * 添加错题
     */
    @POST("f/platlibrary/platLibrary/addError")
    Observable<BaseResponse> addErrorList(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取错题列表
     */
    @POST("f/exam/exam/getError")
    Observable<WrongItemInfoBean1> getError(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取历史分数
     */
    @POST("f/exam/exam/getScore")
    Observable<HistoryScoreResponse> getScore(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取考试列表
     */
    @POST("f/exam/exam/getExam")
    Observable<ExaminationListResponse> getExamList(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取我的分数
     */
    @POST("f/platlibrary/level/platLevel/getMyScore")
    Observable<MyScoreResponse> getMyScore(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 模拟考试接口
     */
    @POST("f/arena/arena/setSignTest")
    Observable<BaseResponse> getExamSignTest(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 正式考试接口
     */
    @POST("f/arena/arena/setSign")
    Observable<BaseResponse> getExamSign(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 点赞
     */
    @POST("f/article/hotArticle/praise")
    Observable<PraiseResponse> praise(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取点赞状态
     */
    @POST("f/article/hotArticle/getPraise")
    Observable<GetPraiseResponse> getPraise(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 删除考试错题
     */
    @POST("f/exam/exam/delError")
    Observable<DeleteErrorResponse> deleteError(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取错题详情数据
     */
    @POST("f/exam/exam/getmQuestionById")
    Observable<WrongItemInfoBea2> getQuestionById(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取巴币商品类型
     */
    @POST("f/postbar/postbar/dictType")
    Observable<GoodsTypeResponse> getGoodsType(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取巴币商品列表
     */
    @POST("f/goods/goodsInfo/list")
    Observable<GiftExchangeResponse> getGoodsInfo(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取巴币商品详情
     */
    @POST("f/goods/goodsInfo/form")
    Observable<GoodInfoResponse> getGoodInfo(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 支付
     */
    @POST("f/goods/goodsInfo/trans")
    Observable<PayResponse> payForIt(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取历史地址
     */
    @POST("f/goods/goodsInfo/findAddress")
    Observable<HistoryAddress> getHistoryAddress(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 签到
     */
    @POST("f/user/user/signCalendar")
    Observable<SignResponse> sign(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取题库列表
     */
    @POST("f/platlibrary/platLibrary/libraryList")
    Observable<LibraryListResponse> getLibraryList(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取章节闯关列表
     */
    @POST("f/platlibrary/platLibrary/libraryChapterList")
    Observable<ChapterResponse> getChapterList(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取关卡列表
     */
    @POST("f/platlibrary/level/platLevel/list")
    Observable<CheckPassListResponse> getCheckPassList(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);


    /**
     * 获得闯关题目
     */
    @POST("f/platlibrary/level/platLevel/getQuestion")
    Observable<CheckPointResponse> getCheckPointQuestionList(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 删除错题
     */
    @POST("platlibrary/platLibrary/deleteError")
    Observable<DeleteErrorResponse> deleteChapterError(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 根据题目id获取错题
     */
    @POST("f/platlibrary/platLibrary/getQuestionById")
    Observable<WrongItemInfoBean> getChapterErrorById(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取章节错题列表
     */
    @POST("f/platlibrary/platLibrary/error")
    Observable<WrongItemInfoBean1> getChapterError(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 保存分数
     */
    @POST("f/platlibrary/level/platLevel/saveScore")
    Observable<SaveScoreResponse> saveScore(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取排行
     */
    @POST("f/platlibrary/level/platLevel/findRanking")
    Observable<RankResponse> getRank(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 删除章节错题
     */
    @POST("f/platlibrary/platLibrary/delete")
    Observable<DeleteErrorResponse> deleteError1(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取参与人数
     */
    @POST("f/platlibrary/platLibrary/getParticipant")
    Observable<ClickCountResponse> getClickCount(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取全部题目
     */
    @POST("f/platlibrary/platLibrary/questionAndItemsList")
    Observable<AllQuestionResponse> getAllQuestions(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取题目类型
     */
    @POST("f/platlibrary/platLibrary/getType")
    Observable<ItemType> getItemType(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取热门文章列表
     */
    @POST("f/article/hotArticle/list")
    Observable<HotArticleListBean> getHotArticleList(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取热门文章详情
     */
    @POST("f/article/hotArticle/form")
    Observable<HotArticleBean> getHotArticle(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 发送评论
     */
    @POST("f/article/hotArticle/comment")
    Observable<CommentResponse1> sendComment(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取评论列表
     */
    @POST("f/article/hotArticle/commentList")
    Observable<CommentListResponse> getCommentList(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 删除评论
     */
    @POST("f/article/hotArticle/deleteComment")
    Observable<BaseResponse> deleteArticleComment(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取资讯类型
     */
    @POST("f/cmarticle/companyArticle/getCategory")
    Observable<InformationTypeBean> getInformationType(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 发帖
     */
    @Multipart
    @POST("f/postbar/postbar/addPostbar")
    Observable<BaseResponse> postContent(@Part("file0\"; filename=\"image0.jpg\"") RequestBody file0,
                                         @Part("file1\"; filename=\"image1.jpg\"") RequestBody file1,
                                         @Part("file2\"; filename=\"image2.jpg\"") RequestBody file2,
                                         @QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 发帖-纯文本
     */
    @FormUrlEncoded
    @POST("f/postbar/postbar/addPostbar")
    Observable<BaseResponse> postContentText(@QueryMap Map<String, String> options, @Field("content") String content,
                                             @HeaderMap Map<String, String> headers);

    /**
     * 发帖
     */
    @Multipart
    @POST("f/postbar/postbar/addPostbar")
    Observable<BaseResponse> postContent1(@Part("file0\"; filename=\"image0.jpg\"") RequestBody file0,
                                          @Part("file1\"; filename=\"image1.jpg\"") RequestBody file1,
                                          @Part("file2\"; filename=\"image2.jpg\"") RequestBody file2,
                                          @Query("name") String name, @Query("postbarType") String postbarType,
                                          @Query("userId") String userId, @Query("content") String content,
                                          @HeaderMap Map<String, String> headers);

    /**
     * 获取置顶帖子列表
     */
    @POST("f/postbar/postbar/findTop")
    Observable<PostBarListResponse> getHotPostBarList(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取帖子点赞和收藏状态
     */
    @POST("f/postbar/postbar/isThumbsUpAndCollectionDate")
    Observable<PostBarPraiseResponse> getPraiseStatus(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取帖吧类型
     */
    @POST("f/postbar/postbar/dictType")
    Observable<PostBarTypeBean> getPostBarType(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取活动类型
     */
    @POST("f/activity/activity/getActivityType")
    Observable<ActivityTypeResponse> getActivityType(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取帖子列表
     */
    @POST("f/postbar/postbar/list")
    Observable<PostBarListResponse> getPostBarList(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取活动列表
     */
    @POST("f/activity/activity/list")
    Observable<ActivityListResponse> getActivityList(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取活动详情
     */
    @POST("f/activity/activity/form")
    Observable<ActivityDetailResponse> getActivityDetail(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 活动报名
     */
    @POST("f/activity/activity/postInfo")
    Observable<EventRegistrationResponse> postInfo(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);


    /**
     * 获取帖子
     */
    @POST("f/postbar/postbar/form")
    Observable<PostBarResponse> getPostBar(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取帖子评论列表
     */
    @POST("f/postbar/postbar/comment")
    Observable<PostBarCommentResponse> getPostBarCommentList(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 帖吧评论
     */
    @POST("f/postbar/postbar/addComment")
    Observable<BaseResponse> postBarComment(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 帖吧点赞
     */
    @POST("f/postbar/postbar/thumbsUp")
    Observable<BaseResponse> postBarPraise(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 帖吧收藏
     */
    @POST("f/collectiondata/collectionData/saveCollectionData")
    Observable<BaseResponse> postBarCollection(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 删除帖吧评论
     */
    @POST("f/postbar/postbar/deleteComment")
    Observable<BaseResponse> deleteComment(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取隐私政策
     */
    @POST("f/servicebook/yqPrivacyServicebook/get")
    Observable<TextWebContentResponse> getInformation(@QueryMap Map<String, Object> options);

    /**
     * 删除我的帖子
     */
    @POST("f/postbar/postbar/deletePostbar")
    Observable<BaseResponse> deleteMyPostBar(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取知识库视频
     */
    @POST("f/exam/platknowledge/platKnowledge/form")
    Observable<VideoResponse> getVideoUrl(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取大赛列表
     */
    @POST("f/competition/competition/competitionList")
    Observable<GiftExchangeResponse> getIYouActivitiesInfo(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 保存投票结果
     */
    @POST("f/competition/competition/saveResult")
    Observable<BaseResponse> saveVoteResult(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 全部队伍
     */
    @POST("f/competition/competition/findTeam")
    Observable<ActivityResponse> getAllTeam(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * e友巴币商品
     */
    @POST("f/goods/goodsInfo/recommendGoodsList")
    Observable<GiftExchangeResponse> getIYouGoodsInfo(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取我的收藏
     */
    @POST("f/collectiondata/collectionData/MyList")
    Observable<MyCollectionResponse> getCollectedArticle(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取积分商品交易记录
     */
    @POST("f/goods/goodsInfo/myTrans")
    Observable<MyTransactionsBean> getMyTransactions(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);

    /**
     * 获取知识库列表
     */
    @POST("f/exam/platknowledge/platKnowledge/list")
    Observable<KnowledgeParkResponse> getKnowledgeParkList(@QueryMap Map<String, String> options, @HeaderMap Map<String, String> headers);
}
