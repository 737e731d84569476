/*
 * Stand-in for xUtils3's org.xutils.ex.HttpException (not served on Maven Central): an answer
 * whose status is not 2xx, with its code and body.
 */
package org.xutils.ex;

import java.io.IOException;

public class HttpException extends IOException {
    private final int code;
    private final String result;

    public HttpException(int code, String result) {
        super("HTTP " + code);
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
