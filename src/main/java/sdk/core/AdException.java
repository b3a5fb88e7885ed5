/*
 * Checked exception that carries an integer error code next to its message; getCode reads the code
 * back.
 */
package sdk.core;

/**
 * 带错误码的广告异常
 */
public class AdException extends Exception {
    public final int code;

    public AdException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
