/*
 * Wraps an int that can be changed in place, plus a separate sort key.
 */
package elrevex.model.bean.mutable;

/**
 * 可修改的 int（JNI 回写 / 方法内自增）；排序按 sort
 */
public class MutableIntegerBean implements Comparable<MutableIntegerBean> {

    private int value;
    private int sort;

    public MutableIntegerBean(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Adds in place with int wraparound, for example 2147483647 + 1 gives -2147483648.
     */
    public void addValue(int add) {
        value += add;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Ordering uses only sort, which defaults to 0; two beans with different values but equal sort
     * compare as 0.
     */
    @Override
    public int compareTo(MutableIntegerBean o) {
        return Integer.compare(sort, o.sort);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
