/*
 * Exercises the 趣友汇 post board. It covers the hub of hot posts and topic buttons, and a topic's
 * post list with open, long-press delete and new post. It also covers the post editor with and
 * without a gallery picture, and the post detail with praise and comments. Server replies are set
 * per path before each screen opens, and paths left without a reply act as failed loads. Counts on
 * screen are checked against the numbers in the shared post JSON, and the last test checks what
 * happens when a reply reports an expired login.
 */
package com.landevel.youqu.iyouqu;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.iyouqu.FriendDetailActivity;
import com.landevel.youqu.activity.iyouqu.FriendsActivity;
import com.landevel.youqu.activity.iyouqu.FriendsListActivity;
import com.landevel.youqu.activity.iyouqu.PostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends YouquTestSupport {
    /**
     * One post summary shared by the hub and topic lists; its id p1 is what opening and deleting
     * send.
     */
    private static final String POST = "{'id':'p1','name':'周末爬山','postbarTypeName':'体育活动','replyCount':'2','upvoteCount':'5','time':1514858400000,"
            + "'platUserVO':{'userId':'u1','userName':'小明','imgUrl':'h.png'}}";
    /**
     * Post detail reply; its replyCount 2 and upvoteCount 5 are the starting points for the 3
     * comments and 6 praises asserted later.
     */
    private static final String FORM = "{'status':'200','data':{'name':'周末爬山','content':'一起去香山','time':1514858400000,'replyCount':2,'upvoteCount':5,"
            + "'picturesList':[],'platUserVO':{'userName':'小红','imgUrl':'h.png'}}}";

    /** 趣友汇: the hot posts are listed; a topic opens its post list, "我的帖子" opens the own posts. */
    @Test
    public void hubListsHotPostsAndOpensTopics() {
        answer("f/postbar/postbar/findTop", "{'status':'200','data':{'lastPage':true,'list':[" + POST + "]}}");
        FriendsActivity a = open(FriendsActivity.class, null);
        ListView lv = (ListView) a.findViewById(R.id.list_view);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        // The hub asks for three hot posts per request.
        assertEquals("3", request("f/postbar/postbar/findTop").params.get("pageSize"));
        a.findViewById(R.id.rl_sports_activities).performClick();
        Intent topic = next(a, FriendsListActivity.class);
        assertEquals("体育活动", topic.getStringExtra("type"));
        // The sports topic is value "2", the same code the topic list sends as postbarType and
        // passes to the editor as type.
        assertEquals("2", topic.getStringExtra("value"));
        a.findViewById(R.id.tv_right).performClick();
        // The right button's intent carries value "13"; its target class is not checked here.
        assertEquals("13", shadowOf(a).getNextStartedActivity().getStringExtra("value"));
    }

    /** A topic list shows its posts, opens one, deletes the user's own post after a long press, and starts a new post. */
    @Test
    public void topicListOpensDeletesAndPosts() {
        answer("f/postbar/postbar/list", "{'status':'200','data':{'lastPage':true,'list':[" + POST + "]}}");
        FriendsListActivity a = open(FriendsListActivity.class, extras("type", "体育活动", "value", "2"));
        RecyclerView rv = awaitRows(a.findViewById(R.id.superRecyclerView), 1);
        assertEquals("2", request("f/postbar/postbar/list").params.get("postbarType"));
        assertEquals("周末爬山", text(rv.getChildAt(0), R.id.tv_title));
        rv.getChildAt(0).performClick();
        Intent detail = next(a, FriendDetailActivity.class);
        assertEquals("p1", detail.getStringExtra("id"));

        // A long press shows a popup whose bb_all button confirms the deletion, and the row is
        // gone from the adapter once the request is out.
        rv.getChildAt(0).performLongClick();
        popup().findViewById(R.id.bb_all).performClick();
        assertEquals("p1", awaitRequest("f/postbar/postbar/deletePostbar").params.get("id"));
        assertEquals(0, rv.getAdapter().getItemCount());

        a.findViewById(R.id.iv_right).performClick();
        Intent post = next(a, PostActivity.class);
        // The editor gets the topic code as its type extra.
        assertEquals("2", post.getStringExtra("type"));
    }

    /** Writing a post: without a title nothing is sent; with title and content the post is sent and the list is told to reload. */
    @Test
    public void postSendsTitleAndContent() {
        answer("f/postbar/postbar/addPostbar", "{'status':'200','message':'ok'}");
        PostActivity a = open(PostActivity.class, extras("type", "2"));
        ((EditText) a.findViewById(R.id.tv_content1)).setText("一起去香山");
        // There is no title yet, so this tap sends nothing; the count of one below confirms it.
        a.findViewById(R.id.tv_post).performClick();

        ((EditText) a.findViewById(R.id.et_title)).setText("周末爬山");
        a.findViewById(R.id.tv_post).performClick();
        Map<String, String> sent = awaitRequest("f/postbar/postbar/addPostbar").params;
        assertEquals("周末爬山", sent.get("name"));
        assertEquals("一起去香山", sent.get("content"));
        // postbarType comes from the type extra the editor was opened with.
        assertEquals("2", sent.get("postbarType"));
        assertEquals(1, count("f/postbar/postbar/addPostbar"));
        await(a::isFinishing);
        // The editor finishes itself with result code 4 and type "1".
        assertEquals(4, shadowOf(a).getResultCode());
        assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("type"));
    }

    /** A post with a picture from the gallery is sent as a multipart request with the picture. */
    @Test
    public void postWithGalleryPicture() throws Exception {
        answer("f/postbar/postbar/addPostbar", "{'status':'200'}");
        // Camera and storage permissions are granted before the screen opens, so the picture
        // dialog's buttons run with them in place.
        shadowOf(ctx).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PostActivity a = open(PostActivity.class, extras("type", "2"));
        a.findViewById(R.id.iv_pic0).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Writes a real 8 by 8 JPEG to a temp file, so the returned Uri points at a picture that
        // can be decoded.
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, new java.io.FileOutputStream(photo));
        // Fakes the gallery returning RESULT_OK with the file's Uri, as a reply to the pick intent
        // started above.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        ((EditText) a.findViewById(R.id.et_title)).setText("周末爬山");
        ((EditText) a.findViewById(R.id.tv_content1)).setText("一起去香山");
        a.findViewById(R.id.tv_post).performClick();
        StubServer.Request sent = awaitRequest("f/postbar/postbar/addPostbar");
        // The picture, taken through the first slot iv_pic0, goes out as the multipart part file0.
        assertTrue(sent.parts.contains("file0"));
        assertEquals("周末爬山", sent.params.get("name"));
        await(a::isFinishing);
    }

    /** Post detail: shows the post, praises it (count and server state) and sends a comment, refusing an empty one. */
    @Test
    public void detailPraisesAndComments() {
        answer("f/postbar/postbar/form", FORM);
        answer("f/postbar/postbar/isThumbsUpAndCollectionDate", "{'status':'200','data':{'thumbsUp':false,'collectionDate':false}}");
        answer("f/postbar/postbar/comment", "{'status':'200','data':{'lastPage':true,'list':[{'id':'c1','replyContent':'好','replyTime':1514858400000,"
                + "'platUserVO':{'userId':'u2','userName':'小红','imgUrl':'h.png'}}]}}");
        answer("f/postbar/postbar/thumbsUp", "{'status':'200'}");
        answer("f/postbar/postbar/addComment", "{'status':'200'}");
        FriendDetailActivity a = open(FriendDetailActivity.class, extras("id", "p1", "name", "周末爬山"));
        // The detail sends several requests, and this one is awaited before the comment list is
        // checked.
        awaitRequest("f/postbar/postbar/isThumbsUpAndCollectionDate");
        ListView lv = (ListView) a.findViewById(R.id.lv_comment);
        // Comment rows are counted without header and footer views; the reply holds one comment.
        await(() -> lv.getAdapter() != null && lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 1);
        layout(lv);
        // thumbsUp false in the reply is expected to show up as praiseState "0", read through
        // reflection.
        await(() -> "一起去香山".equals(text(a, R.id.tv_content)) && "0".equals(ReflectionHelpers.getField(a, "praiseState"))); // the praise state has come
        assertEquals("周末爬山", text(a, R.id.tv_theme));

        a.findViewById(R.id.rl_praise).performClick();
        // The count moves from 5 to 6 at once, and the request carries voteState "0", the state
        // before the tap.
        assertEquals("6", text(a, R.id.tv_praise));
        assertEquals("0", awaitRequest("f/postbar/postbar/thumbsUp").params.get("voteState"));
        awaitToast("点赞成功");
        // Clearing the log makes the next awaitRequest match only the second thumbsUp.
        server().clearRequests();
        a.findViewById(R.id.rl_praise).performClick(); // taking it back sends the liked state
        assertEquals("5", text(a, R.id.tv_praise));
        // Taking the praise back goes from 6 to 5 and sends "1".
        assertEquals("1", awaitRequest("f/postbar/postbar/thumbsUp").params.get("voteState"));
        awaitToast("取消点赞");

        a.findViewById(R.id.tv_post).performClick();
        // An empty comment is refused with a toast.
        assertEquals("评论内容不能为空", toast());
        ((EditText) a.findViewById(R.id.et_content1)).setText("同去");
        a.findViewById(R.id.tv_post).performClick();
        awaitToast("评论成功");
        // Comments rise from FORM's 2 to 3.
        assertEquals("3", text(a, R.id.tv_comment));
        assertEquals("同去", awaitRequest("f/postbar/postbar/addComment").params.get("replyContent"));

        answer("f/postbar/postbar/addComment", "{'status':'500'}"); // a refused comment is taken back out of count and list
        ((EditText) a.findViewById(R.id.et_content1)).setText("再去");
        a.findViewById(R.id.tv_post).performClick();
        awaitToast("评论失败");
        // The failed comment leaves the count at 3 and the list at two rows: the one loaded plus
        // 同去.
        assertEquals("3", text(a, R.id.tv_comment));
        assertEquals(2, lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
    }

    /** Post detail whose comment list failed (404): a comment can still be sent and is listed. */
    @Test
    public void detailCommentsWithoutCommentList() {
        answer("f/postbar/postbar/form", FORM);
        answer("f/postbar/postbar/addComment", "{'status':'200'}");
        FriendDetailActivity a = open(FriendDetailActivity.class, extras("id", "p1", "name", "周末爬山"));
        ListView lv = (ListView) a.findViewById(R.id.lv_comment);
        // No reply is set for the comment path, so that load fails; the await waits until it has
        // been asked for.
        awaitRequest("f/postbar/postbar/comment");
        await(() -> "2".equals(text(a, R.id.tv_comment)) && lv.getFooterViewsCount() == 0); // the post has come, the comments failed
        ((EditText) a.findViewById(R.id.et_content1)).setText("同去");
        a.findViewById(R.id.tv_post).performClick();
        awaitToast("评论成功");
        assertEquals("3", text(a, R.id.tv_comment));
        // The list starts empty, so the sent comment is its only row, and the count goes from 2 to
        // 3.
        assertEquals(1, lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
    }

    /** An expired session: the server's message is shown and the login screen replaces the app's screens. */
    @Test
    public void expiredSessionLeadsToLogin() {
        // A 500 status with code NOT_LOGGED_IN, unlike the plain 500 of the refused comment, is
        // the expired-login case.
        answer("f/postbar/postbar/findTop", "{'status':'500','code':'NOT_LOGGED_IN','message':'登录已失效'}");
        FriendsActivity a = open(FriendsActivity.class, null);
        awaitToast("登录已失效");
        await(() -> a.isFinishing());
        // The next screen started is LoginActivity, compared by class name.
        assertEquals(com.landevel.youqu.activity.personcenter.LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
