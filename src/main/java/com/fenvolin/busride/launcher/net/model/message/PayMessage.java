package com.fenvolin.busride.launcher.net.model.message;

public class PayMessage {
}
