package elrevex.operation.util.http;

public class AppUtil {

    /** The number of processor cores available to the app. */
    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
