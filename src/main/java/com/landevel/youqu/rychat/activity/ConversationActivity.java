package com.landevel.youqu.rychat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.landevel.youqu.R;

/**
 * 群聊会话页面: opened by RongIM through the view intent
 * rong://PACKAGE/conversation/group?targetId=..&title=.. (RongIM.startGroupChat).
 */
public class ConversationActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversation);
		//设置状态栏颜色
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
		Uri uri = getIntent().getData();
		// targetId is the RongIM group id; the title is the tribe name and the tribe id joined by a comma.
		final String targetId = uri.getQueryParameter("targetId");
		String title = uri.getQueryParameter("title");
		// The last comma splits the title, so commas inside the name stay in it: "a,b,7" shows
		// "a,b" and gives id "7".
		int comma = title.lastIndexOf(',');
		final String id = title.substring(comma + 1);
		mTitle = (TextView) findViewById(R.id.mTitle);
		mTitle.setText(title.substring(0, comma));
		// The detail screen gets both ids: the tribe id taken from the title and the RongIM group
		// id.
		findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConversationActivity.this, GroupDetailActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("targetId", targetId);
				startActivity(intent);
			}
		});
	}
}
