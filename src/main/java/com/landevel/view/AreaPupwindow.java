/*
 * A full-width popup that lists the given strings and passes the tapped row's index to a
 * registered listener. The constructor does all setup: it sets size and touch behaviour, inflates
 * the layout, binds the list through an ArrayAdapter and installs the content view. setListener
 * can be called any time before a tap.
 */
package com.landevel.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.landevel.youqu.R;

import java.util.ArrayList;

public class AreaPupwindow extends PopupWindow{
    private ArrayList<String> areaList;
    public Context context;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private AreaClickListener listener;

    public AreaPupwindow(Context context, ArrayList<String> areaList) {
        super(context);
        this.areaList = areaList;
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(null);
        // The height is 400 pixels, not dp, so its physical size varies with screen density.
        setHeight(400);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        // 0x000000 has zero alpha, so the background is fully transparent. A non-null background
        // is also what lets outside touches dismiss a PopupWindow on older Android versions.
        ColorDrawable dw = new ColorDrawable(0x000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        View view = LayoutInflater.from(context).inflate(R.layout.pupwindow_area, null);
        // The adapter wraps the caller's list, so rows follow that list's order and the position
        // reported to the listener indexes into it.
        adapter = new ArrayAdapter<>(context,R.layout.pupwindow_area_listitem,areaList);
        listView = (ListView)view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before notifying, so the listener runs with the popup already closing.
                // With no listener set, a tap only closes the popup.
                dismiss();
                if(listener != null){
                    listener.onItemClick(position);
                }
            }
        });
        setContentView(view);
    }

    public void setListener(AreaClickListener listener){
        this.listener = listener;
    }

    public interface AreaClickListener{
        void onItemClick(int position);
    }
}
