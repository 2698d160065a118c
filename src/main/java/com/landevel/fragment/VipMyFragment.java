/*
 * Builds the signed-in user's profile page: avatar, nickname, masked login name, company,
 * gold/diamond/points totals and an unread-message badge fetched from the server. onResume and
 * refreshData repaint everything from the stored user info and clear it when no one is signed in.
 * onClick sends each tap to another screen, or to LoginActivity when signed out. Changing the
 * avatar runs a chain: a dialog picks gallery or camera, onActivityResult hands the image to a
 * crop activity, the cropped bitmap is saved as a JPEG and uploaded, and the returned path is
 * bound to the user by a second request. The fields cameraFile, dirFile and tmpPic carry state
 * between the steps of that chain.
 */
package com.landevel.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.bean.UserBean;
import com.landevel.network.HttpMethods;
import com.landevel.network.HttpResult;
import com.landevel.util.MyApplication;
import com.landevel.util.Util;
import com.landevel.view.dialog.ChoosePhotoDialog;
import com.landevel.youqu.BreakProgressActivity;
import com.landevel.youqu.ChooseCompanyActivity;
import com.landevel.youqu.DiamondManageActivity;
import com.landevel.youqu.GoldManageActivity;
import com.landevel.youqu.LoginActivity;
import com.landevel.youqu.MainActivity;
import com.landevel.youqu.ModifyInfoActivity;
import com.landevel.youqu.ModifyNickActivity;
import com.landevel.youqu.MyExchangeActivity;
import com.landevel.youqu.PointManageActivity;
import com.landevel.youqu.R;
import com.landevel.youqu.SettingActivity;
import com.landevel.youqu.SysMessageActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * A single click listener serves every clickable view, and onClick tells them apart by view id.
 */
public class VipMyFragment extends Fragment implements View.OnClickListener {
    /**
     * Prefix joined with server-relative image paths, such as the stored head image or a freshly
     * uploaded picUrl, to form the avatar URI.
     */
    private static final String BASE_URL = "http://203.0.113.10:9191/goodFun/";
    /**
     * Request codes for the avatar chain: 1 is the gallery pick, 2 the camera shot and 3 the crop.
     * Code 4 is used directly for the company chooser.
     */
    private static final int PHOTOZOOM_FROMFILE = 1;
    private static final int PHOTOZOOM_CAMERA = 2;
    private static final int PHOTOZOOM_CROP = 3;

    private View view;
    private SimpleDraweeView portrait;
    private TextView nickname,moneyNum,moneyNum1,moneyNum2,phoneNum,companyName,unread;
    private RelativeLayout changePas,changePhone,duihuan,message,setting,company,chuangguan;
    private ImageView rightArrow,rightArrow1,rightArrow2;

    /**
     * Server path returned by the last successful upload, kept until changeImg sends it and
     * displays it.
     */
    private String tmpPic = "";
    /**
     * Set before the camera starts and read when its result comes back. The camera writes to this
     * file through EXTRA_OUTPUT, so that branch does not need the result intent.
     */
    private File cameraFile;
    /**
     * Written by saveFile and read by uploadPic immediately afterwards.
     */
    private File dirFile;

    /**
     * Login state read again on each onResume and refreshData.
     */
    private Boolean hasLogin;
    private Gson gson;
    private UserBean userBean;

