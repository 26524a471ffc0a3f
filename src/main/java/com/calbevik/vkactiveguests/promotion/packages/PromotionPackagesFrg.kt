package com.calbevik.vkactiveguests.promotion.packages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainObserver
import com.calbevik.vkactiveguests.PrepareActivity.Companion.videoAllowedInScreen
import com.calbevik.vkactiveguests.databinding.FragmentPromotionPackagesBinding
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PromoPackageInfo

/**
 * Promotion tab "Пакеты": ready-made promotion packages; a package is priced by the promotion
 * calculator and then bought.
 */
class PromotionPackagesFrg : Fragment() {

    private lateinit var binding: FragmentPromotionPackagesBinding
    private lateinit var viewModel: PromotionPackagesViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // The package list observer is set once and outlives view recreation. A package id
            // "99" gets rubles 99, and a non-numeric id gets 0.
            if (!this::binding.isInitialized) {
                binding = FragmentPromotionPackagesBinding.inflate(inflater)
                viewModel = ViewModelProvider(
                    this, PromotionPackagesModelFactory(requireNotNull(activity).application, mainActivity)
                )[PromotionPackagesViewModel::class.java]
                // The progress dialog shows before pricing; this screen never closes it.
                binding.promotionPackagesRecyclerView.adapter = PromotionPackagesRva(PromotionPackagesRva.OnClickListener { info ->
                    mainActivity.appMethods.showProgressDialog()
                    viewModel.calcPrShowes(info)
                })
                // lifecycleOwner lets the layout follow the view model's LiveData.
                binding.lifecycleOwner = this
                binding.viewModel = viewModel
                // The app server's static ids are the packages (GSM.getStaticIapIds); an id is its price in rubles.
                mainObserver.observe(this) { taskInfo ->
                    if (taskInfo.appTaskName == Enums.AppTaskName.GetPromStaticIapIds) viewModel.setPackages(
                        (taskInfo.data as ArrayList<*>).mapTo(ArrayList()) { id ->
                            PromoPackageInfo().apply { iapId = id as String; rubles = id.toIntOrNull() ?: 0 }
                        })
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    override fun onResume() {
        try {
            super.onResume()
            // Video ads are not allowed while this tab is shown.
            videoAllowedInScreen = false
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun scrollToTop() {
        try {
            val lm = binding.promotionPackagesRecyclerView.layoutManager as LinearLayoutManager
            // From far down, the list jumps to row 20 first, so the smooth scroll to 0 covers at
            // most 20 rows.
            if (lm.findFirstVisibleItemPosition() > 20) {
                binding.promotionPackagesRecyclerView.scrollToPosition(20)
            }
            binding.promotionPackagesRecyclerView.smoothScrollToPosition(0)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
}
