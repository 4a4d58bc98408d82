/*
 * The play handle is set once by the constructor and only read afterwards.
 */
package elrevex.model.bean.mutable;

/**
 * 播放句柄
 */
public class PlayHandleBean {

    private long playHandle;

    public PlayHandleBean(long playHandle) {
        this.playHandle = playHandle;
    }

    public long getPlayHandle() {
        return playHandle;
    }
}
