/*
 * Describes the app's HTTP API for Retrofit. Each method maps to a GET on a server action path
 * relative to the base URL; one method is a multipart POST for an image. Each returns an RxJava 1
 * Observable that emits the reply converted into one of the nested HttpResult response types.
 * Every GET takes all its parameters as one string map, so the caller builds the whole query. Many
 * methods share a path (several use front/userAct.htm), so the path alone does not pick the
 * operation; the map contents and the expected response type do.
 */
package com.landevel.network;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit generates the implementation at runtime from these annotations, and nothing here keeps
 * state. With the RxJava adapter the request is sent only when the returned Observable is
 * subscribed, and it is sent again on each new subscription.
 */
public interface NetworkService {

    //添加
    @GET("front/pkInfoAct.htm")
    Observable<HttpResult.BaseResponse> addBattle(@QueryMap Map<String, String> map);

    //添加
    @GET("front/contestInfoAct.htm")
    Observable<HttpResult.BaseResponse> addContest(@QueryMap Map<String, String> map);

    //更改头像
    @GET("front/userAct.htm")
    Observable<HttpResult.BaseResponse> changeImg(@QueryMap Map<String, String> map);

    //修改密码
    @GET("front/userAct.htm")
    Observable<HttpResult.BaseResponse> changePass(@QueryMap Map<String, String> map);

    //创建对战
    @GET("front/pkInfoAct.htm")
    Observable<HttpResult.CreateBattleResponse> createBattle(@QueryMap Map<String, String> map);

    //兑换
    @GET("front/commodityInfoAct.htm")
    Observable<HttpResult.BaseResponse> exchangeGoods(@QueryMap Map<String, String> map);

    //找回密码
    @GET("front/userAct.htm")
    Observable<HttpResult.BaseResponse> findPwd(@QueryMap Map<String, String> map);

    //对战详情
    @GET("front/pkInfoAct.htm")
    Observable<HttpResult.BattleDetailResponse> getBattleDetail(@QueryMap Map<String, String> map);

    //对战列表
    @GET("front/pkInfoAct.htm")
    Observable<HttpResult.BattleListResponse> getBattleList(@QueryMap Map<String, String> map);

    //对战进度
    @GET("front/pkInfoAct.htm")
    Observable<HttpResult.BattleProgressResponse> getBattleProgress(@QueryMap Map<String, String> map);

    //对战状态
    @GET("front/pkInfoAct.htm")
    Observable<HttpResult.BattleStatusResponse> getBattleStatus(@QueryMap Map<String, String> map);

    //对战模式列表
    @GET("front/pkInfoAct.htm")
    Observable<HttpResult.BattleTypeResponse> getBattleType(@QueryMap Map<String, String> map);

    //闯关进度
    @GET("front/userAct.htm")
    Observable<HttpResult.BreakProgressResponse> getBreakProgress(@QueryMap Map<String, String> map);

    //闯关
    @GET("front/examBoardsAct.htm")
    Observable<HttpResult.BreakThroughResponse> getBreakThrough(@QueryMap Map<String, String> map);

    //闯关详情
    @GET("front/examBoardsAct.htm")
    Observable<HttpResult.BreakThroughDetailResponse> getBreakThroughDetail(@QueryMap Map<String, String> map);

    //通知
    @GET("front/helpAct.htm")
    Observable<HttpResult.BulletinResponse> getBulletin(@QueryMap Map<String, String> map);

    //试炼分类
    @GET("front/helpAct.htm")
    Observable<HttpResult.CategoryResponse> getCategory(@QueryMap Map<String, String> map);

    //试炼热门
    @GET("front/contestInfoAct.htm")
    Observable<HttpResult.ContestResponse> getContest(@QueryMap Map<String, String> map);

    //试炼进度
    @GET("front/contestInfoAct.htm")
    Observable<HttpResult.ContestHistoryResponse> getContestHistory(@QueryMap Map<String, String> map);

    //试炼列表
    @GET("front/contestInfoAct.htm")
    Observable<HttpResult.ContestListResponse> getContestList(@QueryMap Map<String, String> map);

    //钻石流水
    @GET("front/userStreamAct.htm")
    Observable<HttpResult.DiamondManageResponse> getDiamondManage(@QueryMap Map<String, String> map);

    //积分流水
    @GET("front/userStreamAct.htm")
    Observable<HttpResult.GoldManageResponse> getGoldManage(@QueryMap Map<String, String> map);

    /**
     * The reply to the SMS template action is parsed only into the shared base response type.
     */
    @GET("front/sendTemplateSmsAct.htm")
    Observable<HttpResult.BaseResponse> getMsg(@QueryMap Map<String, String> map);

    //兑换进度
    @GET("front/commodityInfoAct.htm")
    Observable<HttpResult.MyExchangeResponse> getMyExchange(@QueryMap Map<String, String> map);

