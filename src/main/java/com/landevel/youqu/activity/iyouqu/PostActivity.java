/*
 * Lets the user write a post with a title, body text and up to three pictures, then uploads it
 * under the post-bar type given in the launching intent's "type" extra. Tapping a picture slot
 * stores its index in position, asks for permissions through ChoosePhotoDialog, and starts the
 * gallery or the camera. onActivityResult decodes the returned image, saveFile writes it as a JPEG
 * into that slot of picFileList, and the slot's view shows it. The post button hands the text and
 * the three slots to postContent, which sends a text-only or a multipart request.
 */
package com.landevel.youqu.activity.iyouqu;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

public class PostActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result code passed to setResult after a successful post, together with a "type" extra of
     * "1".
     */
    public static final int RESULT_CODE=4;
    private ImageView iv_pic0,iv_pic1,iv_pic2;
    private View iv_delete0,iv_delete1,iv_delete2;
    private EditText et_content,et_title;
    private TextView tv_post;
    /**
     * Target file of the most recent camera request; the request-code-2 branch of onActivityResult
     * reads the capture back from it.
     */
    private File cameraFile;
    /**
     * Slot index 0–2 of the picture being chosen or removed. It is set in onClick before the
     * dialog opens and read again when the picked image comes back, so it is what ties a tap to
     * its result.
     */
    private int position;
    /**
     * One entry per picture slot, null while the slot is empty; entries are only replaced with
     * set, so the size stays 3 after getData.
     */
    private List<File> picFileList;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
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
        // The three null placeholders must exist before any slot is filled or cleared, because
        // List.set on a shorter list throws IndexOutOfBoundsException.
        picFileList=new ArrayList<>();
        picFileList.add(0,null);
        picFileList.add(1,null);
        picFileList.add(2,null);
    }

    @Override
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Example: tapping iv_pic1 sets position to 1, so a later picked image is saved by
            // saveFile into slot 1 and drawn on iv_pic1.
            case R.id.iv_pic0:
                position=0;
                choosePic();
                break;
            case R.id.iv_pic1:
                position=1;
                choosePic();
                break;
            case R.id.iv_pic2:
                position=2;
                choosePic();
                break;
            case R.id.iv_delete0:
                Toast.makeText(PostActivity.this, "删除第一张图片", Toast.LENGTH_SHORT).show();
                position=0;
                removePic();
                break;
            case R.id.iv_delete1:
                position=1;
                removePic();
                Toast.makeText(PostActivity.this, "删除第二张图片", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_delete2:
                position=2;
                removePic();
                Toast.makeText(PostActivity.this, "删除第三张图片", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_post:
                InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏输入法
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String content=et_content.getText().toString();
                String title=et_title.getText().toString();
                // Both fields are required; TextUtils.isEmpty only rejects zero-length text, so a
                // title made only of spaces passes.
                if(TextUtils.isEmpty(content)||TextUtils.isEmpty(title)){
                    Util.showSnackBar(PostActivity.this,et_content,"标题和内容不能为空");
                    return;
                }
                String s_title=Uri.encode(title, "utf-8");
                String s_content=Uri.encode(content, "utf-8");
                // The whole picFileList is passed, null slots included; postContent decides from
                // those nulls which request to send.
                postContent(Uri.decode(s_title),Uri.decode(s_content),picFileList);
                break;
        }
    }

    /**
     * Clearing an empty slot does nothing; a filled slot goes back to null and its view gets the
     * upload placeholder, so the next post leaves that picture out.
     */
    private void removePic() {
        if(position==0){
            if(picFileList.get(0)!=null){
                picFileList.set(0,null);
                iv_pic0.setImageResource(R.mipmap.ic_upload_pic);
            }
        }else if(position==1){
            if(picFileList.get(1)!=null){
                picFileList.set(1,null);
                iv_pic1.setImageResource(R.mipmap.ic_upload_pic);
            }
        }else if(position==2){
            if(picFileList.get(2)!=null){
                picFileList.set(2,null);
                iv_pic2.setImageResource(R.mipmap.ic_upload_pic);
            }
        }
    }

    private void choosePic() {
            // Both dialog choices request the same three permissions; RxPermissions emits true
            // only when all of them are granted, and only then is the picker or camera started.
            final ChoosePhotoDialog dialog = new ChoosePhotoDialog(this, new ChoosePhotoDialog.ChooseListener() {
                @Override
                public void chooseGallery() {
                    RxPermissions.getInstance(PostActivity.this)
                            .request(Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        selectPicFromLocal();
                                    } else {
                                        Toast.makeText(PostActivity.this, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }
                @Override
                public void chooseCamera() {
                    RxPermissions.getInstance(PostActivity.this)
                            .request(Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        selectPicFromCamera1();
                                    } else {
                                        Toast.makeText(PostActivity.this, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }
            });
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();

    }
    /**
     * 从相册获取图片
     */
    private void selectPicFromLocal() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            );
        }
        startActivityForResult(intent, 1);
    }
    /**
     * 用相机拍摄图片
     */
    private void selectPicFromCamera1() {
        if (!Util.isExitsSdcard()) {
            Toast.makeText(PostActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // The file is named after the current time in milliseconds, inside a youqu folder on the
        // SD path; mkdirs creates that folder on first use.
        cameraFile = new File(Util.getSDPath() + "/youqu/",
                System.currentTimeMillis() + ".jpg"
        );
        cameraFile.getParentFile().mkdirs();
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Below API 24 the camera receives a file Uri for cameraFile. Otherwise a media store row
        // whose DATA column holds cameraFile's path is inserted, and its content Uri is passed
        // along with read and write grant flags. Either way the capture is expected at
        // cameraFile's path.
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(
                    intent,
                    2);    // 采用ForResult打开
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            grantUriPermission("com.landevel.youqu", uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 2);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 通过拍照获取
        if (requestCode == 2) {
            // Only a capture whose file exists is used; a cancelled capture leaves the slot as it
            // was. If decoding fails, the slot is also left as it was.
            if (cameraFile != null && cameraFile.exists()) {
                Bitmap bitmap = null;
                try {
                    bitmap = FileUtil.decodeFile(cameraFile.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    return;
                }
                // saveFile stores a separate re-encoded copy, so the slot points at that copy and
                // not at the captured file.
                saveFile(bitmap,position);
                if(position==0){
                    iv_pic0.setImageBitmap(bitmap);
                }else if(position==1){
                    iv_pic1.setImageBitmap(bitmap);
                }else if(position==2){
                    iv_pic2.setImageBitmap(bitmap);
                }
            }
        }
        // 直接从相册获取图片（无裁剪）
        else if (requestCode == 1) {
            // A missing result intent means nothing was picked.
            if (data == null)
                return;
            Bitmap bitmap = null;
            int readResolver = 0;
            Uri inputImageUri = data.getData();
            try {
                if (readResolver != 0) {
                    bitmap.recycle();
                }
                // The picked image is loaded through the content resolver from the returned Uri. A
                // missing or unreadable image leaves bitmap null, and the method returns with the
                // slot unchanged.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), inputImageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                return;
            }
            saveFile(bitmap,position);
            if(position==0){
                iv_pic0.setImageBitmap(bitmap);
            }else if(position==1){
                iv_pic1.setImageBitmap(bitmap);
            }else if(position==2){
                iv_pic2.setImageBitmap(bitmap);
            }
        }
        // 从返回数据中取出图片
        else if (requestCode == 3) {
            // 返回数据为空
            if (data == null) {

            } else {
                // The bitmap is taken from the result's "data" extra and stored and shown in the
                // current slot the same way as the other branches.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                saveFile(bitmap,position);
                if(position==0){
                    iv_pic0.setImageBitmap(bitmap);
                }else if(position==1){
                    iv_pic1.setImageBitmap(bitmap);
                }else if(position==2){
                    iv_pic2.setImageBitmap(bitmap);
                }
            }
        }
    }
    /*将图片转成File并保存*/
    public void saveFile(Bitmap bm,int position) {
        // Writes bm as a JPEG at quality 80 to a new time-named file in the youqu folder, then
        // puts that file into slot position, replacing any earlier file reference there. The
        // parameter shadows the field, and callers pass the field's value.
        File photoFile = new File(Util.getSDPath() + "/youqu/",
                System.currentTimeMillis() + ".jpg"
        );
        photoFile.getParentFile().mkdirs();
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(photoFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        picFileList.set(position,photoFile);
    }

    /**
     * Each non-null slot becomes an image/jpg request body, and empty slots leave their body null.
     */
    private void postContent(String title, String content,List<File> picFileList) {
        RequestBody fileBody0 = null;
        RequestBody fileBody1 = null;
        RequestBody fileBody2=null;
        File fileList0 = picFileList.get(0);
        File fileList1 = picFileList.get(1);
        File fileList2 = picFileList.get(2);
        if(fileList0!=null){
            fileBody0 = RequestBody.create(MediaType.parse("image/jpg"), fileList0);
        }
        if(fileList1!=null){
            fileBody1 = RequestBody.create(MediaType.parse("image/jpg"), fileList1);
        }
        if(fileList2!=null){
            fileBody2 = RequestBody.create(MediaType.parse("image/jpg"), fileList2);
        }
        // The post-bar type comes from the launching intent and is sent unchanged.
        String type=getIntent().getStringExtra("type");//帖吧类型
        // options is used only by the text-only request; the multipart call takes title, type and
        // user id as separate arguments. sessionMap carries the stored user and session ids in
        // both cases.
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("name", title);
        options.put("postbarType", type);
        String user_id = Util.getString(PostActivity.this, Constants.USER_ID);
        options.put("userId",user_id );
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(PostActivity.this, Constants.SESSION_ID));
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog(PostActivity.this,"loading......");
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
            public void onNext(BaseResponse registerModel) {
                // Only the status string "200" counts as success: the caller then receives
                // RESULT_CODE and this screen closes. Any other status shows a failure message and
                // keeps the draft open.
                if ("200".equals(registerModel.getStatus())) {
                    Util.showSnackBar(PostActivity.this, et_content, "发表成功");
                    Intent intent=new Intent();
                    intent.putExtra("type","1");
                    setResult(RESULT_CODE,intent);
                    finish();
                }else {
                    Util.showSnackBar(PostActivity.this, et_content, "发表失败");
                }
            }
        };
        // Example: slots [null, file, null] take the multipart branch with fileBody0 and fileBody2
        // null, while three null slots send the text-only request with the options map.
        if(fileList0==null&&fileList1==null&&fileList2==null){
            HttpMethods.getInstance().postContentText(subscriber,options,content,sessionMap);
        }else{
            HttpMethods.getInstance().postContent1(subscriber, fileBody0,  fileBody1, fileBody2,title,type,user_id,content, sessionMap);

        }
    }

    @Override
    public void back(View v) {
        super.back(v);
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏输入法
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
