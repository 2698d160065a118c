/*
 * Wraps every server call in this module behind one lazily created singleton. The private
 * constructor builds one OkHttp client with a connect timeout and body logging, and one Retrofit
 * instance that parses JSON with Gson and returns RxJava Observables. From it comes the
 * ZcglNetworkService proxy that all endpoint methods share. Each public method asks that proxy for
 * the matching Observable and passes it, with the caller's Subscriber, to toSubscribe, which sends
 * the request on an I/O thread and delivers onNext, onError and onCompleted on the Android main
 * thread. Callers build the query and header maps themselves; nothing here adds session data.
 */
package com.landevel.youqu.zcgl.network;

import android.util.Log;

import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.personcenter.UploadHeadImageBean;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.response.ApprovalListResponse;
import com.landevel.youqu.zcgl.response.BaseDataResponse;
import com.landevel.youqu.zcgl.response.CommonResponse;
import com.landevel.youqu.zcgl.response.ContractListResponse;
import com.landevel.youqu.zcgl.response.CostListResponse;
import com.landevel.youqu.zcgl.response.DesignListResponse;
import com.landevel.youqu.zcgl.response.FileListResponse;
import com.landevel.youqu.zcgl.response.LabourServicesListResponse;
import com.landevel.youqu.zcgl.response.LogListResponse;
import com.landevel.youqu.zcgl.response.MaterialAndEquipmentListResponse;
import com.landevel.youqu.zcgl.response.MenuListResponse;
import com.landevel.youqu.zcgl.response.MoneyBackListResponse;
import com.landevel.youqu.zcgl.response.ProjectImplementationListResponse;
import com.landevel.youqu.zcgl.response.ProjectListResponse;
import com.landevel.youqu.zcgl.response.ProjectSummaryListResponse;
import com.landevel.youqu.zcgl.response.ProjectTypeResponse;
import com.landevel.youqu.zcgl.response.ReportFormListResponse;
import com.landevel.youqu.zcgl.response.ZcglLoginResponse;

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
 * A wrapper class for the Retrofit method of obtaining via network
 *
 */
public class ZcglHttpMethods {
    /**
     * Every relative path in ZcglNetworkService is resolved against this base; Retrofit requires a
     * base URL that ends with a slash, as this one does.
     */
    public final static String CXRZ_BASE_URL = "http://203.0.113.10:80/zc-interface/";
    public static final String CXRZ_PIC_URL = "http://media.oss.example/";
    public static final String X_OSS_PROCESS_STYLE_100 = "?x-oss-process=style/100";
    public static final String X_OSS_PROCESS_STYLE_200 = "?x-oss-process=style/200";

    /**
     * Only the connect timeout uses this value; read and write timeouts keep OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 20; //s
    /**
     * Both fields are set once in the constructor; all calls go through networkService, the
     * generated implementation of the interface.
     */
    private final Retrofit retrofit;
    private final ZcglNetworkService networkService;//专门用于网络操作的对象

