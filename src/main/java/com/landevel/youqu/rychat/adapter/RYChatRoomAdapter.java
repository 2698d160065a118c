package com.landevel.youqu.rychat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.HomePushBean;
import com.landevel.youqu.common.CommonViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Lists group chats from a server list rather than from UIConversation data, so getView is
 * overridden wholesale and the base class hooks are left empty.
 */
public class RYChatRoomAdapter  extends BaseAdapter<UIConversation> {

    private Context context;
    private List<HomePushBean.DataBean.RongChatsBean> list;
    public RYChatRoomAdapter(Context context, List<HomePushBean.DataBean.RongChatsBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter shows nothing instead of throwing.
        return list==null?0:list.size();
    }

    @Override
    public long getItemId(int position) {
        UIConversation conversation = getItem(position);
        // getItem reads the base class data, not the list, so ids come from UIConversation items;
        // a missing item yields id 0.
        return conversation == null ? 0 : conversation.hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.createCVH(convertView, parent, R.layout.item_chat_room1);
        HomePushBean.DataBean.RongChatsBean rongChatsBean = list.get(position);
        TextView tv_room = holder.getTv(R.id.tv_room2);
        final TextView tv_unread_count = holder.getTv(R.id.tv_unread_count);
        RelativeLayout rl_all = (RelativeLayout) holder.getView(R.id.rl_all);
        // Backgrounds cycle every three rows, e.g. position 4 gives 4%3=1 and uses ic_chat1.
        if(position%3==0){
            rl_all.setBackgroundResource(R.mipmap.ic_chat0);
        }else if(position%3==1){
            rl_all.setBackgroundResource(R.mipmap.ic_chat1);
        }else if(position%3==2){
            rl_all.setBackgroundResource(R.mipmap.ic_chat2);
        }
        // These are final because the click listener and the unread callback capture them after
        // getView returns.
        final String tribeName = rongChatsBean.getTribeName();
        final String id = rongChatsBean.getId();
        tv_room.setText(tribeName);
        final String tribeId = rongChatsBean.getTribeId();
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在这里进入聊天室
                String currentUserId = RongIMClient.getInstance().getCurrentUserId();
                if(!TextUtils.isEmpty(currentUserId)) {
                    // The title passed to the chat screen is the tribe name and the item id joined
                    // by a comma, e.g. "Name,42".
                    RongIM.getInstance().startGroupChat(context, tribeId, tribeName+","+id);
                    tv_unread_count.setVisibility(View.GONE);
                }else{
                    Toast.makeText(context, "本账号不在该群", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // The unread count arrives asynchronously; on a recycled row the callback can update a
        // view that now shows another item. Errors leave the badge as it was.
        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.GROUP, tribeId, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // Only a positive count shows the badge; zero hides it.
                if(integer>0){
                    tv_unread_count.setText(""+integer);
                    tv_unread_count.setVisibility(View.VISIBLE);

                }else{
                    tv_unread_count.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        return holder.convertView;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return null;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {

    }
}
