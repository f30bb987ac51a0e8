/*
 * Holds one process-wide flag, false until init sets it, and volatile so the write is seen on
 * other threads.
 */
package startup;

/**
 * 主进程初始化开关
 */
public class MainConfig {

    private static volatile boolean mainProcessEnabled;

    /**
     * Turns main-process initialisation on; MyApplication reads the flag right after.
     */
    public static void init() {
        mainProcessEnabled = true;
    }

    public static boolean isMainProcessEnabled() {
        return mainProcessEnabled;
    }
}
