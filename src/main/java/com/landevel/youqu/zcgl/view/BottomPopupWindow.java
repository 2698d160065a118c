/*
 * Builds a bottom popup for one implementation stage. The constructor inflates the layout, fills
 * its text views from the stage at the given position, wires the cancel text to close the popup,
 * and sets size, focus, background and animation. The caller still has to show the popup, for
 * example with showAtLocation.
 */
package com.landevel.youqu.zcgl.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.response.ProjectImplementationListResponse;

import java.util.List;

/**
 * 项目实施节点详情: a popup at the bottom of the screen showing the stage at position.
 */
public class BottomPopupWindow extends PopupWindow {

    public BottomPopupWindow(Context context, int position, List<ProjectImplementationListResponse.DataBean.ImplementationStagesBean> list) {
        super(context);
        // Inflated without a parent, so the root's own layout width and height are ignored; the
        // sizes set below decide them.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_implementation, null);
        // Throws IndexOutOfBoundsException when position is outside the list, so the caller must
        // pass a valid index into a non-null list.
        ProjectImplementationListResponse.DataBean.ImplementationStagesBean stage = list.get(position);
        ((TextView) view.findViewById(R.id.tv_stage_name)).setText(stage.getStageName());
        ((TextView) view.findViewById(R.id.tv_status)).setText(stage.getStageStatusLabel());
        ((TextView) view.findViewById(R.id.tv_person)).setText(stage.getPersonLiable());
        ((TextView) view.findViewById(R.id.tv_start_time)).setText(0L == stage.getStartTime() ? "" : Util.getFormatTime8(stage.getStartTime()));
        ((TextView) view.findViewById(R.id.tv_end_time)).setText(0L == stage.getEndTime() ? "" : Util.getFormatTime8(stage.getEndTime()));
        ((TextView) view.findViewById(R.id.tv_note)).setText(stage.getNote());
        // Cancel only dismisses the popup; nothing outside it changes.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        // Full screen width, and only as tall as the content needs.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input and the back key dismisses it instead of
        // reaching the activity.
        setFocusable(true);
        // A background is needed for taps outside the popup to dismiss it.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        // The enter and exit animations come from this style.
        setAnimationStyle(R.style.take_photo_anim);
    }
}
