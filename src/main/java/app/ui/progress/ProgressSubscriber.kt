package app.ui.progress

import android.app.ProgressDialog
import android.content.Context
import com.obdevio.www.R
import com.obdevio.www.base.BaseActivity
import java.lang.ref.WeakReference
import io.reactivex.disposables.Disposable

/**
 * Shows a progress dialog from subscription until the first onNext, onError or onComplete. With
 * showDialog true the context must be a BaseActivity, or the cast in createDialog throws.
 */
abstract class ProgressSubscriber<E>(
    context: Context,
    private val messageResId: Int = R.string.loading_msg,
    showDialog: Boolean = true,
    baseFlag: Boolean = true
)
    : BaseSubscriber<E>(baseFlag)
{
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
        // The context is released on the first onNext, onError or onComplete. Later calls only
        // dismiss the dialog again.
        mContext.clear()
    }

    private fun createDialog(): ProgressDialog {
        val progressDialog = ProgressDialog(mContext.get() as BaseActivity)
        progressDialog.setMessage((mContext.get() as BaseActivity).getString(messageResId))
        return progressDialog
    }

    private fun showDialog() {
        if (mProgressDialog != null)
            mProgressDialog!!.show()
    }

    override fun onError(e: Throwable) {
        dismissDialog()
        super.onError(e)
    }

    override fun onNext(o: E) {
        dismissDialog()
        super.onNext(o)
    }

    override fun onComplete() {
        dismissDialog()
        super.onComplete()
    }

    override fun onSubscribe(d: Disposable) {
        showDialog()
        super.onSubscribe(d)
    }
}
