/*
 * Shows the user's logs for the stored business number as a paged, load-more list filtered by
 * start and end dates, and opens a detail screen to view a log or upload one. getLogList builds
 * each query from the page counter, the dates and stored session values. Its subscriber appends
 * the results, creates the adapter on first use and advances pageNo. The load-more callback, the
 * confirm button, refreshData and onActivityResult all share needClear, pageNo and lastPage, and
 * each resets paging before reloading from page one. The date dialogs fill start_time and end_time
 * through year0, monthOfYear0, dayOfMonth0 and isSelected.
 */
package com.landevel.youqu.zcgl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.landevel.youqu.zcgl.activity.LogDetailActivity;
import com.landevel.youqu.zcgl.adapter.item.LogItemAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.AttachmentsResponse;
import com.landevel.youqu.zcgl.response.CommonResponse;
import com.landevel.youqu.zcgl.response.LogListResponse;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * @Description: 资产管理-日志列表
 */
public class LogListFragment extends Fragment implements View.OnClickListener {

    private TextView tv_right, tv_start_time, tv_end_time;
    private SuperRecyclerView recyclerView;
    private List<LogListResponse.DataBean.ListBean> list;
    private LogItemAdapter adapter;
    /**
     * These are sent as startTime and endTime on every query. start_time starts empty, and
     * end_time becomes today's formatted date once setViews runs.
     */
    private String start_time = "", end_time = "";
    /**
     * Together with the next two fields, this holds the last date picked in the open dialog, with
     * the month already converted to 1-based. On confirm it is copied into start_time or end_time.
     */
    private int year0;
    private int monthOfYear0;
    private int dayOfMonth0;
    /**
     * The next page to request. It rises by one after each successful page and is reset to 1
     * before a full reload.
     */
    private int pageNo = 1;
    /**
     * Set from the server's last-page flag. While it is true, the load-more callback stops
     * requesting.
     */
    private boolean lastPage;
    /**
     * True only after a valid date was picked in the current dialog. It is cleared each time a
     * dialog opens.
     */
    private boolean isSelected;
    private int isAdd;
    /**
     * When true, the next request asks for page 1 whatever pageNo holds, and the response replaces
     * the list instead of being appended.
     */
    private boolean needClear = false;

    private String businessNo = "";

