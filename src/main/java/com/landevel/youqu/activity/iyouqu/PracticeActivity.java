/*
 * Runs a self-study practice screen for one question library. Questions are fetched ten per page
 * from the server, and each becomes a fragment in a ViewPager. Reaching the last loaded item
 * fetches the next page until the server reports the last page. Two modes share PoolList1 and the
 * pager: the default mode pages with pageNo, starting from a resume page stored for each library,
 * while a chapter or type filter chosen in BottomPopupWindow pages with pageNo2, and isChapter
 * records which mode later loads use. Each move between questions compares the answer left on a
 * question with its right answer and reports a mismatch to the error list, and leaving by back
 * stores the page and in-page index so the next visit resumes there.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.GridViewAdapter;
import com.landevel.youqu.adapter.ItemTypeAdapter;
import com.landevel.youqu.adapter.PracticeAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.common.ItemType;
import com.landevel.youqu.bean.iyouqu.AllQuestionResponse;
import com.landevel.youqu.bean.iyouqu.ChapterResponse;
import com.landevel.youqu.bean.iyouqu.ClickCountResponse;
import com.landevel.youqu.common.CommonViewHolder;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.fragment.iyouqu.SelfPracticeCompletionFragment;
import com.landevel.youqu.fragment.iyouqu.SelfPracticeFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.StringSort;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 自主练习页面
 */
