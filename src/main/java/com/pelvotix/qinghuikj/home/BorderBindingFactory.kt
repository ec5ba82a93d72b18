/*
 * Builds an ActivityBordersBinding by binding the activity's root view; BorderActivity passes it
 * to its viewBinding delegate.
 */
package com.pelvotix.qinghuikj.home

import androidx.activity.ComponentActivity
import com.pelvotix.qinghuikj.databinding.ActivityBordersBinding
import by.kirich1409.viewbindingdelegate.internal.findRootView

internal class BorderBindingFactory : Function1<ComponentActivity, ActivityBordersBinding> {
	override fun invoke(activity: ComponentActivity): ActivityBordersBinding {
		return ActivityBordersBinding.bind(findRootView(activity))
	}
}
