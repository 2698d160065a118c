/*
 * Builds the personal page: the stored avatar and user name, entries to the password and settings
 * screens, and a nested pager with the document tabs. Tapping the avatar asks for storage
 * permission, picks an image from the gallery, resolves it to a file path and uploads it with the
 * stored user and session ids. A successful upload stores the returned avatar name and shows it at
 * once, and setViews loads that same stored value the next time the page is built.
 */
package com.landevel.youqu.zcgl.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.landevel.youqu.R;
import com.landevel.youqu.bean.personcenter.UploadHeadImageBean;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.activity.ZcglModifyPasswordActivity;
import com.landevel.youqu.zcgl.activity.ZcglSystemSettingActivity;
import com.landevel.youqu.zcgl.adapter.viewpager.MyFileAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 资产管理-我的: avatar and name, password and settings entries, and the personal and shared
 * documents.
 */
public class ZcglMyFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code of the gallery pick for a new avatar.
     */
    private static final int PICK_PHOTO = 1;
    /**
     * Set in setViews and reused when a new avatar arrives after an upload.
     */
    private ImageView iv_head;

    public static ZcglMyFragment newInstance() {
        Bundle bundle = new Bundle();
        ZcglMyFragment mFragment = new ZcglMyFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zcgl_my, container, false);
        setViews(view);
        return view;
    }

    /**
     * The name and avatar come from values stored on the device, not from a request, so they show
     * what was last saved.
     */
    private void setViews(View view) {
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        showAvatar(Util.getString(getActivity(), ZcglConstants.AVATAR));
        ((TextView) view.findViewById(R.id.tv_name)).setText(Util.getString(getActivity(), ZcglConstants.USERNAME));
        view.findViewById(R.id.tv_modify_pwd).setOnClickListener(this);
        view.findViewById(R.id.tv_setting).setOnClickListener(this);

        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.vp_file);
        TabLayout mTabLayout = (TabLayout) view.findViewById(R.id.tab_file);
        // The document pages live inside this fragment, so they use the child fragment manager
        // rather than the activity's.
        MyFileAdapter mAdapter = new MyFileAdapter(getChildFragmentManager(), getActivity());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Custom tab views can only be set after setupWithViewPager has created the tabs.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setCustomView(mAdapter.getTabView(i));
        }
    }

    private void showAvatar(String avatar) {
        // An empty stored name keeps the image from the layout; otherwise the address is the
        // picture base, the stored name and a size style, joined in that order.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(getActivity()).load(ZcglHttpMethods.CXRZ_PIC_URL + avatar + ZcglHttpMethods.X_OSS_PROCESS_STYLE_100).into(iv_head);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify_pwd:
                startActivity(new Intent(getActivity(), ZcglModifyPasswordActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), ZcglSystemSettingActivity.class));
                break;
            case R.id.iv_head:
                // The gallery opens only after both storage permissions are granted; a refusal
                // shows a toast and nothing else happens.
                RxPermissions.getInstance(getActivity())
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    // Started from the fragment, so the result comes back to this
                                    // fragment's onActivityResult under PICK_PHOTO.
                                    startActivityForResult(intent, PICK_PHOTO);
                                } else {
                                    Toast.makeText(getActivity(), "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK and a returned uri; a cancel or an empty result does nothing.
        if (PICK_PHOTO == requestCode && Activity.RESULT_OK == resultCode && data != null && data.getData() != null) {
            String path = getFilePath(data.getData());
            // When no path can be found, nothing is uploaded and no message is shown.
            if (!TextUtils.isEmpty(path)) {
                uploadHeadImage(new File(path));
            }
        }
    }

    /**
     * Path of a picked image: a file uri gives its path, a media uri the DATA column of its row.
     */
    private String getFilePath(Uri uri) {
        // The scheme is compared ignoring case; any uri that is not a file uri goes to the media
        // query.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Reads the DATA column of the first row; a null cursor or a result with no rows leaves
        // the path null.
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                // such column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // Closed once read, whether or not a row was found.
            cursor.close();
        }
        return path;
    }

    /**
     * 上传头像; the answer's flag is the stored name of the new avatar.
     */
    private void uploadHeadImage(File file) {
        long user_id = Util.getLong(getActivity(), ZcglConstants.USER_ID);
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", Util.getString(getActivity(), ZcglConstants.SESSION_ID));
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        Subscriber<UploadHeadImageBean> subscriber = new Subscriber<UploadHeadImageBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request is only logged; the avatar stays as it was.
                Log.d("fan", "onError() returned: " + e);
            }

            @Override
            public void onNext(UploadHeadImageBean response) {
                if ("200".equals(response.getStatus())) {
                    String avatar = response.getData().getFlag();
                    // Stored before it is shown, so the new avatar also appears the next time the
                    // page is built.
                    Util.put(getActivity(), ZcglConstants.AVATAR, avatar);
                    showAvatar(avatar);
                } else {
                    Toast.makeText(getActivity(), "头像上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The session pair travels in its own map, apart from the userId option.
        ZcglHttpMethods.getInstance().uploadHeadImage(subscriber, fileBody, options, sessionMap);
    }
}
