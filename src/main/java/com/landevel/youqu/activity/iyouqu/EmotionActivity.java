/*
 * Shows a sideways-scrolling strip of images in a RecyclerView backed by the nested
 * GalleryAdapter, and a bubble-shaped popup under a text view when that view is tapped. The
 * BaseActivity hooks share the view fields: findViewById fills rv_test and the popup text views,
 * and both setOnClickListener and setData use them, so findViewById must run before either.
 * setData builds the image list, sets a horizontal LinearLayoutManager and registers a callback
 * that turns a tapped row into a log line and a toast with its position.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.common.CommonViewHolder;
import com.landevel.youqu.listener.MyItemClickListener;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmotionActivity extends BaseActivity implements View.OnClickListener, MyItemClickListener {

    private RecyclerView rv_test;
    private GalleryAdapter mAdapter;
    private List<Integer> mDatas;
    private TextView tv_test_popup, tv_test_popup1;
    private ListView lv_pop;
    private String[] popupWindowString = {"精选", "优豆兑换", "精品团购", "文苑天地", "互动交友", "趣味竞技", "亲子活动", "DIY中心"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emotion);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {

        tv_test_popup.setOnClickListener(this);
        tv_test_popup1.setOnClickListener(this);
    }

    @Override
    protected void setData() {

        // initDatas must run first because the adapter constructor below takes mDatas, and
        // getItemCount calls size() on that list.
        initDatas();
        // 设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // HORIZONTAL makes the list scroll sideways instead of the default vertical direction.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_test.setLayoutManager(linearLayoutManager);
        // 设置adapter
        mAdapter = new GalleryAdapter(this, mDatas);
        // The listener is set before setAdapter, so it already exists when rows are first bound;
        // onBindViewHolder attaches a click handler only if a listener is present at bind time.
        mAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("fan", "position:" + position);
                // position is zero-based: tapping the third image logs "position:2" and shows
                // "点击了第2个item".
                Toast.makeText(EmotionActivity.this, "点击了第" + position + "个item", Toast.LENGTH_SHORT).show();
            }
        });
        rv_test.setAdapter(mAdapter);

    }

    private void initDatas() {
        // Twelve copies of the same drawable id, so the strip shows twelve identical images and
        // getItemCount returns 12; the ArrayList wrapper gives a resizable list instead of the
        // fixed-size list Arrays.asList returns.
        mDatas = new ArrayList<Integer>(Arrays.asList(R.mipmap.ic_default, R.mipmap.ic_default,
                R.mipmap.ic_default, R.mipmap.ic_default, R.mipmap.ic_default,
                R.mipmap.ic_default, R.mipmap.ic_default, R.mipmap.ic_default,
                R.mipmap.ic_default, R.mipmap.ic_default, R.mipmap.ic_default,
                R.mipmap.ic_default));
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void findViewById() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("情感交流");
        rv_test = (RecyclerView) findViewById(R.id.rv_test);
        tv_test_popup = (TextView) findViewById(R.id.tv_test_popup);
        tv_test_popup1 = (TextView) findViewById(R.id.tv_test_popup1);

    }

    /**
     * Reports a fixed 10 rows with no item objects or ids; each row inflates item_pop_content
     * through CommonViewHolder, shows placeholder text and logs its index when rl_pop is clicked.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 10;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            CommonViewHolder cvh = CommonViewHolder.createCVH(view,
                    viewGroup, R.layout.item_pop_content);
            cvh.getTv(R.id.tv_content1).setText("呵呵呵");
            cvh.getView(R.id.rl_pop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("fan", "view.getId():" + view.getId());
                    Log.d("fan", "i:" + i);
                }
            });

            return cvh.convertView;
        }
    };

    @Override
    public void onClick(View view) {
        // Only tv_test_popup has a case; any other registered view, tv_test_popup1 included,
        // reaches default and nothing happens.
        switch (view.getId()) {
            case R.id.tv_test_popup:
                showPopup();
                break;
            default:
                break;
        }
    }

    private void showPopup1() {

    }

    private void showPopup() {
        // Inflated with a null parent, so the root gets no layout params from a container;
        // item_pop's root must be a BubbleLayout or the cast throws ClassCastException.
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.item_pop, null);
        // BubblePopupHelper wraps the bubble in a PopupWindow; a new window is built on every tap.
        final PopupWindow popupWindow = BubblePopupHelper.create(this, bubbleLayout);
        // showAsDropDown places the popup directly below tv_test_popup.
        popupWindow.showAsDropDown(tv_test_popup);
    }


    @Override
    public void onItemClick(View view) {
        Log.d("fan", "横向的recycleView//重写");
    }

    /**
     * Declared static, so it holds no reference to the activity; it only keeps a LayoutInflater
     * made from the Context passed in.
     */
    public static class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        /**
         * The same list object the caller passed, not a copy, so changes to it are seen by
         * getItemCount and onBindViewHolder.
         */
        private List<Integer> mDatas;

        /**
         * Receives the tapped row's view and the position that row had when it was bound.
         */
        public interface OnItemClickListener {
            void onItemClick(View view, int position);

        }

        private OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        public GalleryAdapter(Context context, List<Integer> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the view itself; the parent is
            // passed so item_rv_test's layout params are resolved against it.
            View view = mInflater.inflate(R.layout.item_rv_test, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            // The image view is looked up once per holder here, so binding does not search the
            // view tree again.
            viewHolder.mImg = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
            viewHolder.mImg.setImageResource(mDatas.get(i));
            if (mOnItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // i is the position captured when this holder was last bound.
                        mOnItemClickListener.onItemClick(viewHolder.itemView, i);
                    }
                });
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView mImg;
            TextView mTxt;

            public ViewHolder(View arg0) {
                super(arg0);
            }

        }
    }


}
