/*
 * Shows one answer option of a question inside a parent QuesOrAnsFragment, along with a countdown.
 * newInstance stores the question, its 1-based position and the size in the arguments.
 * onCreateView binds the views, and setViews reads the arguments, fills in text or an image, and
 * creates the Timer. The timer posts each remaining second to handler on the main thread. Reaching
 * zero calls goAnswers, just as tapping goAnswers does, which reports a selected item and asks the
 * parent to move on.
 */
package com.landevel.fragment;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevel.bean.QuestionInfoBean;
import com.landevel.bean.QuestionItemsBean;
import com.landevel.util.Constants;
import com.landevel.youqu.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Timer;
import java.util.TimerTask;

public class AnswerFragment extends Fragment implements View.OnClickListener{
    @BindView(R.id.timeDown)
    TextView timeDown;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.icon)
    SimpleDraweeView icon;
    @BindView(R.id.goAnswers)
    TextView goAnswers;

    /**
     * Seconds left; the task in timerStart lowers this once per second.
     */
    private int jishi = Constants.AnswerTime;//计时
    private int position;
    private Timer timer;
    private QuestionItemsBean questionItemsBean;
    private QuestionInfoBean questionInfoBean;
    private Boolean single;
    private int size;
    private Boolean hasSelect = false;

    public static AnswerFragment newInstance(QuestionInfoBean questionInfoBean,int position,int size){
        Bundle bundle = new Bundle();
        bundle.putParcelable("questionInfoBean", questionInfoBean);
        bundle.putInt("position",position);
        bundle.putInt("size",size);
        AnswerFragment answerFragment = new AnswerFragment();
        answerFragment.setArguments(bundle);
        return answerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer, container, false);
        ButterKnife.bind(this,view);
        setViews();
        return view;
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound views.
     */
    private void setViews(){
        content.setOnClickListener(this);
        Bundle bundle = getArguments();
        questionInfoBean =  bundle.getParcelable("questionInfoBean");
        position = bundle.getInt("position");
        size = bundle.getInt("size");
        // When this is the last item, the button gets a different label.
        if(position==questionInfoBean.getQuestionItems().size()){
            goAnswers.setText("选择答案");
        }
        // position counts from 1, so item 1 is read from index 0.
        questionItemsBean = questionInfoBean.getQuestionItems().get(position-1);
        // With answer type 0, the item content is appended to a server base path and shown as an
        // image in icon. Any other type shows the content as text.
        if(questionItemsBean.getAnswerType()==0){
            icon.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse("http://203.0.113.10:8080/goodFunWeb/"+questionItemsBean.getItemContent());
            icon.setImageURI(uri);
            content.setText("答案"+questionItemsBean.getItemCode());
        } else {
            content.setText("答案"+questionItemsBean.getItemCode()+": "+questionItemsBean.getItemContent() );
        }

        goAnswers.setOnClickListener(this);
        timeDown.setText(jishi+"");
        // The Timer is created even when it is not started, because goAnswers and onDestroy cancel
        // it unconditionally.
        timer = new Timer();
        if(position==0){
            timerStart();//开始倒计时
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the text toggles the selection. hasSelect is read before it flips, so a
            // selected item returns to the base color and an unselected one turns yellow.
            case R.id.content:
                if(hasSelect){
                    ColorStateList csl = getResources().getColorStateList(R.color.base_text_color);
                    content.setTextColor(csl);
                } else {
                    ColorStateList csl = getResources().getColorStateList(R.color.yellow);
                    content.setTextColor(csl);
                }
                hasSelect=!hasSelect;
                break;
            case R.id.goAnswers:
                goAnswers();
                break ;
            default:
                break;
        }
    }
    /**
     * Built with the looper of the thread that creates the fragment, so the Timer's background
     * thread can change views through messages.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        // msg.what carries the count. With jishi at 3, the task sends 3, 2, 1 and 0; the 0 message
        // shows "0", stops the timer and moves on.
        if(msg.what<=0){
            timeDown.setText("0");
            timer.cancel();
            goAnswers();
        }else {
            timeDown.setText(msg.what+"");
        }
    }
    };

    public void timerStart(){
        // Runs first with no delay, then every 1000 ms on the Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Post-decrement sends the current value, then lowers it for the next tick.
                handler.sendEmptyMessage(jishi--);
            }
        },0,1000);
    }

    /**
     * Stops further ticks, since a cancelled Timer cannot be rescheduled. It reports the item code
     * only when the item is selected, then always calls next on the parent, which must be a
     * QuesOrAnsFragment for the cast to succeed.
     */
    private void goAnswers(){
        timer.cancel();
        if(hasSelect){
            ((QuesOrAnsFragment)getParentFragment()).selectAnswer(questionItemsBean.getItemCode());
        }
        ((QuesOrAnsFragment)getParentFragment()).next();
    }
    /**
     * Cancels the timer so its thread does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
