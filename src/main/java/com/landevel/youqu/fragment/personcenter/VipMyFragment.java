/*
 * Shows the signed-in user's personal centre inside MainActivity: profile text read from stored
 * preferences, three account balances fetched from the server, and a set of entries that open
 * other screens, a share dialog or a QR scanner. onCreateView inflates and wires the layout once
 * and keeps it in a field, and onResume rebinds the balance views and refreshes the balances on
 * every resume. Changing the avatar runs as a chain of activity results: a gallery pick (request
 * 1) or camera shot (request 2) leads to a square crop (request 3), whose output is re-encoded to
 * a new JPEG and uploaded. After a successful upload the stored photo key, the head image and the
 * chat user info are all updated. The account ids saved by the balance request are what the three
 * balance entries pass on.
 */
package com.landevel.youqu.fragment.personcenter;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.common.MainActivity;
import com.landevel.youqu.activity.home.RedPagActivity;
import com.landevel.youqu.activity.personcenter.AccountFlowActivity;
import com.landevel.youqu.activity.personcenter.ExchangeManagementActivity;
import com.landevel.youqu.activity.personcenter.ModifyNicknameActivity;
import com.landevel.youqu.activity.personcenter.ModifyPasswordActivity;
import com.landevel.youqu.activity.personcenter.MyCollectionActivity;
import com.landevel.youqu.activity.personcenter.RedBoxActivity;
import com.landevel.youqu.activity.personcenter.SchoolReportActivity;
import com.landevel.youqu.activity.personcenter.SystemSettingActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.PersonResponse;
import com.landevel.youqu.bean.home.SignResponse;
import com.landevel.youqu.bean.personcenter.UploadHeadImageBean;
import com.landevel.youqu.dialog.ChoosePhotoDialog;
import com.landevel.youqu.dialog.ChooseShareDialog;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zxing.activity.CaptureActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.functions.Action1;

