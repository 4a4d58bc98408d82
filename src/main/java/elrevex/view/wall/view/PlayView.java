package elrevex.view.wall.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.elyt.bean.query.PreviewInfoBean;
import elrevex.model.bean.mutable.PlayHandleBean;
import elrevex.model.bean.resource.ChannelInfoBean;
import elrevex.operation.constant.SDKInfoConstant;
import elrevex.operation.manager.AsyncPlayManager;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.LogUtil;
import elrevex.operation.wrapper.PlayerWrapper;
import elrevex.view.custom.PaneScreenView;
import elrevex.view.wall.inteface.OnPlayViewStateChangeListener;

/**
 * 通道实况播放视图。每个PlayView有自己的PlayerWrapper，解码成功回调后报告播放成功。
 * Video is not rendered here: the view is a dark placeholder showing the channel name and the play
 * state. Only views inside a wall pane (with a state listener) are counted in
 * AsyncPlayManager.playNumber, which the wall waits on; the phone preview overlay is not.
 */
public class PlayView extends TextView implements PlayerWrapper.OnNotifyDecodeVideoDataSuccessListener {

    private final ChannelInfoBean mChannelInfoBean;
    private final OnPlayViewStateChangeListener mListener;
    private final PlayerWrapper mPlayerWrapper = new PlayerWrapper();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private long mPlayHandle;
    private boolean isPlaying;
    private boolean isStopped;

    /**
     * Phone preview of a channel (the overlay of the channel list).
     */
    public PlayView(Context context, ChannelInfoBean channelInfoBean, ViewGroup container) {
        this(context, channelInfoBean, null, null);
    }

    /**
     * Live view inside a wall pane; the pane gets the play state changes.
     */
    public PlayView(Context context, ChannelInfoBean channelInfoBean, PaneScreenView parent, OnPlayViewStateChangeListener listener) {
        super(context);
        mChannelInfoBean = channelInfoBean;
        mListener = listener;
        setBackgroundColor(Color.rgb(0x1E, 0x1E, 0x1E));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    private void showState(String state) {
        setText(mChannelInfoBean.getChannelName() + "\n" + state);
    }

    /**
     * Starts the live stream; the result arrives through the decode callback.
     */
    public void RealPlay() {
        showState(getContext().getString(R.string.v_play_connecting));
        PreviewInfoBean previewInfoBean = new PreviewInfoBean();
        previewInfoBean.setChannelID(mChannelInfoBean.getChannelID());
        previewInfoBean.setbFastRealPlay(true);
        previewInfoBean.setSdkType(SDKInfoConstant.NETDEV_SDK3);
        mPlayerWrapper.setmOnNotifyDecodeVideoDataSuccessListener(this);
        long handle = mPlayerWrapper.startPlay(previewInfoBean, DeviceManager.getInstance().getUsingDevice().getLoginHandle());
        LogUtil.i(true, "elrevex----PlayView startPlay: " + mChannelInfoBean.getChannelID() + " -> " + handle);
        if (handle <= 0) {
            mPlayerWrapper.setmOnNotifyDecodeVideoDataSuccessListener(null);
            onPlayFail(new PlayHandleBean(handle), (int) handle);
            return;
        }
        synchronized (this) {
            mPlayHandle = handle;
        }
    }

    /**
     * May run on any thread. Stops the stream, counts down at once and reports onStopOk, once.
     */
    public void StopPlay() {
        long handle;
        synchronized (this) {
            if (isStopped) {
                return;
            }
            isStopped = true;
            handle = mPlayHandle;
            mPlayHandle = 0;
        }
        mPlayerWrapper.setmOnNotifyDecodeVideoDataSuccessListener(null);
        if (handle > 0) {
            mPlayerWrapper.stopPlay(handle);
        }
        onStopSuccess(new PlayHandleBean(handle));
    }

    /**
     * Clears the last picture.
     */
    public void clearView() {
        setText(null);
    }

    /**
     * 0 pauses, 1 resumes the stream.
     */
    public void setPlayState(int state) {
        if (isPlaying) {
            mPlayerWrapper.setPlayState(state);
            showState(getContext().getString(state == 0 ? R.string.v_play_paused : R.string.v_play_playing));
        }
    }

    // Called on the decoder thread.
    @Override
    public void nativeNotifyDecodeVideoDataSuccess(final long playerHandle) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onPlaySuccess(new PlayHandleBean(playerHandle));
            }
        });
    }

    @Override
    public void onPlaySuccess(PlayHandleBean playHandleBean) {
        synchronized (this) {
            // Only the first frame of the running stream counts; a stopped one is ignored.
            if (isPlaying || playHandleBean.getPlayHandle() != mPlayHandle) {
                return;
            }
            isPlaying = true;
            if (mListener != null) {
                synchronized (AsyncPlayManager.class) {
                    AsyncPlayManager.playNumber++;
                }
            }
        }
        showState(getContext().getString(R.string.v_play_playing));
        if (mListener != null) {
            mListener.onPlayOk(playHandleBean.getPlayHandle());
        }
    }

    @Override
    public void onPlayFail(PlayHandleBean playHandleBean, int errorCode) {
        showState(getContext().getString(R.string.v_play_failed, errorCode));
        if (mListener != null) {
            mListener.onPlayFail((int) playHandleBean.getPlayHandle(), errorCode);
        }
    }

    @Override
    public void onStopSuccess(PlayHandleBean playHandleBean) {
        synchronized (this) {
            if (isPlaying && mListener != null) {
                synchronized (AsyncPlayManager.class) {
                    AsyncPlayManager.playNumber--;
                }
            }
            isPlaying = false;
        }
        if (mListener != null) {
            mListener.onStopOk();
        }
    }
}
