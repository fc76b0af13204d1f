/*
 * Checked exception that always carries the fixed message "Network unavailable".
 */
package com.prileLix.errorreport;

public class NetworkUnavailableException extends Exception {
    public NetworkUnavailableException() {
        super("Network unavailable");
    }
}
