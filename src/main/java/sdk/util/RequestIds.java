/*
 * Makes request ids from random UUID strings, so each call returns a new id.
 */
package sdk.util;

import java.util.UUID;

public class RequestIds {

    /** 生成新的唯一请求 id */
    public static String next() {
        return UUID.randomUUID().toString();
    }
}
