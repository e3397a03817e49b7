package app.sdk;

/**
 * Callback for SDK state changes. Every method does nothing by default.
 */
public abstract class StateListener {
    /**
     * Subclasses override only the callbacks they need; the rest do nothing.
     */
    public void onPrepare() { }

    public void onError(int errorCode, String message) { }

    public void onComplete() { }

    public void onInfo(int infoCode, String message) { }

    public void onRelease() { }

    public void onInit() { }
}
