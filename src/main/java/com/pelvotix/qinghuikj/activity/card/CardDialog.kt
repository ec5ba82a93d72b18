/*
 * Shows a check-in dialog with today's date, weekday, a random quote and a number passed in
 * through the companion's show, which stores it in a static field before the fragment is created.
 * onCreateDialog applies CardDialogStyle with a transparent window, onCreateView inflates the
 * layout, and onViewCreated fills it. Tapping textView1 opens CardActivity and dismisses the
 * dialog.
 */
package com.pelvotix.qinghuikj.activity.card

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.DialogCardBinding
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import java.util.Random

class CardDialog : DialogFragment() {
    private lateinit var viewBinding: DialogCardBinding

    companion object {
        /**
         * Held in the companion, so every CardDialog shares it and a dialog rebuilt later shows
         * the last value set, not one kept in its own arguments.
         */
        private var cardIndex = 0

        fun setCardIndex(index: Int) {
            cardIndex = index
        }

        fun show(index:Int, fm: FragmentManager){
            setCardIndex(index)
            CardDialog().show(fm, CardDialog::class.java.simpleName)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before the dialog is made, which takes its theme from it.
        setStyle(STYLE_NORMAL, R.style.CardDialogStyle)
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the inflated layout visible.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 在这里初始化 viewBinding
        viewBinding = DialogCardBinding.inflate(LayoutInflater.from(requireContext()), container, false)
        return viewBinding.root
    }

    /**
     * Splitting on ';' yields five quotes, the last literal holding two.
     */
    private val quotes = ("人可以有挫折，但不可有挫折感;" +
            "把平凡的日子，过成限量版;" +
            "水再浑浊，长久沉淀终会清澈;" +
            "晨光不辜负，每一步都算数;晨起有微笑，笑里有幸福")
        .split(";")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Locale.US gives English month abbreviations: month, dot, two-digit day, dot, four-digit
        // year.
        val sdf = SimpleDateFormat("MMM.dd.yyyy", Locale.US)
        val date = Date()
        viewBinding.textView3.text = sdf.format(date)

        val currentDate = LocalDate.now()
        val weeks = arrayOf("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日")
        val dayOfWeek = currentDate.dayOfWeek
        val quote = Random().nextInt(quotes.size)

        viewBinding.textView5.text = quotes[quote]
        // The index is DayOfWeek.value minus one, so Monday (1) to Sunday (7) maps to 0 to 6.
        viewBinding.textView4.text = weeks[dayOfWeek.value - 1]
        // Shows the number passed to show or setCardIndex, or 0 if neither has been called.
        viewBinding.textView2.text = cardIndex.toString()

        viewBinding.textView1.setOnClickListener {
            startActivity(Intent(requireContext(), CardActivity::class.java))
            dismiss()
        }
    }
}
