package com.landevel.youqu.home;

import static com.landevel.youqu.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.home.HomeCheckPointActivity;
import com.landevel.youqu.activity.home.StudyTaskActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.CheckPassListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends HomeTestSupport {

    private HomeCheckPointActivity level() {
        ArrayList<CheckPassListResponse.DataBean> levels = new Gson().fromJson("[{'id':'lv1','maxLevel':10}]", new TypeToken<ArrayList<CheckPassListResponse.DataBean>>() { }.getType());
        Intent in = extras("id", "lv1");
        in.putExtra("checkPassList", levels);
        in.putExtra("size", 1);
        in.putExtra("position", 0);
        return open(HomeCheckPointActivity.class, in);
    }

    /** 闯关判题: a wrong answer is saved as id-answer and offers a revive to buy; running out of time saves what was right. */
    @Test
    public void levelWrongAnswerAndTimeOut() {
        answer("f/librarylevels/libraryLevels/getQuestion", "{'status':'200','data':[{'id':'q1','typeId':'2','optionType':'1','questionContent':'安全电压是？','rightAnswer':'A','questionItems':[{'itemCode':'A','itemContent':'36V','isRight':'1'},{'itemCode':'B','itemContent':'220V','isRight':'0'}]}]}");
        answer("f/props/libraryLevelProps/listProps", "{'status':'200','data':{'list':[]}}");
        answer("f/librarylevels/libraryLevels/saveScore", "{'status':'200','data':{'flag':0,'diamonds':0}}");
        answer("f/props/userProps/resurgence", "{'status':'200','data':{}}");
        HomeCheckPointActivity a = level();
        awaitRows(awaitPage((ViewPager) a.findViewById(R.id.viewPager), 1).findViewById(R.id.recyclerView), 2).getChildAt(1).performClick();
        a.findViewById(R.id.tv_next_question).performClick();
        assertEquals("q1-B", awaitRequest("f/librarylevels/libraryLevels/saveScore").params.get("errorIds"));
        clickInDialog(R.id.tv_confirm);
        assertEquals("lv1", awaitRequest("f/props/userProps/resurgence").params.get("levelId"));
        awaitToast("已复活当前题，继续答题吧!");
        a.finish();

        int answerTime = Constants.ANSWER_TIME1;
        Constants.ANSWER_TIME1 = 1;
        try {
            com.landevel.youqu.StubBackend.server().clearRequests();
            HomeCheckPointActivity b = level();
            awaitPage((ViewPager) b.findViewById(R.id.viewPager), 1);
            stubserver.StubServer.Request save = awaitRequest("f/librarylevels/libraryLevels/saveScore");
            assertEquals("0", save.params.get("score"));
            assertEquals("", save.params.get("errorIds"));
            b.finish();
        } finally {
            Constants.ANSWER_TIME1 = answerTime;
        }
    }

    /** 登录过期: a NOT_LOGGED_IN answer closes the screens and opens login. */
    @Test
    public void expiredSessionOpensLogin() {
        answer("f/library/selfStudy/findDailyTasks", "{'status':'500','code':'NOT_LOGGED_IN','message':'请重新登录'}");
        StudyTaskActivity a = open(StudyTaskActivity.class, null);
        await(a::isFinishing);
        assertEquals("请重新登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
