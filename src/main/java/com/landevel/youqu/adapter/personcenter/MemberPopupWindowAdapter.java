/*
 * Lists saved accounts in a popup RecyclerView with two tap targets per row. The whole row reports
 * its view to one listener, and the delete icon reports the row's adapter position to a second
 * listener. The adapter never changes the list itself, so a removal shows only after the list is
 * changed and the adapter notified.
 */
package com.landevel.youqu.adapter.personcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.listener.MyItemClickPositionListener;
import com.landevel.youqu.sp.Member;

import java.util.List;

/**
 * 登录页历史账号弹框：点击账号回填，点击删除图标移除该账号。
 */
public class MemberPopupWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Member> list;
    private MyItemClickListener listener;
    private MyItemClickPositionListener deleteListener;

    public MemberPopupWindowAdapter(Context context, List<Member> list, MyItemClickListener listener, MyItemClickPositionListener deleteListener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.deleteListener = deleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context instead of the parent's, and without a parent, so the
        // next line sets full-width, wrap-content params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_popup, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Attached once per created row. It passes the row view, so the receiver finds the account
        // from the view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_name.setText(list.get(position).getName());
            ((ViewHolder) holder).iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the icon is tapped, not when the row was bound, so
                    // it stays right after earlier rows are removed and notified. During a pending
                    // layout it can be RecyclerView.NO_POSITION (-1), and the listener receives
                    // that value as is.
                    deleteListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