public class PracticeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Chapter and type filters set by the popup's confirm button. Both stay null until a choice is
     * confirmed, and an empty or null value leaves that filter out of the question request.
     */
    private String chapterId;
    private String typeId;
    /**
     * Library identifier read from the launching intent. It keys every question request and
     * prefixes the two preference keys that store the resume point.
     */
    private String libraryId;

    /**
     * Set from every successful question response. onClick and back compare position with count -
     * 1 to detect the library's final question, so it is the server total rather than the number
     * loaded.
     */
    private int count;//题库所有题数

    private ViewPager view_pager;
    /**
     * Rebuilt from PoolList1 on each load, one fragment per question in the same order, so pager
     * index i shows PoolList1 item i.
     */
    private ArrayList<BaseFragment> fragments;
    private List<AllQuestionResponse.DataBean.ListBean> PoolList0;
    /**
     * PoolList1 holds every question loaded in the current mode. Default-mode pages are appended
     * to it, and a filtered response with pageNo2 equal to 1 clears it first.
     */
    private List<AllQuestionResponse.DataBean.ListBean> PoolList1,PoolList2;
    private ImageView iv_next_question;
    private ImageView iv_last_question;

    private BottomPopupWindow bottomPopupWindow;
    private List<ChapterResponse.DataBean> chapterList;
    private List<ItemType.DataBean> typeList;
    /**
     * Copied from each question response. While it is true, reaching the last loaded item requests
     * no further page.
     */
    private boolean lastPage;//最后一页
    /**
     * pageNo is the next default-mode page to request and is seeded from the saved resume page.
     * pageNo1 is only used by the chapter request. pageNo2 is the next filtered page and is reset
     * to 1 on each confirm.
     */
    private int pageNo = 1;
    private int pageNo1 = 1;
    private int pageNo2 = 1;
    /**
     * Message codes for mHandler; their values only need to differ from each other.
     */
    private static final int NULL_ALL = 10000;
    private static final int NOT_NULL_ALL = 10001;
    /**
     * 0 while the pager shows default-mode questions and 1 after a filtered response, so
     * onPageSelected knows which kind of page to fetch next.
     */
    private int isChapter = 0;
    /**
     * Saved page and in-page index, read in getData. The code treats -1 in either one as no saved
     * resume point.
     */
    private int page;
    private int pos;
    /**
     * positionOld is the previously selected pager index and position the current one. Comparing
     * the two in onPageSelected tells a forward move from a backward one.
     */
    private int positionOld = 0;
    private int position = 0;
    private int position_error = 0;

    // NULL_ALL加载全部题目，NOT_NULL_ALL按所选章节和题型加载
    public Handler mHandler = new Handler() {
        // A Handler built with no looper argument uses the looper of the creating thread, here the
        // thread that creates the activity. Requests posted from the short-lived worker threads
        // are therefore issued on that thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    getAllQuestions("", "");
                    break;
                case NOT_NULL_ALL:
                    // Reads the chapterId and typeId fields at the time the message is handled, so
                    // a later filtered page repeats the last confirmed filter.
                    getAllQuestions(chapterId, typeId);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        // Uses the view fields assigned in findViewById, so it must run after that lookup.
        iv_last_question.setOnClickListener(this);
        iv_next_question.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        mTitle.setText("自学练习");
    }

    @Override
    protected void getData() {
        libraryId = getIntent().getStringExtra("libraryId");
        fragments = new ArrayList<>();
        PoolList0 = new ArrayList<>();
        PoolList1 = new ArrayList<>();
        PoolList2 = new ArrayList<>();
        typeList = new ArrayList<>();
        chapterList = new ArrayList<>();

        // Resume point stored by back or onKeyDown under keys prefixed with libraryId.
        page = Util.getInt(this,libraryId+"pageNo");
        pos = Util.getInt(this,libraryId+"position");

        Log.d("fan", "page:" + page);
        Log.d("fan", "pos:" + pos);

        // A saved point is used only when both values are present. Loading then starts at the
        // saved page, and position is the index within that page, which is where the pager lands
        // once the first page arrives.
        if (page != -1&&pos!=-1){
            pageNo = page;
            position = pos;
        }

        getChapterList();
        getType();

        Log.d("fan","position"+getIntent().getIntExtra("position",0));

        getClickCount();

        // The first load is always posted as NULL_ALL, so the screen opens in default mode.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(NULL_ALL);
            }
        }).start();
    }

    /**
     * Requests the click count for this library and user. Only a "200" status is inspected, and
     * errors are ignored.
     */
    private void getClickCount(){
        final Map<String, String> options = new HashMap();
        final Map<String, String> sessionMap = new HashMap();

        options.put("libraryId", libraryId);
        options.put("userId", Util.getString(this, Constants.USER_ID));

        // Every request sends the stored user and session ids in a separate session map alongside
        // the query options.
        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        final Subscriber<ClickCountResponse> subscriber = new Subscriber<ClickCountResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ClickCountResponse clickCountResponse) {
                if ("200".equals(clickCountResponse.getStatus())) {
                    clickCountResponse.getData().getDegree();
                }
            }
        };

        HttpMethods.getInstance().getClickCount(subscriber,options,sessionMap);
    }

    /**
     * Fetches the first page of up to 100 chapters for the library and appends them to
     * chapterList, which BottomPopupWindow shows. pageNo1 is never advanced, so only that one page
     * is requested.
     */
    private void getChapterList() {
        final Map<String, String> options = new HashMap();
        final Map<String, String> sessionMap = new HashMap();

        options.put("libraryId", libraryId);
        options.put("pageNo", "" + pageNo1);
        options.put("pageSize", "100");

        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        final Subscriber<ChapterResponse> subscriber = new Subscriber<ChapterResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ChapterResponse chapterResponse) {
                Log.d("fan", "chapterResponse:" + chapterResponse);
                if ("200".equals(chapterResponse.getStatus())) {
                    chapterList.addAll(chapterResponse.getData());
                }
            }
        };
        HttpMethods.getInstance().getChapterList(subscriber, options, sessionMap);
    }

    /**
     * Fetches the question types and appends them to typeList, which the popup's grid lists. A
     * status other than "200", or any error, leaves the list unchanged.
     */
    private void getType() {
        final Map<String, String> options = new HashMap();
        final Map<String, String> sessionMap = new HashMap();

        options.put("type", "question_type");

        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        final Subscriber<ItemType> subscriber = new Subscriber<ItemType>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ItemType itemType) {
                if ("200".equals(itemType.getStatus())) {
                    typeList.addAll(itemType.getData());
                }
            }
        };

        HttpMethods.getInstance().getItemType(subscriber, options, sessionMap);
    }

    /**
     * Requests one page of ten questions. The parameters, not the fields, decide the mode both
     * when the request is built and when its response is handled, so a request started before a
     * filter change is still handled in its own mode.
     */
    private void getAllQuestions(final String chapterId, final String typeId) {
        final Map<String, String> options = new HashMap();
        final Map<String, String> sessionMap = new HashMap();

        String id = libraryId;
        Log.d("fan", "题库id：" + id);

        options.put("libraryId", id);
        options.put("pageSize", "10");

        // Either filter pages with pageNo2; only the unfiltered list uses pageNo.
        if (!TextUtils.isEmpty(chapterId)) {
            options.put("pageNo", "" + pageNo2);
            options.put("chapterId", chapterId);
        } else {
            options.put("pageNo", "" + pageNo);
        }

        if (!TextUtils.isEmpty(typeId)) {
            // Replaces any pageNo put above, so a type-only filter also pages by pageNo2.
            options.put("pageNo", "" + pageNo2);
            options.put("typeId", typeId);
        }

        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        final Subscriber<AllQuestionResponse> subscriber = new Subscriber<AllQuestionResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "e:" + e);
            }

            @Override
            public void onNext(AllQuestionResponse allQuestionResponse) {
                Log.d("fan", "宁夏。。。。。questionListResponse:" + allQuestionResponse);
                // Only a "200" status is processed. Other statuses and errors change nothing, so
                // the pager keeps its current content.
                if ("200".equals(allQuestionResponse.getStatus())) {
                    count = allQuestionResponse.getData().getCount();
                    List<AllQuestionResponse.DataBean.ListBean> list = allQuestionResponse.getData().getList();

                    lastPage = allQuestionResponse.getData().isLastPage();

                    // Default mode: the page is appended and every fragment is rebuilt. This
                    // resets the pager, so the current item must be set again below.
                    if (TextUtils.isEmpty(chapterId) && TextUtils.isEmpty(typeId)) {
                        PoolList1.addAll(list);
                        loadFirst(count);
                        // On the first default page with no saved point the pager starts at 0.
                        // With a saved point it lands on position, which is the saved in-page
                        // index at first and later the index last selected.
                        if (pageNo==1) {
                            if (page!=-1){
                                view_pager.setCurrentItem(position);
                            }else {
                                view_pager.setCurrentItem(0);
                            }
                        }else {
                            if (page!=-1){
                                view_pager.setCurrentItem(position);
                            }else {
                                // After appending a page, the item just before it is the last item
                                // of the previous page. For example, with 20 fragments this is
                                // index 9, so the user stays where the load was triggered.
                                view_pager.setCurrentItem(fragments.size() - list.size() - 1);
                            }
                        }

                        // The page number advances only after a successful response, so a failed
                        // load is requested again with the same number the next time the end is
                        // reached.
                        isChapter = 0;
                        pageNo++;
                    } else {
                        // A filtered load always restarts selection at 0. Otherwise position
                        // changes only through onPageSelected.
                        position = 0;
                        // An empty page hides the pager and leaves PoolList1 unchanged. A first
                        // non-empty page clears questions left from the previous mode before the
                        // new ones are appended.
                        if (list.size() != 0) {
                            if (pageNo2 == 1) {
                                PoolList1.clear();
                            }
                            PoolList1.addAll(list);
                            loadFirst(count);
                            if (pageNo2 == 1) {
                                view_pager.setCurrentItem(0);
                            } else {
                                view_pager.setCurrentItem(fragments.size() - list.size() - 1);
                            }
                            view_pager.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(PracticeActivity.this, "该章节下没有该类题型！", Toast.LENGTH_SHORT).show();
                            view_pager.setVisibility(View.INVISIBLE);
                        }

                        // isChapter and pageNo2 change even for an empty page, which is why the
                        // popup's confirm resets pageNo2 to 1 before each new filter.
                        isChapter = 1;
                        pageNo2++;
                    }
                    for (int i = 0; i < PoolList1.size(); i++) {
                        int questionCode = PoolList1.get(i).getQuestionCode();
                        Log.d("fan", "questionCode:" + questionCode);
                    }

                    // Removing before adding keeps a single registration across loads. The
                    // listener is attached only after the current item is set, so on the first
                    // response that setCurrentItem does not reach onPageSelected.
                    view_pager.removeOnPageChangeListener(PracticeActivity.this);
                    view_pager.addOnPageChangeListener(PracticeActivity.this);
                }
            }
        };
        HttpMethods.getInstance().getAllQuestions(subscriber, options, sessionMap);
    }

    /**
     * Rebuilds all fragments from PoolList1 and installs a new PracticeAdapter, which resets the
     * pager, so callers set the current item afterwards. Items whose typeId is the string "23" get
     * SelfPracticeCompletionFragment and all others get SelfPracticeFragment; each receives count
     * and its questionCode.
     */
    private void loadFirst(int count) {
        fragments.clear();
        for (int i = 0; i < PoolList1.size(); i++) {
            AllQuestionResponse.DataBean.ListBean listBean = PoolList1.get(i);

            int questionCode = listBean.getQuestionCode();

            if ("23".equals(listBean.getTypeId())){

                SelfPracticeCompletionFragment fragment = SelfPracticeCompletionFragment.newInstance(listBean,count,questionCode);

                fragments.add(fragment);

            }else {

                SelfPracticeFragment fragment = SelfPracticeFragment.newInstance(listBean,count,questionCode);

                fragments.add(fragment);
            }

        }
        PracticeAdapter adapter = new PracticeAdapter(fragments, getSupportFragmentManager());

        Log.d("fan", "数据加载完成了呗");
        view_pager.setAdapter(adapter);
    }

    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById(R.id.mTitle);
        view_pager = (ViewPager) findViewById(R.id.viewPager);
        iv_next_question = (ImageView) findViewById(R.id.iv_next_question);
        iv_last_question = (ImageView) findViewById(R.id.iv_last_question);
        findViewById(R.id.iv_type).setOnClickListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        position_error = position;
        Log.d("fan", "position:" + position);

        if (positionOld < position) {
            Log.d("fan", "PoolList1.size():" + PoolList1.size());

            Log.d("fan", "position:" + position);

            if (position == PoolList1.size() - 1) {
                //悲催的，需要重新加载
                if (!lastPage) {
                    // The worker thread only posts to mHandler. The mode is read from isChapter
                    // when the thread runs.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (isChapter == 0) {
                                mHandler.sendEmptyMessage(NULL_ALL);
                            } else if (isChapter == 1) {
                                mHandler.sendEmptyMessage(NOT_NULL_ALL);
                            }

                        }
                    }).start();
                }

            }

            // Moving forward, the question just before the newly selected index is checked.
            // Selecting index 0 checks nothing. Moving back, the question just left is checked.
            sendErrorItem(position_error);
        } else if (positionOld > position && positionOld < PoolList1.size()) {
            // Reached only on a backward move. The bound positionOld < PoolList1.size() keeps the
            // item sendErrorItem reads, index positionOld, inside the list.
            sendErrorItem(positionOld + 1);
        }

        // Updated after both branches, also when the same index is selected again, so the next
        // call compares against this selection.
        positionOld = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_next_question://下一题
                iv_next_question.setImageResource(R.mipmap.ic_next_sub_selected);
                iv_last_question.setImageResource(R.mipmap.ic_last_sub);

                // Because count is the server total, the next arrow is refused only on the
                // library's final question.
                if (position == count - 1) {
                    Toast.makeText(this, "本题就是最后一题", Toast.LENGTH_SHORT).show();
                } else {
                    view_pager.setCurrentItem(position + 1);
                }
                break;
            case R.id.iv_last_question://上一题

                if (position == 0) {
                    Toast.makeText(this, "本题就是第一题", Toast.LENGTH_SHORT).show();
                } else {
                    view_pager.setCurrentItem(position - 1);
                }

                iv_last_question.setImageResource(R.mipmap.ic_last_sub_selected);
                iv_next_question.setImageResource(R.mipmap.ic_next_sub);
                break;
            case R.id.iv_type://题型
                // Opens the chapter and type filter popup.
                showPopupWindow();
                break;
        }
    }

    /**
     * Checks the question before the given index. Commas are removed from its right answer, the
     * result is passed through StringSort.sort and compared with the stored checkedAnswer. A
     * non-empty checked answer that differs is reported with errorType 0, while an unanswered
     * question or index 0 reports nothing. Example: index 4 reads PoolList1 item 3.
     */
    private void sendErrorItem(int position_error) {

        String checkedAnswer;
        String user_id;

        StringBuffer answer1 = new StringBuffer();
        String questionId;
        String rightAnswer;
        String sort;
        if (position_error != 0) {
            AllQuestionResponse.DataBean.ListBean listBean = PoolList1.get(position_error - 1);
            questionId = listBean.getId();
            checkedAnswer = listBean.getCheckedAnswer();
            // For example, a right answer "A,C" becomes "AC" before it is sorted.
            rightAnswer = listBean.getRightAnswer().replaceAll(",", "");
            sort = StringSort.sort(rightAnswer);

            Log.d("fan", "题目索引，position:" + position);
            Log.d("fan", "checkedAnswer:" + checkedAnswer);
            Log.d("fan", "rightAnswer：" + rightAnswer);
            if (!TextUtils.isEmpty(checkedAnswer) && !sort.equals(checkedAnswer)) {
                user_id = Util.getString(this, Constants.USER_ID);

                int errorType = 0;

                addErrorList(user_id, libraryId, questionId, checkedAnswer, errorType);
            }

        }

    }

    /**
     * Sends one wrong answer to the server's error list. The response and any error are ignored,
     * so the activity behaves the same whether or not the call succeeds.
     */
    private void addErrorList(String user_id, String libraryId, String questionId, String checkedAnswer, int errorType) {
        final Map<String, String> options = new HashMap();
        final Map<String, String> sessionMap = new HashMap();

        options.put("libraryId", libraryId);
        options.put("userId", user_id);
        options.put("questionId", questionId);
        options.put("errorOption", checkedAnswer);
        options.put("errorType", "" + errorType);

        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        final Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {

            }
        };

        HttpMethods.getInstance().addErrorList(subscriber, options, sessionMap);
    }

    /**
     * Builds a new popup each time over chapterList and typeList, so selections live in their
     * isSelect flags rather than in the popup. It is shown at the bottom of the window that holds
     * tv_right, and the activity is dimmed to 70% opacity until the popup is dismissed.
     */
    private void showPopupWindow() {
        bottomPopupWindow = new BottomPopupWindow(this, chapterList);
        bottomPopupWindow.setOutsideTouchable(true);

        bottomPopupWindow.showAtLocation(findViewById(R.id.tv_right),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置背景颜色变暗
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        // 添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        bottomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether by cancel, confirm, an outside touch or the
                // background touch listener.
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Saves the resume point only in the default mode. The page holding the current item is the
     * first loaded page plus position/10. position%10 is its index within that page.
     * For example, after pages 1 to 3 with position 23, page 3 and index 3 are stored.
     */
    @Override
    public void back(View view) {

       if (TextUtils.isEmpty(chapterId) && TextUtils.isEmpty(typeId)) {

            int page = (this.page != -1 && pos != -1 ? this.page : 1) + position / 10 + 1;
            // On the library's final question the resume point is reset to page 1, index 0, so the
            // next visit starts over.
            if (position+1==count){
                Util.put(this, libraryId+"pageNo", 1);
                Util.put(this, libraryId+"position", 0);
            }else {
                Util.put(this, libraryId+"pageNo", page-1);
                Util.put(this, libraryId+"position", position%10);
            }
            Log.d("fan", "返回时停留的位置position:" + position % 10);
            Log.d("fan", "返回时停留的页码pageNo - 1:" + (page - 1));
        }

        super.back(view);
    }

    /**
     * Saves the resume point the same way as back, but without the reset on the final question,
     * and then finishes. Example: a saved page 2 with position 13 gives 2 + 1 + 1 = 4, so page 3
     * and index 3 are stored, because indices 10 to 19 hold page 3.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            if (TextUtils.isEmpty(chapterId) && TextUtils.isEmpty(typeId)) {
                int page = (this.page != -1 && pos != -1 ? this.page : 1) + position / 10 + 1;
                Util.put(this, libraryId+"pageNo", page-1);
                Util.put(this, libraryId+"position", position%10);
            }

            finish();
        }
        // True is returned for every key, so no key event reaches the activity's default handling.
        return true;
    }

    /**
     * Full-screen popup with a chapter list and a type grid. Its click handlers keep at most one
     * item of each marked through the isSelect flag, and confirm copies the marks into chapterId
     * and typeId and starts a filtered load from page 1.
     */
    class BottomPopupWindow extends PopupWindow {
        private final RecyclerView recyclerView;
        private View view;
        private final GridView gv_type;
        private ItemTypeAdapter adapter1;
        private GridViewAdapter adapter2;


        public BottomPopupWindow(Context mContext, List<ChapterResponse.DataBean> list) {
            view = LayoutInflater.from(mContext).inflate(R.layout.bottom_popup_window_type, null);

            setOutsideTouchable(true);//设置点击外部可以dismiss
            // A touch released above the cancel icon's top edge dismisses the popup. Returning
            // true consumes every touch on the background.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int height = view.findViewById(R.id.iv_cancel).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
            setContentView(view);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可获取焦点
            setFocusable(true);
            // 设置弹出窗体动画效果
            setAnimationStyle(R.style.take_photo_anim);

            gv_type = (GridView) view.findViewById(R.id.gv_type);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(PracticeActivity.this.getApplicationContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(mContext,1));
            // setGridAdapter receives the outer typeList, the same list that confirm reads below.
            setAdapter(mContext, list);
            setGridAdapter(mContext,typeList);

            view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomPopupWindow.dismiss();
                }
            });

            view.findViewById(R.id.tv_confirm_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("fan","点击查询分类");
                    // Each mark is cleared after it is read, so the next popup opens with nothing
                    // marked. If nothing is marked, the previous chapterId or typeId is kept; when
                    // neither was ever set, the load runs in default mode and appends to
                    // PoolList1.
                    for (int i = 0; i < list.size(); i++) {
                        int isSelect = list.get(i).getIsSelect();

                        if (isSelect == 1) {
                            chapterId = list.get(i).getId();
                            Log.d("fan", "list:" + chapterId);

                            list.get(i).setIsSelect(0);
                        }
                    }
                    for (int i = 0; i < typeList.size(); i++) {
                        int isSelect = typeList.get(i).getIsSelect();

                        if (isSelect == 1) {
                            typeId = typeList.get(i).getValue();
                            typeList.get(i).setIsSelect(0);
                            Log.d("fan", "typeId:" + typeId);
                        }
                    }
                    // Restarts filtered paging, so the response clears PoolList1 before adding the
                    // new questions.
                    pageNo2 = 1;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NOT_NULL_ALL);
                        }
                    }).start();
                    bottomPopupWindow.dismiss();
                }
            });
        }

        /**
         * Tapping an unmarked type marks it and unmarks all others. Tapping the marked type
         * unmarks it, so choosing no type is allowed. The grid is then redrawn from the flags, and
         * the -1 check skips an invalid position.
         */
        private void setGridAdapter(final Context context, final List<ItemType.DataBean> typeList) {
            adapter2 = new GridViewAdapter(context, typeList);
            gv_type.setAdapter(adapter2);

            gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if (-1 != position) {
                        ItemType.DataBean dataBean = typeList.get(position);
                        int isSelect = dataBean.getIsSelect();
                        if (isSelect == 0) {
                            for (int i = 0; i < typeList.size(); i++) {
                                if (i != position) {
                                    typeList.get(i).setIsSelect(0);
                                }
                                typeList.get(position).setIsSelect(1);
                            }
                        } else {
                            typeList.get(position).setIsSelect(0);
                        }
                        adapter2.notifyDataSetChanged();
                    }
                }
            });
        }

        BaseAdapter adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return typeList == null ? 0 : typeList.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(final int position, View view, ViewGroup viewGroup) {
                CommonViewHolder holder = CommonViewHolder.createCVH(view, viewGroup, R.layout.item_type);
                final View rl_bg = holder.getView(R.id.rl_bg);

                rl_bg.setBackgroundColor(getResources().getColor(R.color.little_blue));

                final TextView tv_type = holder.getTv(R.id.tv_type);
                tv_type.setText(typeList.get(position).getLabel());

                final ImageView iv_selected = holder.getIv(R.id.iv_selected);

                holder.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int select = typeList.get(position).getIsSelect();

                        Log.d("fan", "position:" + position);

                        if (select == 0) {
                            for (int i = 0; i < typeList.size(); i++) {
                                if (i != position) {
                                    typeList.get(i).setIsSelect(0);
                                }
                                typeList.get(position).setIsSelect(1);

                                iv_selected.setVisibility(View.VISIBLE);

                            }
                        } else if (1 == select) {
                            typeList.get(position).setIsSelect(0);
                        }

                        int isSelect = typeList.get(position).getIsSelect();
                        Log.d("fan", "position:" + position + "IsSelect:" + isSelect);

                        if (1 == isSelect) {
                            rl_bg.setBackgroundColor(getResources().getColor(R.color.little_blue));
                            iv_selected.setVisibility(View.VISIBLE);
                            tv_type.setTextColor(getResources().getColor(R.color.you_qu_blue));
                        }
                        for (int i = 0; i < typeList.size(); i++) {

                            if (i != position) {
                                rl_bg.setBackgroundColor(getResources().getColor(R.color.gray));
                                iv_selected.setVisibility(View.INVISIBLE);
                                tv_type.setTextColor(getResources().getColor(R.color.viewfinder_mask));
                            }
                        }

                    }
                });

                adapter.notifyDataSetChanged();

                return holder.convertView;
            }
        };

        /**
         * Applies the same single-choice rule to chapters. getChildAdapterPosition returns -1 for
         * a view no longer bound to an item, and the check skips it.
         */
        private void setAdapter(Context context, final List<ChapterResponse.DataBean> list) {
            adapter1 = new ItemTypeAdapter(context, list, new MyItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    if (-1 != position) {
                        int isSelect = list.get(position).getIsSelect();
                        if (isSelect == 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (i != position) {
                                    list.get(i).setIsSelect(0);
                                }
                                list.get(position).setIsSelect(1);
                            }
                        } else {
                            list.get(position).setIsSelect(0);
                        }
                        adapter1.notifyDataSetChanged();
                    }
                }
            });
            recyclerView.setAdapter(adapter1);
        }
    }
}
