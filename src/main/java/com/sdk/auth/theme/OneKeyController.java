/*
 * Routes one-key login requests to a carrier implementation chosen from the device's operator type
 * and SIM status. preVerify and verify first run prepareOneKeyImpl, which resolves the carrier,
 * saves it in ConfigStore and asks ConfigInitializer for the config; createConfigCallback then
 * initializes the matching carrier with its section of that config and hands it back. Results go
 * to the caller's callback and, except for two verify error codes, are reported through
 * VerifyCore.postVerify, while ConfigStore holds the AuthResult that preVerify caches and verify
 * clears. The page and settings methods skip the config step and act directly on the carriers
 * picked by getOperators.
 */
package com.sdk.auth.theme;

import android.text.TextUtils;

import com.prileLix.srsZKR.core.ConfigInitializer;
import com.prileLix.srsZKR.core.ConfigStore;
import com.prileLix.srsZKR.core.ResultCallback2;
import com.prileLix.srsZKR.core.VerifyCore;
import com.aldavio.sdk.model.AuthResult;
import com.aldavio.sdk.model.VerifyResult;
import com.veldevia.proxy.yjyz.exception.YJYZErr;
import com.prileLix.srsZKR.error.SdkException;
import com.prileLix.srsZKR.log.LogManager;
import com.caltalin.onekey.impl.CmccOneKeyImpl;
import com.caltalin.onekey.impl.CtccOperator;
import com.caltalin.onekey.impl.UnicomOneKeyImpl;
import com.aldavio.core.cache.CarrierUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class OneKeyController {
  /**
   * Read only in verify's failure path: when false, every verify failure clears the cached
   * AuthResult; when true, failures with code 6119998 or 6119999 leave it in place.
   */
  boolean useCache = true;

  // SIM状态数组下标: 0 电信, 1 联通, 2 移动; 值为0表示可用
  private static List<OperatorView> getOperators(boolean byStoredCarrier) {
    // Builds the carriers that page and settings calls fan out to; the list may be empty, and then
    // those callers do nothing.
    List<OperatorView> operators = new ArrayList<>();
    int[] simStatusArr = CarrierUtils.getSimStatus();
    // byStoredCarrier goes by the carrier stored by the last prepareOneKeyImpl. A stored carrier whose SIM
    // is not usable gives an empty list.
    if (byStoredCarrier) {
      String carrier = ConfigStore.getInstance().getCarrier();
      if (TextUtils.isEmpty(carrier) || "UNKNOWN".equals(carrier)) {
        // 当存储信息丢失时，使用所有SIM卡状态正常的者
        if (simStatusArr[2] == 0) {
          // The fallback order is CMCC, CTCC, CUCC, which is the order callers visit them in.
          operators.add(CmccOneKeyImpl.getInstance());
        }
        if (simStatusArr[0] == 0) {
          operators.add(CtccOperator.getInstance());
        }
        if (simStatusArr[1] == 0) {
          operators.add(UnicomOneKeyImpl.getInstance());
        }
      } else if ("CMCC".equals(carrier) && simStatusArr[2] == 0) {
        operators.add(CmccOneKeyImpl.getInstance());
      } else if ("CTCC".equals(carrier) && simStatusArr[0] == 0) {
        operators.add(CtccOperator.getInstance());
      } else if ("CUCC".equals(carrier) && simStatusArr[1] == 0) {
        operators.add(UnicomOneKeyImpl.getInstance());
      }
    } else {
      // Without the stored carrier the live operator type decides: 1, 2 and 3 pick CMCC, CUCC or
      // CTCC only if that SIM's status is 0, so type 2 with status {0, 1, 0} yields an empty list;
      // any other type falls back to every SIM whose status is 0.
      int operatorType = CarrierUtils.getOperatorType();
      if (operatorType == 1
          || operatorType == 2
          || operatorType == 3) {
        if (operatorType == 1
            && simStatusArr[2] == 0) {
          operators.add(CmccOneKeyImpl.getInstance());
        } else if (operatorType == 3
            && simStatusArr[0] == 0) {
          operators.add(CtccOperator.getInstance());
        } else if (operatorType == 2
            && simStatusArr[1] == 0) {
          operators.add(UnicomOneKeyImpl.getInstance());
        }
      } else {
        if (simStatusArr[2] == 0) {
          operators.add(CmccOneKeyImpl.getInstance());
        }
        if (simStatusArr[0] == 0) {
          operators.add(CtccOperator.getInstance());
        }
        if (simStatusArr[1] == 0) {
          operators.add(UnicomOneKeyImpl.getInstance());
        }
      }
    }
    return operators;
  }

  /**
   * 预取号:缓存运营商取号凭证
   *
   * @param callback 收发接口
   */
  public final void preVerify(final ResultCallback2<AuthResult> callback) {
    // Runs prepareOneKeyImpl, then the chosen carrier's preVerify; failures from either step are
    // passed to the caller and reported with error set to true.
    LogManager.getLogger()
        .log(
            "[AldaVio][%s][%s] ==>%s",
            "OneKeyController",
            "preVerify",
            "Start pre-verify");
    prepareOneKeyImpl(
        new ResultCallback2<OperatorView>() {
          @Override
          public void onSuccess(OperatorView view) {
            view.preVerify(
                new ResultCallback2<AuthResult>() {
                  @Override
                  public void onSuccess(AuthResult data) {
                    // The AuthResult is cached before the caller's callback runs, so it is already
                    // in ConfigStore when the caller learns of success.
                    ConfigStore.getInstance().setAuthResult(data);
                    callback.onSuccess(data);
                    // In every branch postVerify runs after the caller's callback; the error code
                    // and message arguments are filled only on failure.
                    VerifyCore.getInstance()
                        .postVerify("preVerify", false, null, null);
                  }

                  @Override
                  public void onFailure(SdkException e) {
                    callback.onFailure(e);
                    VerifyCore.getInstance()
                        .postVerify(
                            "preVerify", true, CarrierUtils.getErrorCode(e), CarrierUtils.getErrorMessage(e));
                  }
                });
          }

          @Override
          public void onFailure(SdkException e) {
            callback.onFailure(e);
            VerifyCore.getInstance()
                .postVerify(
                    "preVerify", true, CarrierUtils.getErrorCode(e), CarrierUtils.getErrorMessage(e));
          }
        });
  }

  /**
   * 取号:获取token
   *
   * @param callback 收发接口
   */
  public final void verify(final ResultCallback2<VerifyResult> callback) {
    // Drops a cached AuthResult from a different carrier, then runs prepareOneKeyImpl and the
    // chosen carrier's verify.
    LogManager.getLogger()
        .log(
            "[AldaVio][%s][%s] ==>%s",
            "OneKeyController",
            "verify",
            "Start verify.");
    // If the stored carrier differs from the current operator, the settings cached for the old
    // carrier are dropped. An empty carrier keeps them.
    String carrier = ConfigStore.getInstance().getCarrier();
    if (!TextUtils.isEmpty(carrier) && !carrier.equals(CarrierUtils.getOperatorName())) {
      ConfigStore.getInstance().setAuthResult(null);
    }
    prepareOneKeyImpl(
        new ResultCallback2<OperatorView>() {
          @Override
          public void onSuccess(OperatorView v) {
            v.verify(
                new ResultCallback2<VerifyResult>() {
                  @Override
                  public void onSuccess(VerifyResult data) {
                    callback.onSuccess(data);
                    // A successful verify consumes the cached AuthResult: it is cleared after the
                    // caller has the result, so the next verify starts without one.
                    ConfigStore.getInstance().setAuthResult(null);
                    VerifyCore.getInstance()
                        .postVerify("verify", false, null, null);
                  }

                  @Override
                  public void onFailure(SdkException e) {
                    callback.onFailure(e);
                    // With useCache off the cache is cleared here, even for the two codes below
                    // that otherwise keep it.
                    if (!useCache) {
                      ConfigStore.getInstance().setAuthResult(null);
                    }
                    // Codes 6119998 and 6119999 stop handling here: with useCache on the cached
                    // AuthResult survives, and no postVerify report is sent for them.
                    if (e != null
                        && (e.getCode() == 6119998
                            || e.getCode() == 6119999)) {
                      return;
                    }
                    // Every other verify failure clears the cache whatever useCache is.
                    ConfigStore.getInstance().setAuthResult(null);
                    VerifyCore.getInstance()
                        .postVerify(
                            "verify", true, CarrierUtils.getErrorCode(e), CarrierUtils.getErrorMessage(e));
                  }
                });
          }

          @Override
          public void onFailure(SdkException e) {
            callback.onFailure(e);
            VerifyCore.getInstance()
                .postVerify("verify", true, CarrierUtils.getErrorCode(e), CarrierUtils.getErrorMessage(e));
          }
        });
  }

  /**
   * 关闭授权页面
   */
  public final void finishOAuthPage() {
    LogManager.getLogger()
        .log(
            "[AldaVio][%s][%s] ==>%s",
            "OneKeyController",
            "finishOAuthPage",
            "Start finishOAuthPage.");
    // Looks up by the stored carrier, so it reaches the carrier resolved by the last preVerify or
    // verify even if the live operator type has changed, as long as that SIM's status is still 0;
    // with nothing stored, every carrier with a usable SIM is told.
    List<OperatorView> operators = getOperators(true);
    if (!operators.isEmpty()) {
      for (OperatorView operator : operators) {
        operator.finishOAuthPage();
      }
    }
  }

  /**
   * 刷新授权页面
   */
  public final void refreshOAuthPage() {
    LogManager.getLogger()
        .log(
            "[AldaVio][%s][%s] ==>%s",
            "OneKeyController",
            "refreshOAuthPage",
            "refreshOAuthPage");
    // Same stored-carrier lookup as finishOAuthPage.
    List<OperatorView> operators = getOperators(true);
    if (!operators.isEmpty()) {
      for (OperatorView operator : operators) {
        operator.refreshOAuthPage();
      }
    }
  }

  /**
   * 设置是否自动关闭授权页
   */
  public final void autoFinishOAuthPage(boolean autoFinish) {
    LogManager.getLogger()
        .log(
            "[AldaVio][%s][%s] ==>%s",
            "OneKeyController",
            "autoFinishOAuthPage",
            "autoFinishOAuthPage" + autoFinish);
    // Settings calls use the live operator type instead of the stored carrier, so they do not
    // depend on an earlier preVerify or verify; the flag is kept on the OperatorView returned by
    // getInstance.
    List<OperatorView> operators = getOperators(false);
    if (!operators.isEmpty()) {
      for (OperatorView operator : operators) {
        operator.setAutoFinish(autoFinish);
      }
    }
  }

  /**
   * 设置其他方式登录时是否自动关闭授权页
   */
  public final void otherLoginAutoFinishOAuthPage(boolean autoFinishOnError) {
    LogManager.getLogger()
        .log(
            "[AldaVio][%s][%s] ==>%s",
            "OneKeyController",
            "otherLoginAutoFinishOAuthPage",
            "otherLoginAutoFinishOAuthPage" + autoFinishOnError);
    // Stored as autoFinishOnError on each selected carrier object.
    List<OperatorView> operators = getOperators(false);
    if (!operators.isEmpty()) {
      for (OperatorView operator : operators) {
        operator.setAutoFinishOnError(autoFinishOnError);
      }
    }
  }

  /**
   * 设置超时时间
   *
   * @param timeout 超时时间
   */
  public final void setTimeOut(int timeout) {
    LogManager.getLogger()
        .log(
            "[AldaVio][%s][%s] ==>%s",
            "OneKeyController",
            "setTimeOut",
            "timeout is " + timeout);
    // The timeout is forwarded unchecked; its unit and range are up to each carrier's setTimeOut.
    List<OperatorView> operators = getOperators(false);
    if (!operators.isEmpty()) {
      for (OperatorView operator : operators) {
        operator.setTimeOut(timeout);
      }
    }
  }

  /**
   * 设置调试模式
   */
  public final void setDebugMode(boolean debugmode) {
    LogManager.getLogger()
        .log(
            "[AldaVio][%s][%s] ==>%s",
            "OneKeyController",
            "setDebugMode",
            "debugmode is " + debugmode);
    // Only carriers matching the live operator type and SIM status receive the flag.
    List<OperatorView> operators = getOperators(false);
    if (!operators.isEmpty()) {
      for (OperatorView operator : operators) {
        operator.setDebugMode(debugmode);
      }
    }
  }

  /**
   * 设置是否使用缓存数据
   */
  public final void setUseCache(boolean useCache) {
    LogManager.getLogger()
        .log(
            "[AldaVio][%s][%s] ==>%s",
            "OneKeyController",
            "setUseCache",
            "useCache is " + useCache);
    // Affects only later verify failures; nothing is cleared or fetched now.
    this.useCache = useCache;
  }

  /**
   * Resolves the carrier for the current SIM, stores it in ConfigStore and loads its config. Every
   * failure found here is reported through callback.
   */
  private void prepareOneKeyImpl(final ResultCallback2<OperatorView> callback) {
    LogManager.getLogger()
        .log(
            "[AldaVio][%s][%s] ==>%s",
            "OneKeyController",
            "prepareOneKeyImpl",
            "Start check sim");
    // Operator type -1 fails with C_NO_SIM and -2 with C_CELLULAR_DISABLED; 1, 2 and 3 map to
    // CMCC, CUCC and CTCC.
    int operator = CarrierUtils.getOperatorType();
    int[] simStatusArr = CarrierUtils.getSimStatus();
    if (operator != -1) {
      if (operator != -2) {
        String simType;
        switch (operator) {
          case 1:
            // Here only a SIM status of exactly 1 turns the carrier into UNKNOWN; e.g. type 1 with
            // status {0, 0, 1} becomes UNKNOWN and fails with C_UNSUPPORTED_OPERATOR.
            simType =
                simStatusArr[2] == 1
                    ? "UNKNOWN"
                    : "CMCC";
            break;
          case 2:
            simType =
                simStatusArr[1] == 1
                    ? "UNKNOWN"
                    : "CUCC";
            break;
          case 3:
            simType =
                simStatusArr[0] == 1
                    ? "UNKNOWN"
                    : "CTCC";
            break;
          default:
            // Any other type also ends as UNKNOWN, which is why createConfigCallback only receives
            // types 1, 2 or 3.
            simType = "UNKNOWN";
            break;
        }
        LogManager.getLogger()
            .log(
                "[AldaVio][%s][%s] ==>%s",
                "OneKeyController",
                "prepareOneKeyImpl",
                "Operator: " + operator + " " + simType);
        // Stored even when UNKNOWN, so later byStoredCarrier lookups fall back to every usable SIM.
        ConfigStore.getInstance().setCarrier(simType);
        if (!"UNKNOWN".equals(simType)) {
          // The carrier reaches the caller only once ConfigInitializer delivers the config map to
          // createConfigCallback.
          ConfigInitializer.getInstance()
              .getConfig(createConfigCallback(operator, callback));
        } else {
          callback.onFailure(
              new SdkException(
                  YJYZErr.C_UNSUPPORTED_OPERATOR));
        }
      } else {
        callback.onFailure(
            new SdkException(
                YJYZErr.C_CELLULAR_DISABLED));
      }
    } else {
      callback.onFailure(
          new SdkException(YJYZErr.C_NO_SIM));
    }
  }

  /**
   * Builds the callback for ConfigInitializer.getConfig: takes the section for the operator type
   * (cmccLogin, cuccLogin or ctccLogin), initializes that carrier with it and passes it on; a null
   * map fails with C_RESPONSE_DATA_ABNORMAL and a missing section with
   * C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR.
   */
  private ResultCallback2<HashMap> createConfigCallback(
      final int operatorType, final ResultCallback2<OperatorView> callback) {
    return new ResultCallback2<HashMap>() {
      @Override
      public void onSuccess(HashMap data) {
        if (data != null) {
          HashMap<String, Object> operatorConfig;
          switch (operatorType) {
            case 1:
              operatorConfig =
                  (HashMap<String, Object>)
                      data.get("cmccLogin");
              if (operatorConfig != null) {
                CmccOneKeyImpl
                    operator =
                    CmccOneKeyImpl.getInstance().init(operatorConfig);
                callback.onSuccess(operator);
              } else {
                Throwable e =
                    new Throwable(
                        "Can not get operator config, problem encountered during sdk initializing");
                callback.onFailure(
                    new SdkException(
                        YJYZErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR,
                        e));
              }
              break;
            case 2:
              operatorConfig =
                  (HashMap<String, Object>)
                      data.get("cuccLogin");
              if (operatorConfig != null) {
                UnicomOneKeyImpl
                    operator =
                    UnicomOneKeyImpl.getInstance().init(operatorConfig);
                callback.onSuccess(operator);
              } else {
                Throwable e =
                    new Throwable(
                        "Can not get operator config, problem encountered during sdk initializing");
                callback.onFailure(
                    new SdkException(
                        YJYZErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR,
                        e));
              }
              break;
            case 3:
              operatorConfig =
                  (HashMap<String, Object>)
                      data.get("ctccLogin");
              if (operatorConfig != null) {
                CtccOperator
                    operator =
                    CtccOperator.getInstance().init(operatorConfig);
                callback.onSuccess(operator);
              } else {
                Throwable e =
                    new Throwable(
                        "Can not get operator config, problem encountered during sdk initializing");
                callback.onFailure(
                    new SdkException(
                        YJYZErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR,
                        e));
              }
              break;
            // Not reached from prepareOneKeyImpl, which only asks for config for types 1 to 3.
            default:
              break;
          }
        } else {
          callback.onFailure(
              new SdkException(
                  YJYZErr.C_RESPONSE_DATA_ABNORMAL));
        }
      }

      @Override
      public void onFailure(SdkException e) {
        // The config failure's own code and message are replaced by
        // C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR; only its cause is carried over.
        callback.onFailure(
            new SdkException(
                YJYZErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, e.getCause()));
      }
    };
  }
}
