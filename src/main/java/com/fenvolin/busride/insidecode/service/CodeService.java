/*
 * Wipes the locally held riding-code state. cleanCodeCache clears the cached card, user and
 * account prefs and drops the Alipay-authorised flag, then resets both the golden-code and tqr SDK
 * caches. Two different classes named RidingCode are used here: the imported golden-code one and
 * the fully qualified tqr one.
 */
package com.fenvolin.busride.insidecode.service;

import com.goldencode.lib.RidingCode;
import com.fenvolin.busride.insidecode.api.ICodeService;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.LoginInfoUtils;
import com.fenvolin.busride.insidecode.utils.NanningCacheUtils;
import com.fenvolin.busride.insidecode.utils.PayUtils2;

import tqr.ixiaoma.com.sdk.OnRidingCodeListener;

public class CodeService extends ICodeService {

    @Override
    public void cleanCodeCache() {
        // Preference clears run before the SDK resets, so the local caches are already empty even
        // if a later SDK reset throws.
        BusRideHelper.saveUsedCard(mContext, null);
        NanningCacheUtils.saveUserInfo(mContext, null);
        setAlipayAuthed(false);
        GoldenCardPrefs.setAccountInfo(mContext, null);
        // The invalid flag is reset to false rather than cleared, so the next account starts
        // without it.
        GoldenCardPrefs.setGoldenCardInvalid(mContext, false);
        PayUtils2.saveAccountInfo(mContext, null);
        // Empty body, so this step has no effect here.
        insideLogout();
        cleanGoldenCodeCache();
        cleanTqrCodeCache();
    }

    @Override
    public void insideLogout() {
    }

    @Override
    public void setAlipayAuthed(boolean isAuthed) {
        LoginInfoUtils.setAuthed(mContext, isAuthed);
    }

    @Override
    public void cleanGoldenCodeCache() {
        RidingCode.getInstance(mContext).cleanCache();
    }

    @Override
    public void cleanTqrCodeCache() {
        // The tqr cache is reset through updateKeyData. Both outcomes are ignored, so callers of
        // cleanCodeCache cannot tell whether it worked.
        tqr.ixiaoma.com.sdk.RidingCode.getInstance(mContext).updateKeyData(new OnRidingCodeListener() {
            @Override
            public void onSuccess(String requestCode, String message, String cardState) {

            }

            @Override
            public void onFail(String resultCode, String errorMsg) {

            }
        });
    }
}
