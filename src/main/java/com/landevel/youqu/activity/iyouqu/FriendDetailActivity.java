/*
 * Shows one forum post with its author, text, up to three pictures, praise and collection state,
 * and a paged list of comments below it, and lets the signed-in user praise, collect, reply to it
 * and delete their own comments. getData starts three independent requests through HttpMethods:
 * the post fills the list header, the praise status sets the two toggle icons, and the first
 * comment page fills the shared list and creates the adapter. Scrolling to the last row asks for
 * further pages, guarded by lastPage and isLoadingPage. Praise, collection and new replies change
 * the screen first and then tell the server, and a failed reply is taken back out. A not-logged-in
 * answer to the praise-status request reaches mHandler, which closes the activities and opens the
 * login screen.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.iyouqu.TestDetailAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.iyouqu.PostBarCommentResponse;
import com.landevel.youqu.bean.iyouqu.PostBarPraiseResponse;
import com.landevel.youqu.bean.iyouqu.PostBarResponse;
import com.landevel.youqu.listener.MyItemLongClickPositionListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class FriendDetailActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Message code for mHandler; any other code falls to the default branch and does nothing.
   */
  private static final int NULL_ALL = 10000;
  private EditText et_content1;
  private TestDetailAdapter adapter;
  /**
   * Comments shown in lv_comment, shared by reference with the adapter. Server pages are appended,
   * local replies are inserted at index 0 and deleted rows are removed, and each change is
   * followed by a notify or a new adapter.
   */
  private List<PostBarCommentResponse.DataBean.ListBean> list;
  private TextView tv_content1;
  private ListView lv_comment;
  private SimpleDraweeView iv_head;
  private SimpleDraweeView icon0;
  private SimpleDraweeView icon1;
  private SimpleDraweeView icon2;
  private TextView tv_time;
  private TextView tv_theme;
  private TextView tv_content;
  private TextView tv_name;
  private PopupWindow popup;
  /**
   * Row index that the reused popup's delete button acts on. It is set on every long click because
   * the button's listener is created only once, with the first popup.
   */
  private int deletePosition;
  private String praiseState;

  /**
   * Next comment page to request, starting at 1. It advances only after a page with status 200, so
   * a page that failed is asked for again on the next idle scroll.
   */
  private int pageNo = 1;
  /**
   * Set from each successful page; true stops the scroll listener from asking for more.
   */
  private boolean lastPage;
  private ImageView iv_praise;
  /**
   * Whether the user has praised the post, as last shown on screen; loaded by getPraiseStatus and
   * flipped locally on each praise tap.
   */
  private boolean isZan;
  private TextView tv_praise;
  private TextView tv_comment;
  private LinearLayout ll_content;
  private View rl_et_input;
  /**
   * The praise and reply counts are seeded by getPostBar and then only adjusted locally, without a
   * new read from the server.
   */
  private int upvoteCount;
  private String id;
  private int replyCount;
  private ImageView iv_collection;
  /**
   * Null until getPostBar succeeds; postBarCollection checks for that before reading it.
   */
  private List<PostBarResponse.DataBean.PicturesListBean> picturesList;
  private boolean isCollected;
  private View footerView;
  /**
   * Updated on every scroll callback; true when the last row of the list, header and footer
   * included, is on screen.
   */
  private boolean isLastShown;
  /**
   * True from the moment a comment page request is issued until it completes or fails, so idle
   * scroll events cannot start a second request for the same pageNo.
   */
  private boolean isLoadingPage;

  // Sends the user back to the login screen when the session is no longer valid
  public Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // The Handler is created with the activity on the main thread, so this runs on the main
      // thread even though getPraiseStatus sends the message from a worker thread.
      switch (msg.what) {
        case NULL_ALL:
          ActivityController.finishAll1();
          startActivity(new Intent(FriendDetailActivity.this, LoginActivity.class));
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
    // Only sets the layout and status bar color here; view lookup, loading and listeners are in
    // the findViewById, getData and setOnClickListener overrides.
    setContentView(R.layout.activity_friend_detail_test1);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
  }

  @Override
  protected void findViewById() {
    lv_comment = ((ListView) findViewById(R.id.lv_comment));
    // The footer is shown while a comment page loads; the subscriber in getCommentList adds it
    // back and removes it around each request.
    footerView = getLayoutInflater().inflate(R.layout.footer_inficator, null);
    // The post itself is a list header inflated on its own, so its views are looked up through
    // headerView rather than through the activity.
    View headerView = getLayoutInflater().inflate(R.layout.post_bar_detail_test, null);
    TextView tv_title = (TextView) findViewById(R.id.mTitle);
    tv_title.setText("详情");
    iv_head = (SimpleDraweeView) headerView.findViewById(R.id.iv_head);
    tv_time = (TextView) headerView.findViewById(R.id.tv_used_time);
    tv_name = (TextView) headerView.findViewById(R.id.tv_name);
    tv_theme = (TextView) headerView.findViewById(R.id.tv_theme);
    icon0 = (SimpleDraweeView) headerView.findViewById(R.id.icon0);
    icon1 = (SimpleDraweeView) headerView.findViewById(R.id.icon1);
    icon2 = (SimpleDraweeView) headerView.findViewById(R.id.icon2);
    tv_content = (TextView) headerView.findViewById(R.id.tv_content);
    iv_praise = (ImageView) headerView.findViewById(R.id.iv_praise);
    tv_praise = (TextView) headerView.findViewById(R.id.tv_praise);
    tv_comment = (TextView) headerView.findViewById(R.id.tv_comment);
    iv_collection = (ImageView) headerView.findViewById(R.id.iv_collection);
    // Header and footer are added before any adapter is set, which older ListView versions
    // require.
    lv_comment.addHeaderView(headerView);
    lv_comment.addFooterView(footerView);
    ll_content = (LinearLayout) findViewById(R.id.ll_content);
    rl_et_input = findViewById(R.id.rl_et_input);
    tv_content1 = (TextView) findViewById(R.id.tv_content1);
    et_content1 = (EditText) findViewById(R.id.et_content1);
  }

  @Override
  protected void getData() {

    // The list has to exist before the requests go out, since both a comment page and an early
    // reply add to it.
    list = new ArrayList<>();
    id = getIntent().getStringExtra("id");
    String user_id = Util.getString(this, Constants.USER_ID);
    // The three requests run independently and their answers may arrive in any order; each
    // subscriber updates only its own views and fields.
    getPostBar(id, user_id);
    getPraiseStatus(id, user_id);
    getCommentList(id);
  }

  private void getPraiseStatus(String id, String user_id) {
    Map<String, String> options = new HashMap<>();
    Map<String, String> sessionMap = new HashMap<>();
    options.put("postbarId", id);
    options.put("userId", user_id);
    sessionMap.put("user_id", user_id);
    sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
    Subscriber<PostBarPraiseResponse> subscriber = new Subscriber<PostBarPraiseResponse>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onNext(PostBarPraiseResponse response) {
        // This check is separate from the status check, so both branches could run for one
        // response. The message is sent from a new thread, and mHandler still handles it on the
        // main thread.
        if ("NOT_LOGGED_IN".equals(response.getCode())) {
          Toast.makeText(FriendDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
          new Thread(new Runnable() {
            @Override
            public void run() {
              mHandler.sendEmptyMessage(NULL_ALL);
            }
          }).start();
        }
        if ("200".equals(response.getStatus())) {
          PostBarPraiseResponse.DataBean data = response.getData();
          // praiseState is the state before the next tap; each praise tap keeps it in step.
          praiseState = data.isThumbsUp() ? "1" : "0";
          isZan = data.isThumbsUp();
          iv_praise.setImageResource(isZan ? R.mipmap.ic_praise1 : R.mipmap.ic_praise);
          isCollected = data.isCollectionDate();
          iv_collection.setImageResource(isCollected ? R.mipmap.ic_collection1 : R.mipmap.ic_collection);
        }
      }
    };
    HttpMethods.getInstance().getPraiseStatus(subscriber, options, sessionMap);

  }

  private void getPostBar(String id, String user_id) {
    Map<String, String> options = new HashMap<>();
    Map<String, String> sessionMap = new HashMap<>();
    options.put("postbarId", id);
    sessionMap.put("user_id", user_id);
    sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
    Subscriber<PostBarResponse> subscriber = new Subscriber<PostBarResponse>() {

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onNext(PostBarResponse postBarResponse) {
        if ("200".equals(postBarResponse.getStatus())) {
          PostBarResponse.DataBean data = postBarResponse.getData();
          // Image paths from the server are relative, so the fixed file host is put in front of
          // them.
          iv_head.setImageURI("http://file.media-host.example/"+data.getPlatUserVO().getImgUrl());
          tv_name.setText(data.getPlatUserVO().getUserName());
          tv_theme.setText(data.getName());
          tv_content.setText(data.getContent());
          upvoteCount = data.getUpvoteCount();
          // Concatenating with an empty string makes the count text, so setText shows the number
          // and does not take it as a resource id.
          tv_praise.setText("" + upvoteCount);
          replyCount = data.getReplyCount();
          tv_comment.setText("" + replyCount);
          picturesList = data.getPicturesList();
          // Each picture URL gets a style suffix for a scaled copy, and that full URI goes to
          // Util.showBigImage with its view. One, two or three pictures show that many icons and
          // hide the rest.
          if (picturesList.size() != 0) {
            if (picturesList.size() == 1) {
              String picture ="http://file.media-host.example/"+ picturesList.get(0).getPicture() + "?x-oss-process=style/min_w_400";
              icon0.setImageURI(picture);
              Util.showBigImage(FriendDetailActivity.this, icon0, Uri.parse(picture));
              icon0.setVisibility(View.VISIBLE);
              icon1.setVisibility(View.GONE);
              icon2.setVisibility(View.GONE);
            } else if (picturesList.size() == 2) {
              String picture ="http://file.media-host.example/"+ picturesList.get(0).getPicture() + "?x-oss-process=style/min_w_400";
              String picture1 ="http://file.media-host.example/"+ picturesList.get(1).getPicture() + "?x-oss-process=style/min_w_400";
              icon0.setImageURI(picture);
              icon1.setImageURI(picture1);
              Util.showBigImage(FriendDetailActivity.this, icon0, Uri.parse(picture));
              Util.showBigImage(FriendDetailActivity.this, icon1, Uri.parse(picture1));
              icon0.setVisibility(View.VISIBLE);
              icon1.setVisibility(View.VISIBLE);
              icon2.setVisibility(View.GONE);
            } else if (picturesList.size() == 3) {
              String picture ="http://file.media-host.example/"+ picturesList.get(0).getPicture() + "?x-oss-process=style/min_w_400";
              String picture1 ="http://file.media-host.example/"+ picturesList.get(1).getPicture() + "?x-oss-process=style/min_w_400";
              String picture2 ="http://file.media-host.example/"+ picturesList.get(2).getPicture() + "?x-oss-process=style/min_w_400";
              icon0.setImageURI(picture);
              icon1.setImageURI(picture1);
              icon2.setImageURI(picture2);
              Util.showBigImage(FriendDetailActivity.this, icon0, Uri.parse(picture));
              Util.showBigImage(FriendDetailActivity.this, icon1, Uri.parse(picture1));
              Util.showBigImage(FriendDetailActivity.this, icon2, Uri.parse(picture2));
              icon0.setVisibility(View.VISIBLE);
              icon1.setVisibility(View.VISIBLE);
              icon2.setVisibility(View.VISIBLE);
            }
          } else {
            // A post with no pictures hides all three icons.
            icon0.setVisibility(View.GONE);
            icon1.setVisibility(View.GONE);
            icon2.setVisibility(View.GONE);
          }
          tv_time.setText(Util.getFormatTime1(data.getTime()));
        }
      }
    };
    HttpMethods.getInstance().getPostBar(subscriber, options, sessionMap);
  }

  private void getCommentList(String id) {
    String user_id = Util.getString(this, Constants.USER_ID);
    Map<String, String> options = new HashMap<>();
    Map<String, String> sessionMap = new HashMap<>();
    options.put("postbarId", id);
    options.put("pageNo", "" + pageNo);
    // Pages hold five comments, so with pageNo 3 the request asks for the third group of five.
    options.put("pageSize", "5");
    sessionMap.put("user_id", user_id);
    sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
    Subscriber<PostBarCommentResponse> subscriber = new Subscriber<PostBarCommentResponse>() {
      @Override
      public void onStart() {
        super.onStart();
        // An earlier request's completion may have removed the footer, so it is added back only
        // when missing, which keeps it from appearing twice.
        if (lv_comment.getFooterViewsCount() == 0) {
          lv_comment.addFooterView(footerView);
        }
      }

      @Override
      public void onCompleted() {
        // Completion and error both clear the loading flag, so a later idle scroll can retry or go
        // on to the next page.
        isLoadingPage = false;
        lv_comment.removeFooterView(footerView);
      }

      @Override
      public void onError(Throwable e) {
        isLoadingPage = false;
        lv_comment.removeFooterView(footerView);
      }

      @Override
      public void onNext(PostBarCommentResponse response) {
        if ("200".equals(response.getStatus())) {
          List<PostBarCommentResponse.DataBean.ListBean> list1 = response.getData().getList();
          list.addAll(list1);
          // Page 1 builds the adapter over the shared list, and later pages only notify it. If a
          // reply was sent before page 1 arrived, setAdapter replaces the adapter that sendContent
          // made, still over the same list.
          if (pageNo == 1) {
            setAdapter();
          } else {
            adapter.notifyDataSetChanged();
          }
          lastPage = response.getData().isLastPage();
          // Example: after page 1 answers, pageNo becomes 2, and the next idle scroll at the
          // bottom asks for page 2.
          pageNo++;
        }
      }
    };
    // The flag is set before the call so that a scroll event during the request already sees it.
    isLoadingPage = true;
    HttpMethods.getInstance().getPostBarCommentList(subscriber, options, sessionMap);
  }

  @Override
  protected void setData() {

  }

  private void setAdapter() {
    // A long click offers deletion only when the comment's author id equals the stored user id; on
    // other comments it does nothing.
    adapter = new TestDetailAdapter(this, list, new MyItemLongClickPositionListener() {
      @Override
      public void onItemLongClickPosition(int position, View view) {
        PostBarCommentResponse.DataBean.ListBean listBean = list.get(position);
        if (Util.getString(FriendDetailActivity.this, Constants.USER_ID).equals(listBean.getPlatUserVO().getUserId())) {
          longClickDelete(position, view);
        }
      }
    });
    lv_comment.setAdapter(adapter);
  }

  private void longClickDelete(final int position, View view) {
    deletePosition = position;
    int[] location = new int[2];
    // Screen coordinates of the row; the popup is placed at the row's horizontal middle and top
    // edge.
    view.getLocationOnScreen(location);
    // The popup and its button are built once and reused; later calls only update deletePosition
    // and show it again.
    if (popup == null) {
      View view1 = LayoutInflater.from(this).inflate(R.layout.popup_delete, null);
      View bb_all = view1.findViewById(R.id.bb_all);
      bb_all.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The request reads the comment's id from list at deletePosition, so it must run before
          // that row is removed.
          deleteMyComment(deletePosition);
          list.remove(deletePosition);
          popup.dismiss();
          adapter.notifyDataSetChanged();
        }
      });
      popup = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
      // A background drawable together with outside-touchable lets a touch outside the popup
      // dismiss it.
      popup.setBackgroundDrawable(new BitmapDrawable());
      popup.setOutsideTouchable(true);
      popup.setFocusable(true);
    }
    popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2, location[1]);
  }

  private void deleteMyComment(int position) {
    Map<String, String> options = new HashMap<>();
    Map<String, String> sessionMap = new HashMap<>();
    // Takes the server id of the comment at that index. The caller changes the local list itself
    // and does not wait for this request's answer.
    options.put("id", list.get(position).getId());
    sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
    sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
    Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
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
    HttpMethods.getInstance().deleteComment(subscriber, options, sessionMap);
  }

  @Override
  protected void setOnClickListener() {
    // tv_post and tv_send both send a reply, while tv_content1 opens the input bar and tv_cancel
    // closes it.
    findViewById(R.id.tv_post).setOnClickListener(this);
    findViewById(R.id.tv_send).setOnClickListener(this);
    findViewById(R.id.tv_content1).setOnClickListener(this);
    findViewById(R.id.tv_cancel).setOnClickListener(this);
    findViewById(R.id.rl_praise).setOnClickListener(this);
    findViewById(R.id.rl_comment).setOnClickListener(this);
    findViewById(R.id.rl_collection).setOnClickListener(this);
    lv_comment.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page loads only when the last row is visible, the list has stopped scrolling,
        // the server has not reported the last page, and no page request is still running.
        if (isLastShown && scrollState == SCROLL_STATE_IDLE && !lastPage && !isLoadingPage) {
          getCommentList(id);
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with the header, five comments and the footer, totalItemCount is 7; if the
        // first visible row is 3 and four rows are visible, 3 + 4 = 7, so the last row counts as
        // shown.
        isLastShown = ((firstVisibleItem + visibleItemCount) == totalItemCount);
      }
    });
  }

  @Override
  public void onClick(View view) {
    // The typed text is read once up front and used by the cancel and send cases.
    String content = et_content1.getText().toString();
    InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    switch (view.getId()) {
      case R.id.rl_collection:
        // The icon is chosen from the old value before the flip, so it shows the new state; the
        // toast in postBarCollection reads isCollected after the flip.
        iv_collection.setImageResource(isCollected ? R.mipmap.ic_collection : R.mipmap.ic_collection1);
        isCollected = !isCollected;
        postBarCollection();
        break;
      case R.id.rl_praise:
        // Example: isZan false and a count of 7 give 8, the filled icon, praiseState "0" and isZan
        // true, so postBarPraise sends "0" and later shows the praise toast.
        if (isZan) {
          upvoteCount--;
        } else {
          upvoteCount++;
        }
        tv_praise.setText("" + upvoteCount);
        tv_praise.setMovementMethod(LinkMovementMethod.getInstance());
        iv_praise.setImageResource(isZan ? R.mipmap.ic_praise : R.mipmap.ic_praise1);
        praiseState = isZan ? "1" : "0";
        isZan = !isZan;
        postBarPraise();
        break;
      case R.id.tv_cancel:
        imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);
        rl_et_input.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        et_content1.clearFocus();
        et_content1.setFocusable(false);
        // Unsent text stays in the edit box and is also copied to tv_content1 as a preview; an
        // empty box clears the preview.
        if (!TextUtils.isEmpty(content)) {
          tv_content1.setText(content);
        } else {
          tv_content1.setText("");
        }

        break;
      case R.id.tv_content1:
        rl_et_input.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
        et_content1.clearFocus();
        // Focus is cleared first and then allowed again, and only after that is the keyboard asked
        // for on et_content1.
        et_content1.setFocusable(true);
        Util.showSoftInputFromWindow(this, et_content1);
        break;
      case R.id.tv_post:
        // tv_post closes nothing itself; sendContent closes the input bar if it is open.
        if (!TextUtils.isEmpty(content)) {
          sendContent(content);
        } else {
          Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.tv_send:
        if (!TextUtils.isEmpty(content)) {
          // tv_send closes the bar before sending, so the visibility check in sendContent finds it
          // already gone.
          imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);
          rl_et_input.setVisibility(View.GONE);
          ll_content.setVisibility(View.VISIBLE);
          et_content1.clearFocus();
          et_content1.setFocusable(false);
          sendContent(content);
        } else {
          Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  /**
   * Adds the new comment to the top of the list and bumps the reply count before the server
   * answers. The success toast waits for the reply. The adapter is created here when the first
   * comment page has not loaded yet.
   */
  private void sendContent(String content) {
    replyCount++;
    tv_comment.setText("" + replyCount);
    long l = System.currentTimeMillis();
    PostBarCommentResponse.DataBean.ListBean listBean = new PostBarCommentResponse.DataBean.ListBean();
    PostBarCommentResponse.DataBean.ListBean.PlatUserVOBean platUserVOBean = new PostBarCommentResponse.DataBean.ListBean.PlatUserVOBean();
    platUserVOBean.setUserName(Util.getString(this, Constants.NAME));
    platUserVOBean.setImgUrl(Util.getString(this, Constants.PHOTO));
    listBean.setReplyContent(content);
    listBean.setReplyTime(l);
    listBean.setPlatUserVO(platUserVOBean);
    // The new reply goes first so that postComment can take it from index 0 for a later undo.
    list.add(0, listBean);
    // A reply sent before page 1 has arrived finds no adapter yet.
    if (adapter == null) {
      setAdapter();
    } else {
      adapter.notifyDataSetChanged();
    }
    // postComment has to run right after the insert, while index 0 still holds this reply.
    postComment(content);
    et_content1.setText("");
    tv_content1.setText("");
    if (rl_et_input.getVisibility() == View.VISIBLE) {
      rl_et_input.setVisibility(View.GONE);
      ll_content.setVisibility(View.VISIBLE);
      Util.hideSoftInputFromWindow(this, et_content1);
    }
  }

  /**
   * Sends praiseState, the state before the tap, with the post and user ids. The toast reads isZan,
   * which onClick has already flipped.
   */
  private void postBarPraise() {
    // The post id is read from the Intent again rather than from the id field; both come from the
    // same extra.
    String id = getIntent().getStringExtra("id");
    String user_id = Util.getString(this, Constants.USER_ID);
    String session_id = Util.getString(this, Constants.SESSION_ID);
    Map<String, String> options = new HashMap<>();
    Map<String, String> sessionMap = new HashMap<>();
    options.put("postbarId", id);
    options.put("userId", user_id);
    options.put("voteState", praiseState);
    sessionMap.put("session_id", session_id);
    sessionMap.put("user_id", user_id);
    Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        Log.d("dev", "e:" + e);
      }

      @Override
      public void onNext(BaseResponse response) {
        Log.d("dev", "response:" + response);
        if ("200".equals(response.getStatus())) {
          if (isZan) {
            Toast.makeText(FriendDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(FriendDetailActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
          }
        }
      }
    };
    HttpMethods.getInstance().postBarPraise(subscriber, options, sessionMap);
  }

  private void postBarCollection() {
    String id = getIntent().getStringExtra("id");
    String name = getIntent().getStringExtra("name");
    String user_id = Util.getString(this, Constants.USER_ID);
    String session_id = Util.getString(this, Constants.SESSION_ID);
    Map<String, String> options = new HashMap<>();
    Map<String, String> sessionMap = new HashMap<>();
    options.put("userId", user_id);
    // The post's display name comes from the Intent extra, not from the loaded post.
    options.put("dataName", name);
    options.put("dataId", id);
    options.put("dataType", "1");
    // The first picture's relative path is used as the thumbnail, or an empty string when the post
    // has none. Until a successful getPostBar sets picturesList, the thumbnail is empty as well.
    if (picturesList != null && picturesList.size() != 0) {
      String picture = picturesList.get(0).getPicture();
      options.put("photo", picture);
    } else {
      options.put("photo", "");
    }
    sessionMap.put("session_id", session_id);
    sessionMap.put("user_id", user_id);
    Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        Log.d("dev", "e:" + e);
      }

      @Override
      public void onNext(BaseResponse baseResponse) {
        if ("200".equals(baseResponse.getStatus())) {
          // onClick has already flipped isCollected, so true here means the tap collected the
          // post.
          if (isCollected) {
            Toast.makeText(FriendDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(FriendDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
          }
        }
      }
    };
    HttpMethods.getInstance().postCollection(subscriber, options, sessionMap);
  }

  /**
   * Sends the reply to the server. sendContent has already updated the list and the count, so a
   * failed reply takes the comment back out of both.
   */
  private void postComment(String content) {
    String id = getIntent().getStringExtra("id");
    String user_id = Util.getString(this, Constants.USER_ID);
    Map<String, String> options = new HashMap<>();
    Map<String, String> sessionMap = new HashMap<>();
    options.put("postbarId", id);
    options.put("replyContent", content);
    // The reply that sendContent inserted is held by reference now, so later inserts or page loads
    // cannot make the undo remove a different row.
    final PostBarCommentResponse.DataBean.ListBean added = list.get(0);
    options.put("userId", user_id);
    sessionMap.put("user_id", user_id);
    sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
    Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        // A network failure and a non-200 answer both undo the reply.
        undoComment(added);
      }

      @Override
      public void onNext(BaseResponse response) {
        if ("200".equals(response.getStatus())) {
          Toast.makeText(FriendDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
        } else {
          undoComment(added);
        }
      }
    };
    HttpMethods.getInstance().postBarComment(subscriber, options, sessionMap);
  }

  private void undoComment(PostBarCommentResponse.DataBean.ListBean listBean) {
    // remove reports whether the bean was still in the list; if the user already deleted it, the
    // count is left alone and only the failure toast shows. The adapter exists here because
    // sendContent creates it before postComment runs.
    if (list.remove(listBean)) {
      replyCount--;
      tv_comment.setText("" + replyCount);
      adapter.notifyDataSetChanged();
    }
    Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
  }
}
