package elrevex.operation.util;

/**
 * Maps an annotated class to the AndroidAnnotations subclass named after it with a trailing "_".
 */
public class InnerUtil {

    /** The class itself when it has no such subclass. */
    public static Class<?> parse(Class<?> clazz) {
        try {
            return Class.forName(clazz.getName() + "_");
        } catch (ClassNotFoundException e) {
            return clazz;
        }
    }
}
