/*
 * One scene on a wall: its scene ID, wall ID, name and whether it is the current scene, plus the
 * check and searchResult flags for selection and search. It is Serializable with a fixed UID.
 */
package elrevex.model.bean.resource;

import java.io.Serializable;

/**
 * 场景信息
 */
public class SceneInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int sceneID;
    private int wallID;
    private String sceneName;
    /**
     * isCurrentScene is an int rather than a boolean, so callers compare it with 1.
     */
    private int isCurrentScene;   // 1 当前场景
    /**
     * check and searchResult default to false and, since they are not transient, are written out
     * along with the scene data when it is serialized.
     */
    private boolean check;
    private boolean searchResult;

    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    public int getWallID() {
        return wallID;
    }

    public void setWallID(int wallID) {
        this.wallID = wallID;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getIsCurrentScene() {
        return isCurrentScene;
    }

    public void setIsCurrentScene(int isCurrentScene) {
        this.isCurrentScene = isCurrentScene;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isSearchResult() {
        return searchResult;
    }

    public void setSearchResult(boolean searchResult) {
        this.searchResult = searchResult;
    }

    @Override
    public String toString() {
        return "SceneInfoBean{sceneID=" + sceneID + ", wallID=" + wallID + ", sceneName=" + sceneName
                + ", isCurrentScene=" + isCurrentScene + ", check=" + check
                + ", searchResult=" + searchResult + "}";
    }
}
