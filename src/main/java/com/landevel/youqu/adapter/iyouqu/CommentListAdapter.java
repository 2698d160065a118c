/*
 * Shows comments in a RecyclerView, each row carrying the text, a time label derived from the
 * comment's update time, and the author's name and avatar. The type given at construction selects
 * where the author comes from: type 0 reads the nested platform user, and type 1 reads name and
 * photo fields on the comment itself. Long presses hand the row view to the supplied listener.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.common.CommentListResponse;
import com.landevel.youqu.listener.MyItemLongClickListener;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CommentListResponse.DataBean.ListBean> list;
    private int type;
    private MyItemLongClickListener listener;

    public CommentListAdapter(Context context, List<CommentListResponse.DataBean.ListBean> list, int type, MyItemLongClickListener listener) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment_list, null);
        // Inflating without a parent drops the root's layout params, so the row is given full
        // width and wrapped height explicitly.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemLongClick(view);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read once per bind so the time label is computed against the moment this row is drawn.
        long currentTime = System.currentTimeMillis();
        if (holder instanceof ViewHolder) {
            CommentListResponse.DataBean.ListBean listBean = list.get(position);
            Log.d("fan", "listBean:" + listBean);
            //评论的时间
            long time = listBean.getUpdateTime();
            // The displayed label comes from both the update time and that current time; the value
            // from getFormatTime3 only goes to the log.
            String formatTime = Util.formatTime(time, currentTime);
            String formatTime3 = Util.getFormatTime3(time);
            Log.d("fan","测试时间"+formatTime3);
            Log.d("fan", "呵呵呵：" + listBean.getContent());
            ((ViewHolder) holder).tv_comment_content.setText(listBean.getContent());
            ((ViewHolder) holder).tv_send_time.setText(formatTime);
            // For type 0 each comment needs a non-null platform user, and the avatar is the file
            // host prefix plus the stored image path. Types other than 0 and 1 leave name and
            // avatar as the layout or an earlier bind set them.
            if (type == 0) {
                //姓名
                ((ViewHolder) holder).tv_nickname.setText(listBean.getPlatUser().getNick());
                ((ViewHolder) holder).iv_head.setImageURI("http://file.example/" + listBean.getPlatUser().getImgUrl());

            } else if (type == 1) {
                ((ViewHolder) holder).tv_nickname.setText(listBean.getName());
                ((ViewHolder) holder).iv_head.setImageURI("http://file.example/"+listBean.getPhoto());
            }
        }
    }

    @Override
    public int getItemCount() {
        Log.d("fan", "list.size():" + (list == null ? 0 : list.size()));
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }


    /**
     * Caches the avatar and the three text views once per inflated row so each bind only sets
     * values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView iv_head;
        private final TextView tv_comment_content;
        private final TextView tv_nickname;
        private final TextView tv_send_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_head = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            tv_comment_content = (TextView) itemView.findViewById(R.id.tv_comment_content);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_send_time = (TextView) itemView.findViewById(R.id.tv_send_time);
        }
    }
}
