/*
 * Same member binding as TribeMemberAdapter, drawn with the item_tribe_member_list layout in place
 * of the parent's.
 */
package com.landevel.youqu.rychat.adapter;

import android.content.Context;

import com.landevel.youqu.R;
import com.landevel.youqu.rychat.response.TribeMembersResponse;

import java.util.List;

/**
 * 群成员列表：每行头像和名字。
 */
public class TribeMemberListAdapter extends TribeMemberAdapter {

    public TribeMemberListAdapter(Context context, List<TribeMembersResponse.DataBean.ListBean> list) {
        super(context, list);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_tribe_member_list;
    }
}
