/*
 * Receives a loader's results: a resolved URL with its index, a text message, or an error.
 */
package jiexi;

public interface JieXiCallback {
    void onSuccess(String url,int index);

    void onMessage(String msg);

    void onError();
}
