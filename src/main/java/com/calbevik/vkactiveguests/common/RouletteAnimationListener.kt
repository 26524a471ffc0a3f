/*
 * When the spin animation ends, it disables the spun view and reads the winning number from the
 * dialog's final angle. It then shows a win message whose close button schedules the bonus task
 * with that number and dismisses the dialog.
 */
package com.calbevik.vkactiveguests.common

import android.view.View
import android.view.animation.Animation

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback

class RouletteAnimationListener(private val view: View, private val dialog: RouletteDialog) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        synchronized(view) {
            view.isEnabled = false
        }
        // The angle is inverted: degree 750 gives 750 % 360 = 30, so 330 is passed.
        val bet = dialog.currentNumber(360 - dialog.degree % 360)
        PrepareActivity.mainActivity.appMethods.showMessageDialogWithCallback("Мои Гости", "Поздравляем, Вы выиграли $bet очков", "Закрыть" , object : IBooleanCallback {
            override fun execute(status: Boolean) {
                dialog.context.scheduleTask(dialog.bonusType!!, Integer.parseInt(bet.trim()))
                dialog.dismiss()
            }
        });
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
