package com.fenvolin.busride.insidecode.callback;

/**
 * PasswordCallback as the union-pay code screen names it.
 */
public interface ResultCallback2 extends PasswordCallback {
}
