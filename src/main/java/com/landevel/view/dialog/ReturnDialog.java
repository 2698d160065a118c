/*
 * Offers the user a two-way choice while showing gold and diamond amounts, and the user can't
 * cancel it. The constructor stores the amounts and the listener. onCreate inflates the layout,
 * binds the fields through ButterKnife and fills the texts. It then wires each button to dismiss
 * the dialog and call its own listener method.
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
 * 突破赛退换确认
 */
public class ReturnDialog extends Dialog {

    @BindView(R.id.left)
    TextView left;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.goldCount)
    TextView goldCount;
    @BindView(R.id.diamondCount)
    TextView diamondCount;
    @BindView(R.id.diamond_view)
    LinearLayout diamondView;

    private int gold;
    private int diamond;
    private ButtonListener listener;

    public ReturnDialog(Context context, int gold, int diamond, ButtonListener listener) {
        super(context);
        this.gold = gold;
        this.diamond = diamond;
        this.listener = listener;

        // The outside touch and the back key are ignored, so a user close always comes through
        // left or right and triggers one of the two listener calls.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_return);
        ButterKnife.bind(this);

        goldCount.setText("X " + gold);
        diamondCount.setText("X " + diamond);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, the same as on the right
                // button.
                dismiss();
                listener.left();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.right();
            }
        });

        // With diamond 0 the diamond row is hidden, and the "X 0" text set above no longer shows.
        if (diamond == 0) {
            diamondView.setVisibility(View.GONE);
        }
    }

    public interface ButtonListener {
        void left();

        void right();
    }
}
