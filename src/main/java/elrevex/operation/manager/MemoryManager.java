/*
 * Tracks an estimated memory budget for playing video streams. On construction it reads total RAM
 * in MB from /proc/meminfo and reserves three tenths of it, using integer steps, as the stream
 * budget. calculateMemory admits a channel by adding its estimated cost to usedMemory when the
 * total stays within that budget, and reduceMemory subtracts the cost again. Costs come from an
 * EncodeFmtBean looked up in listMap by channel key and stream type, and only encode format 1 has
 * a nonzero cost.
 */
package elrevex.operation.manager;

import android.support.annotation.NonNull;

import elrevex.model.bean.mutable.EncodeFmtBean;
import elrevex.model.bean.resource.ChannelInfoBean;
import elrevex.operation.util.LogUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryManager {
    /**
     * Maps a channel key to that channel's encode formats, one entry per stream type.
     */
    private Map<String, List<EncodeFmtBean>> listMap;
    private static MemoryManager INSTANCE;
    /**
     * 内存总量
     */
    private int totalMemory;
    /**
     * 流内存
     */
    private int streamMemory;
    /**
     * 已使用内存
     */
    private int usedMemory = 0;
    /**
     * Guards usedMemory in calculateMemory and reduceMemory.
     */
    private static final byte[] lock = new byte[0];

    /**
     * 单例调用
     *
     * @return 返回单例
     */
    public static MemoryManager getInstance() {
        synchronized (MemoryManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new MemoryManager();
            }
        }
        return INSTANCE;
    }

    private MemoryManager() {
        // If reading /proc/meminfo fails, this is 0 and the budget is 0. After that, only
        // zero-cost streams pass, since 0 + 0 <= 0.
        totalMemory = getTotalMemory();
        // Dividing before multiplying truncates first. For example, 3800 gives 380 * 3 = 1140, and
        // 15 gives 1 * 3 = 3.
        streamMemory = totalMemory / 10 * 3;
        LogUtil.w(true, "totalMemory：" + totalMemory + "  streamMemory:" + streamMemory);
        listMap = new HashMap<>();
        printMemory();
    }

    public void printMemory() {
        LogUtil.i(true, "memory", " totleMemory:" + totalMemory + " streamMemory:"
                + streamMemory + " usedMemory:" + usedMemory);
    }

    /***
     * 获取总内存（首次调用）
     *
     * @return 成功则返回内存总量
     */
    private int getTotalMemory() {
        String memInfoPath = "/proc/meminfo";
        String firstLine;
        String[] tokens;
        int totalMemory = 0;
        try {
            InputStreamReader reader = new InputStreamReader(new FileInputStream(memInfoPath), StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(reader, 8 * 1024);
            firstLine = bufferedReader.readLine();
            if (firstLine != null) {
                // The first line of /proc/meminfo reads "MemTotal: <n> kB", so token 1 is the size
                // in kB. Dividing by 1024 gives MB, for example 3891200 kB becomes 3800.
                tokens = firstLine.split("\\s+");
                totalMemory = Integer.parseInt(tokens[1]) / 1024;
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalMemory;
    }

    /**
     * 计算H265内存消耗
     *
     * @param encodeFmtBean 编码格式信息
     * @return 返回内存消耗量
     */
    private int calculateH265Memory(EncodeFmtBean encodeFmtBean) {
        int mem = 0;
        try {
            // Cost is pixels / 20000 + 25, with integer division. For example, 1920x1080 is
            // 2073600 pixels, giving 103 + 25 = 128.
            if (encodeFmtBean.getEncodeFmt() == 1) {
                int resolutionPixels = encodeFmtBean.getmWidth() * encodeFmtBean.getmHeight();
                mem = resolutionPixels / 20000 + 25;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mem;
    }

    public boolean calculateMemory(ChannelInfoBean channelInfoBean) {
        int calMem;
        try {
            // The cost is computed outside the lock. Any exception here rejects the channel by
            // returning false.
            calMem = calculateH265Memory(getEncodeFmtBean(channelInfoBean));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        synchronized (lock) {
            // The budget boundary is inclusive: with 1140 budgeted and 1012 used, a cost of 128 is
            // still admitted.
            if (usedMemory + calMem <= streamMemory) {
                try {
                    usedMemory += calMem;
                    LogUtil.i(true, "calculateMemory:" + usedMemory);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        }
    }

    public void reduceMemory(@NonNull String channelKey, int streamType) {
        try {
            synchronized (lock) {
                // Skips the subtraction once usage is zero or below. The cost is recomputed from
                // the current listMap entry, so it matches what was admitted only if that entry is
                // unchanged.
                if (usedMemory > 0) {
                    usedMemory -= calculateH265Memory(getEncodeFmtBean(channelKey, streamType));
                }
                LogUtil.i(true, "reduceMemory:" + usedMemory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up by the channel's key and its real-play stream type. When either is missing it
     * returns a new EncodeFmtBean, whose cost depends on that class's default encode format.
     */
    private EncodeFmtBean getEncodeFmtBean(ChannelInfoBean channelInfoBean) {
        String key = channelInfoBean.getKey();
        List<EncodeFmtBean> list = listMap.get(key);
        if (list == null) {
            return new EncodeFmtBean();
        } else {
            for (EncodeFmtBean encodeFmtBean : list) {
                if (encodeFmtBean.getStreamType() == channelInfoBean.getRealPlayStream()) {
                    return encodeFmtBean;
                }
            }
        }
        return new EncodeFmtBean();
    }

    /**
     * The same lookup as the ChannelInfoBean overload, but with the key and stream type passed
     * directly.
     */
    private EncodeFmtBean getEncodeFmtBean(@NonNull String channelKey, int streamType) {
        List<EncodeFmtBean> list = listMap.get(channelKey);
        if (list != null) {
            for (EncodeFmtBean encodeFmtBean : list) {
                if (encodeFmtBean.getStreamType() == streamType) {
                    return encodeFmtBean;
                }
            }
        }
        return new EncodeFmtBean();
    }
}
