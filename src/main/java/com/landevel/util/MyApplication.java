/*
 * Android Application subclass that keeps a static reference to itself and wraps two private
 * SharedPreferences stores. The "user" store holds the signed-in user's profile and flags, and the
 * "file" store holds download records keyed by id. onCreate also starts the Fresco image pipeline
 * and registers keys for three social platforms with the Umeng sharing library. Other classes
 * reach the stores through getInstance, which returns null until the system has run onCreate.
 */
package com.landevel.util;

import android.app.Application;
import android.content.SharedPreferences;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.socialize.PlatformConfig;

public class MyApplication extends Application {
    private static MyApplication instance = null;
    private SharedPreferences sp;
    private SharedPreferences sp2;
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this object for the rest of the process.
        instance = this;
        sp = getSharedPreferences("user", MODE_PRIVATE);
        sp2 = getSharedPreferences("file", MODE_PRIVATE);
        Fresco.initialize(getApplicationContext());
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY","YOUR_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    public static MyApplication getInstance(){
        return instance;
    }

    public void clear() {
        // Wipes only the user store, so download records in the second store survive. commit
        // writes synchronously and blocks the calling thread until the write ends.
        sp.edit().clear().commit();
    }

    public String getUserInfo(){
        return sp.getString("userInfo","");
    }

    public void setUserInfo(String userInfo){
        sp.edit().putString("userInfo",userInfo).commit();
    }

    public int getCompanyId(){
        // Returns 0 when no company has been saved.
        return sp.getInt("companyId",0);
    }

    public void setCompanyId(int companyId){
        sp.edit().putInt("companyId",companyId).commit();
    }

    public String getCompanyName(){
        return sp.getString("companyName","");
    }

    public void setCompanyName(String companyName){
        sp.edit().putString("companyName",companyName).commit();
    }

    public String getCompanyImg(){
        return sp.getString("companyImg","");
    }

    public void setCompanyImg(String companyImg){
        sp.edit().putString("companyImg",companyImg).commit();
    }

    public String gePassword(){
        return sp.getString("password","");
    }

    public void setPassword(String password){
        sp.edit().putString("password",password).commit();
    }

    public String getHeadImg(){
        return sp.getString("headImg","");
    }

    public void setHeadImg(String headImg){
        sp.edit().putString("headImg",headImg).commit();
    }

    public String getNickName(){
        return sp.getString("nickName","");
    }

    public void setNickName(String nickName){
        sp.edit().putString("nickName",nickName).commit();
    }

    public Boolean getIsFirst(){
        // Defaults to true, so a fresh install reads as a first launch until false is stored.
        return sp.getBoolean("isFirst",true);
    }

    public void setIsFirst(Boolean isFirst){
        sp.edit().putBoolean("isFirst",isFirst).commit();
    }

    public String getDownFile(int id){
        // Keys are the id's decimal text; for example, id 42 is stored under "42". An unknown id
        // yields an empty string.
        return sp2.getString(id + "","");
    }

    public void setDownFile(int id ,String downFile){
        sp2.edit().putString(id + "",downFile).commit();
    }
}
