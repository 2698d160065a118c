package com.landevel.youqu.iyouqu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.iyouqu.HotArticleActivity;
import com.landevel.youqu.activity.iyouqu.HotArticleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotArticleTest extends IyouquTestSupport {

    /** 看天下: the list shows the server's articles; a tap opens the article with its id and title. */
    @Test
    public void listOpensArticle() {
        answer("f/article/hotArticle/list", "{'status':'200','data':{'lastPage':true,'list':[{'id':'a1','title':'安全第一','releaseTime':'2018-01-02 10:00:00','praiseCount':'3'}]}}");
        HotArticleListActivity a = open(HotArticleListActivity.class, null);
        RecyclerView rv = awaitRows(a.findViewById(R.id.superRecyclerView), 1);
        assertEquals("安全第一", text(rv.getChildAt(0), R.id.tv_title));
        assertEquals("1", request("f/article/hotArticle/list").params.get("pageNo"));
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HotArticleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", next.getStringExtra("articleId"));
        assertEquals("安全第一", next.getStringExtra("title"));
    }
}
