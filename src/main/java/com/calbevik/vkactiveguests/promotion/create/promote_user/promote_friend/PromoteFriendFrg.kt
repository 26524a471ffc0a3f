/*
 * Lets the user pick a friend to promote. Tapping either the empty "add" layout or the
 * change-friend row asks the main activity to commit the "promoteChooseFriend" fragment, and
 * friendSelected later shows the chosen friend. In both paths, exceptions are sent to Crashlytics
 * instead of being thrown.
 */
package com.calbevik.vkactiveguests.promotion.create.promote_user.promote_friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.databinding.FragmentPromoteFriendBinding
import com.calbevik.vkactiveguests.model.FriendInfo

class PromoteFriendFrg : Fragment() {

    private var _binding: FragmentPromoteFriendBinding? = null

    /**
     * Throws if it is read before onCreateView has inflated the layout.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        try {
            _binding = FragmentPromoteFriendBinding.inflate(inflater)

            binding.promoteFriendAddLyt.setOnClickListener {
                PrepareActivity.mainActivity.commitFragment("promoteChooseFriend")
            }

            binding.llChangeFriend.setOnClickListener {
                PrepareActivity.mainActivity.commitFragment("promoteChooseFriend")
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }

        return binding.root
    }

    /**
     * Hides the add placeholder, shows the info panel, and fills in the friend's avatar and full
     * name. If this is called before the view exists, the null binding throws, the exception is
     * only recorded, and the screen stays unchanged.
     */
    fun friendSelected(friendInfo: FriendInfo) {
        try {

            binding.promoteFriendAddLyt.visibility = View.GONE
            binding.promoteFriendInfoLyt.visibility = View.VISIBLE

            PrepareActivity.mainActivity.picasso.load(friendInfo.avatarUrl)
                .into(binding.promoteFriendUserPhoto)

            binding.promoteFriendUserName.text = "${friendInfo.firstName} ${friendInfo.lastName}"

        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
