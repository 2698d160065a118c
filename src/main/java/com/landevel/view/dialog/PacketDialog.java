/*
 * Shows a prize result chosen by prizeType. Values 1 and 2 show one of two images with the amount,
 * and any other value shows a thank-you text with the image and the button hidden. The dialog
 * closes on an outside touch. The button only calls the listener and does not dismiss the dialog.
 */
package com.landevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;

//红包弹窗
public class PacketDialog extends Dialog {

    private Context context;
    private ImageView packetimg;
    private TextView packetcount;
    private TextView button;
    private SureListener listener;
    private int prizeType;
    private int lotteryAmount;

    public PacketDialog(Context context, SureListener listener, int prizeType, int lotteryAmount) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.prizeType = prizeType;
        this.lotteryAmount = lotteryAmount;
        // Touching outside closes the dialog without calling the listener.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.packet_dialog);
        packetimg = findViewById(R.id.packetimg);
        packetcount = findViewById(R.id.packetcount);
        button = findViewById(R.id.button);
        if (prizeType == 1) {
            packetimg.setImageResource(R.mipmap.money);
            // Shows e.g. "×20" when lotteryAmount is 20.
            packetcount.setText("×" + lotteryAmount);
        } else if (prizeType == 2) {
            packetimg.setImageResource(R.mipmap.money1);
            packetcount.setText("×" + lotteryAmount);
        } else {
            // With no prize the button is GONE, so the listener can't be reached and the user
            // leaves by an outside touch or the back key.
            packetimg.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            packetcount.setText("谢谢参与");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here, so closing is left to the caller or to the user.
                listener.sure();
            }
        });
    }

    public interface SureListener {
        void sure();
    }

}
