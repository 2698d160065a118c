/*
 * Shows the next level of the category list. Like SecondLevelActivity, it reads a parent id, a
 * name and the full flat category list from its Intent, keeps the entries whose pid equals that
 * id, and shows them with the same layout and SecondLevelAdapter. A tapped row opens
 * ChapterListActivity with its name and its id as categoryId, and the full list is not passed any
 * further.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.SecondLevelAdapter;
import com.landevel.youqu.bean.iyouqu.CategoryResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.ActivityController;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 三级分类的Activity
 */

public class ThirdLevelActivity extends BaseActivity {
    private SuperRecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_level);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
        // Paired with removeActivity in onDestroy, so the controller's entry matches this
        // activity's lifetime.
        ActivityController.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityController.removeActivity(this);
    }
    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setData() {
        mTitle.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected void getData() {
        // This is the same full list handed on by the previous level, not only this level's
        // entries.
        final ArrayList<CategoryResponse.DataBean> listBean = (ArrayList<CategoryResponse.DataBean>) getIntent().getSerializableExtra("listBean");
        Log.d("fan", "listBean:" + listBean);
        List<Map<String, String>> mapList = new ArrayList<>();
        for (CategoryResponse.DataBean dataBean : listBean) {
            Map<String, String> map = new HashMap<>();
            // Only direct children of the passed id are kept: with an id of "12", entries with pid
            // "12" appear and all others are skipped. If nothing matches, the list is empty.
            if (getIntent().getStringExtra("id").equals(dataBean.getPid())) {
                Log.d("fan", "三级分类子对象dataBean:" + dataBean);
                map.put("id", dataBean.getId());
                map.put("pid", dataBean.getPid());
                map.put("name", dataBean.getName());
                mapList.add(map);
            }
        }
        setAdapter(mapList, listBean);
    }

    private void setAdapter(final List<Map<String, String>> mapList, final ArrayList<CategoryResponse.DataBean> listBean) {
        SecondLevelAdapter adapter = new SecondLevelAdapter(this, mapList, getIntent().getStringExtra("id"), new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // -1 marks a view with no adapter position, and such taps are ignored.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(v);
                if (-1 != position) {
                    Intent intent = new Intent(ThirdLevelActivity.this, ChapterListActivity.class);
                    intent.putExtra("name",mapList.get(position).get("name"));
                    // The row's id is sent under the key categoryId, not under the id key used
                    // between category levels.
                    intent.putExtra("categoryId",mapList.get(position).get("id"));
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById(R.id.mTitle);
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