    public static LogListFragment newInstance() {

        Bundle args = new Bundle();

        LogListFragment fragment = new LogListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log_list, container, false);
        setViews(view);
        return view;
    }

    private void setViews(View view) {
        view.findViewById(R.id.back).setVisibility(View.GONE);
        view.findViewById(R.id.mTitle).setVisibility(View.GONE);

        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("上传");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        tv_start_time.setOnClickListener(this);
        tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        tv_end_time.setOnClickListener(this);
        // Both labels show today's date, but only end_time takes it. start_time stays empty until
        // a start date is confirmed, so the first query sends an empty startTime.
        tv_start_time.setText(Util.getFormatTime2());
        tv_end_time.setText(Util.getFormatTime2());
        end_time = Util.getFormatTime2();

        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        getData();
    }

    private void getData() {
        Util.getString(getActivity(), ZcglConstants.SESSION_ID);
        Util.getLong(getActivity(), ZcglConstants.USER_ID);
        // The adapter built later wraps this same list object, so later clear and addAll calls
        // change what it shows.
        list = new ArrayList<>();
        // Load-more is registered with a threshold of 1. It fetches the next page with needClear
        // off or, once lastPage is set, just hides the progress indicators.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                if (!lastPage) {
                    needClear = false;
                    getLogList();
                    Log.d("fan", "可以加载更多");
                } else {
                    recyclerView.hideMoreProgress();
                    Log.d("fan", "不可以加载更多");
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                    recyclerView.hideMoreProgress();
                }
            }
        }, 1);
        getLogList();
    }

    private void getLogList() {
        // The business number is read from storage on every call, so the value stored there
        // decides which project's logs load.
        String businessNo = Util.getString(getActivity(), ZcglConstants.BUSINESS_NO);
        String session_id = Util.getString(getActivity(), ZcglConstants.SESSION_ID);
        long user_id = Util.getLong(getActivity(), ZcglConstants.USER_ID);
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        // A clearing reload always asks for page 1, even if pageNo has not been reset yet.
        if (needClear) {
            options.put("pageNo", 1);
        } else {
            options.put("pageNo", pageNo);
        }
        options.put("pageSize", "10");
        options.put("startTime", start_time);
        options.put("endTime", end_time);
        options.put("businessNo", businessNo);
        // The session credentials travel in their own map, apart from the query fields.
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);
        Subscriber<LogListResponse> subscriber = new Subscriber<LogListResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "onError() returned: " + e);
                // On failure the adapter is rebuilt over the current list, so any rows already
                // loaded stay visible.
                setAdapter();
            }

            @Override
            public void onNext(LogListResponse response) {
                // Only status "200" counts as success. Any other status leaves the list untouched
                // unless it is empty, in which case an empty adapter is attached and paging stops.
                if ("200".equals(response.getStatus())) {
                    // Example: after a refresh, page 1 is requested, the old rows are dropped,
                    // pageNo is set to 1 and ten rows are added. pageNo++ below then makes it 2,
                    // so the next load-more asks for page 2 with needClear off.
                    if (needClear) {
                        list.clear();
                        pageNo = 1;
                    }
                    list.addAll(response.getData().getList());
                    // The adapter is built once through setAdapter and reused afterwards, so the
                    // list keeps its scroll position.
                    if (pageNo == 1) {
                        if (needClear)
                            adapter.notifyDataSetChanged();
                    } else
                        adapter.notifyDataSetChanged();
                    // The adapter is created on the first successful response, when none exists
                    // yet.
                    if (adapter == null)
                        setAdapter();
                    lastPage = response.getData().isIsLastPage();
                    Log.d("fan", "lastPage: " + lastPage);
                    Log.d("fan", "pageNo: " + pageNo);
                    Log.d("fan", " list.size(): " + list.size());
                    pageNo++;
                } else if (list.size() == 0) {
                    setAdapter();
                    lastPage = true;
                }
                // After every response, including a non-200 one, the view is refreshed and the
                // load-more spinner hidden.
                adapter.notifyDataSetChanged();
                recyclerView.hideMoreProgress();
            }
        };
        ZcglHttpMethods.getInstance().getLogList(subscriber, options, sessionMap);
    }

    /**
     * Asks the server whether the user may add a log and stores the returned flag in isAdd. An
     * error or a non-200 status leaves isAdd unchanged.
     */
    private void checkAddLog(long user_id, String session_id) {
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);
        Subscriber<CommonResponse> subscriber = new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "onError() returned: " + e);
            }

            @Override
            public void onNext(CommonResponse response) {
                if ("200".equals(response.getStatus())) {
                    int flag = response.getData().getFlag();
                    isAdd = flag;
                }
            }
        };
        ZcglHttpMethods.getInstance().checkAddLog(subscriber, options, sessionMap);
    }

    /**
     * Builds a new LogItemAdapter over the shared list and attaches it, replacing any earlier
     * adapter.
     */
    private void setAdapter() {
        adapter = new LogItemAdapter(getActivity(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // The clicked row's adapter position selects the entry. RecyclerView returns -1
                // when the view has no bound position, and such clicks are ignored.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(v);
                if (-1 == position)
                    return;
                Intent intent = new Intent(getActivity(), LogDetailActivity.class);
                // Type 1 opens the detail screen for an existing log, with its attachments passed
                // as a separate extra. The upload button uses type 2.
                intent.putExtra("type", 1);
                LogListResponse.DataBean.ListBean listBean = list.get(position);
                ArrayList<AttachmentsResponse> attachments = listBean.getAttachments();
                intent.putExtra("listBean", listBean);
                intent.putParcelableArrayListExtra("attachments", attachments);
                // Request code 200 is checked in onActivityResult to decide whether to reload.
                startActivityForResult(intent, 200);
            }
        });
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                //跳转到上传页面
                String businessNo = Util.getString(getActivity(), ZcglConstants.BUSINESS_NO);
                // Uploading needs a stored business number. Without one, a toast is shown and
                // nothing opens.
                if (TextUtils.isEmpty(businessNo)) {
                    Util.toast(getActivity(), "无项目暂不可上传");
                    return;
                }
                Intent intent = new Intent(getActivity(), LogDetailActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_start_time:
                // isSelected is cleared before each dialog, so confirming without picking a date
                // keeps the previous value.
                isSelected = false;
                showDatePickerDialog(1);
                break;
            case R.id.tv_end_time:
                isSelected = false;
                showDatePickerDialog(2);
                break;
            case R.id.tv_confirm:
                // The rows are cleared at once and page 1 is requested with the current dates.
                // Because pageNo is 1, the request asks for page 1 whatever needClear holds.
                pageNo = 1;
                list.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                lastPage = false;
                getLogList();
                break;
        }
    }

    private void showDatePickerDialog(final int type) {
        final BaseDialog baseDialog = new BaseDialog(getActivity(), R.layout.dialog_date) {
            @Override
            public void findViewById() {
                DatePicker datePicker = (DatePicker) findViewById(R.id.datePicker);
                // This takes the first child of the picker's first child and hides it, so the
                // result depends on how the platform lays out DatePicker's inner views.
                ViewGroup rootLayout = (ViewGroup) datePicker.getChildAt(0);
                LinearLayout linearLayout = (LinearLayout) rootLayout.getChildAt(0);
                linearLayout.setVisibility(View.GONE);
                final Calendar c = Calendar.getInstance();
                long timeInMillis = c.getTimeInMillis();
                Log.d("fan", "initView() returned: " + timeInMillis);
                // The picker starts at today's date, and each change is checked before it is kept.
                datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH),
                        new DatePicker.OnDateChangedListener() {

                            @Override
                            public void onDateChanged(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                if (isDateBefore(view)) {
                                    // DatePicker months are 0-based, so May arrives as 4 and is
                                    // stored as 5.
                                    int realMonthOfYear = monthOfYear + 1;
                                    c.set(year, monthOfYear, dayOfMonth);
                                    Util.toast(getActivity(), year + "年" + realMonthOfYear
                                            + "月" + dayOfMonth + "日");
                                    year0 = year;
                                    monthOfYear0 = realMonthOfYear;
                                    dayOfMonth0 = dayOfMonth;
                                    isSelected = true;
                                } else {
                                    // A rejected date leaves isSelected and the stored date fields
                                    // as they were.
                                    Util.toast(getActivity(), "不能选择未来时间");
                                }
                            }
                        });
            }

            // Compares the picked day at midnight with the current moment, so today counts as
            // before now and any later day is rejected.
            private boolean isDateBefore(DatePicker view) {
                Calendar mCalendar = Calendar.getInstance();
                Calendar tempCalendar = Calendar.getInstance();

                tempCalendar
                        .set(view.getYear(), view.getMonth(), view.getDayOfMonth(),
                                0, 0, 0);

                return tempCalendar.before(mCalendar);
            }

        };
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                baseDialog.dismiss();
            }
        });

        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                // Type 1 writes the start date and type 2 the end date. The dialog closes in
                // either case.
                if (1 == type) {
                    // The text is built without zero padding, giving values such as 2023-5-7.
                    // start_time is assigned only when a date was picked in this dialog.
                    if (isSelected) {
                        start_time = year0 + "-" + monthOfYear0 + "-" + dayOfMonth0;
                        tv_start_time.setText(start_time);
                    }
                } else if (2 == type) {
                    if (isSelected) {
                        end_time = year0 + "-" + monthOfYear0 + "-" + dayOfMonth0;
                        tv_end_time.setText(end_time);
                    }
                }
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
    }

    /**
     * Resets paging and sets needClear, so the next response replaces the list rather than being
     * appended to it.
     */
    public void refreshData(String businessNo) {
        this.businessNo = businessNo;
        Util.getString(getActivity(), ZcglConstants.SESSION_ID);
        Util.getLong(getActivity(), ZcglConstants.USER_ID);
        pageNo = 1;
        lastPage = false;
        needClear = true;
        getLogList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("fan", "requestCode: " + requestCode);
        Log.d("fan", "resultCode: " + resultCode);
        // Only a result code of 200 from the screen opened with request 200 triggers a reload,
        // which resets paging the same way refreshData does.
        if (200 == requestCode && 200 == resultCode) {
            Log.d("fan", "onActivityResult() returned: 测试刷新道路");
            pageNo = 1;
            lastPage = false;
            needClear = true;
            getLogList();
        }
    }
}
