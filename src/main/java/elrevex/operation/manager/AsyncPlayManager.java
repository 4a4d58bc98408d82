package elrevex.operation.manager;

/**
 * 实况播放计数：电视墙窗格中正在播放的PlayView个数，由PlayView维护。
 * DrawingPaperView.closeAllPlayView waits until it is back to 0.
 */
public class AsyncPlayManager {

    public static volatile int playNumber = 0;
}
