/*
 * Null-tolerant emptiness test: a null list counts as empty.
 */
package elrevex.operation.util;

import java.util.List;

public class ListUtil {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
