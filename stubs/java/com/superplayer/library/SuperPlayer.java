// Stand-in for SuperPlayer (com.superplayer.library): a video player view built on android.widget.VideoView
// with a title bar, playback controls and listeners; written from this app's callers; not the library's code.
package com.superplayer.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public class SuperPlayer extends FrameLayout {

    public interface OnNetChangeListener {
        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    private final VideoView videoView;
    private final TextView titleView;
    private boolean live;
    private boolean fitXY;
    private boolean watchNetwork;
    private OnNetChangeListener netChangeListener;
    private BroadcastReceiver netReceiver;
    private OnPreparedListener preparedListener;
    private Runnable completeListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private boolean playOnResume;
    private int position;

    public SuperPlayer(Context context) {
        this(context, null);
    }

    public SuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (fitXY) {
                    // Stretch to the whole player instead of keeping the video's aspect ratio.
                    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        };
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x80000000);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The controls are Android's stock MediaController anchored to this view, not the
        // library's own control bar with its fullscreen and progress views.
        final MediaController controller = new MediaController(context);
        controller.setAnchorView(this);
        videoView.setMediaController(controller);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completeListener != null) {
                    completeListener.run();
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
                return false;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (errorListener != null) {
                    errorListener.onError(what, extra);
                }
                // Handled here, so VideoView shows no dialog of its own.
                return true;
            }
        });
    }

    /** A live stream has no length: its position is not kept across a pause. */
    public SuperPlayer setLive(boolean live) {
        this.live = live;
        return this;
    }

    /** When on, network changes are reported to the OnNetChangeListener while the player is shown. */
    public SuperPlayer setNetChangeListener(boolean watch) {
        this.watchNetwork = watch;
        if (watch) {
            registerNetReceiver();
        } else {
            unregisterNetReceiver();
        }
        return this;
    }

    public SuperPlayer setOnNetChangeListener(OnNetChangeListener listener) {
        this.netChangeListener = listener;
        return this;
    }

    public SuperPlayer onPrepared(OnPreparedListener listener) {
        this.preparedListener = listener;
        return this;
    }

    public SuperPlayer onComplete(Runnable listener) {
        this.completeListener = listener;
        return this;
    }

    public SuperPlayer onInfo(OnInfoListener listener) {
        this.infoListener = listener;
        return this;
    }

    public SuperPlayer onError(OnErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    public SuperPlayer setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Starts playing the video at url. */
    public SuperPlayer play(String url) {
        position = 0;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        return this;
    }

    /** "fitXY" stretches the picture to the player; anything else keeps the video's aspect ratio. */
    public SuperPlayer setScaleType(String scaleType) {
        // Only "fitXY" changes the layout here; the library's other scale types, such as
        // "fillParent", "wrapContent", "16:9" and "4:3", all keep the aspect ratio in this stub.
        fitXY = "fitXY".equals(scaleType);
        videoView.requestLayout();
        return this;
    }

    public void onPause() {
        playOnResume = videoView.isPlaying();
        position = live ? 0 : videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onResume() {
        if (playOnResume) {
            if (position > 0) {
                videoView.seekTo(position);
            }
            videoView.start();
            playOnResume = false;
        }
    }

    public void onDestroy() {
        unregisterNetReceiver();
        videoView.stopPlayback();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        videoView.requestLayout();
    }

    /** In landscape, back returns to portrait and is consumed (true); otherwise false. */
    public boolean onBackPressed() {
        Activity activity = findActivity(getContext());
        if (activity != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    private void registerNetReceiver() {
        if (netReceiver != null || !watchNetwork) {
            return;
        }
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reportNetwork();
            }
        };
        getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unregisterNetReceiver() {
        if (netReceiver != null) {
            getContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    private void reportNetwork() {
        if (netChangeListener == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            netChangeListener.onDisConnect();
        } else if (!info.isConnected()) {
            netChangeListener.onNoAvailable();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netChangeListener.onWifi();
        } else {
            netChangeListener.onMobile();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
