package com.fenvolin.busride.busline.api;

public final class R {
}
