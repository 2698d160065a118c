/*
 * Shows a paged list of the user's files from the server and, when a row is tapped, either opens
 * the file already stored on the device or downloads it first. Building the view registers a
 * load-more listener and fetches page 1. Each successful reply appends to the shared list,
 * advances pageNo and records whether the server reported the last page. A tap first asks for
 * storage permissions, then opens the stored file if a file with the item's name exists in the
 * app's download directory, or downloads it there and records the file name against the item's id.
 * refreshData clears the list, resets paging and fetches page 1 again.
 */
package com.landevel.youqu.zcgl.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.base.BaseApplication;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.OpenFileUtil;
import com.landevel.youqu.utils.SDCardUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.landevel.youqu.zcgl.adapter.item.FileAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.FileListResponse;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action1;

public class MyFileFragment extends Fragment{

    private SuperRecyclerView recyclerView;
    private FileAdapter adapter;
    /**
     * Shared by the adapter and the network callbacks; the adapter keeps this same instance, so
     * rows are added to it and the adapter is notified rather than the field being reassigned.
     */
    private List<FileListResponse.DataBean.ListBean> list;
    /**
     * 1-based number of the next page to request; it grows only after a reply with status "200".
     */
    private int pageNo = 1;
    /**
     * Copied from each successful reply; while true, a load-more request only hides its progress
     * and sends nothing.
     */
    private boolean lastPage;

