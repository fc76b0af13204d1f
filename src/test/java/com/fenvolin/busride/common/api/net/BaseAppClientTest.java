package com.fenvolin.busride.common.api.net;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class BaseAppClientTest {

    @After
    public void clear() {
        System.clearProperty(BaseAppClient.BACKEND_PROPERTY);
    }

    @Test
    public void hostForKeepsTheUrlUnlessTheSettingNamesABackend() {
        assertEquals("https://api.transit.example/app/v1/x?a=1", BaseAppClient.hostFor("https://api.transit.example/app/v1/x?a=1"));

        System.setProperty(BaseAppClient.BACKEND_PROPERTY, "http://127.0.0.1:18080");
        assertEquals("http://127.0.0.1:18080/app/v1/x?a=1", BaseAppClient.hostFor("https://api.transit.example/app/v1/x?a=1"));
        assertEquals("http://127.0.0.1:18080/gateway/", BaseAppClient.hostFor("http://203.0.113.10:8081/gateway/"));
        assertEquals("http://127.0.0.1:18080/", new BaseAppClient.Builder().hostUrl("https://api.busride.example/")
                .debug(false).build().retrofit().baseUrl().toString());
    }
}