    /**
     * Private constructors
     */
    private ZcglHttpMethods() {
        // Every line the logging interceptor produces is dropped unless Util.showLog() returns
        // true at the moment that line is logged.
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                if (Util.showLog()) {
                    Log.d("fan", "retrofitBack = " + s);
                }
            }
        };
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
        // BODY level logs request and response lines, all headers and the full bodies, so each
        // call can produce many log lines.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(interceptor);

        // The Gson converter turns each JSON reply into the declared response class, and the
        // RxJava call adapter lets interface methods return Observable; without that adapter
        // Retrofit would reject the Observable return types.
        retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(CXRZ_BASE_URL)
                .build();
        // Generates the proxy once; Retrofit parses each interface method's annotations on its
        // first call and reuses the result afterwards.
        networkService = retrofit.create(ZcglNetworkService.class);
    }

    /**
     * Subscriber is a raw type in all these methods, so the compiler does not check that it
     * matches the response class; here it receives a ZcglLoginResponse. The login,
     * verification-code and password-recovery calls send no header map.
     */
    public void login(Subscriber subscriber, Map<String, String> user) {
        Observable<ZcglLoginResponse> observable = networkService.login(user);
        toSubscribe(observable, subscriber);
    }

    public void getContractList(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<ContractListResponse> observable = networkService.getContractList(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    /**
     * modifyPassword and modifyPwd post to the same endpoint and differ only in map value types,
     * String here and Object there.
     */
    public void modifyPassword(Subscriber subscriber, Map<String, String> map, Map<String, String> mapHead) {
        Observable<BaseResponse> observable = networkService.modifyPassword(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void getCostList(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<CostListResponse> observable = networkService.getCostList(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    /**
     * Takes String-valued maps, unlike most methods here, which take Object values.
     */
    public void getProjectList(Subscriber subscriber, Map<String, String> mapQuery, Map<String, String> mapHead) {
        Observable<ProjectListResponse> observable = networkService.getProjectList(mapQuery, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void checkAddLog(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<CommonResponse> observable = networkService.checkAddLog(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void getLogList(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<LogListResponse> observable = networkService.getLogList(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void submitLog(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<BaseResponse> observable = networkService.submitLog(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void logOut(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<BaseResponse> observable = networkService.logOut(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void getZcglVerificationCode(Subscriber subscriber, Map<String, String> map) {
        Observable<BaseResponse> observable = networkService.getZcglVerificationCode(map);
        toSubscribe(observable, subscriber);
    }

    public void findPwd(Subscriber subscriber, Map<String, String> map) {
        Observable<BaseResponse> observable = networkService.findPwd(map);
        toSubscribe(observable, subscriber);
    }

    public void getMenuList(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<MenuListResponse> observable = networkService.getMenuList(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void getMoneyBackList(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<MoneyBackListResponse> observable = networkService.getMoneyBackList(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void getApprovalList(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<ApprovalListResponse> observable = networkService.getApprovalList(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void getDesignList(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<DesignListResponse> observable = networkService.getDesignList(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void getMaterialAndEquipmentList(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<MaterialAndEquipmentListResponse> observable = networkService.getMaterialAndEquipmentList(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void getProjectSummaryList(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<ProjectSummaryListResponse> observable = networkService.getProjectSummaryList(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void getReportFormList(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<ReportFormListResponse> observable = networkService.getReportFormList(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void getBaseData(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<BaseDataResponse> observable = networkService.getBaseData(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void getProjectType(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<ProjectTypeResponse> observable = networkService.getProjectType(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    /**
     * Called by Fragment4, whose Subscriber then receives a ProjectImplementationListResponse on
     * the main thread.
     */
    public void getImplementation(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<ProjectImplementationListResponse> observable = networkService.getImplementation(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void getFileList(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<FileListResponse> observable = networkService.getFileList(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void modifyLog(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<BaseResponse> observable = networkService.modifyLog(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void getLabourServicesList(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<LabourServicesListResponse> observable = networkService.getLabourServicesList(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void uploadFile(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<BaseResponse> observable = networkService.uploadFile(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    /**
     * The file goes in as a multipart part, while map and mapHead still travel as the query string
     * and headers.
     */
    public void uploadHeadImage(Subscriber subscriber, RequestBody fileBody, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<UploadHeadImageBean> observable = networkService.uploadHeadImage(fileBody, map, mapHead);
        toSubscribe(observable, subscriber);
    }

    public void modifyPwd(Subscriber subscriber, Map<String, Object> map, Map<String, Object> mapHead) {
        Observable<BaseResponse> observable = networkService.modifyPwd(map, mapHead);
        toSubscribe(observable, subscriber);
    }

    /*--------------提取单例------------*/
    private static class SingletonHolder {
        /**
         * The JVM initializes this holder class only when getInstance first reads INSTANCE, so the
         * constructor runs exactly once, lazily, even if several threads call getInstance
         * together.
         */
        private static final ZcglHttpMethods INSTANCE = new ZcglHttpMethods();
    }

    /**
     * get instance
     *
     * @return singleton object
     */
    public static ZcglHttpMethods getInstance() {
        // Every caller gets the same instance and so shares one OkHttp client and its connection
        // pool.
        return SingletonHolder.INSTANCE;
    }

    /*----------------工具方法---------------*/
    @SuppressWarnings("unchecked")
    private void toSubscribe(Observable o, Subscriber s) {
        // subscribeOn runs the HTTP call on the I/O pool, unsubscribeOn keeps cancelling the call
        // off the main thread, and observeOn moves every callback to the main thread so
        // subscribers can update views directly. The returned Subscription is dropped; callers
        // stop delivery by unsubscribing the Subscriber they passed in, which is itself a
        // Subscription.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }
}
