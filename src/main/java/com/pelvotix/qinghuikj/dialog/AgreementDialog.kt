/*
 * Presents the user agreement as a DialogFragment that closes only through its two buttons.
 * Callers go through the companion show. It stores the agree and disagree callbacks and then shows
 * the fragment. onCreateView inflates the layout, sets the text and passes the buttons to
 * answered, which subclasses call with their own layout.
 */
package com.pelvotix.qinghuikj.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelvotix.qinghuikj.databinding.DialogAgreementBinding

/**
 * The user agreement asked for on first launch; it can't be dismissed without an answer.
 */
open class AgreementDialog : DialogFragment() {
    /**
     * Both callbacks default to doing nothing, so if they are never set, either button just closes
     * the dialog.
     */
    var onAgree: () -> Unit = {}
    var onDisagree: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, neither the back button nor a touch outside dismisses the
        // dialog.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogAgreementBinding.inflate(inflater, container, false)
        binding.tvContent.text = "欢迎使用！在使用前，请您仔细阅读并同意《用户协议》和《隐私政策》。"
        return answered(binding.root, binding.tvAgree, binding.tvDisagree)
    }

    internal fun showWith(fragmentManager: FragmentManager, onAgree: () -> Unit, onDisagree: () -> Unit) {
        this.onAgree = onAgree
        this.onDisagree = onDisagree
        // The fragment tag is the runtime class's simple name, so each subclass is tagged with its
        // own name.
        show(fragmentManager, javaClass.simpleName)
    }

    protected fun answered(root: View, agree: TextView, disagree: TextView): View {
        // Each button calls dismiss before its callback, so the dialog is already being removed
        // when the callback runs.
        agree.setOnClickListener {
            dismiss()
            onAgree()
        }
        disagree.setOnClickListener {
            dismiss()
            onDisagree()
        }
        return root
    }

    companion object {
        fun show(fragmentManager: FragmentManager, onAgree: () -> Unit, onDisagree: () -> Unit) =
            AgreementDialog().showWith(fragmentManager, onAgree, onDisagree)
    }
}
