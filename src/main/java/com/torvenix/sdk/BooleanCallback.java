/*
 * A one-method result callback; UpdateDialogTest collects the Boolean answers with answers::add.
 */
package com.torvenix.sdk;

public interface BooleanCallback<T> {
    void onResult(T result);
}