    //打赏
    @GET("front/lotteryRulesAct.htm")
    Observable<HttpResult.PacketGoldResponse> getPacketGold(@QueryMap Map<String, String> map);

    /**
     * Shares the user action path with login, register, sign and others. Only the query map marks
     * this as an asset request, and the reply is read as ShowAssetResponse.
     */
    @GET("front/userAct.htm")
    Observable<HttpResult.ShowAssetResponse> getPoint(@QueryMap Map<String, String> map);

    //积分流水
    @GET("front/userStreamAct.htm")
    Observable<HttpResult.PointManageResponse> getPointManage(@QueryMap Map<String, String> map);

    /**
     * The list call and the detail call below use the same questionnaire path. Only the map
     * contents and their response types tell them apart.
     */
    @GET("front/questionnaireInfoAct.htm")
    Observable<HttpResult.QuestionnaireResponse> getQuestionnaire(@QueryMap Map<String, String> map);

    /**
     * Same path as the call above, with a different parsed response.
     */
    @GET("front/questionnaireInfoAct.htm")
    Observable<HttpResult.QuestionnaireDetailResponse> getQuestionnaireDetail(@QueryMap Map<String, String> map);

    //排行
    @GET("front/userAct.htm")
    Observable<HttpResult.RankOrderResponse> getRankOrder(@QueryMap Map<String, String> map);

    //扫码
    @GET("front/commodityInfoAct.htm")
    Observable<HttpResult.SaomaFrgResponse> getSaomaFrg(@QueryMap Map<String, String> map);

    //商城
    @GET("front/commodityInfoAct.htm")
    Observable<HttpResult.ShopMallResponse> getShopMall(@QueryMap Map<String, String> map);

    /**
     * The only method on the article action path; its reply is read as the hot-list response.
     */
    @GET("front/articleAct.htm")
    Observable<HttpResult.SocietyHotResponse> getSocietyHot(@QueryMap Map<String, String> map);

    /**
     * Shares the help action path with getBulletin, getCategory and suggest; here the reply is
     * read as version information.
     */
    @GET("front/helpAct.htm")
    Observable<HttpResult.VersionResponse> getVersion(@QueryMap Map<String, String> map);

    /**
     * Returns LoginResponse, while register below, on the same path, gets only the base response.
     */
    @GET("front/userAct.htm")
    Observable<HttpResult.LoginResponse> login(@QueryMap Map<String, String> map);

    //修改昵称
    @GET("front/userAct.htm")
    Observable<HttpResult.BaseResponse> modifyNick(@QueryMap Map<String, String> map);

    /**
     * Shares the lottery rules path with getPacketGold. The two differ by map contents and by
     * PacketResponse versus PacketGoldResponse.
     */
    @GET("front/lotteryRulesAct.htm")
    Observable<HttpResult.PacketResponse> packet(@QueryMap Map<String, String> map);

    /**
     * The reply is parsed only into the base response, so no user data comes back from this call.
     */
    @GET("front/userAct.htm")
    Observable<HttpResult.BaseResponse> register(@QueryMap Map<String, String> map);

    //提交闯关结果
    @GET("front/examBoardsAct.htm")
    Observable<HttpResult.BaseResponse> sendBreakThroughResult(@QueryMap Map<String, String> map);

    //试炼
    @GET("front/contestInfoAct.htm")
    Observable<HttpResult.BaseResponse> sendContest(@QueryMap Map<String, String> map);

    //兑换
    @GET("front/commodityInfoAct.htm")
    Observable<HttpResult.BaseResponse> sendOrder(@QueryMap Map<String, String> map);

    /**
     * Unlike sendBreakThroughResult, sendContest and sendOrder, which return the base response,
     * this submission has its own response type.
     */
    @GET("front/questionnaireInfoAct.htm")
    Observable<HttpResult.SendQuestionnaireResponse> sendQuestionnaire(@QueryMap Map<String, String> map);

    //签到
    @GET("front/userAct.htm")
    Observable<HttpResult.SignResponse> sign(@QueryMap Map<String, String> map);

    //建议
    @GET("front/helpAct.htm")
    Observable<HttpResult.BaseResponse> suggest(@QueryMap Map<String, String> map);

    //提交答案
    @GET("front/pkInfoAct.htm")
    Observable<HttpResult.SendAnswerResponse> uploadBattle(@QueryMap Map<String, String> map);

    /**
     * Retrofit writes the part name into the Content-Disposition header as name="...". The
     * embedded quotes make it read name="file"; filename="ck.png", so the server sees a file field
     * named file with file name ck.png. The RequestBody supplies the bytes and its media type.
     */
    @Multipart
    @POST("front/uploadAct.htm")
    Observable<HttpResult.UploadPicResponse> uploadPic(@Part("file\"; filename=\"ck.png")
                                                       RequestBody image);

}
