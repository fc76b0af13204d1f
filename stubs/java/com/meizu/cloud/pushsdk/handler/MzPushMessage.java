// Stand-in for Meizu push's MzPushMessage: title and content of a notification.
package com.meizu.cloud.pushsdk.handler;

import java.io.Serializable;

public class MzPushMessage implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
