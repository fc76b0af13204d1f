/*
 * Single-method contract for letting go of a held view reference.
 */
package com.fenvolin.busride.insidecode.mvp;

public interface Detachable {

    void detach();
}
