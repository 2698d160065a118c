/*
 * Volume screen with two 0–100 sliders, one for the background level and one for the tip level,
 * and two switches whose states are stored in BaseApplication. The first switch gates both levels:
 * while it is on, slider positions are written to BaseApplication, and while it is off both levels
 * are written as 0 and the sliders keep their positions. The plus and minus buttons move a slider
 * by 10, and the slider listener then stores the new value. The second switch only stores its own
 * flag.
 */
package com.landevel.youqu.activity.personcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.base.BaseApplication;
import com.landevel.youqu.view.SwitchButton;
import com.githang.statusbar.StatusBarCompat;

public class VolumeActivity extends BaseActivity implements View.OnClickListener {

    private SeekBar seekBar1;
    private SeekBar seekBar2;
    /**
     * Local copy of the stored master switch; every level write checks it.
     */
    private boolean isOpen;
    private SwitchButton sb_volume;
    /**
     * Local copy of the second stored switch, which this screen saves but never applies to the
     * levels.
     */
    private boolean isOpen1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valume);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        ((TextView)findViewById(R.id.mTitle)).setText("音量控制");
        seekBar1 = (SeekBar) findViewById(R.id.seekBar1);
        seekBar2 = (SeekBar) findViewById(R.id.seekBar2);
    }

    @Override
    protected void getData() {
        // Both flags must hold their stored values before setData and setOnClickListener read
        // them; otherwise the switches show off and the levels are written as 0.
        isOpen = BaseApplication.getInstance().getIsOpen();
        isOpen1 = BaseApplication.getInstance().getIsOpen1();
        Log.d("fan", "isOpen:" + isOpen);
    }

    @Override
    protected void setData() {
        // Both sliders span 0 to 100, the same range the plus and minus steps clamp to.
        seekBar1.setMax(100);
        seekBar2.setMax(100);
        int bgAudio = BaseApplication.getInstance().getBgAudio();
        int tipAudio = BaseApplication.getInstance().getTipAudio();
        Log.d("fan", "bgAudio:" + bgAudio);
        Log.d("fan", "tipAudio:" + tipAudio);
        seekBar1.setProgress(bgAudio);
        seekBar2.setProgress(tipAudio);
        // Applies the current switch state to the levels just restored: when it is on the restored
        // positions are written back, and when it is off both are written as 0 while the sliders
        // still show the restored values.
        if(isOpen){
            BaseApplication.getInstance().setBgAudio(seekBar1.getProgress());
            BaseApplication.getInstance().setTipAudio(seekBar2.getProgress());
        }else{
            BaseApplication.getInstance().setBgAudio(0);
            BaseApplication.getInstance().setTipAudio(0);
        }
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs both for user drags and for setProgress calls from the buttons, so both
                // paths store the level; with the switch off the store receives 0.
                if(isOpen) {
                    BaseApplication.getInstance().setBgAudio(progress);
                }else{
                    BaseApplication.getInstance().setBgAudio(0);
                }
                seekBar1.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(isOpen) {
                    BaseApplication.getInstance().setTipAudio(progress);
                }else{
                    BaseApplication.getInstance().setTipAudio(0);
                }
                seekBar2.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.tv_reduce1).setOnClickListener(this);
        findViewById(R.id.tv_reduce2).setOnClickListener(this);
        findViewById(R.id.tv_plus1).setOnClickListener(this);
        findViewById(R.id.tv_plus2).setOnClickListener(this);
        // setChecked runs before a listener is attached, so restoring the saved state does not
        // trigger a write.
        sb_volume = (SwitchButton) findViewById(R.id.sb_volume);
        sb_volume.setChecked(isOpen);
        sb_volume.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                Log.d("fan", "isChecked:"+isChecked);
                // Turning the switch on writes the sliders' current positions and turning it off
                // writes 0 for both, so the positions are still there when it is turned back on.
                if(isChecked){
                    isOpen = true;
                    BaseApplication.getInstance().setIsOpen(true);
                    BaseApplication.getInstance().setBgAudio(seekBar1.getProgress());
                    BaseApplication.getInstance().setTipAudio(seekBar2.getProgress());
                }else{
                    isOpen = false;
                    BaseApplication.getInstance().setIsOpen(false);
                    BaseApplication.getInstance().setBgAudio(0);
                    BaseApplication.getInstance().setTipAudio(0);
                }
            }
        });
        SwitchButton sb_volume1 = (SwitchButton) findViewById(R.id.sb_volume1);
        // As with the first switch, the saved state is restored before the listener is attached,
        // so it causes no write.
        sb_volume1.setChecked(isOpen1);
        sb_volume1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked){
                    isOpen1 = true;
                    BaseApplication.getInstance().setIsOpen1(true);
                }else{
                    isOpen1 = false;
                    BaseApplication.getInstance().setIsOpen1(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_plus1:
                // Steps up by 10 and clamps at 100: 85 becomes 95, and 95 becomes 100.
                if(seekBar1.getProgress() <= 90) {
                    seekBar1.setProgress(seekBar1.getProgress() + 10);
                }else{
                    seekBar1.setProgress(100);
                }
                break;
            case R.id.tv_plus2:
                // Same rule for the tip slider.
                if(seekBar2.getProgress() <= 90) {
                    seekBar2.setProgress(seekBar2.getProgress() + 10);
                }else{
                    seekBar2.setProgress(100);
                }
                break;
            case R.id.tv_reduce1:
                // Steps down by 10 and clamps at 0: 25 becomes 15, and 7 becomes 0.
                if(seekBar1.getProgress() >= 10) {
                    seekBar1.setProgress(seekBar1.getProgress() - 10);
                }else{
                    seekBar1.setProgress(0);
                }
                break;
            case R.id.tv_reduce2:
                // Same rule for the tip slider.
                if(seekBar2.getProgress() >= 10) {
                    seekBar2.setProgress(seekBar2.getProgress() - 10);
                }else{
                    seekBar2.setProgress(0);
                }
                break;
            default:
                break;
        }
    }
}
