/*
 * Base for the carrier-specific one-key login classes: subclasses supply verify, preVerify, page
 * control and the timeout, while this class holds the flags and collaborators they share. The
 * constructor captures the application context and DeviceInfo and starts a TokenGainer request,
 * and OneKeyController writes the page flags and debug mode through the setters.
 */
package com.sdk.auth.theme;

import android.content.Context;

import com.sdk.AppContextHolder;
import com.prileLix.srsZKR.core.ResultCallback2;
import com.prileLix.srsZKR.core.TokenGainer;
import com.prileLix.srsZKR.error.SdkException;
import com.aldavio.sdk.model.AuthResult;
import com.aldavio.sdk.model.VerifyResult;
import com.sdk.tools.utils.DeviceInfo;

public abstract class OperatorView {
  /**
   * Both page flags default to true and are public, so they can also be written without the
   * setters.
   */
  public boolean autoFinish = true;
  public boolean autoFinishOnError = true;
  protected boolean debugMode = false;
  protected ResultCallback2<VerifyResult> callback;
  protected Context context;
  private TokenGainer tokenGainer = new TokenGainer();
  protected DeviceInfo deviceInfo;

  public OperatorView() {
    this.context = AppContextHolder.getContext();
    this.deviceInfo = DeviceInfo.getInstance(AppContextHolder.getContext());
    // 先取好 SDK 服务端 token，取号结果要带上它
    tokenGainer.getToken(false, new ResultCallback2<String>() {
      // Both callbacks are empty, so the constructor neither uses the token nor reacts to a
      // failure.
      @Override
      public void onSuccess(String token) {
      }

      @Override
      public void onFailure(SdkException error) {
      }
    });
  }

  /**
   * 取号:获取token
   *
   * @param callback 收发接口
   */
  public abstract void verify(final ResultCallback2<VerifyResult> callback);

  /**
   * 预取号:缓存运营商取号凭证
   *
   * @param callback 收发接口
   */
  public abstract void preVerify(final ResultCallback2<AuthResult> callback);

  /**
   * 关闭授权页面
   */
  public abstract void finishOAuthPage();

  /**
   * 刷新授权页面
   */
  public abstract void refreshOAuthPage();

  /** 设置是否自动关闭授权页 */
  public final void setAutoFinish(boolean autoFinish) {
    // OneKeyController calls this on each carrier it selects by the live operator type.
    this.autoFinish = autoFinish;
  }

  /** 设置其他方式登录时是否自动关闭授权页 */
  public final void setAutoFinishOnError(boolean autoFinishOnError) {
    this.autoFinishOnError = autoFinishOnError;
  }

  /** 是否自动关闭授权页 */
  public final boolean isAutoFinish() {
    return autoFinish;
  }

  /** 设置调试模式 */
  public void setDebugMode(boolean debugMode) {
    // Unlike the other setters this one is not final, so a subclass may override it.
    this.debugMode = debugMode;
  }

  /** 设置超时时间 */
  public abstract void setTimeOut(int timeout);
}
