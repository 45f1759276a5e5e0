/*
 * Two fixed ModeSpec instances, enabled and disabled, told apart by identity.
 */
package app.cloud;

/***
 * 模式单例，实现 ModeSpec
 */

public final class ModeSingleton implements ModeSpec {
    // 以下为预定义的模式实例
    public static final ModeSingleton enabled = new ModeSingleton();
    public static final ModeSingleton disabled = new ModeSingleton();
}
