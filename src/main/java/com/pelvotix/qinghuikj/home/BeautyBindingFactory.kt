/*
 * Builds an ActivityBeautyBinding by binding the activity's root view; BeautyActivity passes it to
 * its viewBinding delegate.
 */
package com.pelvotix.qinghuikj.home

import androidx.activity.ComponentActivity
import com.pelvotix.qinghuikj.databinding.ActivityBeautyBinding
import by.kirich1409.viewbindingdelegate.internal.findRootView

internal class BeautyBindingFactory : Function1<ComponentActivity, ActivityBeautyBinding> {
	override fun invoke(activity: ComponentActivity): ActivityBeautyBinding {
		return ActivityBeautyBinding.bind(findRootView(activity))
	}
}
