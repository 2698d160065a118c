/*
 * Shows one voting question from a list of activities, lets the user pick teams, then submits the
 * pick. newInstance packs the activity, its team options, the whole activity list and this
 * activity's index into the arguments, and onCreateView unpacks them. setViews binds the title,
 * builds the option list through setAdapter and wires the vote button. Option clicks flip each
 * team's itemStatus in place and, for multi-choice, keep the count field in step. The vote button
 * reads those flags, and saveVoteResult posts them and opens the finish screen on success.
 */
package com.landevel.youqu.fragment.iyouqu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.iyouqu.WudaActivityFinishActivity;
import com.landevel.youqu.adapter.iyouqu.WudaOptionAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.iyouqu.GiftExchangeResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class WudaActivityFragment extends BaseFragment {

    private GiftExchangeResponse.DataBean.ListBeanX dataBean;
    private WudaOptionAdapter adapter;
    /**
     * Number of options selected so far in multi-choice mode. Only option clicks with type "1"
     * change it, so it starts at 0 and does not include options that already had itemStatus 1 when
     * the list was bound.
     */
    private int count=0;
    /**
     * Whole activity list passed in by newInstance; on a successful vote the entry at position is
     * marked joined in place.
     */
    private ArrayList<GiftExchangeResponse.DataBean.ListBeanX> list1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=null;
        // These argument keys must match the ones written in newInstance; getArguments() returns
        // null if the fragment was built without setArguments.
        dataBean = getArguments().getParcelable("dataBean");
        final ArrayList<GiftExchangeResponse.DataBean.ListBeanX.ListBean> list = (ArrayList<GiftExchangeResponse.DataBean.ListBeanX.ListBean>) getArguments().getSerializable("list2");
        list1 = (ArrayList<GiftExchangeResponse.DataBean.ListBeanX>) getArguments().getSerializable("list1");
        Log.d("fan","队名 list:"+list);
        Log.d("fan","活动对象 dataBean:"+dataBean);
        final int position = getArguments().getInt("position");
        Log.d("fan","position:"+position);
        for(int i=0;i<list1.size();i++){
            Log.d("fan","list1.get("+i+"):"+list1.get(i)+"");
        }
        getArguments().getInt("size");

        view = inflater.inflate(R.layout.fragment_wuda_activity, container, false);
        setViews(view, dataBean,list,position);

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setViews(final View view, final GiftExchangeResponse.DataBean.ListBeanX dataBean, final ArrayList<GiftExchangeResponse.DataBean.ListBeanX.ListBean> list, final int position) {
        TextView tv_subject_content = (TextView) view.findViewById(R.id.tv_subject_content);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tv_subject_content.setText(dataBean.getTitle());
        // type selects the selection mode: "1" is multi-choice capped by totalNum and "0" is
        // single choice. For any other value, option clicks change nothing and the vote button
        // does nothing.
        final String type = dataBean.getType();//activity:type:0单选，1多选
        final int totalNum = dataBean.getTotalNum();
        setAdapter(type, list, recyclerView,totalNum);

        // The builder is shared across taps and emptied at the start of each one, so repeated taps
        // never pile up ids.
        final StringBuilder stringBuilder=new StringBuilder("");
        final String id=dataBean.getId();
        view.findViewById(R.id.tv_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringBuilder.setLength(0);
                // Collects selected ids as a comma list: with ids 7 and 9 selected it builds
                // "7,9," and the trailing comma is cut to give "7,9". With nothing selected the
                // string stays empty.
                for(int i=0;i<list.size();i++){
                    if(1==list.get(i).getItemStatus()){
                        stringBuilder.append(list.get(i).getId()+",");
                    }
                }
                    if(!TextUtils.isEmpty(stringBuilder.toString())){
                        stringBuilder.delete(stringBuilder.toString().length()-1,stringBuilder.length());
                    }
                // Multi-choice submits only when exactly totalNum options are selected; with
                // totalNum 3 and count 2 the snackbar shows instead.
                if("1".equals(type)){
                    if(totalNum==count){
                        saveVoteResult(recyclerView,id,stringBuilder.toString(),id,list,position);
                    } else{
                        Util.showSnackBar(getActivity(),recyclerView,"您未选够"+totalNum+"支队伍");
                    }
                }else if("0".equals(type)){
                    if(totalNum==1){
                        saveVoteResult(recyclerView,id,stringBuilder.toString(),id,list,position);
                    }else{
                        Util.showSnackBar(getActivity(),recyclerView,"您未选够"+totalNum+"支队伍");
                    }
                }

            }
        });
    }

    /**
     * The vote button passes the same activity id as both competitionId and id. The request
     * carries the user id, the comma-separated team ids and the competition id, with the user and
     * session ids in a separate map.
     */
    private void saveVoteResult(final RecyclerView recyclerView, String competitionId, String teamIds,final String id, final ArrayList<GiftExchangeResponse.DataBean.ListBeanX.ListBean> list,final int position) {
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        Map<String,String> options=new HashMap<>();
        Map<String,String> sessionMap=new HashMap<>();
        options.put("userId",user_id);
        options.put("teamIds",teamIds);
        options.put("competitionId",competitionId);
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",Util.getString(getActivity(),Constants.SESSION_ID));
        Subscriber<BaseResponse> subscriber=new Subscriber<BaseResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in both onCompleted and onError.
                showDialog(getActivity(),"");
            }

            @Override
            public void onCompleted() {
                closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeDialog();
            }

            @Override
            public void onNext(BaseResponse response) {
                if("200".equals(response.getStatus())){
                   // Marks the voted activity as joined in the shared list1, at the index given to
                   // newInstance.
                   list1.get(position).setIsJoin("1");
                    // The vote count and join flag are updated locally once the server accepts
                    // the vote, so the finish screen receives counts that already include it.
                    for(int i=0;i<list.size();i++){
                        if(1==list.get(i).getItemStatus()){
                            String selNum = list.get(i).getSelNum();
                            // A selected option's selNum goes from "4" to "5", and an empty or
                            // null one becomes "1". parseInt throws on a value that is not a whole
                            // number.
                            if (!TextUtils.isEmpty(selNum)) {
                                int sn = Integer.parseInt(selNum);
                                sn += 1;
                                list.get(i).setSelNum(sn + "");
                            } else {
                                list.get(i).setSelNum("1");
                            }
                            list.get(i).setIsJoin("1");
                        }
                    }
                    // Records true under the activity id through Util.put before moving to the
                    // finish screen.
                    Util.put(getActivity(),id,true);
                    String status = dataBean.getStatus();
                    Intent intent=new Intent(getActivity(),WudaActivityFinishActivity.class);
                    intent.putParcelableArrayListExtra("list2",list);
                    intent.putExtra("status",status);
                    intent.putExtra("id",id);
                    startActivity(intent);
                    // The host activity is finished right after the finish screen starts, so going
                    // back does not return to this question.
                    getActivity().finish();
                }else{
                    // On any non-200 status the server message is shown and the selection stays as
                    // it was for another attempt.
                    Util.showSnackBar(getActivity(),recyclerView,response.getMessage());
                }
            }
        };
        HttpMethods.getInstance().saveVoteResult(subscriber,options,sessionMap);
    }

    private void setAdapter(final String type, final List<GiftExchangeResponse.DataBean.ListBeanX.ListBean> list, final RecyclerView recyclerView, final int totalNum) {
        adapter = new WudaOptionAdapter(getActivity(), list, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Maps the clicked row back to its option; -1 means the view has no adapter
                // position, so the click is ignored.
                int position = recyclerView.getChildAdapterPosition(view);
                if (-1 != position) {
                    int status = list.get(position).getItemStatus();
                    if ("1".equals(type)) {
                        Log.d("fan","选择前count:"+count);
                        // Below the limit a click toggles the option and moves count by one. At
                        // the limit, e.g. totalNum 3 and count 3, a selected option can still be
                        // cleared (count becomes 2), but an unselected one only shows a snackbar.
                        if(count<=totalNum-1){
                            if(1 == status){
                                list.get(position).setItemStatus(0);
                                --count;
                            }else if(status == 0){
                                list.get(position).setItemStatus(1);
                                ++count;
                            }
                        }else{
                            if(1 == status){
                                list.get(position).setItemStatus(0);
                                --count;
                            }else if(status == 0){
                                Util.showSnackBar(getActivity(),recyclerView,"您已经选中"+totalNum+"支队伍");
                            }
                        }
                    } else if ("0".equals(type)) {
                        // Selecting an option clears every other one, so at most one stays at 1;
                        // clicking the selected option clears it and leaves none.
                        if(status == 0){
                            for(int i=0;i<list.size();i++){
                                if(i!=position){
                                    list.get(i).setItemStatus(0);
                                }
                                list.get(position).setItemStatus(1);
                            }
                        }else{
                            list.get(position).setItemStatus(0);
                        }

                    }
                    Log.d("fan","选择后count:"+count);
                    // Redraws every row, since one click in single-choice mode can change several
                    // options.
                    adapter.notifyDataSetChanged();
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, 24, getResources().getColor(android.R.color.transparent)));
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
    }

    /**
     * Packs all inputs into the argument Bundle so they survive fragment recreation; onCreateView
     * reads them back under the same keys.
     */
    public static WudaActivityFragment newInstance(ArrayList<GiftExchangeResponse.DataBean.ListBeanX> list1, GiftExchangeResponse.DataBean.ListBeanX dataBean, ArrayList<GiftExchangeResponse.DataBean.ListBeanX.ListBean> list2, int position, int size) {
        Bundle args = new Bundle();
        args.putParcelable("dataBean", dataBean);
        args.putSerializable("list2", list2);
        args.putSerializable("list1", list1);
        args.putInt("position", position);
        args.putInt("size", size);
        WudaActivityFragment fragment = new WudaActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
