package elrevex.operation.util;

import elrevex.view.adapter.TreePoint;

import java.util.HashMap;

/**
 * 树节点工具
 */
public class TreeUtils {

    /**
     * 0 for a node whose parent is "0" (a root), plus one per ancestor.
     */
    public static int getLevel(TreePoint point, HashMap<String, TreePoint> pointMap) {
        int level = 0;
        for (TreePoint p = pointMap.get(point.getPARENTID()); p != null; p = pointMap.get(p.getPARENTID())) {
            level++;
        }
        return level;
    }

    public static TreePoint getTreePoint(String id, HashMap<String, TreePoint> pointMap) {
        return pointMap.get(id);
    }
}
