/*
 * Application entry point that sets up the app's process-wide services once per process and then
 * serves as a shared holder for a few persisted user settings. onCreate keeps the instance for
 * getInstance, opens three preference stores, starts the map, image-loading and chat libraries,
 * and registers the device with the push service under the current user's alias and company tag. A
 * push notification tap is parsed from its custom JSON payload and mapped to an activity by its
 * message type. The getters and setters below read and write the "user" and "file" preference
 * stores opened in onCreate, so they work only after onCreate has run.
 */
package com.landevel.youqu.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.landevel.youqu.activity.home.HomeHotArticleActivity;
import com.landevel.youqu.activity.home.LeftTopPushListActivity;
import com.landevel.youqu.activity.home.RingCompetitionActivity;
import com.landevel.youqu.activity.home.WorkerSearchActivity;
import com.landevel.youqu.activity.iyouqu.HotArticleActivity;
import com.landevel.youqu.bean.common.PushBean;
import com.landevel.youqu.rychat.module.MyExtensionModule;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;
import com.umeng.socialize.PlatformConfig;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends MultiDexApplication{
    private static Context mContext;
    public static final String NAMESPACE = "openimdemo";
    public static  Context getContext(){
        return mContext;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so getInstance returns this object to any code run during the rest of
        // start-up; before onCreate it returns null.
        instance = this;
        //SDK初始化
        SDKInitializer.initialize(this);
        // Only sp and sp2 are read by the accessors below; sp holds settings flags and volumes,
        // sp2 maps an id to a downloaded file string.
        sp=getSharedPreferences("user",MODE_PRIVATE);
        sp2=getSharedPreferences("file",MODE_PRIVATE);
        sp3=getSharedPreferences("library",MODE_PRIVATE);
        imageLoader = ImageLoader.getInstance();
        // ImageLoader must be initialized once before any image is displayed through it; the
        // default configuration is built from the application context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(instance));
        // Fresco must be initialized before any view that uses it is inflated.
        Fresco.initialize(this);
        /**
         * 仅在主进程或融云的push进程中初始化融云,并替换默认的扩展模块
         */

        if (getApplicationInfo().packageName.equals(
                getCurProcessName(BaseApplication.this.getApplicationContext()))
                || "io.rong.push".equals(getCurProcessName(BaseApplication.this.getApplicationContext()))) {
            // Done only in the main process or the chat library's push process, because onCreate
            // runs again in every process of the app.
            RongIM.init(this);
            // The chat library's built-in default extension module is swapped for
            // MyExtensionModule; if the list is null or holds no DefaultExtensionModule, no
            // replacement is registered.
            List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();

            IExtensionModule defaultModule = null;
            if(moduleList != null) {
                for (IExtensionModule module : moduleList) {
                    if(module instanceof DefaultExtensionModule) {
                        defaultModule = module;
                        break;
                    }
                }
                if(defaultModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                    RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
                }
            }

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();

        }
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // Registers this device with the push service; the token arrives asynchronously in the
        // callback and is only logged.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                if (Util.showLog()){
                    Log.d("fan", "走了成功的方法，第一种方式获取:\n" +
                            "deviceToken:" + deviceToken );
                }

            }

            @Override
            public void onFailure(String s, String s1) {
                if (Util.showLog()){
                    Log.d("fan", "走了失败的方法，s:\n" + s +
                            "\ns1:\n" + s1);
                }
            }
        });
        // Limits how many of this app's push notifications the push agent keeps displayed at once.
        mPushAgent.setDisplayNotificationNumber(3);
        String uid;
        // An app_type of 2 means the user id is stored as a long under the ZcglConstants key, for
        // example 1024 becomes "1024"; any other type reads a string id under the Constants key.
        int app_type = Util.getInt(this,"app_type");
        if (2==app_type){
            long user_id = Util.getLong(this, ZcglConstants.USER_ID);
            uid  = user_id+"";
        }else {
            uid = Util.getString(this, Constants.USER_ID);
        }
        String company_id = Util.getString(this, Constants.COMPANY_ID);
        if (TextUtils.isEmpty(uid+"")){
            uid="";
        }
        // Binds the device to the user id under the "userId" alias type, so the server can push to
        // a user rather than to a device token.
        mPushAgent.addAlias(uid, "userId", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                if (Util.showLog()){
                    Log.d("fan", "b:" + b + "\n" +
                            s);
                }
            }
        });
        // Tags the device with the company id, or an empty string when none is stored, so messages
        // can target everyone in one company.
        mPushAgent.getTagManager().add(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean b, ITagManager.Result result) {
            }
        }, TextUtils.isEmpty(company_id)?"":company_id );

        mPushAgent.getTagManager().update(new TagManager.TCallBack() {
                 @Override
                 public void onMessage(boolean b, ITagManager.Result result) {
                 }
             }, TextUtils.isEmpty(company_id)?"":company_id
        );

        mPushAgent.getTagManager().list(new TagManager.TagListCallBack() {
            @Override
            public void onMessage(boolean b, List<String> list) {
                if (Util.showLog()){
                }
            }
        });
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void handleMessage(Context context, UMessage uMessage) {
                // Runs when the user taps a notification; the custom payload is a JSON string, and
                // a malformed payload leaves pushBean null so the handler returns without opening
                // anything.
                mPushAgent.onAppStart();
                String custom = uMessage.custom;
                Gson gson = new Gson();
                PushBean pushBean;
                try {
                    pushBean = gson.fromJson(custom, PushBean.class);
                } catch (JsonParseException e) {
                    pushBean = null;
                }
                if (pushBean == null) {
                    return;
                }
                // Each known type opens its own screen, for example "ARENA" opens
                // RingCompetitionActivity with no extras, while "QUESTIONNAIRE" and "EVALUATEINFO"
                // both open WorkerSearchActivity; any other type opens nothing.
                String messageType = pushBean.getMessageType();
                if("HOT_SPOT".equals(messageType)){
                    Intent intent = new Intent(instance, HotArticleActivity.class);
                    intent.putExtra("articleId", pushBean.getMessageId());
                    intent.putExtra("title",pushBean.getMessageTitle());
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than from an activity.
                    intent  .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else if("CM_ARTICLE".equals(messageType)){
                    Intent intent = new Intent(instance, HomeHotArticleActivity.class);
                    // Article ids are passed under different extra keys per screen: "articleId"
                    // for HotArticleActivity and "companyArticleId" for HomeHotArticleActivity.
                    intent.putExtra("companyArticleId", pushBean.getMessageId());
                    intent.putExtra("tv_title",pushBean.getMessageTitle());
                    intent.putExtra("title","查看详情");
                    intent   .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else if("ARENA".equals(messageType)){
                    Intent intent = new Intent(instance, RingCompetitionActivity.class);
                    intent   .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }

                else if("QUESTIONNAIRE".equals(messageType)){
                    Intent intent = new Intent(instance, WorkerSearchActivity.class);
                    intent   .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
                else if("PUSH_INFO".equals(messageType)){
                    Intent intent = new Intent(instance, LeftTopPushListActivity.class);

                    intent   .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
                else if("EVALUATEINFO".equals(messageType)){
                    Intent intent = new Intent(instance, WorkerSearchActivity.class);
                    intent   .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
                try {
                    // Re-reads the same payload with org.json to log its messageType; a payload
                    // that is not a JSON object throws JSONException, which is only printed.
                    JSONObject jsonObject = new JSONObject(custom);
                    Object o1 = jsonObject.get("messageType");
                    Log.d("fan", "测试新方法：\n"+o1.toString());
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     * Finds this process's name by matching the current pid against the running app processes;
     * returns null when no entry matches.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    private static BaseApplication instance;

    private ImageLoader imageLoader;

   private SharedPreferences sp,sp2,sp3;

    /**
     * Returns the stored download value for an id, or an empty string when none has been saved.
     */
    public   String getDownFile(String id) {
        return sp2.getString(id,"");
    }
    public   void setDownFile(String id,String downFile) {
        // commit writes synchronously on the calling thread; its success result is ignored.
        sp2.edit().putString(id, downFile).commit();
    }


    /**
     * Defaults to true, so a fresh install reads as first launch until setIsFirst stores false.
     */
    public Boolean getIsFirst(){
        return sp.getBoolean("isFirst", true);
    }
    public void setIsFirst(Boolean isFirst){

        sp.edit().putBoolean("isFirst",isFirst).commit();
    }

    public int getBgAudio(){
        // Background and tip volumes both default to 80 when no value has been saved.
        return sp.getInt("bgAudio",80);
    }
    public void setBgAudio(int bgAudio){

        sp.edit().putInt("bgAudio", bgAudio).commit();
    }

    public int getTipAudio(){
        return sp.getInt("tipAudio",80);
    }
    public void setTipAudio(int tipAudio){

        sp.edit().putInt("tipAudio", tipAudio).commit();
    }

    public boolean getIsOpen() {
        // IS_OPEN and IS_OPEN1 default to true, while IS_OPEN_FREE below defaults to false.
        return sp.getBoolean(Constants.IS_OPEN, true);
    }
    public boolean getIsOpen1() {
        return sp.getBoolean(Constants.IS_OPEN1, true);
    }

    public void setIsOpen(boolean isOpen) {
        sp.edit().putBoolean(Constants.IS_OPEN, isOpen).commit();
    }
    public void setIsOpen1(boolean isOpen) {
        sp.edit().putBoolean(Constants.IS_OPEN1, isOpen).commit();
    }

    public boolean getIsOpenFree() {
        return sp.getBoolean(Constants.IS_OPEN_FREE, false);
    }

    public void setIsOpenFree(boolean isOpenFree) {
        sp.edit().putBoolean(Constants.IS_OPEN_FREE,isOpenFree).commit();
    }
}
