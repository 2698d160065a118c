/*
 * Gives the rest of the app one shared object through which every HTTP call to the service is
 * made. Each public method asks the Retrofit-built NetworkService proxy for an RxJava Observable
 * of one typed response and passes it, with the caller's Subscriber, to toSubscribe. toSubscribe
 * starts the request on the io scheduler and delivers the result on the Android main thread. The
 * single instance is created lazily by the SingletonHolder class behind getInstance. The
 * constructor builds an OkHttp client with a 20-second connect timeout and a body-level logging
 * interceptor, whose lines reach Logcat only while Util.showLog() returns true.
 */
package com.landevel.youqu.network;

import android.util.Log;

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
import com.landevel.youqu.utils.Util;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpMethods {
	/**
	 * Built once in the constructor and never reassigned; the request methods go through the proxy
	 * it creates rather than through this field.
	 */
	private final Retrofit retrofit;
	/**
	 * Relative endpoint paths declared on NetworkService are resolved against this address, and
	 * Retrofit rejects a base URL that does not end in a slash, so the trailing slash must stay.
	 */
	public static final String I_YOU_QU_BASE_URL = "http://api.service.example/youqu/";
	/**
	 * Proxy produced by retrofit.create; every public request method below calls exactly one of
	 * its methods, and it is set once and shared by all callers.
	 */
	private final NetworkService networkService;
	/**
	 * Counted in seconds because the constructor pairs it with TimeUnit.SECONDS; it only bounds
	 * connecting, so read and write timeouts stay at OkHttp's defaults.
	 */
	private static final int DEFAULT_TIMEOUT = 20;

	/**
	 * Public prefix for file addresses, read by other classes; no request in this class is sent to
	 * it, since all calls go to the base URL.
	 */
	public static final String I_YOU_QU_PIC_URL = "http://file.service.example/";
	/**
	 * Query string meant to follow a file path built on I_YOU_QU_PIC_URL, giving prefix + path +
	 * suffix; this class never appends it itself.
	 */
	public static final String I_YOU_QU_PIC_SUFFIX_URL = "?x-oss-process=style/min_w_400";


	/**
	 * Private so that the only instance is the one SingletonHolder creates; every call site must
	 * go through getInstance.
	 */
	private HttpMethods() {
		// The interceptor hands each formatted log line to this callback, so Util.showLog() only
		// decides whether the line is printed, not whether it is built.
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
				new HttpLoggingInterceptor.Logger() {
					@Override
					public void log(String message) {
						// Checked on every line rather than once at construction, so a change in
						// Util.showLog() takes effect on the shared client without rebuilding it.
						if (Util.showLog()){
							Log.d("fan", "retrofitBack = " + message);
						}
					}
				});

		// At BODY level the interceptor reads and prints full request and response bodies as well
		// as headers, which matters for large or binary uploads such as the RequestBody parts in
		// postContent.
		logging.setLevel(HttpLoggingInterceptor.Level.BODY);
		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
		// Added with addInterceptor, so each call is logged once at the application level; the
		// client must be fully configured here because build() below freezes it.
		httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).addInterceptor(logging);

		// Gson converts JSON bodies into the response classes named in each method, and the RxJava
		// adapter is what lets NetworkService methods return rx.Observable; without it toSubscribe
		// would have nothing to subscribe to.
		retrofit = new Retrofit.Builder().client(httpClientBuilder.build()).
				addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(I_YOU_QU_BASE_URL)
				.build();
		// Must run after retrofit is assigned; the proxy inherits the converter, the call adapter
		// and the client configured above.
		networkService = retrofit.create(NetworkService.class);
	}

	/**
	 * Pattern shared by every wrapper below: the Observable is cold, so nothing is sent until
	 * toSubscribe subscribes, and each new subscription starts a new request. The raw Subscriber
	 * means the compiler does not check that the caller expects a CategoryResponse. A subscriber
	 * expecting another type would fail with a ClassCastException inside its own onNext.
	 */
	public void getCategory(Subscriber subscriber, Map<String, String> options, Map<String, String> session) {
		Observable<CategoryResponse> observable = networkService.getCategory(options, session);
		toSubscribe(observable, subscriber);
	}

	public void getExamList(Subscriber subscriber, Map<String, String> maps, Map<String, String> session) {
		Observable<ExaminationListResponse> observable = networkService.getExamList(maps, session);
		toSubscribe(observable, subscriber);
	}

	public void getQuestion(Subscriber subscriber, Map<String, String> maps, Map<String, String> session) {
		Observable<QuestionListResponse> observable = networkService.getQuestion(maps, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * The parameters are reordered on the way through: score_content is passed to the service
	 * before session, matching the order NetworkService.saveExamResult declares.
	 */
	public void saveExamResult(Subscriber subscriber, Map<String, String> maps,
							   Map<String, String> session, String score_content) {
		Observable<ExamResultResponse> observable = networkService.saveExamResult(maps, score_content, session);
		toSubscribe(observable, subscriber);
	}

	public void getScore(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<HistoryScoreResponse> observable = networkService.getScore(map, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * getChapterError also yields WrongItemInfoBean1, so a subscriber written for one of these two
	 * calls can parse the other's result too.
	 */
	public void getError(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<WrongItemInfoBean1> observable = networkService.getError(map, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * Yields WrongItemInfoBea2, a different class from WrongItemInfoBean used by
	 * getChapterErrorById, so subscribers for the two are not interchangeable.
	 */
	public void getQuestionById(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<WrongItemInfoBea2> observable = networkService.getQuestionById(map, session);
		toSubscribe(observable, subscriber);
	}

	public void deleteError(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<DeleteErrorResponse> observable = networkService.deleteError(map, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * getIYouGoodsInfo and getIYouActivitiesInfo return the same GiftExchangeResponse type but
	 * call different service methods.
	 */
	public void getGoodsInfo(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<GiftExchangeResponse> observable = networkService.getGoodsInfo(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getGoodInfo(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<GoodInfoResponse> observable = networkService.getGoodInfo(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getActivityList(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<ActivityListResponse> observable = networkService.getActivityList(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getActivityType(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<ActivityTypeResponse> observable = networkService.getActivityType(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getActivityDetail(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<ActivityDetailResponse> observable = networkService.getActivityDetail(map, session);
		toSubscribe(observable, subscriber);
	}

	public void postInfo(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<EventRegistrationResponse> observable = networkService.postInfo(map, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * getHotPostBarList produces the same PostBarListResponse, so one list subscriber can serve
	 * both.
	 */
	public void getPostBarList(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<PostBarListResponse> observable = networkService.getPostBarList(map, session);
		toSubscribe(observable, subscriber);
	}

	public void payForIt(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<PayResponse> observable = networkService.payForIt(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getGoodsType(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<GoodsTypeResponse> observable = networkService.getGoodsType(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getKnowledgeParkList(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<KnowledgeParkResponse> observable = networkService.getKnowledgeParkList(map, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * The only wrapper besides login and sign with a typed Subscriber, so here a mismatched
	 * response type is caught at compile time.
	 */
	public void getHotArticleList(Subscriber<HotArticleListBean> subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<HotArticleListBean> observable = networkService.getHotArticleList(map, session);
		toSubscribe(observable, subscriber);

	}
	public void getHotArticle(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<HotArticleBean> observable = networkService.getHotArticle(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getVideoUrl(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<VideoResponse> observable = networkService.getVideoUrl(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getChapterList(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<ChapterResponse> observable = networkService.getChapterList(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getLibraryList(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<LibraryListResponse> observable = networkService.getLibraryList(map, session);
		toSubscribe(observable, subscriber);
	}


	public void getAllQuestions(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<AllQuestionResponse> observable = networkService.getAllQuestions(map, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * ItemType comes from the common bean package even though it is fetched the same way as the
	 * response classes.
	 */
	public void getItemType(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<ItemType> observable = networkService.getItemType(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getClickCount(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<ClickCountResponse> observable = networkService.getClickCount(map, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * Yields only a BaseResponse, so the subscriber sees whatever status fields that class carries
	 * and no list data.
	 */
	public void addErrorList(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<BaseResponse> observable = networkService.addErrorList(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getChapterError(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<WrongItemInfoBean1> observable = networkService.getChapterError(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getCheckPointQuestionList(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<CheckPointResponse> observable = networkService.getCheckPointQuestionList(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getChapterErrorById(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<WrongItemInfoBean> observable = networkService.getChapterErrorById(map, session);
		toSubscribe(observable, subscriber);
	}

	public void deleteChapterError(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<DeleteErrorResponse> observable = networkService.deleteChapterError(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getCheckPassList(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<CheckPassListResponse> observable = networkService.getCheckPassList(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getRank(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<RankResponse> observable = networkService.getRank(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getMyScore(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<MyScoreResponse> observable = networkService.getMyScore(map, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * Separate from saveExamResult: it takes a single map and yields SaveScoreResponse rather than
	 * ExamResultResponse.
	 */
	public void saveScore(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<SaveScoreResponse> observable = networkService.saveScore(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getMyTransactions(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<MyTransactionsBean> observable = networkService.getMyTransactions(map, session);
		toSubscribe(observable, subscriber);
	}
	//获取公告详情
	public void getInformation(Subscriber subscriber, Map<String, Object> map) {
		// Unlike the other wrappers there is no session map, and the map holds Object values, so
		// non-string values go straight to NetworkService.getInformation.
		Observable<TextWebContentResponse> observable = networkService.getInformation(map);
		toSubscribe(observable, subscriber);
	}


	/**
	 * The JVM initializes SingletonHolder only on the first call here and exactly once, so
	 * concurrent first calls still get one shared instance without explicit locking.
	 */
	public static HttpMethods getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Loading this nested class is what triggers construction; nothing else references it, so the
	 * client is not built until getInstance runs.
	 */
	private static class SingletonHolder {
		private static final HttpMethods INSTANCE = new HttpMethods();


	}

	/**
	 * subscribeOn(io) keeps the blocking HTTP call off the caller's thread, and unsubscribeOn(io)
	 * keeps the work of cancelling the call off the main thread. observeOn(mainThread) delivers
	 * onNext, onError and onCompleted where views may be touched. The Subscription returned by
	 * subscribe is dropped, so a caller cancels by calling unsubscribe on the Subscriber it passed
	 * in.
	 */
	private void toSubscribe(Observable o, Subscriber s) {
		o.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s);
	}

	/**
	 * Takes no session map, unlike nearly every other call, and the typed Subscriber lets the
	 * compiler check the LoginResponse type.
	 */
	public void login(Subscriber<LoginResponse> s, Map<String, String> map) {
		Observable<LoginResponse> observable = networkService.login(map);
		toSubscribe(observable, s);
	}

	public void getIYouGoodsInfo(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<GiftExchangeResponse> observable = networkService.getIYouGoodsInfo(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getHistoryAddress(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<HistoryAddress> observable= networkService.getHistoryAddress(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getPostBarType(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<PostBarTypeBean> observable = networkService.getPostBarType(map, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * The three RequestBody parts are handed on unchanged and in order; they must match the
	 * parameter order NetworkService.postContent declares.
	 */
	public void postContent(Subscriber subscriber, RequestBody body, RequestBody body1, RequestBody body2, Map<String, String> map, Map<String, String> session)
	{
		Observable<BaseResponse> observable = networkService.postContent(body, body1, body2, map, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * Same three bodies as postContent, but title, type, user_id and content travel as separate
	 * strings instead of in a map.
	 */
	public void postContent1(Subscriber subscriber, RequestBody body, RequestBody body1, RequestBody body2,
							 String title,
							 String type,
							 String user_id,
							 String content,
							 Map<String, String> session)
	{
		Observable<BaseResponse> observable = networkService.postContent1(body, body1, body2, title, type, user_id, content, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * Typed like login, so the subscriber is checked against SignResponse at compile time.
	 */
	public void sign(Subscriber<SignResponse> s, Map<String, String> map, Map<String, String> session) {
		Observable<SignResponse> observable = networkService.sign(map, session);
		toSubscribe(observable, s);
	}

	public void getPostBar(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<PostBarResponse> observable = networkService.getPostBar(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getPraiseStatus(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<PostBarPraiseResponse> observable = networkService.getPraiseStatus(map, session);
		toSubscribe(observable, subscriber);
	}

	public void postBarPraise(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<BaseResponse> observable = networkService.postBarPraise(map, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * The String body sits between map and session, and the same order is kept when calling
	 * NetworkService.postContentText.
	 */
	public void postContentText(Subscriber subscriber, Map<String, String> map, String body, Map<String, String> session)
	{
		Observable<BaseResponse> observable = networkService.postContentText(map, body, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * Calls NetworkService.postBarCollection; the wrapper's name differs from the service method
	 * it forwards to.
	 */
	public void postCollection(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<BaseResponse> observable = networkService.postBarCollection(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getCollectedArticle(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<MyCollectionResponse> observable = networkService.getCollectedArticle(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getHotPostBarList(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<PostBarListResponse> observable = networkService.getHotPostBarList(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getPostBarCommentList(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<PostBarCommentResponse> observable = networkService.getPostBarCommentList(map, session);
		toSubscribe(observable, subscriber);
	}
	public void postBarComment(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<BaseResponse> observable = networkService.postBarComment(map, session);
		toSubscribe(observable, subscriber);
	}
	/**
	 * Goes to a separate endpoint from deleteError and deleteChapterError, although all three
	 * yield DeleteErrorResponse.
	 */
	public void deleteError1(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<DeleteErrorResponse> observable = networkService.deleteError1(map, session);
		toSubscribe(observable, subscriber);
	}

	public void deleteMyPostBar(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<BaseResponse> observable = networkService.deleteMyPostBar(map, session);
		toSubscribe(observable, subscriber);
	}
	/**
	 * deleteComment and deleteArticleComment reach different service methods but both report only
	 * through BaseResponse.
	 */
	public void deleteComment(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<BaseResponse> observable = networkService.deleteComment(map, session);
		toSubscribe(observable, subscriber);
	}

	public void deleteArticleComment(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<BaseResponse> observable = networkService.deleteArticleComment(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getIYouActivitiesInfo(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<GiftExchangeResponse> observable = networkService.getIYouActivitiesInfo(map, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * Yields ActivityResponse from the iyouqu package, not the ActivityListResponse used by
	 * getActivityList.
	 */
	public void getAllTeam(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<ActivityResponse> observable = networkService.getAllTeam(map, session);
		toSubscribe(observable, subscriber);
	}

	public void saveVoteResult(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<BaseResponse> observable = networkService.saveVoteResult(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getExamSign(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<BaseResponse> observable = networkService.getExamSign(map, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * Mirrors getExamSign with the same arguments and BaseResponse result, but calls a separate
	 * service method.
	 */
	public void getExamSignTest(Subscriber subscriber, Map<String, String> map, Map<String, String> session)
	{
		Observable<BaseResponse> observable = networkService.getExamSignTest(map, session);
		toSubscribe(observable, subscriber);
	}

	public void getCommentList(Subscriber s, Map<String, String> map, Map<String, String> session) {
		Observable<CommentListResponse> observable = networkService.getCommentList(map, session);
		toSubscribe(observable, s);
	}


	/**
	 * The reply is parsed as CommentResponse1, not the CommentListResponse used by getCommentList.
	 */
	public void sendComment(Subscriber s, Map<String, String> map, Map<String, String> session) {
		Observable<CommentResponse1> observable = networkService.sendComment(map, session);
		toSubscribe(observable, s);
	}

	public void getPraise(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<GetPraiseResponse> observable = networkService.getPraise(map, session);
		toSubscribe(observable, subscriber);
	}

	/**
	 * praise sends the action and yields PraiseResponse, while getPraise only reads state as
	 * GetPraiseResponse; they are separate endpoints.
	 */
	public void praise(Subscriber subscriber, Map<String, String> map, Map<String, String> session) {
		Observable<PraiseResponse> observable = networkService.praise(map, session);
		toSubscribe(observable, subscriber);
	}

}
