/*
 * Shows a reward dialog that the user can't cancel. Its title image depends on isAllRight, and its
 * diamond row is hidden when no diamonds were won. The constructor only stores the values and
 * passes themeResId on to Dialog. Views are looked up with findViewById in onCreate, so they exist
 * only after the dialog is first created.
 */
package com.landevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevel.youqu.R;

/**
 * 突破赛成功弹窗
 */
public class BreakThroughSuccessDialog extends Dialog {

    private TextView goldCount;
    private TextView diamondCount;
    private LinearLayout diamond_view;
    private ImageView button;
    private ImageView icon;

    private int gold;
    private int diamond;
    /**
     * Must be non-null, because onCreate unboxes it in its if test.
     */
    private Boolean isAllRight;
    private ButtonListener listener;

    public BreakThroughSuccessDialog(Context context, int themeResId, int gold, int diamond, ButtonListener listener, Boolean isAllRight) {
        super(context, themeResId);
        this.gold = gold;
        this.diamond = diamond;
        this.listener = listener;
        this.isAllRight = isAllRight;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_break_through_success);

        icon = findViewById(R.id.icon);
        // true selects the second title image and false the first.
        if (isAllRight) {
            icon.setImageResource(R.mipmap.ic_break_through_success_title2);
        } else {
            icon.setImageResource(R.mipmap.ic_break_through_success_title);
        }

        goldCount = findViewById(R.id.goldCount);
        diamondCount = findViewById(R.id.diamondCount);
        diamond_view = findViewById(R.id.diamond_view);
        // With diamond 0 the whole diamond row is removed from the layout (GONE), though its text
        // is still set below. With diamond 5 the row shows "X 5".
        if (diamond == 0) {
            diamond_view.setVisibility(View.GONE);
        }
        goldCount.setText("X " + gold);
        diamondCount.setText("X " + diamond);

        button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing.
                dismiss();
                listener.button();
            }
        });
    }

    public interface ButtonListener {
        void button();
    }
}
