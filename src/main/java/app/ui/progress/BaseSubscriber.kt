/*
 * Adapts an RxJava Observer to a single onSuccess callback. Subscription and completion are
 * ignored, and a failure is dropped silently unless baseFlag is true.
 */
package app.ui.progress

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** Hands each result to onSuccess; with baseFlag set, a failure's trace is printed. */
abstract class BaseSubscriber<E>(private val baseFlag: Boolean) : Observer<E> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(o: E) {
        onSuccess(o)
    }

    override fun onError(e: Throwable) {
        if (baseFlag) e.printStackTrace()
    }

    override fun onComplete() {}

    abstract fun onSuccess(data: E)
}
