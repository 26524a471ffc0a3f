/*
 * Supplies the four promotion tabs to a FragmentPagerAdapter, matching titles and fragments by
 * positions 0 to 3. Each fragment is kept in a field of the PrepareActivity passed in, so it is
 * created on first request and returned again after that. Any position outside 1 to 3 falls back
 * to the general tab.
 */
package com.calbevik.vkactiveguests.promotion

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.promotion.create.PromotionCreateFrg
import com.calbevik.vkactiveguests.promotion.general.PromotionGeneralFrg
import com.calbevik.vkactiveguests.promotion.history.PromotionHistoryFrg
import com.calbevik.vkactiveguests.promotion.packages.PromotionPackagesFrg

class PromotionPageAdapter(private val context: PrepareActivity, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    /**
     * Unknown positions get the same "Главная" title as position 0.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return "Главная"
            1 -> return "Пакеты"
            2 -> return "Создать"
            3 -> return "Мои заказы"
        }
        return "Главная"
    }

    /**
     * Reads the activity's field first, so repeated calls for one position return the same
     * fragment instance instead of a new one.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            1 -> {
                if (context.promotionPackagesFrg == null)
                    context.promotionPackagesFrg = PromotionPackagesFrg()
                return context.promotionPackagesFrg!!
            }
            2 -> {
                if (context.promotionCreateFrg == null)
                    context.promotionCreateFrg = PromotionCreateFrg()
                return context.promotionCreateFrg!!
            }
            3 -> {
                if (context.promotionHistoryFrg == null)
                    context.promotionHistoryFrg = PromotionHistoryFrg()
                return context.promotionHistoryFrg!!
            }

            else -> {
                if (context.promotionGeneralFrg == null)
                    context.promotionGeneralFrg = PromotionGeneralFrg()
                return context.promotionGeneralFrg!!
            }
        }
    }

    /**
     * Must stay equal to the number of positions handled in getPageTitle and getItem.
     */
    override fun getCount(): Int = 4
}
