/*
 * Shows a second agreement prompt with its own layout and text. It inherits the parent's onCreate,
 * so it cannot be cancelled either, and it reuses answered, so each button dismisses the dialog
 * and then runs the callback that show stored.
 */
package com.pelvotix.qinghuikj.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.pelvotix.qinghuikj.databinding.DialogAgreementConfirmBinding

/**
 * Asked once more after the agreement was declined.
 */
class AgreementConfirmDialog : AgreementDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogAgreementConfirmBinding.inflate(inflater, container, false)
        binding.tvContent.text = "您需要同意《用户协议》和《隐私政策》后才能使用本应用。"
        return answered(binding.root, binding.tvAgree, binding.tvDisagree)
    }

    companion object {
        /**
         * Because show builds this subclass, showWith tags the fragment with this class's simple
         * name rather than the parent's.
         */
        fun show(fragmentManager: FragmentManager, onAgree: () -> Unit, onDisagree: () -> Unit) =
            AgreementConfirmDialog().showWith(fragmentManager, onAgree, onDisagree)
    }
}