    /**
     * The arguments bundle is empty, and the shown code never reads it back.
     */
    public static VipMyFragment newInstance() {
        Bundle args = new Bundle();
        VipMyFragment fragment = new VipMyFragment();
        fragment.setArguments(args);
        return fragment;
    }
    //fragment声明周期开始的时候调用这个方法来加载fragment的视图层
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so findViews runs only once per
        // fragment instance. userBean is parsed again from the stored user info on each logged-in
        // refresh.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment1, container, false);
            findViews(view);
        }
        return view;
    }
    /**
     * Creates the Gson that onResume and refreshData reuse. It also binds the widgets and
     * registers this fragment as listener on the tappable ones; the three total fields, phone,
     * company and badge only display data.
     */
    private void findViews(View view) {
        gson = new Gson();
        // userBean is read here and read again by onResume and refreshData while logged in, so
        // onClick, changeImg and getPoint see the current user. If no user info is stored yet,
        // fromJson may yield null.
        userBean = gson.fromJson(MyApplication.getInstance().getUserInfo(),UserBean.class);
        portrait = (SimpleDraweeView) view.findViewById(R.id.portrait);
        portrait.setOnClickListener(this);
        nickname = (TextView) view.findViewById(R.id.nickname);
        nickname.setOnClickListener(this);
        chuangguan = (RelativeLayout) view.findViewById(R.id.chuangguan);
        chuangguan.setOnClickListener(this);
        changePas = (RelativeLayout) view.findViewById(R.id.changePas);
        changePas.setOnClickListener(this);
        changePhone = (RelativeLayout) view.findViewById(R.id.changePhone);
        changePhone.setOnClickListener(this);
        message = (RelativeLayout) view.findViewById(R.id.message);
        message.setOnClickListener(this);
        duihuan = (RelativeLayout) view.findViewById(R.id.duihuan);
        duihuan.setOnClickListener(this);
        setting = (RelativeLayout) view.findViewById(R.id.setting);
        setting.setOnClickListener(this);
        company = (RelativeLayout) view.findViewById(R.id.company);
        company.setOnClickListener(this);
        moneyNum = (TextView) view.findViewById(R.id.moneyNum);
        moneyNum1 = (TextView) view.findViewById(R.id.moneyNum1);
        moneyNum2 = (TextView) view.findViewById(R.id.moneyNum2);
        phoneNum = (TextView) view.findViewById(R.id.phoneNum);
        companyName = (TextView) view.findViewById(R.id.companyName);
        unread = (TextView) view.findViewById(R.id.unread);

        rightArrow = (ImageView) view.findViewById(R.id.rightArrow);
        rightArrow.setOnClickListener(this);
        rightArrow1 = (ImageView) view.findViewById(R.id.rightArrow1);
        rightArrow1.setOnClickListener(this);
        rightArrow2 = (ImageView) view.findViewById(R.id.rightArrow2);
        rightArrow2.setOnClickListener(this);
    }

    //fragment的视图已经加载完毕了，在这里修改视图的相关信息
    @Override
    public void onResume() {
        super.onResume();
        // The login state is read on every resume, so returning from the login, nickname or
        // settings screens repaints the page with current data.
        hasLogin = Util.hasLogin();
        if (hasLogin) {
            userBean = gson.fromJson(MyApplication.getInstance().getUserInfo(),UserBean.class);
            // Example: a stored head image "img/a.jpg" gives BASE_URL followed by "img/a.jpg".
            Uri uri = Uri.parse(BASE_URL+ MyApplication.getInstance().getHeadImg());
            portrait.setImageURI(uri);
            if(!TextUtils.isEmpty(MyApplication.getInstance().getNickName()))
            nickname.setText(MyApplication.getInstance().getNickName());
            else
            nickname.setText("暂无昵称");
            // Keeps the first three characters and appends eight asterisks, so "13812345678" shows
            // as "138********". substring throws if the login name is shorter than three
            // characters.
            phoneNum.setText(userBean.getLoginName().substring(0,3)+"********");
            companyName.setText(MyApplication.getInstance().getCompanyName());
            // The totals arrive asynchronously, so until the server answers the fields keep their
            // previous text.
            getPoint();
        } else {
            nickname.setText("请登录");
            phoneNum.setText("");
            companyName.setText("");
            Uri uri = Uri.parse("res://"+ getActivity().getPackageName()+ "/2130903087");
            portrait.setImageURI(uri);
            moneyNum.setText("");
            moneyNum1.setText("");
            moneyNum2.setText("");
            unread.setText("");
        }
    }

    /**
     * Repeats onResume's repaint for callers that need it without a lifecycle resume. It needs
     * gson and the views, so it can only run after onCreateView has called findViews.
     */
    public void refreshData() {
        hasLogin = Util.hasLogin();
        if (hasLogin) {
            userBean = gson.fromJson(MyApplication.getInstance().getUserInfo(),UserBean.class);
            Uri uri = Uri.parse(BASE_URL+MyApplication.getInstance().getHeadImg());
            portrait.setImageURI(uri);
            if(!TextUtils.isEmpty(MyApplication.getInstance().getNickName()))
            nickname.setText(MyApplication.getInstance().getNickName());
            else
            nickname.setText("暂无昵称");
            phoneNum.setText(userBean.getLoginName().substring(0,3) + "********");
            companyName.setText(MyApplication.getInstance().getCompanyName());
            getPoint();
        } else {
            nickname.setText("请登录");
            phoneNum.setText("");
            companyName.setText("");
            Uri uri = Uri.parse("res://"+ getActivity().getPackageName()+ "/2130903087");
            portrait.setImageURI(uri);
            moneyNum.setText("");
            moneyNum1.setText("");
            moneyNum2.setText("");
            unread.setText("");
        }
    }
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.chuangguan:
                if (Util.hasLogin()) {
                    intent = new Intent(getActivity(), BreakProgressActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.changePas:
                if (Util.hasLogin()) {
                    intent = new Intent(getActivity(), ModifyInfoActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.portrait:
                if (Util.hasLogin()) {
                    // Both choices continue in onActivityResult: the gallery under code 1 and the
                    // camera under PHOTOZOOM_CAMERA.
                    ChoosePhotoDialog dialog = new ChoosePhotoDialog(getActivity(),
                            new ChoosePhotoDialog.ChooseListener() {
                                @Override
                                public void chooseGallery() {
                                    selectPicFromLocal();
                                }

                                @Override
                                public void chooseCamera() {
                                    selectPicFromCamera();
                                }
                            });
                    // Android requires window features to be requested before the dialog's content
                    // is set, so this call must come before show.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.show();
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.nickname:
                if (Util.hasLogin()) {
                    intent = new Intent(getActivity(), ModifyNickActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rightArrow:
                if (Util.hasLogin()) {
                    intent = new Intent(getActivity(), GoldManageActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rightArrow1:
                if (Util.hasLogin()) {
                    intent = new Intent(getActivity(), DiamondManageActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rightArrow2:
                if (Util.hasLogin()) {
                    intent = new Intent(getActivity(), PointManageActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.message:
                if (Util.hasLogin()) {
                    // The badge is hidden at once. getPoint only makes it visible again when a
                    // later refresh reports a count above zero.
                    unread.setVisibility(View.GONE);
                    intent = new Intent(getActivity(), SysMessageActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.duihuan:
                if (Util.hasLogin()) {
                    intent = new Intent(getActivity(), MyExchangeActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.setting:
                if (Util.hasLogin()) {
                    intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.company:
                if (Util.hasLogin()) {
                   intent = new Intent(getActivity(), ChooseCompanyActivity.class);
                    // putExtra needs a Serializable here; the cast fails at runtime if the list
                    // type does not implement it.
                    intent.putExtra("CompanyInfo", (Serializable) userBean.getCompanyInfoList());
                    intent.putExtra("fromMain",true);
                   // Code 4 is handled in onActivityResult, which refreshes the company name on
                   // this page and on the home fragment.
                   startActivityForResult(intent,4);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    public void selectPicFromLocal() {
        Intent intent;
        // Below API 19 a generic image GET_CONTENT is used; otherwise the MediaStore image picker
        // opens. Either way the returned URI is resolved by getFilePath.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // The literal 1 equals PHOTOZOOM_FROMFILE, which is how onActivityResult routes the pick
        // to cropping.
        startActivityForResult(intent, 1);
    }
    /**
     * 从相机获取
     */
    private void selectPicFromCamera() {
        if (!Util.isExitsSdcard()) {
            Toast.makeText(getActivity(), "SD卡不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // A name built from the current milliseconds gives each shot a new file in the youqu
        // folder. mkdirs makes sure the folder exists before the camera writes into it.
        cameraFile = new File(Util.getSDPath()+"/youqu/",
                System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(cameraFile)), PHOTOZOOM_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are dispatched by request code only; resultCode is not checked, so the branches
        // rely on data being present or the file existing.
        if (requestCode == 0 && data != null) {
            // request code 0 carries nothing to handle here
        } else if (requestCode == PHOTOZOOM_FROMFILE && data != null) {
            startPhotoZoom(Uri.parse("file://" + getFilePath(data.getData())));
        } else if (requestCode == PHOTOZOOM_CAMERA) {
            if (cameraFile != null && cameraFile.exists()) {
                // The cropper starts only when the file exists at cameraFile; concatenation uses
                // the File's path string.
                startPhotoZoom(Uri.parse("file://" + cameraFile));
            }
        } else if (requestCode == PHOTOZOOM_CROP && data != null) {
            // The cropped image comes back as a Bitmap under "data" because startPhotoZoom asks
            // for return-data.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // The order matters: uploadPic reads dirFile, which only saveFile assigns.
            saveFile(bitmap);
            uploadPic(dirFile);
        } else if (requestCode == 4 && data != null) {
            companyName.setText(MyApplication.getInstance().getCompanyName());
            // Reaches the home fragment through MainActivity's adapter at position 1. This depends
            // on the host being MainActivity and on that item being a VipHomeFragment.
            VipHomeFragment vipHomeFragment = (VipHomeFragment) ((MainActivity) getActivity()).getAdapter().getItem(1);
            vipHomeFragment.setCompanyName();
        }
    }
    public void startPhotoZoom(Uri uri) {
        // Launches the crop intent at a square ratio with a 300 by 300 output, and the result
        // returns under PHOTOZOOM_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Makes the cropper hand back the bitmap inside the result intent instead of writing a
        // file; the PHOTOZOOM_CROP branch depends on this.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTOZOOM_CROP);
    }
    private String getFilePath(Uri uri) {
        String imgPath;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            imgPath = uri.getPath();
            return imgPath;
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity's lifecycle, so it is never closed here.
        Cursor actualimagecursor = getActivity().managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        imgPath = actualimagecursor.getString(actual_image_column_index);
        return imgPath;
    }
    /**
     * 保存方法
     */
    public void saveFile(Bitmap bm) {
        // Each save gets a new millisecond-named file, so earlier avatars are not overwritten.
        dirFile = new File(Util.getSDPath()+"/youqu/",
                System.currentTimeMillis() + ".jpg");
        dirFile.getParentFile().mkdirs();
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dirFile));
            // JPEG at quality 80. The stream is flushed and closed before uploadPic reads the
            // file. On IOException only a stack trace is printed, and dirFile still names the
            // target path.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void uploadPic(File file) {
        RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), file);
        Subscriber<HttpResult.UploadPicResponse> subscriber = new Subscriber<HttpResult.UploadPicResponse>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult.UploadPicResponse response) {
                // A code of "0" means success. The returned picUrl is stored and then bound to the
                // user by changeImg; any other code shows the upload-failed snackbar.
                if (response.code.equals("0")) {
                    tmpPic = response.picUrl;
                    changeImg();
                } else {
                    Util.showSnackBar(getActivity(),portrait,"上传失败");
                }
            }
        };
        HttpMethods.getInstance().uploadPic(subscriber, fbody);
    }
    /**
     * Sends operate=updateImg with the user id and the uploaded path. On success the portrait is
     * redrawn from BASE_URL plus tmpPic, and MyApplication stores the new head image so later
     * repaints use it.
     */
    private void changeImg() {
        Map<String, String> options = new HashMap<String, String>();
        options.put("operate", "updateImg");
        // The empty-string prefix turns the id into the String the form map needs.
        options.put("userId", "" + userBean.getUserId());
        options.put("imgUrl",tmpPic);
        Subscriber<HttpResult.BaseResponse> subscriber = new Subscriber<HttpResult.BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.showSnackBar(getActivity(),portrait,"上传失败");
            }

            @Override
            public void onNext(HttpResult.BaseResponse response) {
                if (response.code.equals("0")) {
                    Uri uri = Uri.parse(BASE_URL+tmpPic);
                    portrait.setImageURI(uri);
                    MyApplication.getInstance().setHeadImg(tmpPic);
                    Util.showSnackBar(getActivity(),portrait,"上传成功");
                } else {
                    Util.showSnackBar(getActivity(),portrait,response.msg);
                }
            }
        };
        HttpMethods.getInstance().changeImg(subscriber, options);
    }

    /**
     * Sends operate=showAsset for the current user and company and fills the three totals. The
     * badge is shown only when unreadCount is above zero: a count of 3 shows "3", while 0 leaves
     * the badge as it was. On an error the totals and badge text are blanked.
     */
    private void getPoint() {
        Map<String, String> options = new HashMap<String, String>();
        options.put("operate", "showAsset");
        options.put("userId", "" + userBean.getUserId());
        // The company id comes from MyApplication, so switching company through
        // ChooseCompanyActivity changes the totals on the next refresh.
        options.put("companyId", "" + MyApplication.getInstance().getCompanyId());
        Subscriber<HttpResult.ShowAssetResponse> subscriber = new Subscriber<HttpResult.ShowAssetResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                moneyNum.setText("");
                moneyNum1.setText("");
                moneyNum2.setText("");
                unread.setText("");
            }

            @Override
            public void onNext(HttpResult.ShowAssetResponse response) {
                if (response.code.equals("0")) {
                    moneyNum.setText("" + response.totalGoldCount);
                    moneyNum1.setText("" + response.totalDiamondCount);
                    moneyNum2.setText("" + response.totalPointsCount);
                    if(response.unreadCount>0) {
                        unread.setVisibility(View.VISIBLE);
                        unread.setText("" + response.unreadCount);
                    }
                } else {
                    Util.showSnackBar(getActivity(),portrait,response.msg);
                }
            }
        };
        HttpMethods.getInstance().getPoint(subscriber, options);
    }

}
