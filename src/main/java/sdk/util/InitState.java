/*
 * Static readiness flag that starts false and is set to true only by markReady, which never clears
 * it.
 */
package sdk.util;

/**
 * 初始化状态：配置拉取成功后标记为就绪
 */
public class InitState {
    public static boolean ready;

    public static void markReady() {
        ready = true;
    }
}
