package elrevex.model.bean.cloud;

/**
 * 升级提示框显示的版本信息
 */
public class VersionInfoBean {

    private int verCode;
    private String apkURL;
    private String des;

    public VersionInfoBean(int verCode, String apkURL, String des) {
        this.verCode = verCode;
        this.apkURL = apkURL;
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    @Override
    public String toString() {
        return "VersionInfoBean{verCode=" + verCode + ", apkURL=" + apkURL + ", des=" + des + "}";
    }
}
