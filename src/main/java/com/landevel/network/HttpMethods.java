/*
 * Wraps one Retrofit NetworkService in a lazily created singleton and exposes one method per
 * server call. Each request method asks NetworkService for an RxJava Observable of a typed
 * HttpResult response and hands it to toSubscribe. toSubscribe runs the request on an I/O thread
 * and delivers the result to the caller's Subscriber on the Android main thread. No request method
 * returns anything: the Subscriber is the only channel, and the request starts only when
 * toSubscribe subscribes it. All calls share the retrofit and networkService fields built once in
 * the constructor.
 */
package com.landevel.network;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpMethods {

	/**
	 * Base for every relative path NetworkService declares. Retrofit requires a base URL ending in
	 * a slash, which this one has.
	 */
	public static final String BASE_URL = "http://203.0.113.10:9191/app/";
	/**
	 * These prefixes are not passed to Retrofit; only BASE_URL decides where requests made by this
	 * class go.
	 */
	public static final String HEAD_PIC_URL = "http://203.0.113.10:9191/app/";
	public static final String PIC_URL = "http://203.0.113.10:8080/appWeb/";
	public static final String VIDEO_URL = "http://media.example";
	/**
	 * In seconds. The constructor applies it only as the connect timeout, so reads and writes keep
	 * OkHttp's own defaults.
	 */
	private static final int DEFAULT_TIMEOUT = 5;

	private Retrofit retrofit;
	/**
	 * Proxy generated by Retrofit. Each of its methods returns a cold Observable that sends its
	 * request only when subscribed, and sends it again for each new subscription.
	 */
	private NetworkService networkService; //请求接口
	
	//构造方法私有
	private HttpMethods() {
		//手动创建一个OkHttpClient并设置超时时间
		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
		// Only connecting is bounded here. A server that accepts the connection but answers slowly
		// is limited by OkHttp's default read timeout instead.
		httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

		// Gson turns each JSON body into the HttpResult class named as the matching NetworkService
		// method's type. The RxJava adapter factory is what lets those methods return Observable;
		// without it Retrofit could not create a call for that return type.
		retrofit = new Retrofit.Builder()
				.client(httpClientBuilder.build())
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.baseUrl(BASE_URL)
				.build();

		// Built once, so every request below shares one OkHttpClient and its connection pool.
		networkService = retrofit.create(NetworkService.class);
	}
	
	//在访问HttpMethods时创建单例
	private static class SingletonHolder{
		/**
		 * The JVM initializes SingletonHolder once, on the first getInstance call. The client is
		 * therefore built lazily, and concurrent first callers all receive the same instance.
		 */
		private static final HttpMethods INSTANCE = new HttpMethods();
	}
	
	//获取单例
	public static HttpMethods getInstance(){
		return SingletonHolder.INSTANCE;
	}

	/**
	 * subscribeOn(io) is needed because the adapter from RxJavaCallAdapterFactory.create() runs
	 * the call synchronously on the subscribing thread, usually the main thread, where Android
	 * forbids network I/O. observeOn(mainThread) delivers onNext, onError and onCompleted on the
	 * UI thread, so the subscriber may touch views. unsubscribeOn(io) cancels an in-flight call
	 * off the main thread. No Subscription is returned, so a caller stops a request by
	 * unsubscribing its own Subscriber.
	 */
	private void toSubscribe(Observable o, Subscriber s) {//toSubscribe方法是对观察者与被观察者进行绑定
		o.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(s);
	}

	/*
	用户登录
	 */
	public void login(Subscriber<HttpResult.LoginResponse> subscriber, Map<String, String> map) {
		// Transport failures and non-2xx HTTP replies reach the subscriber's onError. A reply the
		// server marks as failed through code and msg still arrives through onNext, so the
		// subscriber must check code before reading user.
		Observable<HttpResult.LoginResponse> observable = networkService.login(map);
		toSubscribe(observable, subscriber);

	}

	/*
	注册
	*/
	public void register(Subscriber<HttpResult.BaseResponse> subscriber, Map<String, String> map){
		// Same pattern as login: the map's entries become request parameters as
		// NetworkService.register declares them, and only code and msg come back.
		Observable<HttpResult.BaseResponse> observable = networkService.register(map);
		toSubscribe(observable, subscriber);
	}

	/*
	上传图片
	*/
	public void uploadPic(Subscriber<HttpResult.UploadPicResponse> subscriber, RequestBody requestBody){
		// Unlike the other calls, this one takes a prebuilt RequestBody rather than a map, so the
		// caller chooses its content type and encoding. The reply carries a picUrl string.
		Observable<HttpResult.UploadPicResponse> observable = networkService.uploadPic(requestBody);
		toSubscribe(observable, subscriber);
	}

	/*
	忘记密码
	*/
	public void findPwd(Subscriber<HttpResult.BaseResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BaseResponse> observable = networkService.findPwd(map);
		toSubscribe(observable, subscriber);
	}

	/*
	上传头像
 	*/
	public void changeImg(Subscriber<HttpResult.BaseResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BaseResponse> observable = networkService.changeImg(map);
		toSubscribe(observable, subscriber);
	}

	/*
	修改密码
	 */
	public void changePass(Subscriber<HttpResult.BaseResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BaseResponse> observable = networkService.changePass(map);
		toSubscribe(observable, subscriber);
	}

	/*
	签到
	*/
	public void sign(Subscriber<HttpResult.SignResponse> subscriber, Map<String, String> map){
		// diamondCount and goldCount in the reply are plain ints, so absent keys read as 0 rather
		// than failing the parse.
		Observable<HttpResult.SignResponse> observable = networkService.sign(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取推送信息
	*/
	public void getMsg(Subscriber<HttpResult.BaseResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BaseResponse> observable = networkService.getMsg(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取版本更新信息
	*/
	public void getVersion(Subscriber<HttpResult.VersionResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.VersionResponse> observable = networkService.getVersion(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取大分类，小分类
	*/
	public void getCategory(Subscriber<HttpResult.CategoryResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.CategoryResponse> observable = networkService.getCategory(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取热点文章
	*/
	public void getSocietyHot(Subscriber<HttpResult.SocietyHotResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.SocietyHotResponse> observable = networkService.getSocietyHot(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取商城信息
	*/
	public void getShopMall(Subscriber<HttpResult.ShopMallResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.ShopMallResponse> observable = networkService.getShopMall(map);
		toSubscribe(observable, subscriber);
	}

	/*
	商品兑换
	*/
	public void exchangeGoods(Subscriber<HttpResult.BaseResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BaseResponse> observable = networkService.exchangeGoods(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取闯关列表
	*/
	public void getBreakThroughList(Subscriber<HttpResult.BreakThroughResponse> subscriber, Map<String, String> map){
		// The wrapper's name differs from the NetworkService method it calls, getBreakThrough, so
		// searching for one name will not find the other.
		Observable<HttpResult.BreakThroughResponse> observable = networkService.getBreakThrough(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取闯关详情
	*/
	public void getBreakThroughDetail(Subscriber<HttpResult.BreakThroughDetailResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BreakThroughDetailResponse> observable = networkService.getBreakThroughDetail(map);
		toSubscribe(observable, subscriber);
	}

	/*
	闯关挑战结果
	*/
	public void sendBreakThroughResult(Subscriber<HttpResult.BaseResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BaseResponse> observable = networkService.sendBreakThroughResult(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取问卷列表
	*/
	public void getQuestionnaire(Subscriber<HttpResult.QuestionnaireResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.QuestionnaireResponse> observable = networkService.getQuestionnaire(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取问卷问题
	*/
	public void getQuestionnaireDetail(Subscriber<HttpResult.QuestionnaireDetailResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.QuestionnaireDetailResponse> observable = networkService.getQuestionnaireDetail(map);
		toSubscribe(observable, subscriber);
	}

	/*
	提交问卷结果
	*/
	public void sendQuestionnaire(Subscriber<HttpResult.SendQuestionnaireResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.SendQuestionnaireResponse> observable = networkService.sendQuestionnaire(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取pk列表
	*/
	public void getBattleList(Subscriber<HttpResult.BattleListResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BattleListResponse> observable = networkService.getBattleList(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取pk类型
	*/
	public void getBattleType(Subscriber<HttpResult.BattleTypeResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BattleTypeResponse> observable = networkService.getBattleType(map);
		toSubscribe(observable, subscriber);
	}

	/*
	发起PK
	*/
	public void createBattle(Subscriber<HttpResult.CreateBattleResponse> subscriber, Map<String, String> map){
		// This class keeps no state between calls. Any pkId the reply carries must be put into
		// later maps by the caller if the server expects it.
		Observable<HttpResult.CreateBattleResponse> observable = networkService.createBattle(map);
		toSubscribe(observable, subscriber);
	}

	/*
	参加PK
	*/
	public void addBattle(Subscriber<HttpResult.BaseResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BaseResponse> observable = networkService.addBattle(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取pk状态
	*/
	public void getBattleStatus(Subscriber<HttpResult.BattleStatusResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BattleStatusResponse> observable = networkService.getBattleStatus(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取PK题目
	*/
	public void getBattleDetail(Subscriber<HttpResult.BattleDetailResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BattleDetailResponse> observable = networkService.getBattleDetail(map);
		toSubscribe(observable, subscriber);
	}

	/*
	提交pk结果
	*/
	public void uploadBattle(Subscriber<HttpResult.SendAnswerResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.SendAnswerResponse> observable = networkService.uploadBattle(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取PK进度
	*/
	public void getBattleProgress(Subscriber<HttpResult.BattleProgressResponse> subscriber, Map<String, String> map){
		// Each call makes exactly one request, so polling progress means calling again, each time
		// with a fresh Subscriber. A Subscriber that has completed or been unsubscribed receives
		// no further events.
		Observable<HttpResult.BattleProgressResponse> observable = networkService.getBattleProgress(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取竞赛列表
	*/
	public void getContestList(Subscriber<HttpResult.ContestListResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.ContestListResponse> observable = networkService.getContestList(map);
		toSubscribe(observable, subscriber);
	}

	/*
	参加比赛
	*/
	public void addContest(Subscriber<HttpResult.BaseResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BaseResponse> observable = networkService.addContest(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取比赛题目
	*/
	public void getContest(Subscriber<HttpResult.ContestResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.ContestResponse> observable = networkService.getContest(map);
		toSubscribe(observable, subscriber);
	}

	/*
	提交比赛题目
	*/
	public void sendContest(Subscriber<HttpResult.BaseResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BaseResponse> observable = networkService.sendContest(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取往期比赛
	*/
	public void getContestHistory(Subscriber<HttpResult.ContestHistoryResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.ContestHistoryResponse> observable = networkService.getContestHistory(map);
		toSubscribe(observable, subscriber);
	}

	/*
	摇红包
	*/
	public void packet(Subscriber<HttpResult.PacketResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.PacketResponse> observable = networkService.packet(map);
		toSubscribe(observable, subscriber);
	}

	/*
	收金币
	*/
	public void getPacketGold(Subscriber<HttpResult.PacketGoldResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.PacketGoldResponse> observable = networkService.getPacketGold(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取金币管理
	*/
	public void getGoldManage(Subscriber<HttpResult.GoldManageResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.GoldManageResponse> observable = networkService.getGoldManage(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取积分管理
	*/
	public void getPointManage(Subscriber<HttpResult.PointManageResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.PointManageResponse> observable = networkService.getPointManage(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取钻石管理
	*/
	public void getDiamondManage(Subscriber<HttpResult.DiamondManageResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.DiamondManageResponse> observable = networkService.getDiamondManage(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取我的兑换和分奖
	*/
	public void getMyExchange(Subscriber<HttpResult.MyExchangeResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.MyExchangeResponse> observable = networkService.getMyExchange(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取资产信息
	*/
	public void getPoint(Subscriber<HttpResult.ShowAssetResponse> subscriber, Map<String, String> map){
		// The typed reply for this call is ShowAssetResponse, holding gold, diamond and points
		// totals plus an unread count, not a single point value.
		Observable<HttpResult.ShowAssetResponse> observable = networkService.getPoint(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取晋级进度
	*/
	public void getBreakProgress(Subscriber<HttpResult.BreakProgressResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BreakProgressResponse> observable = networkService.getBreakProgress(map);
		toSubscribe(observable, subscriber);
	}

	/*
	公告
	*/
	public void getBulletin(Subscriber<HttpResult.BulletinResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BulletinResponse> observable = networkService.getBulletin(map);
		toSubscribe(observable, subscriber);
	}

	/*
	扫码界面
	*/
	public void getSaomaFrg(Subscriber<HttpResult.SaomaFrgResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.SaomaFrgResponse> observable = networkService.getSaomaFrg(map);
		toSubscribe(observable, subscriber);
	}

	/*
	下订单
	*/
	public void sendOrder(Subscriber<HttpResult.BaseResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BaseResponse> observable = networkService.sendOrder(map);
		toSubscribe(observable, subscriber);
	}

	/*
	意见反馈
	*/
	public void suggest(Subscriber<HttpResult.BaseResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BaseResponse> observable = networkService.suggest(map);
		toSubscribe(observable, subscriber);
	}

	/*
	修改用户名
	*/
	public void modifyNick(Subscriber<HttpResult.BaseResponse> subscriber, Map<String, String> map){
		Observable<HttpResult.BaseResponse> observable = networkService.modifyNick(map);
		toSubscribe(observable, subscriber);
	}

	/*
	获取闯关排名
	*/
	public void getRankOrder(Subscriber<HttpResult.RankOrderResponse> subscriber, Map<String, String> map){
		// Every wrapper follows the same two steps: declare the method on NetworkService with an
		// Observable return type, then pass its Observable to toSubscribe here.
		Observable<HttpResult.RankOrderResponse> observable = networkService.getRankOrder(map);
		toSubscribe(observable, subscriber);
	}

}
