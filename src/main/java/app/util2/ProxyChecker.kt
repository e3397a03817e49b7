/*
 * Ends the app when given a null service: it finishes and removes each of the app's tasks, then
 * shows a long toast from the application context and returns true; for any non-null service it
 * returns false.
 */
package app.util2

import android.app.ActivityManager
import android.content.Context
import android.widget.Toast
import com.obdevio.www.App

object ProxyChecker {
    @JvmStatic
    fun exitOnProxy(service: Any?): Boolean {
        if (service == null) {
            val manager = App.getAppRef().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            for (task in manager.appTasks)
                task.finishAndRemoveTask()

            val toast = Toast.makeText(
                App.getAppRef(),
                "请关闭代理或者VPN，APP已自动退出",
                Toast.LENGTH_LONG
            )

            toast.show()

            return true
        }

        return false
    }
}
