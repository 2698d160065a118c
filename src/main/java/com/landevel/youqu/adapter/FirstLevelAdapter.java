/*
 * Shows rows built from three flat lists of string maps that form a three-level hierarchy linked
 * by "id" and "pid" keys. Each row is one first-level entry: onBindViewHolder finds its
 * second-level child by matching that child's pid to the row's id, then finds a third-level child
 * the same way, and fills three text views. The row count comes from the first list alone, and
 * every row click goes to the listener with just the clicked view.
 */
package com.landevel.youqu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.iyouqu.CategoryResponse;
import com.landevel.youqu.listener.MyItemClickListener;

import java.util.List;
import java.util.Map;

public class FirstLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Map<String, String>> mapList1;
    private List<Map<String, String>> mapList2;
    private List<Map<String, String>> mapList3;
    private Context context;
    private MyItemClickListener listener;
    private List<CategoryResponse.DataBean> list;

    public FirstLevelAdapter(Context context, List<CategoryResponse.DataBean> list,List<Map<String,String>> mapList1,List<Map<String,String>> mapList2,
                             List<Map<String,String>> mapList3,MyItemClickListener listener) {
        this.context = context;
        this.mapList1 = mapList1;
        this.mapList2 = mapList2;
        this.mapList3 = mapList3;
        this.listener = listener;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout parameters from the XML, so the next line
        // sets full width and content height explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_first_level, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the clicked view reaches the listener; the position is not passed along.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {

            // Even positions (0, 2, 4…) get the little_blue background and odd positions get
            // white. Both branches are needed because holders are recycled between positions.
            if(position%2 == 0){
                ((ViewHolder) holder).ll_bg.setBackgroundResource(R.color.little_blue);
            }else{
                ((ViewHolder) holder).ll_bg.setBackgroundResource(R.color.white);
            }


            ((ViewHolder) holder).tv_first_level.setText(mapList1.get(position).get("name"));
              // Every second-level entry whose pid matches this row's id is visited, so with
              // several matches the last one's name wins. If none match, the second and third
              // level texts are left empty.
              ((ViewHolder) holder).tv_second_level.setText("");
              ((ViewHolder) holder).tv_third_level.setText("");
              for(int i=0;i<mapList2.size();i++){
                  // The comparison calls equals on the child's "pid" value, so every second-level
                  // map must contain that key; a row whose "id" is missing simply matches nothing.
                  if(mapList2.get(i).get("pid").equals(mapList1.get(position).get("id"))) {
                      ((ViewHolder) holder).tv_second_level.setText(mapList2.get(i).get("name"));

                      // The third-level search runs only inside a second-level match and compares
                      // against that match's id. For example, row id "1", second level {id "5",
                      // pid "1"} and third level {pid "5", name "X"} puts X in the third column.
                      for (int j=0;j<mapList3.size();j++){
                          if(mapList3.get(j).get("pid").equals(mapList2.get(i).get("id"))){
                              ((ViewHolder) holder).tv_third_level.setText(mapList3.get(j).get("name"));
                          }
                      }
                  }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null first-level list gives zero rows, so no binding happens; the second- and
        // third-level lists are read only while binding and must be non-null by then.
        return mapList1 == null ? 0 : mapList1.size();
    }

    /**
     * Looks up the three level labels and the row background once per inflated row, so binding
     * does not repeat the findViewById calls.
     */
    static class  ViewHolder extends RecyclerView.ViewHolder{

        private final TextView tv_first_level;
        private final TextView tv_second_level;
        private final TextView tv_third_level;
        private final LinearLayout ll_bg;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_first_level = (TextView) itemView.findViewById(R.id.tv_first_level);
            tv_second_level = (TextView) itemView.findViewById(R.id.tv_second_level);
            tv_third_level = (TextView) itemView.findViewById(R.id.tv_third_level);
            ll_bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
        }
    }
}
