/*
 * Shows a dialog with gold and diamond amounts and a single button, and the user can't cancel it.
 * The constructor only stores the amounts and the listener. onCreate inflates the layout, binds
 * the annotated fields through ButterKnife and then fills the texts, so the view fields stay null
 * until the dialog is first created.
 */
package com.landevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevel.youqu.R;

/**
 * 突破赛失败弹窗
 */
public class BreakThroughFailDialog extends Dialog {

    @BindView(R.id.goldCount)
    TextView goldCount;
    @BindView(R.id.diamondCount)
    TextView diamondCount;
    @BindView(R.id.diamond_view)
    LinearLayout diamondView;
    @BindView(R.id.button)
    TextView button;

    private Context context;
    private ButtonListener listener;
    private int gold;
    private int diamond;

    public BreakThroughFailDialog(Context context, int gold, int diamond, ButtonListener listener) {
        super(context);
        this.context = context;
        this.gold = gold;
        this.diamond = diamond;
        this.listener = listener;

        // Neither an outside touch nor the back key closes it, so the user can only leave through
        // the button.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_break_through_fail);
        ButterKnife.bind(this);

        // Amounts show as e.g. "X 30" for gold 30; diamondView is never hidden here, so a zero
        // diamond count shows as "X 0".
        goldCount.setText("X " + gold);
        diamondCount.setText("X " + diamond);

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
