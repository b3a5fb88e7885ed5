/*
 * Generic server reply holding a numeric code and a message, both read through getters.
 */
package sdk.model;

/**
 * 服务端通用应答
 */
public class ServerResult {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
