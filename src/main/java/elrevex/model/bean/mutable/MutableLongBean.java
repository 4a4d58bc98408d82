/*
 * Holds one long that can be read and overwritten in place, so a callee can hand back a value
 * through a shared reference.
 */
package elrevex.model.bean.mutable;

/**
 * 可修改的 long（JNI 回写登录句柄）
 */
public class MutableLongBean {

    private long value;

    public MutableLongBean(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
