/*
 * Checked exception that carries an integer error code next to its message, taken from a YJYZErr
 * or given directly; getCode and toString expose both.
 */
package com.prileLix.srsZKR.error;

import com.veldevia.proxy.yjyz.exception.YJYZErr;

@SuppressWarnings("serial")
public final class SdkException extends Exception {
  protected int code;

  public SdkException(YJYZErr err) {
    super(err.getMessage());
    this.code = err.getCode();
  }

  public SdkException(YJYZErr err, Throwable cause) {
    super(err.getMessage(), cause);
    this.code = err.getCode();
  }

  public SdkException(Throwable cause) {
    // No code is given here, so the field keeps its default of 0.
    super(cause);
  }

  public SdkException(int code, String message, Throwable cause) {
    super(message, cause);
    this.code = code;
  }

  public SdkException(int code, String message) {
    super(message);
    this.code = code;
  }

  public final int getCode() {
    return this.code;
  }

  @Override
  public final String toString() {
    // Renders the code and message as a JSON-like string, e.g. {"code": 0, "message": "..."}.
    return "{\"code\": " + this.code + ", \"message\": \"" + this.getMessage() + "\"}";
  }
}
