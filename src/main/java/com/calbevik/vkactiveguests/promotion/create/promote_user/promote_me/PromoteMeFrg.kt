/*
 * Shows the signed-in user's own name and avatar, both read from PrepareActivity.appUserInfo once,
 * when the view is created. Later changes to that object appear only after the view is built
 * again.
 */
package com.calbevik.vkactiveguests.promotion.create.promote_user.promote_me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.databinding.FragmentPromoteMeBinding

class PromoteMeFrg : Fragment() {

    private var _binding: FragmentPromoteMeBinding? = null

    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        try {
            _binding = FragmentPromoteMeBinding.inflate(inflater)

            binding.tvUserName.text = "${(PrepareActivity.appUserInfo.firstName)} ${(PrepareActivity.appUserInfo.lastName)}"

            // Picasso loads the avatar URL in the background and places it into the image view
            // when it arrives.
            PrepareActivity.mainActivity.picasso.load(PrepareActivity.appUserInfo.avatarUrl)
                .into(binding.promoteMeUserPhoto)

        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }

        return binding.root
    }

}
