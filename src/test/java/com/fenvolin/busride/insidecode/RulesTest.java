package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenvolin.busride.insidecode.callback.UnionResponseCallback;
import com.fenvolin.busride.insidecode.exception.FaceException;
import com.fenvolin.busride.insidecode.model.api.entity.response.union.UnionBankCardItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.union.UnionQrCodeResponse;
import com.fenvolin.busride.insidecode.utils.FaceResultParser;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Amount formatting and the parsing of union-pay and face replies. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void amountsHaveTwoDecimals() {
        assertEquals("3.46", MoneyFormatUtils.formatAmount("3.456"));
        assertEquals("0.50", MoneyFormatUtils.formatAmount(".5"));
        assertEquals("0.00", MoneyFormatUtils.formatAmount("abc"));
        assertEquals("0.00", MoneyFormatUtils.formatPrice(null));
    }

    @Test
    public void unionRepliesParseIntoTheirType() {
        List<String> heard = new ArrayList<>();
        new UnionResponseCallback<UnionQrCodeResponse>() {
            @Override
            public void onSuccess(UnionQrCodeResponse r) { heard.add(r.getQrCode()); }

            @Override
            public void onFailure(String code, String msg) { heard.add("fail " + code); }
        }.handleData("{\"qrCode\":\"6200123\"}");
        new UnionResponseCallback<UnionBankCardItem>(true) {
            @Override
            public void onSuccessList(List<UnionBankCardItem> l) { heard.add(l.size() + " " + l.get(0).getBankName()); }

            @Override
            public void onFailure(String code, String msg) { heard.add("fail " + code); }
        }.handleData("[{\"accNo\":\"6222\",\"bankName\":\"工商银行\"}]");
        new UnionResponseCallback<UnionQrCodeResponse>() {
            @Override
            public void onFailure(String code, String msg) { heard.add("fail " + code + " " + msg); }
        }.handleData("not json");
        new UnionResponseCallback<String>(false, false, true) {
            @Override
            public void onSuccess(String html) { heard.add(html); }

            @Override
            public void onFailure(String code, String msg) { heard.add("fail"); }
        }.handleData("<html/>");
        assertEquals("[6200123, 1 工商银行, fail -1 数据解析失败, <html/>]", heard.toString());
    }

    @Test
    public void faceReplyGivesScoreOrError() throws Exception {
        FaceResultParser p = new FaceResultParser();
        assertEquals(92.5, p.parse("{\"error_code\":0,\"error_msg\":\"SUCCESS\",\"result\":{\"score\":92.5}}").getScore(), 0.001);
        try {
            p.parse("{\"error_code\":222202,\"error_msg\":\"pic not has face\"}");
            fail();
        } catch (FaceException e) {
            assertEquals(222202, e.getErrorCode());
        }
        try {
            p.parse("{");
            fail();
        } catch (FaceException e) {
            assertEquals(11000, e.getErrorCode());
        }
    }
}
