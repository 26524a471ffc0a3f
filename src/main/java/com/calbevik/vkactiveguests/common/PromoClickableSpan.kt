package com.calbevik.vkactiveguests.common

import android.app.Dialog
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R

class PromoClickableSpan(private var dialog: Dialog, private var appMethods: AppMethods) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        // The dialog is closed before the promo screen opens.
        dialog.dismiss()
        appMethods.mainActivity.commitFragment(R.id.navMenuPromoLyt)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link style; underline and colour are then overridden.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
            ds.color = appMethods.mainActivity.resources.getColor(R.color.blue, PrepareActivity.mainActivity.theme)
    }

}
