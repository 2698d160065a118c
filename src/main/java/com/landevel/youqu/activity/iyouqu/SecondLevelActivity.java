/*
 * Shows the child categories of one category. It reads the parent's id, its name and the full flat
 * category list from the starting Intent, keeps only the entries whose pid equals that id, and
 * lists them in a SuperRecyclerView. Tapping a row opens ThirdLevelActivity with that row's name
 * and id plus the same full list, so the next screen can repeat the filter one level down. The
 * title and recycler view are looked up in findViewById, so that hook must have run before getData
 * and setData use them.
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
 * 二级分类的Activity
 */

public class SecondLevelActivity extends BaseActivity {
    private SuperRecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_level);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
        // Registered here and removed in onDestroy, so the ActivityController entry lasts exactly
        // as long as this activity.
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
        // mTitle is the inherited field assigned in findViewById, and the title is the parent
        // category's name passed in by the caller.
        mTitle.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected void getData() {
        Log.d("fan", "点击事件获取的item的id:" + getIntent().getStringExtra("id"));
        Log.d("fan", "点击事件获取的item的name:" + getIntent().getStringExtra("name"));
        // All categories arrive as one flat list in which parents and children are linked only
        // through pid.
        final ArrayList<CategoryResponse.DataBean> listBean = (ArrayList<CategoryResponse.DataBean>) getIntent().getSerializableExtra("listBean");
        Log.d("fan", "listBean:" + listBean);
        List<Map<String, String>> mapList = new ArrayList<>();
        for (int i = 0; i < listBean.size(); i++) {
            CategoryResponse.DataBean dataBean = listBean.get(i);
            Log.d("fan", "二级分类子对象dataBean:" + dataBean);

            Map<String, String> map = new HashMap<>();
            // Keeps direct children only: with an id extra of "5", an entry with pid "5" is kept
            // and one with pid "3" is skipped. An empty list, or one with no matches, gives an
            // empty mapList.
            if (getIntent().getStringExtra("id").equals(dataBean.getPid())) {
                map.put("id", dataBean.getId());
                map.put("pid", dataBean.getPid());
                map.put("name", dataBean.getName());
                mapList.add(map);
            }
        }
        setAdapter(mapList, listBean);
    }

    private void setAdapter(final List<Map<String, String>> mapList, final ArrayList<CategoryResponse.DataBean> listBean) {
        Log.d("fan", "mapList:" + mapList);
        SecondLevelAdapter adapter = new SecondLevelAdapter(this, mapList, getIntent().getStringExtra("id"), new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // getChildAdapterPosition returns -1 when the tapped view has no adapter position,
                // so such taps are ignored.
                int position = recyclerView.getRecyclerView().getChildAdapterPosition(v);
                if (-1 != position) {
                    Intent intent = new Intent(SecondLevelActivity.this, ThirdLevelActivity.class);
                    // The clicked row's id becomes the next screen's parent id. The full
                    // unfiltered list is passed on rather than mapList, because the next level's
                    // entries are not in mapList.
                    intent.putExtra("name", mapList.get(position).get("name"));
                    intent.putExtra("id", mapList.get(position).get("id"));
                    intent.putParcelableArrayListExtra("listBean", listBean);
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
