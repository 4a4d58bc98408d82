/*
 * Receives one play view's state changes: stream started, failed or stopped, and a failed operate
 * command.
 */
package elrevex.view.wall.inteface;

/**
 * 实况播放状态回调。onPlayOk在主线程调用；onPlayFail和onStopOk在调用RealPlay/StopPlay的线程。
 */
public interface OnPlayViewStateChangeListener {

    void onPlayOk(long handle);

    void onPlayFail(int handle, int errorCode);

    void onYunTaiOperateFail(int operateCmd);

    void onStopOk();
}
