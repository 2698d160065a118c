/*
 * Robolectric tests for the knowledge park, the news list, a single article's like button and the
 * comment screen, each run against canned server answers. A test registers replies per path, opens
 * the screen and waits for pager pages or list rows to fill. It then clicks views and checks the
 * recorded requests, the rows shown or the screen started next. CATEGORIES and FILES are shared
 * replies: the three category ids feed the news tests, and the one file feeds both knowledge park
 * tests. The stub server also serves the downloaded file's bytes.
 */
package com.landevel.youqu.home;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.home.HomeHotArticleActivity;
import com.landevel.youqu.activity.home.HomeHotArticleCommentListActivity;
import com.landevel.youqu.activity.home.HomeKnowledgeParkActivity;
import com.landevel.youqu.activity.home.InformationDynamicsActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeNewsTest extends YouquTestSupport {

    /**
     * Three categories. The news tests wait for three pager pages and expect list requests tagged
     * with "c7" and then "c8".
     */
    static final String CATEGORIES = "{'status':'200','data':[{'id':'c7'},{'id':'c8'},{'id':'c9'}]}";
    /**
     * One file. Its title plus the extension of knowledgeUrl shows as "安规手册.pdf", and the download
     * test serves its bytes at the same kp/k1.pdf path.
     */
    static final String FILES = "{'status':'200','data':{'lastPage':true,'list':[{'id':'k1','title':'安规手册','knowledgeUrl':'kp/k1.pdf','update':0,'clickCount':5}]}}";

    /** 知识乐园: files are listed, searched by title (empty search refused) and filtered by a category from the popup. */
    @Test
    public void knowledgeSearchAndCategory() {
        answer("f/cmarticle/knowledge/getKnowledgeTypeList", "{'status':'200','data':[{'id':'t1','typeName':'规程'}]}");
        answer("f/cmarticle/knowledge/list", FILES);
        HomeKnowledgeParkActivity a = open(HomeKnowledgeParkActivity.class, null);
        View page = awaitPage((ViewPager) a.findViewById(R.id.viewPager), 2);
        RecyclerView rv = awaitRows(page.findViewById(R.id.superRecyclerView), 1);
        assertEquals("安规手册.pdf", text(rv.getChildAt(0), R.id.tv_title));
        // The search field is still empty here, so the tap is refused with a snackbar.
        page.findViewById(R.id.tv_search).performClick();
        assertEquals("输入内容为空", snackbar(a));
        ((EditText) page.findViewById(R.id.et_search)).setText("安规");
        page.findViewById(R.id.tv_search).performClick();
        // Waits until a list request carries the typed text as its title parameter.
        await(() -> "安规".equals(request("f/cmarticle/knowledge/list").params.get("title")));
        a.findViewById(R.id.tv_right).performClick();
        // tv_right opens a popup whose rows come from getKnowledgeTypeList, here one type "t1".
        RecyclerView types = awaitRows(popup().findViewById(R.id.recyclerView), 1);
        assertEquals("规程", text(types.getChildAt(0), R.id.name));
        types.getChildAt(0).performClick();
        await(() -> "t1".equals(request("f/cmarticle/knowledge/list").params.get("typeId")));
        // Filtering by a category keeps the earlier search text in the same request.
        assertEquals("安规", request("f/cmarticle/knowledge/list").params.get("title"));
    }

    /** 知识乐园下载: a file downloads from the file host and can then be viewed. */
    @Test
    public void knowledgeFileDownloads() {
        answer("f/cmarticle/knowledge/getKnowledgeTypeList", "{'status':'200','data':[]}");
        answer("f/cmarticle/knowledge/list", FILES);
        // Serves the file's bytes at the path from FILES' knowledgeUrl, on the same stub server.
        server().answer("/kp/k1.pdf", "%PDF-1.4");
        // Storage is set as mounted and read/write permission is granted before the download, so
        // the test reaches the finished state.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(ctx).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeKnowledgeParkActivity a = open(HomeKnowledgeParkActivity.class, null);
        View page = awaitPage((ViewPager) a.findViewById(R.id.viewPager), 2);
        View row = awaitRows(page.findViewById(R.id.superRecyclerView), 1).getChildAt(0);
        row.findViewById(R.id.iv_download).performClick();
        // The download is done when the view button appears; the download icon is hidden at the
        // same time.
        await(() -> row.findViewById(R.id.tv_skim).getVisibility() == View.VISIBLE);
        assertEquals("GET", request("/kp/k1.pdf").method);
        assertEquals(View.GONE, row.findViewById(R.id.iv_download).getVisibility());
    }

    /** 动态资讯: the first article heads the page, the others are listed and open the article. */
    @Test
    public void newsListOpensArticle() {
        answer("f/cmarticle/companyArticle/getCategory", CATEGORIES);
        answer("f/cmarticle/companyArticle/CompanyArticleList", "{'status':'200','data':{'lastPage':true,'list':["
                + "{'id':'i1','title':'头条','imgPatch':'a.jpg','visitTotal':'8','releaseTime':'2019-05-01 08:00:00'},"
                + "{'id':'i2','title':'新闻二','imgPatch':'b.jpg','visitTotal':'3','releaseTime':'2019-05-02 08:00:00'}]}}");
        InformationDynamicsActivity a = open(InformationDynamicsActivity.class, null);
        // Waits for a pager with three pages.
        View page = awaitPage((ViewPager) a.findViewById(R.id.viewPager), 3);
        RecyclerView rv = awaitRows(page.findViewById(R.id.superRecyclerView), 1);
        assertEquals("头条", text(page, R.id.tv_first_name));
        assertEquals("新闻二", text(rv.getChildAt(0), R.id.tv_title));
        // The first category's list request asks for 8 entries per page.
        assertEquals("8", request("f/cmarticle/companyArticle/CompanyArticleList", "category", "c7").params.get("pageSize"));
        // The second category's list request also goes out.
        await(() -> request("f/cmarticle/companyArticle/CompanyArticleList", "category", "c8") != null); // the next tab's category
        // Row 0 of the list is "i2", because "i1" heads the page instead of being listed.
        rv.getChildAt(0).performClick();
        Intent next = next(a, HomeHotArticleActivity.class);
        assertEquals("i2", next.getStringExtra("companyArticleId"));
        // The title extra names the section the article was opened from.
        assertEquals("动态资讯", next.getStringExtra("title"));
    }

    /** 动态资讯 without articles yet: the first tab shows an empty list and no header. */
    @Test
    public void newsEmptyListShowsNoRows() {
        answer("f/cmarticle/companyArticle/getCategory", CATEGORIES);
        answer("f/cmarticle/companyArticle/CompanyArticleList", "{'status':'200','data':{'lastPage':true,'list':[]}}");
        InformationDynamicsActivity a = open(InformationDynamicsActivity.class, null);
        View page = awaitPage((ViewPager) a.findViewById(R.id.viewPager), 3);
        // Waits for the list to settle with zero rows, so the header check below runs after the
        // empty reply.
        awaitRows(page.findViewById(R.id.superRecyclerView), 0);
        assertEquals("", text(page, R.id.tv_first_name));
    }

    /** 动态资讯登录过期: a NOT_LOGGED_IN answer (no categories) closes the screen and opens login. */
    @Test
    public void newsExpiredSessionOpensLogin() {
        // An error status with code NOT_LOGGED_IN and no category data.
        answer("f/cmarticle/companyArticle/getCategory", "{'status':'500','code':'NOT_LOGGED_IN','message':'请重新登录'}");
        InformationDynamicsActivity a = open(InformationDynamicsActivity.class, null);
        // The screen finishes by itself; LoginActivity must then be the next screen started.
        await(a::isFinishing);
        layout(a.findViewById(R.id.viewPager));
        next(a, LoginActivity.class);
    }

    /** 文章点赞: a like adds one and sends status 1; liking again takes it back with status 0. */
    @Test
    public void articleLikeToggles() {
        answer("f/cmarticle/companyArticle/getCompanyArticle", "{'status':'200','data':{'content':'<p>正文</p>','praiseCount':3,'releaseTime':'2019-05-01 08:00:00'}}");
        answer("f/cmarticle/companyArticle/isPraise", "{'status':'200','data':{'status':'0'}}");
        answer("f/cmarticle/companyArticle/praise", "{'status':'200'}");
        // The extras supply the article id and the header fields, so tv_title shows "头条" without a
        // server value.
        HomeHotArticleActivity a = open(HomeHotArticleActivity.class, extras("companyArticleId", "i1", "title", "动态资讯", "tv_title", "头条", "visitTotal", "8"));
        // Waits for both the loaded praise count and the activity's status field (read by
        // reflection) so that the click acts on the loaded like state. Status "0" is copied from
        // the isPraise reply.
        await(() -> "3".equals(text(a, R.id.tv_praise)) && "0".equals(ReflectionHelpers.getField(a, "status"))); // the like state has come
        assertEquals("头条", text(a, R.id.tv_title));
        a.findViewById(R.id.rl_praise).performClick();
        // The count changes as soon as the click happens, before any server reply: 3 becomes 4.
        assertEquals("4", text(a, R.id.tv_praise));
        assertEquals("1", awaitRequest("f/cmarticle/companyArticle/praise").params.get("status"));
        // Clears the recorded requests so the next awaitRequest can only see the second praise
        // request.
        server().clearRequests();
        a.findViewById(R.id.rl_praise).performClick();
        // The second click restores 3 and sends status "0".
        assertEquals("3", text(a, R.id.tv_praise));
        assertEquals("0", awaitRequest("f/cmarticle/companyArticle/praise").params.get("status"));
    }

    /** 评论: an empty comment is refused; a comment is sent and shown first. */
    @Test
    public void commentSent() {
        answer("f/cmarticle/companyArticle/commentList", "{'status':'200','data':{'lastPage':true,'list':[]}}");
        answer("f/cmarticle/companyArticle/addComment", "{'status':'200','data':{'id':'cm1','userId':'u1','content':'说得好'}}");
        HomeHotArticleCommentListActivity a = open(HomeHotArticleCommentListActivity.class, extras("companyArticleId", "i1"));
        // Waits for the first comment list request so the screen has finished loading before the
        // clicks.
        awaitRequest("f/cmarticle/companyArticle/commentList");
        a.findViewById(R.id.tv_send).performClick();
        assertEquals("评论内容不能为空", snackbar(a));
        // A refused empty comment sends no addComment request.
        assertNull(request("f/cmarticle/companyArticle/addComment"));
        ((EditText) a.findViewById(R.id.tv_content1)).setText("说得好");
        a.findViewById(R.id.tv_send).performClick();
        assertEquals("说得好", awaitRequest("f/cmarticle/companyArticle/addComment").params.get("content"));
        awaitToast("评论成功");
        // The posted comment becomes the list's only row.
        awaitRows(a.findViewById(R.id.recyclerView_comment), 1);
    }
}
