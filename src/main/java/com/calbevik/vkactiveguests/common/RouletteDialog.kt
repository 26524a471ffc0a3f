package com.calbevik.vkactiveguests.common

import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.databinding.DialogRouletteBinding
import com.calbevik.vkactiveguests.model.Enums
import java.security.SecureRandom

/**
 * Bonus roulette: the wheel turns by a random angle and RouletteAnimationListener schedules
 * bonusType (GiveGoldBonus or GiveSilverBonus) with the number under the pointer.
 */
class RouletteDialog(val context: PrepareActivity, val bonusType: Enums.AppTaskName?) {

    /**
     * The sector values clockwise from the pointer at rest, each 360 / size degrees wide.
     */
    private val sectors = intArrayOf(5, 10, 15, 20, 25, 30, 40, 50)

    private val dialog = Dialog(context)
    private val binding = DialogRouletteBinding.inflate(context.layoutInflater)

    /**
     * Total rotation of the last spin, in degrees.
     */
    var degree = 0

    init {
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(binding.root)
            // Only the close button ends the dialog before the wheel stops.
            dialog.setCancelable(false)

            val lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window?.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = lp

            binding.rouletteDialogClose.setOnClickListener { dismiss() }
            binding.rouletteDialogSpin.setOnClickListener { spin() }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun spin() {
        try {
            // Both buttons are disabled for the spin, so a second tap can't restart the animation
            // or close the dialog mid-turn.
            binding.rouletteDialogSpin.isEnabled = false
            binding.rouletteDialogClose.isEnabled = false
            // At least three full turns, then a random stop.
            degree = 1080 + SecureRandom().nextInt(360)
            val rotate = RotateAnimation(
                0f, degree.toFloat(),
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotate.duration = 4000
            // Keeps the wheel at the final angle, so the sector shown matches
            // currentNumber(degree).
            rotate.fillAfter = true
            rotate.interpolator = DecelerateInterpolator()
            rotate.setAnimationListener(RouletteAnimationListener(binding.rouletteDialogSpin, this))
            binding.rouletteDialogWheel.startAnimation(rotate)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            // The buttons are already disabled and the dialog can't be cancelled, so without this
            // it would stay open with no way out.
            dismiss()
        }
    }

    /**
     * The value of the sector at the given wheel angle, where 0 is the pointer's sector at rest.
     */
    fun currentNumber(degrees: Int): String {
        // sectors.size must divide 360, and degrees must not be negative. With 8 sectors each is
        // 45 degrees: degree 1200 gives 1200 % 360 = 120 and 120 / 45 = 2, so "15".
        val sectorSize = 360 / sectors.size
        return sectors[(degrees % 360) / sectorSize].toString()
    }

    fun show() {
        try {
            dialog.show()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun dismiss() {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
