/*
 * Gives the app one shared entry point for its HTTP API. A singleton, built the first time it is
 * asked for, wraps a Retrofit client and the HomeNetworkService proxy that Retrofit generates.
 * Each public method takes the caller's Subscriber and the request maps; a few also take an id
 * string or a RequestBody. It asks the proxy for a typed Observable and hands both objects to
 * toSubscribe. toSubscribe is the one place where threading is set: the request runs on the io
 * scheduler, and results, errors and completion reach the Subscriber on the Android main thread.
 * Callers get the instance through getInstance, and every request shares the same client, logging
 * interceptor, JSON converter and timeout.
 */
package com.landevel.youqu.network;

import android.util.Log;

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

/**
 * A thin layer over HomeNetworkService. None of its public methods return anything, so the
 * caller's Subscriber is the only way to receive a response or an error. It is also the handle for
 * cancelling, because an rx Subscriber is itself a Subscription.
 */
public class HomeHttpMethods {
    /**
     * Retrofit resolves each endpoint path in the service interface against this value, and it
     * rejects a base URL that does not end with a slash. Keep the trailing "/" if this value is
     * ever changed.
     */
    public static final String I_YOU_QU_BASE_URL="http://api.learning-platform.example/youqu/";
    /**
     * Public so other classes can read it. The Retrofit instance below is bound only to
     * I_YOU_QU_BASE_URL, so this host is not used for the requests this class sends.
     */
    public static final String I_YOU_QU_PIC_URL="http://file.learning-platform.example/";
    //请求超时时间
    private static final int DEFAULT_TIMEOUT = 20;
    /**
     * Final and assigned exactly once in the constructor. After construction it is only needed to
     * create the service proxy below.
     */
    private final Retrofit retrofit;
    /**
     * Retrofit generates this proxy from the HomeNetworkService interface. The Gson converter
     * decodes each JSON response body into the bean type the interface declares. The RxJava call
     * adapter is what lets those methods return rx.Observable instead of Call. Every wrapper below
     * uses this one instance, so all requests share one connection pool, interceptor and
     * converter.
     */
    private final HomeNetworkService homeNetworkService;

    /**
     * Private, so the only instance is the one SingletonHolder creates. It runs once, on the first
     * getInstance call, and builds the whole client stack before any request can be made.
     */
    private HomeHttpMethods()
    {
        //手动创建一个OKHttpClient并设置超时时间
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger(){
            @Override
            public void log(String message) {
                // Util.showLog() is checked for every message, so logging can be switched on or
                // off at runtime without rebuilding the client. When it returns false the message
                // is simply dropped. The interceptor has still captured and formatted the headers
                // and bodies, because that work happens before this callback runs.
                if (Util.showLog()) {
                    // Every line the interceptor produces arrives here as its own message and is
                    // written under the "fan" tag with the "retrofitBack = " prefix.
                    Log.d("fan", "retrofitBack = " + message);
                }
            }
        };


        // Passing the custom logger instead of using the default one sends the interceptor's
        // output to Android's Log class, behind the showLog check above.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
        // BODY level records the request and response lines, the headers and the full bodies. That
        // means every value the callers put into the request maps is passed to the logger.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Only the connect timeout is taken from DEFAULT_TIMEOUT, in seconds. Read and write
        // timeouts are not set here, so they stay at OkHttp's defaults. A timeout of either kind
        // reaches the Subscriber's onError.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        //添加日志打印拦截器
        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor);

        //创建Retrofit
        retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(I_YOU_QU_BASE_URL)
                .build();

