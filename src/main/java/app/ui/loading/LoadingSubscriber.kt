/*
 * Extends BaseSubscriber so that a progress dialog built at construction is dismissed on the first
 * onNext or onError. The dialog is created only when showDialog is true and is never shown here,
 * so dismissing it is the only thing done with it. The context is held weakly and cleared on that
 * first dismissal.
 */
package app.ui.loading

import android.app.ProgressDialog
import android.content.Context
import com.obdevio.www.R
import com.obdevio.www.base.BaseActivity
import app.ui.progress.BaseSubscriber
import java.lang.ref.WeakReference
import io.reactivex.disposables.Disposable

abstract class LoadingSubscriber<E>(context: Context,
                                    private val messageResId: Int  = R.string.loading_msg,
                                    showDialog: Boolean = true,
                                    baseFlag:   Boolean = true)
    : BaseSubscriber<E>(baseFlag) {

    private val mContext: WeakReference<Context> = WeakReference(context)
    private var mProgressDialog: ProgressDialog? = null

    init {
        if (showDialog) {
            mProgressDialog = createDialog()
        }
    }
    private fun dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
        }
        mContext.clear()
    }

    private fun createDialog(): ProgressDialog {
        // Runs from init, while the weak reference still holds the context; the context must be a
        // BaseActivity or the cast throws.
        val progressDialog = ProgressDialog(mContext.get() as BaseActivity)

        progressDialog.setMessage((mContext.get() as BaseActivity).getString(messageResId))
        return progressDialog
    }

    // The dialog is never shown by this subscriber
    private fun showDialog() {}

    override fun onError(e: Throwable) {
        dismissDialog()
        super.onError(e)
    }

    override fun onNext(o: E) {
        dismissDialog()
        super.onNext(o)
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
    }
}
