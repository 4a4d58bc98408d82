/*
 * Exposes the cloud version record through getters only. With no setters or constructor, the
 * fields are filled only by reflective parsing and stay 0 or null for any key the reply lacks.
 */
package elrevex.model.bean.cloud;

/**
 * 云端版本信息（Gson 解析服务器应答的 data）
 */
public class UpdateBean {

    private int verCode;
    private String apkURL;
    private String contentZh;
    private String contentEn;
    private int mustUpgradeVersion;   // 低于此版本须强制升级
    private String apkName;

    public int getVerCode() {
        return verCode;
    }

    public String getApkURL() {
        return apkURL;
    }

    public String getContentZh() {
        return contentZh;
    }

    public String getContentEn() {
        return contentEn;
    }

    public int getMustUpgradeVersion() {
        return mustUpgradeVersion;
    }

    public String getApkName() {
        return apkName;
    }
}
