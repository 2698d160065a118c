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

/**
 * 共享文档: paged list of the shared files (fileClassIf "1"; the personal ones are "2"). A tap
 * opens the local copy or downloads it, once storage permissions are granted.
 */
public class ShareFileFragment extends Fragment {

    private SuperRecyclerView recyclerView;
    private FileAdapter adapter;
    private List<FileListResponse.DataBean.ListBean> list;
    private int pageNo = 1;
    private boolean lastPage;

    public static ShareFileFragment newInstance() {
        Bundle bundle = new Bundle();
        ShareFileFragment mFragment = new ShareFileFragment();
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
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                recyclerView.hideProgress();
            }
        }, 1);
        getFileList();
    }

    private void getFileList() {
        long user_id = Util.getLong(getActivity(), ZcglConstants.USER_ID);
        String session_id = Util.getString(getActivity(), ZcglConstants.SESSION_ID);
        Map<String, Object> paramMap = new HashMap<>();
        final Map<String, Object> headMap = new HashMap<>();
        paramMap.put("pageSize", "10");
        paramMap.put("pageNo", pageNo);
        paramMap.put("userId", user_id);
        paramMap.put("fileClassIf", "1");
        headMap.put("app_user_id", user_id);
        headMap.put("app_session_id", session_id);

        Subscriber<FileListResponse> subscriber = new Subscriber<FileListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(FileListResponse fileListResponse) {
                if ("200".equals(fileListResponse.getStatus())) {
                    list.addAll(fileListResponse.getData().getList());
                    if (pageNo == 1) {
                        setAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    pageNo++;
                    lastPage = fileListResponse.getData().isIsLastPage();
                } else {
                    if (list.size() == 0) {
                        setAdapter();
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();

            }
        };
        ZcglHttpMethods.getInstance().getFileList(subscriber, paramMap, headMap);
    }

    private void setAdapter() {
        adapter = new FileAdapter(getActivity(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(final View view) {
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
                if (-1 != position) {
                    final FileListResponse.DataBean.ListBean listBean = list.get(position);
                    final String fileName = listBean.getFileName();
                    final String path = listBean.getFileUrl();
                    final String url = "http://files.example/" + path;
                    final File appPath = SDCardUtil.createFilePath();
                    File downloadFile = new File(appPath, fileName);
                    Log.d("fan", "文件名称：" + fileName);
                    Log.d("fan", " downloadFile.exists(): " + downloadFile.exists());
                    Log.d("fan", "url: " + url);

                    if (downloadFile.exists()) {
                        RxPermissions.getInstance(getActivity())
                                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            //open file
                                            File filename = new File(appPath, BaseApplication.getInstance().getDownFile(listBean.getId()));
                                            Log.d("fan", "打开文件名：" + filename.getName());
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

    private void updateNewVersion(String url, final String fileName, final FileListResponse.DataBean.ListBean listBean) {
        File appPath = SDCardUtil.createFilePath();
        File downloadFile = null;
        try {
            downloadFile = new File(appPath, fileName);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "new file error", Toast.LENGTH_LONG).show();
        }

        if (appPath == null) {
            Toast.makeText(getActivity(), "请插入内存卡后再执行更新", Toast.LENGTH_LONG).show();
        } else if (!isInsideDir(appPath, downloadFile)) {
            Toast.makeText(getActivity(), "new file error", Toast.LENGTH_LONG).show();
        } else {
            HttpUtils http = new HttpUtils();
            http.download(url, downloadFile.getAbsolutePath(), null, false,
                    true, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            BaseApplication.getInstance().setDownFile(listBean.getId(), fileName);
                            listBean.setIsDownload(2);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }
                    }
            );
        }
    }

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
}
