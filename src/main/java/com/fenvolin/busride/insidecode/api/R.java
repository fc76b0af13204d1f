package com.fenvolin.busride.insidecode.api;

public final class R {
}
