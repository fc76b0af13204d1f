// Stand-in for the China Telecom (CTCC) sign-in SDK's ResultListener: receives each answer as a JSON string.
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {
    void onResult(String result);
}
