/*
 * Converts between dp, sp and pixels using the context's display metrics, and reads the default
 * display's size in pixels. Conversions from dp and sp to pixels go through
 * TypedValue.applyDimension, while the reverse conversions divide by density or scaledDensity.
 * Every result is truncated toward zero by toInt, so a round trip can lose up to one pixel or
 * unit.
 */
package app.util2

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

object DisplayUtil {
    /**
     * Convert Dp to Pixel
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        // Example: 10 dp at density 1.5 gives 15.0 and returns 15, while at density 1.75 it gives
        // 17.5 and returns 17.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).toInt()
    }

    /**
     * Convert Pixel to Dp
     */
    fun pxToDp(context: Context, px: Float): Int {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        return (px / displayMetrics.density).toInt()
    }

    /**
     * Convert Pixel to Sp
     */
    fun pxToSp(context: Context, px: Float): Float {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        // The quotient is truncated to a whole number before being returned as a Float, so 45 px
        // at scaledDensity 2.0 gives 22.0, not 22.5.
        return (px / displayMetrics.scaledDensity).toInt().toFloat()
    }

    /**
     * Convert Sp to Pixel
     */
    fun spToPx(context: Context, sp: Float): Int {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics).toInt()
    }

    /**
     * 获取屏幕宽度
     *
     * @param context Context
     */
    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * 获取屏幕高度
     *
     * @param context Context
     */
    fun getScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }
}
