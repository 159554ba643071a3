/*
 * Single-method callback that hands one string result back to its caller.
 */
package app.address.callback;

public interface StringCallback {
    void onStringResult(String result);
}
