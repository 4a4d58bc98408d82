/*
 * Plain holder of four public fields, filled by ClientManagerUtil from app resources.
 */
package elrevex.model.bean.setting;

/**
 * 客户端定制开关
 */
public class Clientsetting {

    public boolean isNeedUpdate;
    public boolean isContainChinese;
    public boolean isNeedBuildTime;
    public String setBuildTime;
}
