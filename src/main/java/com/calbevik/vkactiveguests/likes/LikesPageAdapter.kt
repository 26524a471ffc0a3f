/*
 * Supplies three pages to a fragment pager, backed by PhotosFrg, PostsFrg and LikesOrdersFrg, with
 * fixed tab titles. Each fragment is created on first request and stored on a PrepareActivity
 * field, so the activity and the pager share the same instances.
 */
package com.calbevik.vkactiveguests.likes

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.likes.orders.LikesOrdersFrg
import com.calbevik.vkactiveguests.likes.photos.PhotosFrg
import com.calbevik.vkactiveguests.likes.posts.PostsFrg

class LikesPageAdapter(private val context: PrepareActivity,
                       fm: FragmentManager
) : FragmentPagerAdapter(fm){

    /**
     * Reuses the fragment cached on the activity, creating it when the field is null; any position
     * outside 0..2 falls back to the photos page.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                if (context.photosFrg == null) context.photosFrg = PhotosFrg()
                context.photosFrg!!
            }
            1 -> {
                if (context.postsFrg == null) context.postsFrg = PostsFrg()
                context.postsFrg!!
            }
            2 -> {
                if (context.likesOrderFrg == null) context.likesOrderFrg = LikesOrdersFrg()
                context.likesOrderFrg!!
            }
            else -> {
                if (context.photosFrg == null) context.photosFrg = PhotosFrg()
                context.photosFrg!!
            }
        }
    }

    /**
     * Must match the positions handled in getItem and getPageTitle.
     */
    override fun getCount(): Int {
        return 3
    }

    /**
     * Titles follow the same position order as getItem, with the photos title as the fallback.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> {
                return "Фото"
            }
            1 -> {
                return "Посты"
            }
            2 -> {
                return "Мои заказы"
            }
            else -> {
                return "Фото"
            }
        }
    }
}
