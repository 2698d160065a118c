/*
 * Builds the personal-centre screen: a title, a user header and eight menu rows. onCreateView
 * inflates the layout once and reuses it, but runs setViews every time, so lookups and listeners
 * are rebound to the same views. In the shown code, every row click only shows a short toast with
 * a label.
 */
package com.landevel.youqu.fragment.personcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;

public class MyFragment extends Fragment implements View.OnClickListener {

    private TextView mTitle;
    private View view;
    private ImageView iv_head;
    private TextView tv_phone;
    private TextView nickname;
    private TextView tv_youdou_count;
    private TextView tv_diamonds_count;
    private TextView tv_vitality_count;

    /**
     * An empty Bundle is attached so getArguments returns a Bundle rather than null.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only once; later calls return the same view tree.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my, container, false);
        }
        // Runs on every onCreateView, even with a reused view, so the fields always point at the
        // current views and the title is set again.
        setViews();
        return view;
    }

    private void setViews() {
        mTitle = (TextView) view.findViewById(R.id.mTitle);
        mTitle.setText("个人中心");
        // The fragment itself handles clicks for all eight rows, and onClick tells them apart by
        // id.
        view.findViewById(R.id.rl_school_report).setOnClickListener(this);
        view.findViewById(R.id.rl_exchange_manage).setOnClickListener(this);
        view.findViewById(R.id.rl_system_message).setOnClickListener(this);
        view.findViewById(R.id.rl_system_setting).setOnClickListener(this);
        view.findViewById(R.id.rl_change_password).setOnClickListener(this);
        view.findViewById(R.id.rl_collection).setOnClickListener(this);
        view.findViewById(R.id.rl_announcement_information).setOnClickListener(this);
        view.findViewById(R.id.rl_red_box).setOnClickListener(this);
        // Header views are kept in fields; nothing in the shown code fills them.
        iv_head= (ImageView) view.findViewById(R.id.iv_head);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_youdou_count = (TextView) view.findViewById(R.id.tv_youdou_count);
        tv_diamonds_count = (TextView) view.findViewById(R.id.tv_diamonds_count);
        tv_vitality_count = (TextView) view.findViewById(R.id.tv_vitality_count);
    }

    @Override
    public void onClick(View view) {
        // Each of the eight row ids shows a short toast; any other id falls through the switch and
        // does nothing.
        switch (view.getId()) {
            case R.id.rl_announcement_information:
                Toast.makeText(getActivity(), "公告信息", Toast.LENGTH_SHORT).show();

                break;
            case R.id.rl_change_password:
                Toast.makeText(getActivity(), "修改密码", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_collection:
                Toast.makeText(getActivity(), "一键分享", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_exchange_manage:
                Toast.makeText(getActivity(), "兑换管理", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_red_box:
                Toast.makeText(getActivity(), "示例公司", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_school_report:
                Toast.makeText(getActivity(), "成绩单", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_system_message:
                Toast.makeText(getActivity(), "系统消息", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_system_setting:
                Toast.makeText(getActivity(), "系统设置", Toast.LENGTH_SHORT).show();
                break;
        }


    }

    public void refreshData() {
    }
}
