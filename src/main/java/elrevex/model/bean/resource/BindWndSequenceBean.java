/*
 * Describes one sequence bound to windows: bind and sequence IDs, interval, status, window count
 * and the list of window IDs. wndNum is stored separately from wndIDList, and nothing here keeps
 * the two equal. clone gives a copy whose list can change without touching the original.
 */
package elrevex.model.bean.resource;

import elrevex.model.bean.mutable.MutableIntegerBean;

import java.util.ArrayList;

/**
 * 轮巡与窗口的绑定
 */
public class BindWndSequenceBean implements Cloneable {

    private int bindID;
    private int sequenceID;
    private int intervalTime;   // 秒
    private int sequenceStatus;
    private int wndNum;
    private ArrayList<MutableIntegerBean> wndIDList = new ArrayList<>();

    public int getBindID() {
        return bindID;
    }

    public void setBindID(int bindID) {
        this.bindID = bindID;
    }

    public int getSequenceID() {
        return sequenceID;
    }

    public void setSequenceID(int sequenceID) {
        this.sequenceID = sequenceID;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getSequenceStatus() {
        return sequenceStatus;
    }

    public void setSequenceStatus(int sequenceStatus) {
        this.sequenceStatus = sequenceStatus;
    }

    public int getWndNum() {
        return wndNum;
    }

    public void setWndNum(int wndNum) {
        this.wndNum = wndNum;
    }

    public ArrayList<MutableIntegerBean> getWndIDList() {
        return wndIDList;
    }

    /**
     * Stores the given list object itself, so later changes to the caller's list show up here.
     */
    public void setWndIDList(ArrayList<MutableIntegerBean> wndIDList) {
        this.wndIDList = wndIDList;
    }

    /**
     * super.clone copies the scalar fields, then the list is rebuilt with new MutableIntegerBean
     * objects holding the same values, so addValue on a clone's entry leaves the original
     * untouched. Only value is copied, so the sort keys reset: [5 (sort 2), 7 (sort 1)] becomes [5
     * (sort 0), 7 (sort 0)].
     */
    @Override
    public BindWndSequenceBean clone() {
        try {
            BindWndSequenceBean bean = (BindWndSequenceBean) super.clone();
            bean.wndIDList = new ArrayList<>();
            for (MutableIntegerBean id : wndIDList) {
                bean.wndIDList.add(new MutableIntegerBean(id.getValue()));
            }
            return bean;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here; the catch
            // exists only for the checked exception.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "BindWndSequenceBean{bindID=" + bindID + ", sequenceID=" + sequenceID
                + ", intervalTime=" + intervalTime + ", sequenceStatus=" + sequenceStatus + ", wndNum=" + wndNum
                + ", wndIDList=" + wndIDList + "}";
    }
}
