// Stand-in for the emulator-check library (the tree names it com.c.a.d): told what marked the device as an emulator.
package com.emulator.check;

public interface EmulatorCheckCallback {
    void findEmulator(String emulatorInfo);
}
