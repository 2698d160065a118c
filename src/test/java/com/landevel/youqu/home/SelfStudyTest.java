package com.landevel.youqu.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.home.StudyTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelfStudyTest extends HomeTestSupport {

    /** 每日学习任务: today's tasks per library, with the overtime count. */
    @Test
    public void studyTasksShowTodaysWork() {
        answer("f/library/selfStudy/findDailyTasks", "{'status':'200','data':[{'libraryName':'安全规程','questionCount':30,'studyCount':7,'studyCountDay':5,'timeLength':65}]}");
        StudyTaskActivity a = open(StudyTaskActivity.class, null);
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView), 1);
        assertEquals("安全规程", text(rv.getChildAt(0), R.id.tv_library_name));
        assertEquals("7/5", text(rv.getChildAt(0), R.id.tv_today_task));
        assertEquals("2", text(rv.getChildAt(0), R.id.tv_over_done));
        assertEquals("", request("f/library/selfStudy/findDailyTasks").params.get("date"));
    }
}
