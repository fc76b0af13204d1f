// Stand-in for xUtils3 (org.xutils.http.RequestParams): url, body and timeout of one request.
package org.xutils.http;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final String uri;
    private String charset = "UTF-8";
    private boolean asJsonContent;
    private String bodyContent;
    private int connectTimeout = 15000;
    private final Map<String, String> bodyParams = new LinkedHashMap<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getCharset() {
        return charset;
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public boolean isAsJsonContent() {
        return asJsonContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /** The body as sent: the set content, or the form parameters url-encoded. */
    public String getBody() throws java.io.UnsupportedEncodingException {
        if (bodyContent != null) {
            return bodyContent;
        }
        // Parameters are form-encoded even when asJsonContent is set, while xUtils3 sends them as
        // a JSON object then.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : bodyParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), charset)).append('=').append(URLEncoder.encode(e.getValue(), charset));
        }
        return sb.toString();
    }
}