public class VipMyFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, cast in onAttach, so attaching to any other activity type throws
     * ClassCastException; getImageContentUri and the sign loading dialog use it.
     */
    private MainActivity context;
    private TextView mTitle;
    /**
     * Request code for the nickname editor; requests 1, 2, 3 and 5 are written as literals
     * elsewhere, so this value has to stay different from all of them.
     */
    private static int REQUEST_CODE = 100;
    /**
     * JPEG written by saveFile from the cropped bitmap and then sent by uploadPic; each saveFile
     * call points it at a new file.
     */
    private File dirFile;
    /**
     * Location the crop activity is told to write to; onActivityResult reads the cropped image
     * back from here for request 3.
     */
    private Uri uritempFile;
    /**
     * File handed to the camera as its output; request 2 only goes on to cropping if this file
     * exists afterwards.
     */
    private File cameraFile;
    private SimpleDraweeView iv_head;
    private TextView tv_phone, tv_nickname;
    private TextView tv_youdou_count, tv_integral_count, tv_diamonds_count;
    /**
     * Root view kept across onCreateView calls so the layout is inflated and wired just once per
     * fragment instance.
     */
    private View view;
    private ImageView iv_right;
    private ImageView iv_qr;
    /**
     * Filled by a successful getAccountInfo response and passed to the flow screens from onClick;
     * stays null until then.
     */
    private String diamondAccountId;
    private String goldAccountId;
    private String scoreAccountId;
    /**
     * Target link attached to every share action built in showShareDialog.
     */
    String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.landevel.youqu";

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back anywhere in
     * this class.
     */
    public static VipMyFragment newInstance() {
        Bundle args = new Bundle();
        VipMyFragment fragment = new VipMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = (MainActivity) context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; later calls return the cached view as is, so nickname and
        // photo changes after that reach the screen only through onActivityResult and uploadPic.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_vip, container, false);
            findViews(view);
            getData();
            setData();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        iv_head = (SimpleDraweeView) view.findViewById(R.id.iv_head);
        tv_youdou_count = (TextView) view.findViewById(R.id.tv_youdou_count);
        tv_diamonds_count = (TextView) view.findViewById(R.id.tv_diamonds_count);
        tv_integral_count = (TextView) view.findViewById(R.id.tv_integral_count);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        // The title bar's right icon gets the QR image but is hidden; the scanner is opened from
        // iv_qr instead.
        iv_right.setImageResource(R.mipmap.ic_qr);
        iv_right.setVisibility(View.GONE);
        iv_right.setOnClickListener(this);
        iv_qr = (ImageView) view.findViewById(R.id.iv_qr);
        iv_qr.setImageResource(R.mipmap.ic_qr);
        iv_qr.setOnClickListener(this);
        getAccountInfo();
    }

    private void getData() {


    }

    /**
     * Requests balances for the stored user id, with user id and session id sent in a separate
     * session map. Only a "200" status changes anything: the three balances are written into their
     * views and the three account ids are kept for onClick. Other statuses and network errors are
     * ignored without any message, so old values stay on screen.
     */
    private void getAccountInfo() {

        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<PersonResponse> subscriber = new Subscriber<PersonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PersonResponse personResponse) {
                if ("200".equals(personResponse.getStatus())) {
                    PersonResponse.DataBean data = personResponse.getData();
                    long diamondBalance = data.getDiamondBalance();
                    long goldBalance = data.getGoldBalance();
                    long scoreBalance = data.getScoreBalance();
                    diamondAccountId = data.getDiamondAccoutId();
                    goldAccountId = data.getGoldAccoutId();
                    scoreAccountId = data.getScoreAccoutId();
                    // Appending "" turns the long into text, e.g. a gold balance of 1500 shows as
                    // "1500"; gold is the value shown in the youdou count.
                    tv_youdou_count.setText(goldBalance + "");
                    tv_diamonds_count.setText(diamondBalance + "");
                    tv_integral_count.setText(scoreBalance + "");
                }
            }
        };
        HomeHttpMethods.getInstance().getAccountInfo(subscriber, options, sessionMap);
    }

    /**
     * Fills phone and nickname from stored strings and loads the avatar; runs once, from the first
     * onCreateView.
     */
    private void setData() {
        tv_phone.setText(Util.getString(getActivity(), Constants.LOGIN_NAME));
        tv_nickname.setText(Util.getString(getActivity(), Constants.NAME));
        String photo = Util.getString(getActivity(), Constants.PHOTO);
        // The stored photo value is a path relative to the avatar host, joined to the same prefix
        // used in uploadPic; when it is empty an empty URI is passed instead.
        if (!TextUtils.isEmpty(photo)) {
            iv_head.setImageURI("http://file.avatar-host.example/" + photo);
        } else {
            iv_head.setImageURI("");
        }
        iv_head.setOnClickListener(this);
    }

    /**
     * Sets the title, hides the back button and binds every clickable entry to onClick, which
     * tells them apart by view id.
     */
    private void findViews(View view) {
        mTitle = (TextView) view.findViewById(R.id.mTitle);
        mTitle.setText("个人中心");
        view.findViewById(R.id.back).setVisibility(View.GONE);
        view.findViewById(R.id.rl_youdou_manage).setOnClickListener(this);
        view.findViewById(R.id.rl_diamonds_manage).setOnClickListener(this);
        view.findViewById(R.id.rl_integral_manage).setOnClickListener(this);
        view.findViewById(R.id.rl_school_report).setOnClickListener(this);
        view.findViewById(R.id.rl_exchange_manage).setOnClickListener(this);
        view.findViewById(R.id.rl_system_message).setOnClickListener(this);
        view.findViewById(R.id.rl_system_setting).setOnClickListener(this);
        view.findViewById(R.id.rl_change_password).setOnClickListener(this);
        view.findViewById(R.id.rl_my_collection).setOnClickListener(this);
        view.findViewById(R.id.rl_collection).setOnClickListener(this);
        view.findViewById(R.id.rl_announcement_information).setOnClickListener(this);
        view.findViewById(R.id.rl_red_box).setOnClickListener(this);

        View btn_sign=view.findViewById(R.id.btn_sign);
        btn_sign.setOnClickListener(this);
        View tv_red_pag = view.findViewById(R.id.tv_red_pag);
        View v_gray = view.findViewById(R.id.v_gray);
        // Only a stored flag of exactly "1" shows the red packet entry with its gray separator and
        // gives it a click listener; "0", any other value, an empty string or a missing key all
        // hide both views.
        String is_diamond = Util.getString(getActivity(), Constants.IS_DIAMOND);
        if (!TextUtils.isEmpty(is_diamond)) {
            if ("1".equals(is_diamond)) {
                tv_red_pag.setOnClickListener(this);
                tv_red_pag.setVisibility(View.VISIBLE);
                v_gray.setVisibility(View.VISIBLE);
            } else if ("0".equals(is_diamond)) {
                tv_red_pag.setVisibility(View.GONE);
                v_gray.setVisibility(View.GONE);
            } else {
                tv_red_pag.setVisibility(View.GONE);
                v_gray.setVisibility(View.GONE);
            }
        } else {
            tv_red_pag.setVisibility(View.GONE);
            v_gray.setVisibility(View.GONE);
        }

        // References later used by setData, getAccountInfo and onClick; the head and count views
        // are looked up again in every onResume.
        iv_head = (SimpleDraweeView) view.findViewById(R.id.iv_head);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_youdou_count = (TextView) view.findViewById(R.id.tv_youdou_count);
        tv_diamonds_count = (TextView) view.findViewById(R.id.tv_diamonds_count);
        tv_integral_count = (TextView) view.findViewById(R.id.tv_integral_count);
        tv_nickname.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign:
                // Signing in is only attempted when the stored login flag equals "1"; any other
                // value shows a login prompt instead.
                String login_flag = Util.getString(getActivity(), Constants.LOGIN_FLAG);
                if ("1".equals(login_flag)) {
                    sign();
                } else {
                    Toast.makeText(getActivity(), "您暂未登录，请登录之后再签到", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.rl_youdou_manage:
                // The three balance entries open the same flow screen and differ only in type (2
                // for gold, 1 for diamonds, 3 for score), title and account id; the id is null if
                // no balance response has succeeded yet.
                Intent intent = new Intent(getActivity(), AccountFlowActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("title", "优豆管理");
                intent.putExtra("accountId", goldAccountId);
                startActivity(intent);
                break;
            case R.id.rl_diamonds_manage:
                Intent intent2 = new Intent(getActivity(), AccountFlowActivity.class);
                intent2.putExtra("type", 1);
                intent2.putExtra("title", "钻石管理");
                intent2.putExtra("accountId", diamondAccountId);
                startActivity(intent2);
                break;
            case R.id.rl_integral_manage:
                Intent intent1 = new Intent(getActivity(), AccountFlowActivity.class);
                intent1.putExtra("type", 3);
                intent1.putExtra("title", "积分管理");
                intent1.putExtra("accountId", scoreAccountId);
                startActivity(intent1);
                break;
            case R.id.rl_exchange_manage:
                startActivity(new Intent(getActivity(), ExchangeManagementActivity.class));
                break;
            case R.id.rl_system_message:
                Toast.makeText(getActivity(), "系统消息",
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_school_report:
                startActivity(new Intent(getActivity(), SchoolReportActivity.class));
                break;
            case R.id.rl_red_box:
                startActivity(new Intent(getActivity(), RedBoxActivity.class));
                break;
            case R.id.rl_system_setting:
                startActivity(new Intent(getActivity(), SystemSettingActivity.class));
                break;
            case R.id.tv_nickname:
                // The current trimmed nickname is passed to the editor, and the result comes back
                // under REQUEST_CODE, where onActivityResult copies the returned nickname into
                // tv_nickname.
                Intent intent3 = new Intent(getActivity(), ModifyNicknameActivity.class);
                String nickname = tv_nickname.getText().toString().trim();
                intent3.putExtra("nickname", nickname);
                intent3.putExtra("isFirst", true);
                startActivityForResult(intent3, REQUEST_CODE);
                break;
            case R.id.tv_red_pag:
                Intent intent4 = new Intent(getActivity(), RedPagActivity.class);
                startActivity(intent4);
                break;
            case R.id.iv_head:
                // Both avatar choices ask for camera and both storage permissions in one request,
                // and the callback receives a single combined boolean; on true the gallery or
                // camera is opened, otherwise a long toast asks the user to allow them.
                ChoosePhotoDialog dialog = new ChoosePhotoDialog(getActivity(), new ChoosePhotoDialog.ChooseListener() {

                    @Override
                    public void chooseGallery() {
                        //收到打开本地相册
                        RxPermissions.getInstance(getActivity()).request(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) {//用户允许
                                            selectPicFromLocal();
                                        } else {//拒绝
                                            Toast.makeText(getActivity(), "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });

                    }

                    @Override
                    public void chooseCamera() {
                        RxPermissions.getInstance(getActivity()).request(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) {
                                            selectPicFromCamera();
                                        } else {
                                            Toast.makeText(getActivity(), "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                    }

                });
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                break;
            case R.id.rl_announcement_information:
                Toast.makeText(getActivity(), "公告信息", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_change_password:
                startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
                break;
            case R.id.rl_my_collection:
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.rl_collection:
                showShareDialog();
                break;
            case R.id.iv_qr:
                // The scanner needs only the camera permission and is started under request code
                // 5.
                RxPermissions.getInstance(getActivity()).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {

                        if (granted) {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            startActivityForResult(intent, 5);
                        } else {//拒绝
                            Toast.makeText(getActivity(), "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                        }
                    }
                });


                break;
        }
    }

    /**
     * Each of the five dialog buttons builds a share action for its own platform with the same app
     * image, the same target link and the shared umShareListener, then shares at once.
     */
    private void showShareDialog() {
        ChooseShareDialog shareDialog = new ChooseShareDialog(getActivity(), new ChooseShareDialog.ButtonListener() {
            @Override
            public void microBlog() {
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener).withMedia(new UMImage(getActivity(), R.mipmap.ic_youqu_code)).withTargetUrl(url).share();
            }

            @Override
            public void weChat() {
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener).withMedia(new UMImage(getActivity(), R.mipmap.ic_youqu_code)).withTargetUrl(url).share();
            }

            @Override
            public void weChatCircle() {
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).withMedia(new UMImage(getActivity(), R.mipmap.ic_youqu_code)).withTargetUrl(url).share();
            }

            @Override
            public void qq() {
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener).withMedia(new UMImage(getActivity(), R.mipmap.ic_youqu_code)).withTargetUrl(url).share();
            }

            @Override
            public void qqSpace() {
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).withMedia(new UMImage(getActivity(), R.mipmap.ic_youqu_code)).withTargetUrl(url).share();
            }
        });
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDialog.show();
    }

    /**
     * Reports each share outcome as a short toast that includes the platform; a result whose enum
     * name is WEIXIN_FAVORITE gets the "collected" wording, every other platform the "shared"
     * wording.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(getActivity(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    //调用照相机返回图片文件
    private void selectPicFromCamera() {

        // The photo is written to external storage, so without an SD card the method stops here
        // and only shows a toast.
        if (!Util.isExitsSdcard()) {
            Toast.makeText(getActivity(), "SD卡不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        //文件夹路径
        cameraFile = new File(Util.getSDPath() + "/youqu/", System.currentTimeMillis() + ".jpg");
        // Creates the youqu folder on first use; when it already exists mkdirs just returns false,
        // which is ignored.
        cameraFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.landevel.youqu.FileProvider", cameraFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));

        }
        startActivityForResult(intent, 2);

    }

    /**
     * Opens an image picker under request code 1: GET_CONTENT filtered to images below API 19,
     * otherwise PICK over the external media store images.
     */
    private void selectPicFromLocal() {
        Intent intent;
        //判断当前版本 调相册的代码
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (data != null) {
                // The resolved path gets "/" in front; an absolute path such as /storage/a.jpg
                // becomes //storage/a.jpg, which File normalises back to /storage/a.jpg.
                startPhotoZoom1(
                        new File("/" + getFilePath(data.getData())));
            }
        } else if (requestCode == 2) {
            // The camera writes into cameraFile, so success is judged by that file existing rather
            // than by the returned intent.
            if (cameraFile != null && cameraFile.exists()) {
                startPhotoZoom1(cameraFile);
            }
        } else if (requestCode == 3) {
            if (data != null) {
                try {
                    // The crop is read from uritempFile rather than from the returned intent,
                    // re-encoded by saveFile into a fresh dirFile, and that new file is uploaded.
                    Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uritempFile));
                    saveFile(bitmap);
                    uploadPic(dirFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_CODE) {
            // The nickname is only applied when the editor finishes with its own RESULT_CODE; any
            // other result leaves the text as it was.
            if (resultCode == ModifyNicknameActivity.RESULT_CODE) {
                Bundle extras = data.getExtras();
                String nickname = extras.getString("nickname");
                tv_nickname.setText(nickname);
            }
        } else if (requestCode == 5) {
            if (resultCode == 0 && data != null) {
                data.getExtras();
            }
        }
    }

    private void uploadPic(File file) {
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        Map<String, String> sessionMap = new HashMap<>();
        Map<String, String> options = new HashMap<>();
        options.put("userId", user_id);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<UploadHeadImageBean> subscriber = new Subscriber<UploadHeadImageBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UploadHeadImageBean uploadHeadImageBean) {
                if ("200".equals(uploadHeadImageBean.getStatus())) {
                    String photo_url = uploadHeadImageBean.getData().getFlag();
                    Util.put(getActivity(), Constants.PHOTO, photo_url);
                    iv_head.setImageURI("http://file.avatar-host.example/" + photo_url);
                    // The chat user info takes the stored login name as its display name, not the
                    // nickname shown on this screen.
                    String currentUserId = RongIMClient.getInstance().getCurrentUserId();
                    String name = Util.getString(getActivity(), Constants.LOGIN_NAME);
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(currentUserId, name, Uri.parse("http://file.avatar-host.example/" + photo_url)));
                } else {
                    Toast.makeText(getActivity(), "头像上传失败", Toast.LENGTH_SHORT).show();
                }

            }
        };
        HomeHttpMethods.getInstance().uploadHeadImage(subscriber, fileBody, options, sessionMap);

    }

    /**
     * Writes the bitmap as JPEG at quality 80 into a new timestamped file under the youqu folder
     * and points dirFile at it; IO errors are printed and not rethrown.
     */
    public void saveFile(Bitmap bm) {
        dirFile = new File(Util.getSDPath() + "/youqu/", System.currentTimeMillis() + ".jpg");
        dirFile.getParentFile().mkdirs();
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dirFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the system crop activity under request code 3 for a square crop (aspect 1:1) scaled
     * to 300 by 300 pixels, with JPEG output.
     */
    private void startPhotoZoom1(File cameraFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The crop activity is given a media store content URI for the file, found or created by
        // getImageContentUri.
        intent.setDataAndType(getImageContentUri(cameraFile), "image/*");
        //下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        //设置是否返回数据
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        // A fixed temp_image.jpg in the external storage root, so every crop overwrites the last
        // one; the field keeps it for onActivityResult.
        uritempFile = Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath() + "/" + "temp_image" + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);


    }

    private Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
    private String getFilePath(Uri uri) {
        String file_path = null;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            file_path = uri.getPath();
            return file_path;
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = getActivity().managedQuery(uri,proj,null,null,null);
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor.getString(actual_image_column_index);
        return img_path;
    }

    /**
     * Sends the sign-in request with the stored user id and session. The loading dialog opens in
     * onStart before the request and is closed on completion or error. On "200" the toast tells
     * whether this sign-in counted (flag true) or the user had already signed in today (flag
     * false); other statuses show nothing.
     */
    private void sign() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));

        Subscriber<SignResponse> subscriber = new Subscriber<SignResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                BaseActivity.showDialog(context, "loading......");
            }

            @Override
            public void onCompleted() {
                BaseActivity.closeDialog();

            }

            @Override
            public void onError(Throwable e) {
                BaseActivity.closeDialog();

            }

            @Override
            public void onNext(SignResponse signResponse) {
                if ("200".equals(signResponse.getStatus())) {
                    boolean flag = signResponse.getData().isFlag();
                    if (flag) {
                        Toast.makeText(getActivity(), "签到成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "今日已签到！", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        };
        HomeHttpMethods.getInstance().sign(subscriber, options, sessionMap);
    }

    public void refreshData(String photo) {
    }
}