        //创建访问API的请求
        homeNetworkService = retrofit.create(HomeNetworkService.class);
    }
    //Subscriber由调用者传入,这里只是对其进行订阅处理
    public void getInformationType(Subscriber subscriber, Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // This shows the pattern every wrapper follows. The Observable from the proxy is cold: no
        // request is sent until toSubscribe subscribes to it, so this method returns at once and
        // the decoded InformationTypeBean arrives later in onNext. mapPost and mapGet are passed
        // on unchanged and in that order. How each map is encoded is decided by the interface's
        // annotations, not here.
        Observable<InformationTypeBean> observable = homeNetworkService.getInformationType(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getInformationList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // Every call builds and sends a new request. Nothing is cached or merged in this class, so
        // two calls with the same maps reach the server twice.
        Observable<InformationListBean> observable = homeNetworkService.getInformationList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getHomeHotArticle(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // Failures are not caught or changed here. Network errors, timeouts, non-2xx statuses and
        // JSON that cannot be decoded into HomeHotArticleBean all end in the Subscriber's onError,
        // on the main thread.
        Observable<HomeHotArticleBean> observable = homeNetworkService.getHomeHotArticle(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }
    public void praise(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // praise decodes into PraiseResponse, while getPraise below decodes into
        // GetPraiseResponse. Because the Subscriber parameter is a raw type, passing a Subscriber
        // written for the other type still compiles. The mismatch only shows up as a
        // ClassCastException when onNext runs.
        Observable<PraiseResponse> observable = homeNetworkService.praise(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getPraise(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<GetPraiseResponse> observable = homeNetworkService.getPraise(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getCommentList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // getCommentList yields CommentListResponse from the common bean package. sendComment
        // below yields a different type, CommentResponse, from the home bean package.
        Observable<CommentListResponse> observable = homeNetworkService.getCommentList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void sendComment(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<CommentResponse> observable = homeNetworkService.sendComment(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getKnowledgeParkList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<HomeKnowledgeParkResponse> observable = homeNetworkService.getKnowledgeParkList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getVideoUrl(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<VideoResponse> observable = homeNetworkService.getVideoUrl(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getKnowledgeType(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<KnowledgeTypeBean> observable = homeNetworkService.getKnowledgeType(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void sendTimeLong(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // sendTimeLong decodes into TimeLongBean. setLearnTime further down calls a separate proxy
        // method and yields only a BaseResponse, so the two are not interchangeable for a
        // Subscriber.
        Observable<TimeLongBean> observable = homeNetworkService.sendTimeLong(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getCategories(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // SelfStudyCategoriesBean is also the result of getNewWrongCategories. In the same way,
        // getSubjects and getSubjects1 both yield SubjectBean, so one Subscriber class can parse
        // either member of each pair.
        Observable<SelfStudyCategoriesBean> observable = homeNetworkService.getCategories(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getSubjects(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<SubjectBean> observable = homeNetworkService.getSubjects(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getChapterList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<HomeChapterBean> observable = homeNetworkService.getChapterList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getSelfPracticeData(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // HomeSelfPracticeBean is also returned by getRetrievalQuestion,
        // getRingCompetitionQuestion and getWrongPracticeData. A Subscriber for this type can
        // therefore consume any of these four proxy calls.
        Observable<HomeSelfPracticeBean> observable = homeNetworkService.getSelfPracticeData(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void addErrorList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // BaseResponse is the shared result type for many calls in this class, including
        // restartProgress, setLearnTime, postQuestionnaire, saveSuggestion, modifyPwd, loginOut
        // and the delete methods. The Subscriber sees only the fields BaseResponse declares.
        Observable<BaseResponse> observable = homeNetworkService.addErrorList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getChapterExamQuestion(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // HomeChapterExamBean is the result of this call, of both getChapterFinalExamQuestion
        // variants and of getPkAllQuestions. All four can share one Subscriber implementation.
        Observable<HomeChapterExamBean> observable = homeNetworkService.getChapterExamQuestion(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void saveExamScore(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet,String errorIds)
    {
        // errorIds is the last parameter of this method, but in the proxy call it sits between the
        // two maps. The proxy's signature fixes that position. Because String and Map are
        // different types, a wrong order fails to compile rather than sending values in the wrong
        // place.
        Observable<ChapterExamResultResponse> observable = homeNetworkService.saveExamScore(mapPost,errorIds,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getChapterFinalExamQuestion(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<HomeChapterExamBean> observable = homeNetworkService.getChapterFinalExamQuestion(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getChapterFinalExamQuestion1(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // Calls a separate proxy method with the same parameters and result type as
        // getChapterFinalExamQuestion. The two differ only in the endpoint the interface binds
        // each of them to.
        Observable<HomeChapterExamBean> observable = homeNetworkService.getChapterFinalExamQuestion1(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getChapterFinalExamQuestionType(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<ChapterExamTypeResponse> observable = homeNetworkService.getChapterFinalExamQuestionType(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getListError(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // WrongItemInfoBean1 is shared with getRCListError. getQuestionById yields the different
        // WrongItemInfoBean, so Subscribers for the two types cannot be swapped.
        Observable<WrongItemInfoBean1> observable = homeNetworkService.getListError(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getRetrievalQuestion(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<HomeSelfPracticeBean> observable = homeNetworkService.getRetrievalQuestion(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void restartProgress(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<BaseResponse> observable = homeNetworkService.restartProgress(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void setLearnTime(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<BaseResponse> observable = homeNetworkService.setLearnTime(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getLearnTime(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // getLearnTime decodes into SaveScoreResponse, the same type that getRedEnvelope and
        // saveHomeCheckPassScore return. It does not use LearnTimeLongBean, which
        // getPersonLearnTime returns.
        Observable<SaveScoreResponse> observable = homeNetworkService.getLearnTime(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getOnlineTime(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<OnlineCountBean> observable = homeNetworkService.getOnlineTime(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getDailyTasks(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<DailyTasksBean> observable = homeNetworkService.getDailyTasks(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getQuestionById(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<WrongItemInfoBean> observable = homeNetworkService.getQuestionById(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void deleteError(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<DeleteErrorResponse> observable = homeNetworkService.deleteError(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getQuestionnaireInfo(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<QuestionnaireInfoBean> observable = homeNetworkService.getQuestionnaireInfo(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getAllQuestionnaireQuestion(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<QuestionnaireAnswerBean> observable = homeNetworkService.getAllQuestionnaireQuestion(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void postQuestionnaire(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<BaseResponse> observable = homeNetworkService.postQuestionnaire(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getRedEnvelope(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<SaveScoreResponse> observable = homeNetworkService.getRedEnvelope(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void createPk(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<CreatePkBean> observable = homeNetworkService.createPk(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getPkList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<PkListBean> observable = homeNetworkService.getPkList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getIntoPk(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // getIntoPk, getOtherStatus and savePk all yield GetPkStatus, so a single Subscriber class
        // can handle each of them. createPk, getPkList and getPkHistoryList each have their own
        // bean type.
        Observable<GetPkStatus> observable = homeNetworkService.getIntoPk(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getPkAllQuestions(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<HomeChapterExamBean> observable = homeNetworkService.getPkAllQuestions(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getOtherStatus(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<GetPkStatus> observable = homeNetworkService.getOtherStatus(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void savePk(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<GetPkStatus> observable = homeNetworkService.savePk(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getPkHistoryList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<HistoryPkListBean> observable = homeNetworkService.getPkHistoryList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getRingCompetitionList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<RingCompetitionListBean> observable = homeNetworkService.getRingCompetitionList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getRingCompetitionQuestion(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<HomeSelfPracticeBean> observable = homeNetworkService.getRingCompetitionQuestion(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getHistoryRingCompetitionList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<RingCompetitionHistoryListBean> observable = homeNetworkService.getHistoryRingCompetitionList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void saveRingCompetitionScore(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet,String errorIds)
    {
        // Uses the same argument order as saveExamScore, with errorIds between the two maps in the
        // proxy call. The result here is only a BaseResponse, not an exam-result bean.
        Observable<BaseResponse> observable = homeNetworkService.saveRingCompetitionScore(mapPost,errorIds,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getRCListError(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<WrongItemInfoBean1> observable = homeNetworkService.getRCListError(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getHomeCheckPassList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<CheckPassListResponse> observable = homeNetworkService.getHomeCheckPassList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getMyHomeScore(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // MyHomeScoreBean, CheckPassListResponse, CheckPointResponse and RankResponse each come
        // from their own proxy method. saveHomeCheckPassScore below shares SaveScoreResponse with
        // getLearnTime.
        Observable<MyHomeScoreBean> observable = homeNetworkService.getMyHomeScore(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getCheckPointQuestionList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<CheckPointResponse> observable = homeNetworkService.getCheckPointQuestionList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void saveHomeCheckPassScore(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<SaveScoreResponse> observable = homeNetworkService.saveHomeCheckPassScore(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getHomeCheckPassRanking(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<RankResponse> observable = homeNetworkService.getHomeCheckPassRanking(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getPersonLearnTime(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // getPersonLearnTime and getPersonVideoLearnTime both decode into LearnTimeLongBean but
        // call different proxy methods.
        Observable<LearnTimeLongBean> observable = homeNetworkService.getPersonLearnTime(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getAccountInfo(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<PersonResponse> observable = homeNetworkService.getAccountInfo(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getGoldAccountFlow(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<AccountFlow> observable = homeNetworkService.getGoldAccountFlow(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getPersonVideoLearnTime(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<LearnTimeLongBean> observable = homeNetworkService.getPersonVideoLearnTime(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getMyArenaList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<MyArenaBean> observable = homeNetworkService.getMyArenaList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getArenaRankingList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // ArenaRankingListBean is imported from an adapter package rather than a bean package.
        // Gson decodes it the same way as every other result type.
        Observable<ArenaRankingListBean> observable = homeNetworkService.getArenaRankingList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void saveSuggestion(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<BaseResponse> observable = homeNetworkService.saveSuggestion(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getMySuggestions(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<MySuggestionsBean> observable = homeNetworkService.getMySuggestions(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void modifyPwd(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<BaseResponse> observable = homeNetworkService.modifyPwd(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void login(Subscriber subscriber,Map<String,String> mapGet)
    {
        // login passes a single map, named mapGet here, as the proxy method's only argument.
        // Unlike most wrappers, it has no mapPost parameter.
        Observable<LoginResponse> observable = homeNetworkService.login(mapGet);
        toSubscribe(observable,subscriber);
    }

    public void loginOut(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<BaseResponse> observable = homeNetworkService.loginOut(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getPushData(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<HomePushBean> observable = homeNetworkService.getPushData(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void sign(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // sign and getLeftTopList both decode into SignResponse, while sign1 yields the separate
        // SignResponse1 type.
        Observable<SignResponse> observable = homeNetworkService.sign(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getLeftTopList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<SignResponse> observable = homeNetworkService.getLeftTopList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getPushList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<LeftTopPushListBean> observable = homeNetworkService.getPushList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void deleteMessage(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<BaseResponse> observable = homeNetworkService.deleteMessage(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void register(Subscriber subscriber,Map<String,String> mapPost)
    {
        // register, and findPwd below, take only mapPost, which becomes the proxy call's sole
        // argument.
        Observable<RegisterResponse> observable = homeNetworkService.register(mapPost);
        toSubscribe(observable,subscriber);
    }

    public void getVerificationCode(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<BaseResponse> observable = homeNetworkService.getVerificationCode(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void findPwd(Subscriber subscriber,Map<String,String> mapPost)
    {
        Observable<BaseResponse> observable = homeNetworkService.findPwd(mapPost);
        toSubscribe(observable,subscriber);
    }

    public void checkUpdate(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<VersionBean> observable = homeNetworkService.checkUpdate(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void checkUpdate1(Subscriber subscriber,Map<String,String> mapGet)
    {
        // checkUpdate1 yields the same VersionBean as checkUpdate, but it sends only one map, so a
        // Subscriber written for either one works with both.
        Observable<VersionBean> observable = homeNetworkService.checkUpdate1(mapGet);
        toSubscribe(observable,subscriber);
    }

    public void uploadHeadImage(Subscriber subscriber, RequestBody requestBody,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // The caller builds the RequestBody, including its content and media type. It is passed to
        // the proxy first, ahead of both maps. With BODY-level logging the interceptor also
        // captures this body when it sends the request.
        Observable<UploadHeadImageBean> observable = homeNetworkService.uploadHeadImage(requestBody,mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void uploadImage(Subscriber subscriber, RequestBody requestBody,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // Has the same parameters and result type as uploadHeadImage. It differs only in the proxy
        // method it calls.
        Observable<UploadHeadImageBean> observable = homeNetworkService.uploadImage(requestBody,mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getDemocraticEvaluation(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // DemocraticEvaluationBean and DemocraticEvaluationQuestionBean come from
        // getDemocraticEvaluation and getAllData. saveDemocraticScore returns only a BaseResponse.
        Observable<DemocraticEvaluationBean> observable = homeNetworkService.getDemocraticEvaluation(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getAllData(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<DemocraticEvaluationQuestionBean> observable = homeNetworkService.getAllData(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void saveDemocraticScore(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<BaseResponse> observable = homeNetworkService.saveDemocraticScore(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void saveNickname(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<BaseResponse> observable = homeNetworkService.saveNickname(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void deleteArticleComment(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<BaseResponse> observable = homeNetworkService.deleteArticleComment(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getWrongPracticeData(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<HomeSelfPracticeBean> observable = homeNetworkService.getWrongPracticeData(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getNewWrongCategories(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<SelfStudyCategoriesBean> observable = homeNetworkService.getNewWrongCategories(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getSubjects1(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<SubjectBean> observable = homeNetworkService.getSubjects1(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void deleteAllSubject(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<BaseResponse> observable = homeNetworkService.deleteAllSubject(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void sign1(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<SignResponse1> observable = homeNetworkService.sign1(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getUserInfo(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<BaseResponse> observable = homeNetworkService.getUserInfo(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getTribeDetail(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // The tribe response types come from the rychat package, but they go through the same
        // client, converter and threading as every other call here.
        Observable<TribeDetailResponse> observable = homeNetworkService.getTribeDetail(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getTribeMembers(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<TribeMembersResponse> observable = homeNetworkService.getTribeMembers(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getQRResult(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<QRCodeResponse> observable = homeNetworkService.getQRResult(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getPropList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        // getPropList and getMyPropList share PropListResponse, and useProp and buyLiveProp share
        // PropResponse. exchangeProp returns only a BaseResponse.
        Observable<PropListResponse> observable = homeNetworkService.getPropList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getMyPropList(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<PropListResponse> observable = homeNetworkService.getMyPropList(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void getResult(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<ExceedSomeOneResponse> observable = homeNetworkService.getResult(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void exchangeProp(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<BaseResponse> observable = homeNetworkService.exchangeProp(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void useProp(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<PropResponse> observable = homeNetworkService.useProp(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    public void buyLiveProp(Subscriber subscriber,Map<String,String> mapPost, Map<String,String> mapGet)
    {
        Observable<PropResponse> observable = homeNetworkService.buyLiveProp(mapPost,mapGet);
        toSubscribe(observable,subscriber);
    }

    /**
     * The JVM initialises this nested class, and so runs the private constructor, only when
     * getInstance first reads INSTANCE. Class initialisation is thread-safe, so concurrent first
     * calls still build exactly one client. If the constructor throws, the first caller gets
     * ExceptionInInitializerError and later calls get NoClassDefFoundError.
     */
    private static class SingletonHolder {
        private static final HomeHttpMethods INSTANCE = new HomeHttpMethods();
    }

    /**
     * Returns the same instance on every call, with no locking and no null check, because the
     * holder class guarantees INSTANCE is fully built before it can be read.
     */
    public static HomeHttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Takes raw types, so the Observable's element type is never checked against what the
     * Subscriber expects. subscribeOn(io) runs the HTTP call and the Gson decoding off the main
     * thread. observeOn(mainThread) delivers onNext, onError and onCompleted on the main thread,
     * so the Subscriber may touch views. unsubscribeOn(io) keeps the cancellation of an in-flight
     * call off the main thread. The Subscription that subscribe returns is discarded.
     */
    private void toSubscribe(Observable o, Subscriber s){
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
        // Runs right after the subscription starts, usually before any response, and logs the
        // Subscriber's toString. Unlike the interceptor's output, this line is not behind
        // Util.showLog(), so it is written on every call.
        Log.d("fan","s:"+s);
    }


}
