/*
 * Adds view binding and thread dispatch to DrawingPaperView. Construction registers this view with
 * its own OnViewChangedNotifier. onFinishInflate then merges custom_drawing_paper into the view
 * once and fires that notifier, which calls onViewChanged to bind rlDrawingPage. Apart from
 * internalFindViewById, the remaining overrides forward to the superclass body unchanged except
 * for the thread it runs on. Some are posted to the main looper and the rest are queued on
 * BackgroundExecutor, with failures passed to the default uncaught handler, and all of them return
 * before the body has run.
 */
package elrevex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.resource.BindWndSequenceBean;
import elrevex.model.bean.resource.ChannelInfoBean;
import elrevex.model.bean.resource.SequenceInfoBean;
import elrevex.model.bean.resource.TVWallInfoBean;
import elrevex.model.bean.resource.WindowInfoBean;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of DrawingPaperView. It is inflated from activity_display_control, so the
 * (Context, AttributeSet) constructor is the one used; custom_drawing_paper is merged into it once.
 * The @UiThread methods are posted to the main thread and the @Background ones run on AA's
 * background executor.
 */
public final class DrawingPaperView_
        extends DrawingPaperView
        implements HasViews, OnViewChangedListener {

    /**
     * Set by the first onFinishInflate call, so later calls skip the merge and the binding and
     * only reach super.onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier: init_ registers this view on it and onFinishInflate fires it, so
     * binding stays tied to this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each constructor only registers for binding. Child views are not inflated until
     * onFinishInflate, so a view made with new and used without build() keeps rlDrawingPage null.
     */
    public DrawingPaperView_(Context context) {
        super(context);
        init_();
    }

    public DrawingPaperView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public DrawingPaperView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Views created in code get no onFinishInflate from the framework, so build() calls it itself
     * to merge the layout and bind rlDrawingPage before returning the instance.
     */
    public static DrawingPaperView build(Context context) {
        DrawingPaperView_ instance = new DrawingPaperView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the layout's views directly under this view. The
            // notifier fires only after that because the lookup in onViewChanged searches those
            // children.
            inflate(getContext(), R.layout.custom_drawing_paper, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after binding on every call, so superclass code in onFinishInflate can already use
        // rlDrawingPage.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current. This instance's
        // notifier is made current for that one call and the previous one is restored, which
        // leaves the notifier of any enclosing component in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type. A view of another class makes the assignment in
        // onViewChanged throw ClassCastException, and a missing id yields null.
        return ((T) findViewById(id));
    }

    public static DrawingPaperView build(Context context, AttributeSet attrs) {
        DrawingPaperView_ instance = new DrawingPaperView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static DrawingPaperView build(Context context, AttributeSet attrs, int defStyle) {
        DrawingPaperView_ instance = new DrawingPaperView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once, from the first onFinishInflate. rlDrawingPage stays null if
        // custom_drawing_paper has no view with cdp_rl_drawing_page_bg.
        rlDrawingPage = ((RelativeLayout) hasViews.internalFindViewById(R.id.cdp_rl_drawing_page_bg));
    }

    /**
     * Main-thread wrappers like this one post the superclass body to the main looper with no delay
     * and return at once. With an empty id the runnable is posted even when the caller is already
     * on the main thread, so the body runs on a later pass of the loop, after the caller's current
     * code finishes.
     */
    @Override
    void onSingleClickOnUiThread(final View view) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.onSingleClickOnUiThread(view);
            }
        }, 0L);
    }

    /**
     * The bean reference is captured, not copied, so changes the caller makes before the post runs
     * are what the drawing sees.
     */
    @Override
    void drawTVWalls(final TVWallInfoBean tvWallInfoBean) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.drawTVWalls(tvWallInfoBean);
            }
        }, 0L);
    }

    /**
     * Public, so callers outside the class get the same deferred behaviour: code that reads the
     * window blocks right after this call still sees the old state.
     */
    @Override
    public void setWindowBlocks() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.setWindowBlocks();
            }
        }, 0L);
    }

    @Override
    void setPaneScreenState() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.setPaneScreenState();
            }
        }, 0L);
    }

    /**
     * windowBlock and paneMode are fixed at call time. If the block is removed from the page
     * before the post runs, the body still receives it.
     */
    @Override
    void setSinglePaneScreenState(final WindowBlockView windowBlock, final int paneMode) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.setSinglePaneScreenState(windowBlock, paneMode);
            }
        }, 0L);
    }

    @Override
    void drawSingleWindow() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.drawSingleWindow();
            }
        }, 0L);
    }

    /**
     * Background wrappers like this one queue the superclass body on BackgroundExecutor and return
     * at once, and no order is promised relative to main-thread posts made around them. The
     * try/catch hands any Throwable, unchecked exceptions and errors included, to the default
     * uncaught handler together with the worker thread.
     */
    @Override
    void openWindowsMNEx(final int row, final int col, final WindowInfoBean[] windInfo) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DrawingPaperView_.super.openWindowsMNEx(row, col, windInfo);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Main-thread method taking the same row, col and windInfo shape as openWindowsMNEx. The array
     * is shared, not copied, so it must not be refilled while a task holding it is pending.
     */
    @Override
    void drawWindowsMN(final int row, final int col, final WindowInfoBean[] windInfo) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.drawWindowsMN(row, col, windInfo);
            }
        }, 0L);
    }

    /**
     * Runs on the main thread, while closeWindowBlock and deleteWndBlockResource for the same
     * block run on a worker. A caller that uses both cannot assume either has finished when the
     * other starts.
     */
    @Override
    void clearwindow(final WindowBlockView windowBlock) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.clearwindow(windowBlock);
            }
        }, 0L);
    }

    @Override
    void setBindSeqWndInitUI() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.setBindSeqWndInitUI();
            }
        }, 0L);
    }

    @Override
    void setNoneFocusView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.setNoneFocusView();
            }
        }, 0L);
    }

    /**
     * Runs on a worker thread, so any view change it needs must go through a main-thread wrapper
     * such as updateUiAfterCreateWnd rather than touching views directly.
     */
    @Override
    void createOneWindouwBG() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DrawingPaperView_.super.createOneWindouwBG();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void updateUiAfterCreateWnd(final int result, final WindowInfoBean windowInfoBean) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.updateUiAfterCreateWnd(result, windowInfoBean);
            }
        }, 0L);
    }

    /**
     * The block reference is handed to the worker thread. Its fields are read there while the main
     * thread may still be changing them.
     */
    @Override
    void closeWindowBlock(final WindowBlockView windowBlock) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DrawingPaperView_.super.closeWindowBlock(windowBlock);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void deleteWndBlockResource(final WindowBlockView windowBlock) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DrawingPaperView_.super.deleteWndBlockResource(windowBlock);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Public and asynchronous: unBindAllResource returns before any unbinding happens, so a caller
     * that tears down the page next cannot rely on resources being released yet.
     */
    @Override
    public void unBindAllResource() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DrawingPaperView_.super.unBindAllResource();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Both views are handed to the worker thread, which may only read them, because views are
     * changed on the main thread alone.
     */
    @Override
    void deletePaneScreenResource(final PaneScreenView focusView, final WindowBlockView controlWindow) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DrawingPaperView_.super.deletePaneScreenResource(focusView, controlWindow);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Each call queues a separate task, so repeated calls are not merged into one.
     */
    @Override
    public void patchWindowClose() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DrawingPaperView_.super.patchWindowClose();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Posts instead of running in place, so it can be called from a worker thread as a result
     * callback and still update the UI on the main thread.
     */
    @Override
    public void retsSplitScreen(final int paneScreenType, final int result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.retsSplitScreen(paneScreenType, result);
            }
        }, 0L);
    }

    @Override
    void batCreateWnd(final int messageId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.batCreateWnd(messageId);
            }
        }, 0L);
    }

    /**
     * Each double-click queues its own task with the sequence and block captured at call time.
     */
    @Override
    void doubleClickSequence(final SequenceInfoBean sequenceInfoBean, final WindowBlockView windowBlock) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DrawingPaperView_.super.doubleClickSequence(sequenceInfoBean, windowBlock);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Takes no arguments, so any drag state it uses is read on the worker thread when the task
     * runs, not when dragSequence is called.
     */
    @Override
    void dragSequence() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DrawingPaperView_.super.dragSequence();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void drawWndAfterCreate(final WindowInfoBean windowInfoBean, final WindowBlockView windowBlock) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.drawWndAfterCreate(windowInfoBean, windowBlock);
            }
        }, 0L);
    }

    @Override
    void sequenceUpWall(final BindWndSequenceBean bindWndSequenceBean) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.sequenceUpWall(bindWndSequenceBean);
            }
        }, 0L);
    }

    @Override
    void unBindWindowBlockList(final SequenceInfoBean sequenceInfoBean) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DrawingPaperView_.super.unBindWindowBlockList(sequenceInfoBean);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same timing as dragSequence: the drag state is read when the queued task runs.
     */
    @Override
    void dragChannel() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DrawingPaperView_.super.dragChannel();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void upWndAfterChannelDrag(final WindowBlockView windowBlock, final PaneScreenView paneScreenBlock) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.upWndAfterChannelDrag(windowBlock, paneScreenBlock);
            }
        }, 0L);
    }

    @Override
    void ChannelUpWallOnWndBlockView(final ChannelInfoBean channelInfoBean, final WindowBlockView windowBlock) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DrawingPaperView_.super.ChannelUpWallOnWndBlockView(channelInfoBean, windowBlock);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * All three references, fatherNode included, are captured as passed and reach the superclass
     * unchanged on the worker thread.
     */
    @Override
    void ChannelUpWallOnPaneScreenView(final ChannelInfoBean channelInfoBean, final PaneScreenView paneScreenBlock, final WindowBlockView fatherNode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DrawingPaperView_.super.ChannelUpWallOnPaneScreenView(channelInfoBean, paneScreenBlock, fatherNode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * selectList is the caller's own ArrayList, not a copy. Clearing or reusing it before the
     * main-thread post runs changes what gets decomposed.
     */
    @Override
    void startDecompose(final StitchBlock combine, final ArrayList<StitchBlock> selectList, final boolean rawBlock) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.startDecompose(combine, selectList, rawBlock);
            }
        }, 0L);
    }

    /**
     * l, t, r and b are captured as ints at call time, so later changes to wherever these bounds
     * came from do not reach the stitch.
     */
    @Override
    void startStitch(final ArrayList<StitchBlock> selectList, final int l, final int t, final int r, final int b) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DrawingPaperView_.super.startStitch(selectList, l, t, r, b);
            }
        }, 0L);
    }

    /**
     * Worker-thread step whose createList and closeList are shared references. The caller must
     * leave both lists alone until the task has run, because the main thread could otherwise
     * change them while this thread reads them.
     */
    @Override
    void executeStitch(final ArrayList<StitchBlock> createList, final ArrayList<StitchBlock> closeList) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DrawingPaperView_.super.executeStitch(createList, closeList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
