/*
 * Declares one no-argument execute method for a unit of work.
 */
package com.prileLix.srsZKR.core;

public interface Action<T> {
    void execute();
}
