/*
 * Renders one message as a list item. Setting message fills in four things: the title, a
 * collapsible body whose [label]() markers become tappable links, a relative timestamp and an
 * unread tag. Each constructor inflates item_message_detail into the view itself, so the setter's
 * synthetic view references only resolve after construction. A tap on link i opens urlList[i]
 * through the router's /main/web route. formatMessageTime chooses one of four formats held by
 * MessageListActivity by comparing the date against its shared today calendar.
 */
package com.galravel.insurance.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravel.insurance.module.main.bean.MessageEntry
import com.galravel.insurance.module.main.ui.activity.MessageListActivity
import com.galravel.insurance.module.sign.ui.activity.IdentityInformationSubmitActivity
import com.minofen.anlanbao.R
import kotlinx.android.synthetic.main.item_message_detail.view.*
import java.util.Calendar
import java.util.Date

class MessageDetailItemView : androidx.constraintlayout.widget.ConstraintLayout {

    var message: MessageEntry? = null
        set(value) {
            field = value

            tv_message_title.text = value?.title

            // Literal backslash-n pairs in the content become real line breaks before parsing; a
            // null message or content yields a null spannable.
            collapsibleTextView.setContent(
                buildClickableText(
                    context,
                    value?.content?.replace("\\n", "\n")
                ) { i, text ->
                    value?.urlList?.getOrNull(i)?.also {
                        Log.d("MessageDetail", "onBindViewHolder: $it")
                        val postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/web")
                        postcard.withString("url", it)
                        postcard.greenChannel()
                        postcard.navigation()
                    } ?: Toast.makeText(context, "链接错误", Toast.LENGTH_SHORT).show()
                },
                TextView.BufferType.NORMAL
            )
            tv_msg_time.text = value?.createDate?.let { formatMessageTime(it) }
            // Shown only when readState is present and not "Y"; a null state or null message hides
            // the tag.
            tagUnread.visibility =
                if (value?.readState.let { it != null && it != "Y" }) View.VISIBLE else View.GONE
        }

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.item_message_detail, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(getContext(), R.layout.item_message_detail, this)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        View.inflate(getContext(), R.layout.item_message_detail, this)
    }

    // Each "[label]()" in the text becomes a clickable span; the index of the match selects the url
    private fun buildClickableText(
        context: Context,
        text: String?,
        onclick: (index: Int, text: String) -> Unit
    ): Spannable? {
        if (text == null) return null
        // The lazy group stops at the first closing bracket, so "[a]() [b]()" gives two matches,
        // and only empty parentheses match.
        val regex = Regex("\\[(.+?)\\]\\(\\)")
        var start = 0
        val textColor = Color.parseColor("#343434")
        val clickColor = context.resources.getColor(R.color.colorAccent)
        val spannable = SpannableStringBuilder()
        // Log calls are queued and run after the text is built, so they print together in match
        // order.
        val log = mutableListOf<() -> Unit>()
        regex.findAll(text).toList().forEachIndexed { index, matchResult ->
            log.add { Log.i("MessageDetail", "index = $index\ttext = ${matchResult.groupValues[1]}") }
            val range = matchResult.range
            // Plain text between the previous match and this one gets the body colour; this is
            // skipped when two matches touch.
            if (start < range.first)
                spannable.append(
                    text.substring(start, range.first),
                    ForegroundColorSpan(textColor),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            val label = matchResult.groupValues[1]
            // Each span's click passes its own index and label; the brackets and parentheses are
            // dropped from the output.
            val span = IdentityInformationSubmitActivity.Companion.ActionSpan(clickColor) {
                onclick(index, label)
            }
            Log.i("MessageDetail", "span\t$span")
            spannable.append(
                label,
                span,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // range.last is inclusive, so the next segment starts right after the closing
            // parenthesis: in "See [terms]() now" the match covers 4..12 and start becomes 13.
            start = range.last + 1
        }
        // This adds the text after the last match, or the whole text when nothing matched.
        if (start < text.length)
            spannable.append(
                text.substring(start),
                ForegroundColorSpan(textColor),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        log.forEach {
            it()
        }
        return spannable
    }

    private fun isYesterday(calendar: Calendar): Boolean {
        // Moves the date (a copy: the year is read from the original after) one day forward; if it
        // then falls after today, the message is from the preceding day.
        calendar.add(Calendar.DATE, 1)
        return calendar.after(MessageListActivity.today)
    }

    private fun formatMessageTime(date: Date): String {
        val calendar =
            Calendar.getInstance()
                .apply {
                    time = date
                }
        // Branches are tried in order, and the yesterday test gets a clone so the year comparison
        // below still reads the original date.
        return when {
            calendar.after(MessageListActivity.today) ->
                MessageListActivity.todayFormat.format(date)
            (isYesterday(calendar.clone() as Calendar)) ->
                MessageListActivity.yestDayFormat.format(date)
            calendar.get(Calendar.YEAR) == MessageListActivity.today.get(Calendar.YEAR) ->
                MessageListActivity.monthFormat.format(date)
            else ->
                MessageListActivity.yearFormat.format(date)
        }
    }

    companion object {

    }
}
