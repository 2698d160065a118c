/*
 * Lets a user write a titled post, attach up to three optional pictures and submit it. Tapping a
 * picture slot records its index in position and opens a chooser; after permissions are granted,
 * the gallery (request 1) or the camera (request 2) returns an image. That image is re-encoded as
 * a JPEG under a youqu folder and stored in the matching entry of picFileList. Delete buttons
 * clear a slot and restore the placeholder. Posting rejects an empty title or content, then sends
 * a text-only request when every slot is empty and a multipart request otherwise; a "200" status
 * returns RESULT_CODE to the caller and closes the screen.
 */
package com.landevel.youqu.activity.iyouqu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.dialog.ChoosePhotoDialog;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.utils.imageutils.FileUtil;
import com.githang.statusbar.StatusBarCompat;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.functions.Action1;

public class TestPostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One preview per picture slot; the digit in each view's name equals the slot index held in
     * position and used in picFileList.
     */
    private ImageView iv_pic0, iv_pic1, iv_pic2;
    private EditText et_content, et_title;
    private TextView tv_post;
    /**
     * Holds exactly three entries once getData has run, and only set is used afterwards, so the
     * size never changes; a null entry marks an empty slot.
     */
    private List<File> picFileList;
    private View iv_delete0, iv_delete1, iv_delete2;
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Slot index 0 to 2 from the last tapped picture or delete view; onActivityResult reads it
     * later, so it must still name the slot being filled when the picker returns.
     */
    private int position;
    /**
     * Output file handed to the camera in selectPicFromCamera1 and read back when request code 2
     * returns.
     */
    private File cameraFile;

    private Uri imageUri;             //图片路径
    private Uri cropImageUri;      //图片裁剪路径

    /**
     * 请求CAMERA权限码
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x00000003;
    /**
     * 调用照相机返回图片文件
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * 请求读写权限码
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x00000004;
    /**
     * 选择相册中图片
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;

    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * Sent to setResult together with a "type" extra of "1" after a successful post.
     */
    public static final int RESULT_CODE = 4;//返回页面代码


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        tv_post.setOnClickListener(this);

        iv_delete0.setOnClickListener(this);
        iv_delete1.setOnClickListener(this);
        iv_delete2.setOnClickListener(this);

        iv_pic0.setOnClickListener(this);
        iv_pic1.setOnClickListener(this);
        iv_pic2.setOnClickListener(this);
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void getData() {
        // Adding null at indexes 0, 1 and 2 to an empty list gives three empty slots, so later get
        // and set calls on indexes 0 to 2 stay in range.
        picFileList = new ArrayList<>();
        picFileList.add(0, null);
        picFileList.add(1, null);
        picFileList.add(2, null);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void findViewById() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("发帖");
        et_content = (EditText) findViewById(R.id.tv_content1);
        et_title = (EditText) findViewById(R.id.et_title);
        tv_post = (TextView) findViewById(R.id.tv_post);

        iv_pic0 = (ImageView) findViewById(R.id.iv_pic0);
        iv_pic1 = (ImageView) findViewById(R.id.iv_pic1);
        iv_pic2 = (ImageView) findViewById(R.id.iv_pic2);


        iv_delete0 = findViewById(R.id.iv_delete0);
        iv_delete1 = findViewById(R.id.iv_delete1);
        iv_delete2 = findViewById(R.id.iv_delete2);

    }

    @Override
    public void onClick(View view) {
        // Picture taps set position and then open the chooser; delete taps set position and then
        // clear that slot.
        switch (view.getId()) {
            case R.id.tv_post:
                // Uses the tapped view's window token to dismiss the keyboard before validation or
                // the network call.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                Log.d("fan", "发表帖子");
                String content = et_content.getText().toString();
                String title = et_title.getText().toString();

                // TextUtils.isEmpty only rejects null or "", so a title of " " passes and is
                // posted.
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(title)) {
                    Util.showSnackBar(this, et_content, "标题和内容不能为空");
                } else {
                    postContent(title, content, picFileList);
                }
                break;

            case R.id.iv_pic0:
                Toast.makeText(this, "点击第一张图片", Toast.LENGTH_SHORT).show();
                position = 0;

                choosePic();
                break;

            case R.id.iv_delete0:
                Toast.makeText(this, "删除第一张图片", Toast.LENGTH_SHORT).show();
                position = 0;
                removePic();
                break;

            case R.id.iv_pic1:
                Toast.makeText(this, "点击第二张图片", Toast.LENGTH_SHORT).show();
                position = 1;

                choosePic();
                break;

            case R.id.iv_delete1:
                position = 1;
                removePic();
                Toast.makeText(this, "删除第二张图片", Toast.LENGTH_SHORT).show();
                break;

            case R.id.iv_pic2:
                Toast.makeText(this, "点击第三张图片", Toast.LENGTH_SHORT).show();
                position = 2;
                choosePic();
                break;
            case R.id.iv_delete2:
                position = 2;
                removePic();
                Toast.makeText(this, "删除第三张图片", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Clears only the slot named by position, and only if it holds a file, so tapping delete on an
     * empty slot leaves its view unchanged; a position outside 0 to 2 does nothing.
     */
    private void removePic() {
        if (position == 0) {
            if (picFileList.get(0) != null) {
                picFileList.set(0, null);
                iv_pic0.setImageResource(R.mipmap.ic_upload_pic);
            }
        } else if (position == 1) {
            if (picFileList.get(1) != null) {
                picFileList.set(1, null);
                iv_pic1.setImageResource(R.mipmap.ic_upload_pic);
            }
        } else if (position == 2) {
            if (picFileList.get(2) != null) {
                picFileList.set(2, null);
                iv_pic2.setImageResource(R.mipmap.ic_upload_pic);
            }
        }
    }

    /**
     * 选择图片
     */
    private void choosePic() {
        // Both choices request the camera permission and both storage permissions; each callback
        // gets one Boolean for the whole request and opens the picker only when it is true.
        ChoosePhotoDialog dialog = new ChoosePhotoDialog(TestPostActivity.this, new ChoosePhotoDialog.ChooseListener() {
            @Override
            public void chooseGallery() { //选择相册的点击事件

                RxPermissions.getInstance(TestPostActivity.this)
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) { // Always true pre-M
                            selectPicFromLocal();
                        } else {
                            // Oups permission denied
                            Toast.makeText(TestPostActivity.this, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            @Override
            public void chooseCamera() { //选择照相的点击事件
                RxPermissions.getInstance(TestPostActivity.this)
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) { // Always true pre-M
                            selectPicFromCamera1();
                        } else {
                            // Oups permission denied
                            Toast.makeText(TestPostActivity.this, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        // The no-title feature is set before show, which Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * 调用相册
     */
    private void selectPicFromLocal() { //相册
        Toast.makeText(this, "本地相册", Toast.LENGTH_SHORT).show();
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 1);
    }

    /**
     * 调用相机
     */
    private void selectPicFromCamera() { //照相机
        Toast.makeText(this, "照相机", Toast.LENGTH_SHORT).show();
        if (!Util.isExitsSdcard()) {
            Toast.makeText(this, "SD卡不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        cameraFile = new File(Util.getSDPath() + "/youqu/", System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                2);
    }


    /**
     * 调用相机
     */
    private void selectPicFromCamera1() { //照相机
        // When no SD card is present only a message is shown and no camera is started, so
        // cameraFile keeps its earlier value.
        if (!Util.isExitsSdcard()) {
            Toast.makeText(this, "SD卡不存在", Toast.LENGTH_SHORT).show();
        } else {
            // The name comes from the current time in milliseconds, for example 1500000000000.jpg,
            // and mkdirs creates the youqu folder if it is missing.
            cameraFile = new File(Util.getSDPath() + "/youqu/", System.currentTimeMillis() + ".jpg");
            cameraFile.getParentFile().mkdirs();
            // EXTRA_OUTPUT makes the camera write the full image into cameraFile rather than
            // returning it in the result intent.
            startActivityForResult(
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                    2);
        }
    }

    /**
     * 从onActivityResult中获取图片，设置显示
     * requestCode返回码
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never read; a cancelled pick is noticed by null data in the gallery branch
        // or by cameraFile not existing in the camera branch.
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 does nothing further either way.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
        } else if (requestCode == 1) {
            if (data != null) {
                // The gallery returns a content URI, which MediaStore decodes into a full bitmap
                // through the content resolver.
                Uri uri = data.getData();
                Bitmap bitmap = null;
                try {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    // If decoding fails, bitmap stays null and nothing is saved or shown.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    return;
                }
                // saveFile writes a new copy of the bitmap and stores that file in the slot; the
                // same in-memory bitmap is then shown in the matching view.
                saveFile(bitmap, position);
                if (position == 0) {
                    iv_pic0.setImageBitmap(bitmap);
                } else if (position == 1) {
                    iv_pic1.setImageBitmap(bitmap);
                } else if (position == 2) {
                    iv_pic2.setImageBitmap(bitmap);
                }
            }
        } else if (requestCode == 2) {
            // Requires the file the camera was told to write, so a cancelled capture that left no
            // file changes nothing.
            if (cameraFile != null && cameraFile.exists()) {
                Bitmap bitmap = null;
                try {
                    // Decodes the camera's file through FileUtil; a null result or an IOException
                    // ends the method without touching the slot.
                    bitmap = FileUtil.decodeFile(cameraFile.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    return;
                }
                saveFile(bitmap, position);
                if (position == 0) {
                    iv_pic0.setImageBitmap(bitmap);
                } else if (position == 1) {
                    iv_pic1.setImageBitmap(bitmap);
                } else if (position == 2) {
                    iv_pic2.setImageBitmap(bitmap);
                }
            }
        } else if (requestCode == 3) {
            // This branch takes the image from the "data" extra of the result intent and stores
            // and shows it like the other branches.
            if (data != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                saveFile(bitmap, position);
                if (position == 0) {
                    iv_pic0.setImageBitmap(bitmap);
                } else if (position == 1) {
                    iv_pic1.setImageBitmap(bitmap);
                } else if (position == 2) {
                    iv_pic2.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 80 into a new time-named file under the youqu
     * folder and records it in the slot; the parameter position shadows the field, and the callers
     * pass the field's value.
     */
    public void saveFile(Bitmap bm, int position) {
        File dirFile = new File(Util.getSDPath() + "/youqu/", System.currentTimeMillis() + ".jpg");
        dirFile.getParentFile().mkdirs();
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dirFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs even when writing threw, because the catch only prints the stack trace, so the slot
        // can point at a file that was not fully written.
        picFileList.set(position, dirFile);

    }

    /**
     * 发帖
     */
    private void postContent(String title, String content, List<File> picFileList) {
        // Logs each slot's file name, or notes that the slot is empty, before building the
        // request.
        Log.d("fan", "picFileList.size():" + picFileList.size());

        for (int i = 0; i < picFileList.size(); i++) {
            if (picFileList.get(i) != null) {
                Log.d("fan", "呵呵哒：" + picFileList.get(i).getName());
            } else {
                Log.d("fan", "i:第" + i + "张是空的");
            }
        }

        // Each body stays null for an empty slot; filled slots are read from their files with
        // media type image/jpg.
        RequestBody fileBody0 = null;
        RequestBody fileBody1 = null;
        RequestBody fileBody2 = null;
        File picFile0 = picFileList.get(0);
        File picFile1 = picFileList.get(1);
        File picFile2 = picFileList.get(2);
        if (picFile0 != null) {
            fileBody0 = RequestBody.create(MediaType.parse("image/jpg"), picFile0);
        }
        if (picFile1 != null) {
            fileBody1 = RequestBody.create(MediaType.parse("image/jpg"), picFile1);
        }
        if (picFile2 != null) {
            fileBody2 = RequestBody.create(MediaType.parse("image/jpg"), picFile2);
        }


        // Comes from the launching intent; getStringExtra gives null when no "type" extra was
        // sent.
        String type = getIntent().getStringExtra("type");
        Log.d("fan", "如果只有文字：" + type);
        // options is used only by the text-only request, while sessionMap carries the stored user
        // and session ids in both requests.
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("name", title);//标题
        options.put("postbarType", type);
        String user_id = Util.getString(this, Constants.USER_ID);
        options.put("userId", user_id);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        // The loading dialog opens in onStart and closes on completion or on error; an error shows
        // no other message.
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog(TestPostActivity.this, "loading......");
            }

            @Override
            public void onCompleted() {
                closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeDialog();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // The status is compared as the string "200", and any other value keeps the screen
                // open with a failure message.
                if ("200".equals(baseResponse.getStatus())) {
                    Util.showSnackBar(TestPostActivity.this, et_content, "发表成功");
                    Intent intent = new Intent();
                    intent.putExtra("type", "1");
                    setResult(RESULT_CODE, intent);
                    finish();

                } else {
                    Util.showSnackBar(TestPostActivity.this, et_content, "发表失败");
                }

            }
        };

        // Text-only post when no picture has been chosen
        if (picFile0 == null && picFile1 == null && picFile2 == null) {
            HttpMethods.getInstance().postContentText(subscriber, options, content, sessionMap);
        } else {
            // Passes the three bodies as they are, so empty slots are sent as null, and passes
            // title, type and user id as separate arguments rather than through options.
            HttpMethods.getInstance().postContent1(subscriber, fileBody0, fileBody1, fileBody2, title, type, user_id, content, sessionMap);
        }
    }

    @Override
    public void back(View view) { //返回键
        // Runs the base back handling first, then hides the keyboard using the back view's window
        // token.
        super.back(view);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
