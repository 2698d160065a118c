/*
 * Robolectric tests for several home screens: the red packet, question retrieval and its search
 * history and paging, the wrong-question book, the wrong-question practice pager, the message list
 * and retrieval study. Each test answers the endpoints it needs with canned JSON and opens the
 * screen with extras. It waits for rows or pager pages, then clicks and checks recorded request
 * parameters, the screen started next, adapter counts or stored preferences. Some tests open
 * several screens in turn and pass an intent from one to the next, as the wrong book test does.
 * HITS is the shared one-question search reply.
 */
package com.landevel.youqu.home;

import static com.landevel.youqu.StubBackend.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.home.HomeRetrievalActivity;
import com.landevel.youqu.activity.home.HomeRetrievalSearchActivity;
import com.landevel.youqu.activity.home.HomeRetrievalStudyActivity;
import com.landevel.youqu.activity.home.HomeSelfPracticeWrongActivity;
import com.landevel.youqu.activity.home.HomeWrongListSkimActivity;
import com.landevel.youqu.activity.home.LeftTopPushListActivity;
import com.landevel.youqu.activity.home.NewWrongSubjectCategoriesActivity;
import com.landevel.youqu.activity.home.NewWrongSubjectHomeActivity;
import com.landevel.youqu.activity.home.RedPagActivity;
import com.landevel.youqu.activity.home.WorkerSearchActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MiscTest extends YouquTestSupport {

    /**
     * One hit of typeId '2', which the retrieval list labels "单选题".
     */
    static final String HITS = "{'status':'200','data':{'count':1,'lastPage':true,'list':[{'id':'q1','typeId':'2','questionContent':'安全电压是多少？'}]}}";

    /** 学习红包: opening the packet shows the diamonds won, or thanks when nothing is won. */
    @Test
    public void redPacketShowsReward() {
        // The lottery reply's flag 5 shows as "+ 5" beside the diamond icon.
        answer("f/lottery/lottery/doLottery", "{'status':'200','data':{'flag':5}}");
        RedPagActivity a = open(RedPagActivity.class, null);
        a.findViewById(R.id.iv_redpag).performClick();
        await(() -> dialog() != null && dialog().findViewById(R.id.tv_diamonds_count) != null);
        assertEquals("+ 5", text(dialog(), R.id.tv_diamonds_count));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.iv_diamonds).getVisibility());
    }

    /** 检索学习: questions are listed and filtered by a type from the popup; a hit opens study at its place. */
    @Test
    public void retrievalFiltersByType() {
        answer("f/library/selfStudy/getQuestionByTypeIdOrQuestionContent", HITS);
        HomeRetrievalActivity a = open(HomeRetrievalActivity.class, extras("libraryId", "L1"));
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView), 1);
        // The hit's typeId '2' is shown as the single-choice label.
        assertEquals("单选题", text(rv.getChildAt(0), R.id.tv_subject_type));
        a.findViewById(R.id.ll_subject_type).performClick();
        // The type popup shows 8 rows. Its third row (index 2) sends typeId "3" and sets the label
        // to "多选题".
        RecyclerView types = awaitRows(popup().findViewById(R.id.recyclerView), 8);
        types.getChildAt(2).performClick();
        await(() -> "3".equals(request("f/library/selfStudy/getQuestionByTypeIdOrQuestionContent").params.get("typeId")));
        assertEquals("多选题", text(a, R.id.tv_subject_type));
        rv = awaitRows(a.findViewById(R.id.recyclerView), 1);
        rv.getChildAt(0).performClick();
        Intent next = next(a, HomeRetrievalStudyActivity.class);
        // The first hit opens study at position 0.
        assertEquals(0, next.getIntExtra("position", -1));
    }

    /** 检索搜索: history shows newest first and searches again (a refused search shows the empty list and asks once); a new search is stored; empty input is refused. */
    @Test
    public void retrievalSearchKeepsHistory() {
        // History is stored as one comma-joined string with a trailing comma and shown newest
        // first, so row 0 is "接地", the last entry stored.
        Util.put(ctx, Constants.HISTORY, "电压,接地,");
        // The search is refused with status 500 until the reply is swapped further down.
        answer("f/library/selfStudy/getQuestionByTypeIdOrQuestionContent", "{'status':'500','message':'服务异常'}");
        HomeRetrievalSearchActivity a = open(HomeRetrievalSearchActivity.class, extras("libraryId", "L1"));
        RecyclerView history = awaitRows(a.findViewById(R.id.recyclerViewHistory), 2);
        assertEquals("接地", text(history.getChildAt(0), R.id.name));
        history.getChildAt(0).performClick();
        assertEquals("接地", awaitRequest("f/library/selfStudy/getQuestionByTypeIdOrQuestionContent").params.get("questionContent"));
        awaitRows(a.findViewById(R.id.recyclerView1), 0);
        // Lets 300 ms of real time pass, then checks that the refused search was sent only once
        // and not repeated.
        long settled = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > settled);
        assertEquals(1, count("f/library/selfStudy/getQuestionByTypeIdOrQuestionContent"));

        answer("f/library/selfStudy/getQuestionByTypeIdOrQuestionContent", HITS);
        ((EditText) a.findViewById(R.id.et_search)).setText("");
        a.findViewById(R.id.iv_search).performClick();
        assertEquals("输入内容不能为空", toast());
        ((EditText) a.findViewById(R.id.et_search)).setText("绝缘");
        a.findViewById(R.id.iv_search).performClick();
        await(() -> request("f/library/selfStudy/getQuestionByTypeIdOrQuestionContent", "questionContent", "绝缘") != null);
        awaitRows(a.findViewById(R.id.recyclerView1), 1);
        // The new term is added at the end, with the trailing comma kept: "电压,接地," becomes
        // "电压,接地,绝缘,".
        assertEquals("电压,接地,绝缘,", Util.getString(a, Constants.HISTORY));
    }

    /** 检索搜索翻页: a full first page (50 hits, not the last) is followed, on scrolling to its end, by page 2. */
    @Test
    public void retrievalSearchLoadsPageTwo() {
        // Fifty identical hits fill a page. With count 60 and lastPage false, another page is due.
        String hits = String.join(",", Collections.nCopies(50, "{'id':'q1','typeId':'2','questionContent':'安全电压是多少？'}"));
        answer("f/library/selfStudy/getQuestionByTypeIdOrQuestionContent", "{'status':'200','data':{'count':60,'lastPage':false,'list':[" + hits + "]}}");
        HomeRetrievalSearchActivity a = open(HomeRetrievalSearchActivity.class, extras("libraryId", "L1"));
        ((EditText) a.findViewById(R.id.et_search)).setText("绝缘");
        a.findViewById(R.id.iv_search).performClick();
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView1), 50);
        // Waits until two requests are recorded and 300 ms have passed, so only the scroll below
        // can cause the third request.
        await(() -> count("f/library/selfStudy/getQuestionByTypeIdOrQuestionContent") == 2);
        long settled = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > settled);
        rv.scrollToPosition(49);
        layout(rv);
        await(() -> count("f/library/selfStudy/getQuestionByTypeIdOrQuestionContent") == 3);
        // The third request asks for page "2".
        assertEquals("2", request("f/library/selfStudy/getQuestionByTypeIdOrQuestionContent").params.get("pageNo"));
    }

    /** 易错题库: a library's wrong count shows; an empty one is refused; clearing empties it on the server. */
    @Test
    public void wrongBookClears() {
        answer("f/library/selfStudy/listPageCategories", "{'status':'200','data':{'list':[{'id':'c1','categoryName':'电力安全'}]}}");
        answer("f/library/selfStudy/findErrorNumByCategoriesId", "{'status':'200','data':[{'id':'L1','libraryName':'安全规程','totalUserNumber':'12','errorNum':5}]}");
        answer("f/library/selfStudy/deleteAllErrorByLibraryId", "{'status':'200'}");
        NewWrongSubjectCategoriesActivity c = open(NewWrongSubjectCategoriesActivity.class, null);
        RecyclerView rv = awaitRows(c.findViewById(R.id.recyclerView), 1);
        // Tapping the category row shows its nested list of libraries, filled from
        // findErrorNumByCategoriesId.
        rv.getChildAt(0).findViewById(R.id.ll_all).performClick();
        RecyclerView child = awaitRows(rv.getChildAt(0).findViewById(R.id.recyclerView), 1);
        // The library's errorNum 5 is shown as "错题数:5".
        assertEquals("错题数:5", text(child.getChildAt(0), R.id.tv_subject_count));
        child.getChildAt(0).performClick();
        Intent next = next(c, NewWrongSubjectHomeActivity.class);
        // The library's tap passes errorNum 5 on, and that intent is reused further down.
        assertEquals(5, next.getIntExtra("errorNum", 0));

        // A second screen opened with errorNum 0, so clearing is refused.
        Intent none = extras("libraryId", "L1", "library_name", "安全规程");
        none.putExtra("errorNum", 0);
        NewWrongSubjectHomeActivity empty = open(NewWrongSubjectHomeActivity.class, none);
        empty.findViewById(R.id.tv_clear).performClick();
        assertEquals("该题库暂无错题", snackbar(empty));

        // Opened with the intent from the category tap, so the count shows "5".
        NewWrongSubjectHomeActivity a = open(NewWrongSubjectHomeActivity.class, next);
        assertEquals("5", text(a, R.id.tv_wrong_count));
        a.findViewById(R.id.tv_clear).performClick();
        // Clearing asks for confirmation in a dialog before any request is sent.
        clickInDialog(R.id.tv_confirm);
        assertEquals("L1", awaitRequest("f/library/selfStudy/deleteAllErrorByLibraryId").params.get("libraryId"));
        // The count drops to "0" after the delete request.
        await(() -> "0".equals(text(a, R.id.tv_wrong_count)));
    }

    /** 错题列表: the easy-wrong list opens a question; deleting it there tells the server and drops it. */
    @Test
    public void easyWrongDeleted() {
        // One wrong answer whose row opens the practice screen.
        answer("f/library/selfStudy/listError", "{'status':'200','data':{'lastPage':true,'list':[{'id':'e1','questionId':'q1','typeId':'2','questionContent':'安全电压是？','errorOption':'B,'}]}}");
        HomeWrongListSkimActivity l = open(HomeWrongListSkimActivity.class, extras("libraryId", "L1"));
        awaitRows(l.findViewById(R.id.superRecyclerView), 1).getChildAt(0).performClick();
        next(l, HomeSelfPracticeWrongActivity.class);

        answer("f/library/selfStudy/getQuestionById", "{'status':'200','data':{'id':'q1','typeId':'2','optionType':'1','questionContent':'安全电压是？','rightAnswer':'A','analysisOfSubject':'36V以下','questionItems':[{'itemCode':'A','itemContent':'36V'},{'itemCode':'B','itemContent':'220V'}]}}");
        answer("f/library/selfStudy/delError", "{'status':'200'}");
        // Two wrong entries are parsed with Gson and passed as a Parcelable list extra. Deleting
        // the first leaves the pager with one page.
        ArrayList<WrongItemInfoBean1.DataBean.ListBean> wrong = new Gson().fromJson("[{'id':'e1','questionId':'q1','typeId':'2','errorOption':'B,'},{'id':'e2','questionId':'q2','typeId':'2','errorOption':'A,'}]",
                new TypeToken<ArrayList<WrongItemInfoBean1.DataBean.ListBean>>() { }.getType());
        Intent in = extras("type", "0");
        in.putParcelableArrayListExtra("wrongItemInfoBean", wrong);
        HomeSelfPracticeWrongActivity a = open(HomeSelfPracticeWrongActivity.class, in);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        View page = awaitPage(pager, 2);
        // The analysis from getQuestionById must be shown before the delete is tapped.
        await(() -> text(page, R.id.tv_analysis).contains("36V以下"));
        page.findViewById(R.id.tv_delete).performClick();
        // The delete sends the first entry's id "e1" as errorId.
        assertEquals("e1", awaitRequest("f/library/selfStudy/delError").params.get("errorId"));
        awaitToast("删除成功");
        assertEquals(1, pager.getAdapter().getCount());
    }

    /** 消息: a message opens its screen by type; the delete icon removes it on the server. */
    @Test
    public void messagesOpenAndDelete() {
        // Two messages: a QUESTIONNAIRE message, whose tap opens WorkerSearchActivity, and a
        // CM_ARTICLE message, which is deleted from its row.
        answer("f/message/message/list", "{'status':'200','data':{'lastPage':true,'list':["
                + "{'id':'m1','title':'问卷','text':'请填写','type':'QUESTIONNAIRE','isDel':'1','createTime':0},"
                + "{'id':'m2','title':'文章','text':'新文章','type':'CM_ARTICLE','pushDataId':'i1','isDel':'0','createTime':0}]}}");
        answer("f/message/message/deleteMessage", "{'status':'200','message':'删除成功'}");
        LeftTopPushListActivity a = open(LeftTopPushListActivity.class, null);
        RecyclerView rv = awaitRows(a.findViewById(R.id.superRecyclerView), 2);
        rv.getChildAt(0).performClick();
        next(a, WorkerSearchActivity.class);
        rv.getChildAt(1).findViewById(R.id.iv_delete_message).performClick();
        // The delete icon on row 1 sends that message's id "m2".
        assertEquals("m2", awaitRequest("f/message/message/deleteMessage").params.get("messageId"));
        // The adapter drops the deleted message, leaving one item.
        await(() -> rv.getAdapter().getItemCount() == 1);
    }

    /** 错题练习: the library's wrong questions are loaded for practice, one page each. */
    @Test
    public void wrongPracticeLoadsQuestions() {
        answer("f/library/selfStudy/findErrorQuestion", "{'status':'200','data':{'count':2,'lastPage':true,'list':["
                + "{'id':'q1','typeId':'2','optionType':'1','questionContent':'安全电压是？','rightAnswer':'A','questionItems':[{'itemCode':'A','itemContent':'36V'}]},"
                + "{'id':'q2','typeId':'2','optionType':'1','questionContent':'接地电阻？','rightAnswer':'A','questionItems':[{'itemCode':'A','itemContent':'4欧'}]}]}}");
        com.landevel.youqu.activity.home.NewHomeWrongPracticeActivity a = open(com.landevel.youqu.activity.home.NewHomeWrongPracticeActivity.class, extras("libraryId", "L1"));
        View page = awaitPage((ViewPager) a.findViewById(R.id.viewPager), 2);
        assertEquals("安全电压是？", text(page, R.id.tv_subject_content));
        // The wrong-question request is scoped to the libraryId extra.
        assertEquals("L1", request("f/library/selfStudy/findErrorQuestion").params.get("libraryId"));
    }

    /** 检索学习浏览: the search's page is fetched again and the tapped question is shown. */
    @Test
    public void retrievalStudyOpensAtQuestion() {
        answer("f/library/selfStudy/getQuestionByTypeIdOrQuestionContent", "{'status':'200','data':{'count':2,'lastPage':true,'list':["
                + "{'id':'q1','typeId':'2','optionType':'1','questionContent':'安全电压是？','rightAnswer':'A','questionItems':[{'itemCode':'A','itemContent':'36V'}]},"
                + "{'id':'q2','typeId':'2','optionType':'1','questionContent':'接地电阻？','rightAnswer':'A','questionItems':[{'itemCode':'A','itemContent':'4欧'}]}]}}");
        // The study screen gets the search terms, page number 3 and position 1 as extras.
        Intent in = extras("libraryId", "L1", "typeId", "", "questionContent", "电");
        in.putExtra("pageNo", 3);
        in.putExtra("position", 1);
        HomeRetrievalStudyActivity a = open(HomeRetrievalStudyActivity.class, in);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        awaitPage(pager, 2);
        // The search is sent again with pageNo "1", though the extra said 3.
        assertEquals("1", request("f/library/selfStudy/getQuestionByTypeIdOrQuestionContent").params.get("pageNo"));
        // The current page shows position 1, the second question of the reply.
        assertEquals("接地电阻？", text(currentPage(pager), R.id.tv_subject_content));
    }
}