    public static MyFileFragment newInstance(){
        Bundle bundle = new Bundle();
        MyFileFragment mFragment = new MyFileFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my_file, container, false);
        setViews(inflate);
        return inflate;
    }

    private void setViews(View view) {
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getData();
    }

    private void getData() {
        // Created once per view; refreshData clears this list instead of replacing it, so the
        // adapter built later keeps seeing the rows.
        list = new ArrayList<>();
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                if (!lastPage) {
                    getFileList();
                    Log.d("fan", "可以加载更多");
                } else {
                    recyclerView.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                }
                // The swipe indicator and the main progress are stopped on every load-more call,
                // even while the page request is still running.
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();
            }
        }, 1);
        getFileList();
    }

    private void getFileList() {
        // The stored user and session ids go into both the request body and the headers.
        long user_id = Util.getLong(getActivity(), ZcglConstants.USER_ID);
        String session_id = Util.getString(getActivity(), ZcglConstants.SESSION_ID);
        Map<String, Object> paramMap = new HashMap<>();
        final Map<String, Object> headMap = new HashMap<>();
        // Pages are 10 items; after two successful replies pageNo is 3, so the third request asks
        // for items 21 to 30.
        paramMap.put("pageSize", "10");
        paramMap.put("pageNo", pageNo);
        paramMap.put("userId", user_id);
        paramMap.put("fileClassIf",fileClassIf());
        headMap.put("app_user_id", user_id);
        headMap.put("app_session_id", session_id);

        Subscriber<FileListResponse> subscriber = new Subscriber<FileListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // If nothing has loaded yet, no adapter may exist, so one is built before the
                // notify call below uses it.
                if (list.size() == 0) {
                    setAdapter();
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
                // getActivity() is null once the fragment is detached, and then the toast is
                // skipped.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误，请稍后重试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNext(FileListResponse fileListResponse) {
                if ("200".equals(fileListResponse.getStatus())) {

                    list.addAll(fileListResponse.getData().getList());
                    // Only page 1 builds the adapter; later pages reuse it. For example, a first
                    // reply of 10 items builds the adapter, pageNo becomes 2, and the next
                    // load-more asks for page 2.
                    if (pageNo == 1) {
                        setAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // pageNo is advanced only here, so a failed or rejected page is requested
                    // again with the same number.
                    pageNo++;
                    lastPage = fileListResponse.getData().isIsLastPage();
                } else {
                    // A non-"200" status appends nothing and keeps pageNo; an adapter is still
                    // built when the list is empty so the view shows an empty list.
                    if (list.size() == 0) {
                        setAdapter();
                    }
                }
                // Runs for both status branches and also stops the load-more spinner.
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();

            }
        };
        ZcglHttpMethods.getInstance().getFileList(subscriber, paramMap, headMap);
    }

    /**
     * Which files are listed: "2" the user's own; ShareFileFragment asks for the shared ones.
     */
    protected String fileClassIf() {
        return "2";
    }

    private void setAdapter() {
        adapter = new FileAdapter(getActivity(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(final View view) {
                // -1 means the tapped view is no longer bound to a row, and the tap is ignored.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    final FileListResponse.DataBean.ListBean listBean = list.get(position);
                    final String fileName = listBean.getFileName();
                    final String path = listBean.getFileUrl();
                    // The download address is the item's file path prefixed with a fixed base
                    // address.
                    final String url = "http://files.example/" +path;
                    final File appPath = SDCardUtil.createFilePath();
                    // Whether a file with the item's fileName exists in the download directory
                    // decides between opening and downloading.
                    File downloadFile = new File(appPath, fileName);
                    Log.d("fan", "文件名称："+fileName);
                    Log.d("fan", " downloadFile.exists(): " + downloadFile.exists());
                    Log.d("fan", "url: "+url);

                    // Both branches first request read and write storage permission; the callback
                    // gets true only if both are granted.
                    if (downloadFile.exists()) {
                        RxPermissions.getInstance(getActivity())
                                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            //open file
                                            File filename = new File(appPath, BaseApplication.getInstance().getDownFile(listBean.getId()));
                                            Log.d("fan", "打开文件名：" + filename.getName()) ;
                                            // Opens the name recorded for the item's id after a
                                            // successful download, which is not necessarily the
                                            // fileName checked above.
                                            OpenFileUtil.openFile(filename, getActivity(), 1);
                                        } else {
                                            Toast.makeText(getActivity(), "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                    } else {
                        RxPermissions.getInstance(getActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                                subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            //下载
                                            updateNewVersion(url, fileName, listBean);
                                        } else {
                                            Toast.makeText(getActivity(), "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 下载文件
     */
    private void updateNewVersion(String url, final String fileName, final FileListResponse.DataBean.ListBean listBean) {
        // May return null, and that case is handled below before any download starts.
        final File appPath = SDCardUtil.createFilePath();
        File downloadFile = null;
        // If building the File fails, downloadFile stays null and isInsideDir rejects it below.
        try {
            downloadFile = new File(appPath, fileName);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "new file error", Toast.LENGTH_LONG).show();
        }

        if (appPath == null) {
            Toast.makeText(getActivity(), "请插入内存卡后再执行更新", Toast.LENGTH_LONG).show();
        } else if (!isInsideDir(appPath, downloadFile)) {
            // Rejects file names that resolve outside the download directory, such as one starting
            // with "../".
            Toast.makeText(getActivity(), "new file error", Toast.LENGTH_LONG).show();
        } else {
            HttpUtils http = new HttpUtils();
            // The response is written to the absolute path of downloadFile inside the download
            // directory.
            http.download(url, downloadFile.getAbsolutePath(), null, false,
                    true, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            // Records id to fileName so a later tap opens this file, marks the
                            // item with download state 2 and redraws the rows.
                            BaseApplication.getInstance().setDownFile(listBean.getId(), fileName);
                            listBean.setIsDownload(2);
                            adapter.notifyDataSetChanged();
                        }
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Removes a partly written file so the next tap does not find it and
                            // try to open it.
                            new File(appPath, fileName).delete();
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "下载失败，请重试", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            double i = (double) current / (double) total;
                            super.onLoading(total, current, isUploading);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }
                    }
            );
        }

    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. The trailing
     * separator stops a sibling such as /a/files2/x from passing for dir /a/files. A null argument
     * or an IOException gives false.
     */
    private static boolean isInsideDir(File dir, File file) {
        if (dir == null || file == null) {
            return false;
        }
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Clears the list that the adapter holds and resets paging and lastPage, so loading starts
     * again from page 1 and load-more works again.
     */
    public void refreshData(){
        Log.d("fan", "refreshData() returned: "+"MyFileFragment 更新") ;
        list.clear();
        pageNo = 1;
        lastPage =false;
        getFileList();
    }
}
