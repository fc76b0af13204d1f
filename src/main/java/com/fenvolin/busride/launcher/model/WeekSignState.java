package com.fenvolin.busride.launcher.model;

public class WeekSignState {
}
