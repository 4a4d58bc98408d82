package elrevex.operation.util.http;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 描述：任务池,主要执行一些开源框架没有的任务请求或﻿异步操作.
 */
public class AbTaskPool {

    private static final boolean D = false;

    private static String TAG = AbTaskPool.class.getSimpleName();

    /**
     * 静态变量
     */
    private static AbTaskPool mAbTaskPool = null;

    private static ExecutorService executorService = null;

    private static int nThreads = 5;

    /**
     * 构造方法
     */
    protected AbTaskPool(int nThreadSize) {
        executorService = Executors.newFixedThreadPool(nThreadSize);
    }

    // 初始化
    static {
        nThreads = AppUtil.getNumCores();
        mAbTaskPool = new AbTaskPool(nThreads * 5);
    }

    /**
     * 单例化本对象.
     */
    public static AbTaskPool getInstance() {
        return mAbTaskPool;
    }

    /**
     * 执行一个任务
     *
     * @param task 任务对象
     */
    public void execute(final AbTaskItem task) {
        executorService.submit(new Runnable() {

            @Override
            public void run() {
                try {

                    if (task.listener != null) {
                        task.listener.get();
                        // 任务处理完成，发消息
                        Message msg = handler.obtainMessage();
                        msg.obj = task;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取线程池对象.
     */
    public static ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * 关闭任务池
     */
    public void shutdownNow() {
        if (!executorService.isTerminated()) {
            executorService.shutdownNow();
            listenShutdown();
        }
    }

    /**
     * 关闭任务池
     */
    public void shutdown() {
        if (!executorService.isTerminated()) {
            executorService.shutdown();
            listenShutdown();
        }
    }

    /**
     * 方法描述：阻塞等待线程池中的任务全部结束
     */
    public void listenShutdown() {
        try {
            while (true) {
                // 阻塞，直到线程池里所有任务结束
                if (executorService.awaitTermination(1, TimeUnit.MILLISECONDS)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理结束消息，回调界面
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AbTaskItem item = (AbTaskItem) msg.obj;
            if (item.getListener() instanceof AbTaskListListener) {
                AbTaskListListener listener = (AbTaskListListener) item.listener;
                listener.update((List<?>) item.getResult());
            } else if (item.getListener() instanceof AbTaskObjectListener) {
                AbTaskObjectListener listener = (AbTaskObjectListener) item.listener;
                listener.update(item.getResult());
            } else {
                item.listener.update();
            }
        }
    };

}
