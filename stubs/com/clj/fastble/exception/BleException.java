// Small replacement for FastBle, which no registry serves: only the members this app calls.
package com.clj.fastble.exception;

/** Why a BLE operation failed. */
public class BleException extends Exception {
    public BleException(String description) {
        super(description);
    }

    public String getDescription() {
        return getMessage();
    }
}
