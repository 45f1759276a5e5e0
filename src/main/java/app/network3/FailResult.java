/*
 * A failed API result that carries an integer code. Equality and hash depend on the code alone, so
 * two FailResult(404) objects are equal. toString passes the text "Fail(code=", the code and ")"
 * to HashUtil.appendInt.
 */
package app.network3;

import app.dispatch2.HashUtil;

/**
 * 请求失败结果封装类
 **/

public final class FailResult extends ApiResponse {

    // 错误码
    public final int code;

    public FailResult(int code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FailResult)) {
            return false;
        }
        FailResult otherFail = (FailResult) other;
        return this.code == otherFail.code;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.code);
    }

    @Override
    public final String toString() {
        return HashUtil.appendInt(
                new StringBuilder("Fail(code="), 
                this.code, 
                ")"
        );
    }
}
