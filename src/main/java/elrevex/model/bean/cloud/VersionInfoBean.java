/*
 * Wraps the description text shown in the upgrade prompt; getDes returns it unchanged.
 */
package elrevex.model.bean.cloud;

/**
 * 升级提示框显示的版本信息（只读取说明文字）
 */
public class VersionInfoBean {

    private String des;

    public VersionInfoBean(int verCode, String apkURL, String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }
}
