package cn.albevex.hotfix.tinker.flags;

/**
 * 标记 Tinker 补丁的启用情况。
 */
public class PatchFlag {
    /**
     * Tinker 补丁是否启用。
     */
    private static boolean enabled = false;

    /**
     * Always false here, since nothing in this class assigns the flag.
     */
    public static boolean getEnabled() {
        return enabled;
    }
}
