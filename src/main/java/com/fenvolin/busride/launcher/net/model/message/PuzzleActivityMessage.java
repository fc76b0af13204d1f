/*
 * Message for the puzzle activity's new-user gift, with text to show and a jump URL string.
 */
package com.fenvolin.busride.launcher.net.model.message;

/**
 * 拼图活动-新用户礼包消息（类型 5）
 */
public class PuzzleActivityMessage extends HomeMessage {
    private String showBody;
    private String jumpUrl;

    public String getShowBody() {
        return showBody;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
