/*
 * Shows a grid of seven mock-exam cards built by an inline BaseAdapter with no data source. Even
 * positions get the three-star 2016 labels and odd positions the four-star 2017 labels, and
 * tapping any card starts StartAnswerActivity without extras. newInstance creates the fragment
 * with an empty argument bundle, and onCreateView attaches the adapter to the grid.
 */
package com.landevel.youqu.fragment.iyouqu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.iyouqu.StartAnswerActivity;
import com.landevel.youqu.common.CommonViewHolder;
import com.landevel.youqu.fragment.BaseFragment;

public class EntranceExamFragment extends BaseFragment {
    private GridView gv_exam;

    public static EntranceExamFragment newInstance() {
        Bundle args = new Bundle();
        EntranceExamFragment fragment = new EntranceExamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entrance_exam, container, false);
        setViews(view);
        return view;
    }

    private void setViews(View view) {
        gv_exam = (GridView) view.findViewById(R.id.gv_exam);
        gv_exam.setAdapter(entranceExamAdapter);
    }

    /**
     * Adapter with a fixed count of 7; getItem returns null and getItemId returns 0 for every
     * position, so only getView carries content.
     */
    private BaseAdapter entranceExamAdapter = new BaseAdapter() {
        // These fields are shared across getView calls and reassigned on each one, so they only
        // hold the views of the cell being bound.
        private RelativeLayout rl_item;
        private TextView tv_degree_of_difficulty, tv_test;
        @Override
        public int getCount() {
            return 7;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The holder is built from the recycled view, the parent and the item layout, and its
            // convertView is what the grid receives.
            CommonViewHolder holder = CommonViewHolder.createCVH(view, viewGroup, R.layout.item_mock_exam);
            rl_item = holder.getView(R.id.rl_item);
            tv_degree_of_difficulty = holder.getTv(R.id.tv_degree_of_difficulty);
            tv_test = holder.getTv(R.id.tv_test);


            // Parity picks the labels: position 3 gives 3 % 2 = 1, so it gets the four-star 2017
            // texts, while positions 0, 2, 4 and 6 get the 2016 texts.
            if(i%2 == 0){
                tv_degree_of_difficulty.setText("难度系数 ☆ ☆ ☆");
                tv_test.setText("2016年试卷");
            }else if(i%2 == 1){
                tv_degree_of_difficulty.setText("难度系数 ☆ ☆ ☆ ☆");
                tv_test.setText("2017年试卷");
            }
            // A new listener is set on each bind, so a recycled cell never keeps an old one; every
            // card opens the same activity.
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(),StartAnswerActivity.class));
                }
            });
            return holder.convertView;
        }

    };

}
