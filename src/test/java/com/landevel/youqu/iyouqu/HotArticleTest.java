/*
 * Robolectric tests for the hot-article screens: the article list, one article with praise,
 * collection and comments, and the comment list with sending and deleting. Each test registers
 * stub answers, opens a screen, acts on it and checks the text shown, the request parameters and
 * the intent extras of the next screen.
 */
package com.landevel.youqu.iyouqu;

import static com.landevel.youqu.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.iyouqu.HotArticleActivity;
import com.landevel.youqu.activity.iyouqu.HotArticleCommentListActivity;
import com.landevel.youqu.activity.iyouqu.HotArticleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HotArticleTest extends YouquTestSupport {
    /**
     * The answer to a sent comment: comment c2 with content "同意", owned by officeUserId u1. The
     * comment tests treat it as the current user's own, so a long press offers deletion.
     */
    private static final String SENT = "{'status':'200','data':{'id':'c2','content':'同意','platUser':{'officeUserId':'u1'}}}";

    /** 看天下: the list shows the server's articles; a tap opens the article with its id and title. */
    @Test
    public void listOpensArticle() {
        // lastPage true, so the list asks for no further page.
        answer("f/article/hotArticle/list", "{'status':'200','data':{'lastPage':true,'list':[{'id':'a1','title':'安全第一','releaseTime':'2018-01-02 10:00:00','praiseCount':'3'}]}}");
        HotArticleListActivity a = open(HotArticleListActivity.class, null);
        RecyclerView rv = awaitRows(a.findViewById(R.id.superRecyclerView), 1);
        assertEquals("安全第一", text(rv.getChildAt(0), R.id.tv_title));
        // The first load asks for page "1".
        assertEquals("1", request("f/article/hotArticle/list").params.get("pageNo"));
        rv.getChildAt(0).performClick();
        Intent next = next(a, HotArticleActivity.class);
        assertEquals("a1", next.getStringExtra("articleId"));
        assertEquals("安全第一", next.getStringExtra("title"));
    }

    /** 热文视角: shows the article, praises it (count +1, status "1"), collects it and opens its comments. */
    @Test
    public void articlePraiseCollectAndComments() {
        answer("f/article/hotArticle/form", "{'status':'200','data':{'content':'<p>正文</p>','picPath':'a.jpg','praiseCount':3,'releaseTime':'2018-01-02 10:00:00'}}");
        answer("f/article/hotArticle/getPraise", "{'status':'200','data':{'status':'0','collectionDate':false}}");
        answer("f/article/hotArticle/praise", "{'status':'200'}");
        answer("f/collectiondata/collectionData/saveCollectionData", "{'status':'200'}");
        HotArticleActivity a = open(HotArticleActivity.class, extras("articleId", "a1", "title", "安全第一"));
        // The praise count comes from the form answer and the praise status from a separate
        // request, so both are awaited; status is a private field read by reflection.
        await(() -> "3".equals(text(a, R.id.tv_praise)) && "0".equals(ReflectionHelpers.getField(a, "status"))); // the praise state has come
        assertEquals("安全第一", text(a, R.id.tv_title));
        // releaseTime is shown by date alone, without the time of day.
        assertEquals("2018-01-02", text(a, R.id.tv_used_time));

        a.findViewById(R.id.rl_praise).performClick();
        // The count goes from 3 to 4 on screen right after the tap, before the server answers; the
        // request sends status "1" because the article was not yet praised ("0").
        assertEquals("4", text(a, R.id.tv_praise));
        assertEquals("1", awaitRequest("f/article/hotArticle/praise").params.get("status"));

        a.findViewById(R.id.rl_collection).performClick();
        assertEquals("a1", awaitRequest("f/collectiondata/collectionData/saveCollectionData").params.get("dataId"));
        // awaitToast waits, because the success toast only follows the collection answer.
        awaitToast("收藏成功");

        a.findViewById(R.id.rl_comment).performClick();
        Intent comments = next(a, HotArticleCommentListActivity.class);
        assertEquals("a1", comments.getStringExtra("articleId"));
    }

    /** Comments: lists them, sends a new one (shown first) and deletes the user's own comment after a long press. */
    @Test
    public void commentsSendAndDeleteOwn() {
        // One existing comment by another user, u2, which must not offer deletion.
        answer("f/article/hotArticle/commentList", "{'status':'200','data':{'lastPage':true,'list':[{'id':'c1','content':'写得好','updateTime':1514858400000,"
                + "'platUser':{'officeUserId':'u2','nick':'小红','imgUrl':'h.png'}}]}}");
        answer("f/article/hotArticle/comment", SENT);
        HotArticleCommentListActivity a = open(HotArticleCommentListActivity.class, extras("articleId", "a1"));
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView_comment), 1);
        assertEquals("小红", text(rv.getChildAt(0), R.id.tv_nickname));

        ((EditText) a.findViewById(R.id.tv_content1)).setText("同意");
        // Sending posts the text typed in tv_content1 as the content parameter.
        a.findViewById(R.id.tv_send).performClick();
        assertEquals("同意", awaitRequest("f/article/hotArticle/comment").params.get("content"));
        // The sent comment is added to the existing list, giving two rows.
        awaitRows(rv, 2);
        assertEquals("评论成功", toast());
        // The new comment is inserted at the top, as row 0.
        assertEquals("同意", text(rv.getChildAt(0), R.id.tv_comment_content));
        assertEquals("小明", text(rv.getChildAt(0), R.id.tv_nickname));

        // Row 1 belongs to u2, so a long press opens no popup.
        rv.getChildAt(1).performLongClick();          // someone else's comment: no popup
        assertEquals(null, shadowOf(ctx).getLatestPopupWindow());
        rv.getChildAt(0).performLongClick();
        // In the own comment's popup, bb_all deletes it, sending its id c2 and leaving one row.
        popup().findViewById(R.id.bb_all).performClick();
        assertEquals("c2", awaitRequest("f/article/hotArticle/deleteComment").params.get("id"));
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /** Comments whose first page was refused: a sent comment is still shown. */
    @Test
    public void commentSentAfterRefusedList() {
        // The first comment page is refused with status 500, so the list starts empty.
        answer("f/article/hotArticle/commentList", "{'status':'500'}");
        answer("f/article/hotArticle/comment", SENT);
        HotArticleCommentListActivity a = open(HotArticleCommentListActivity.class, extras("articleId", "a1"));
        // Waiting for the list request makes sure the send happens after the refusal has been
        // handled.
        awaitRequest("f/article/hotArticle/commentList");
        ((EditText) a.findViewById(R.id.tv_content1)).setText("同意");
        a.findViewById(R.id.tv_send).performClick();
        // The sent comment is still shown, as the only row.
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView_comment), 1);
        assertEquals("评论成功", toast());
        assertEquals("同意", text(rv.getChildAt(0), R.id.tv_comment_content));
    }
}
