/*
 * Renders one message row from the MessageEntry given to setMessage: title, subtitle, a relative
 * time, an icon loaded through Fresco's SimpleDraweeView and an unread marker. Child views are
 * looked up by id through a lazily built HashMap cache, so repeated binds skip findViewById.
 * formatTime chooses among four date formats held by MessageListActivity.Companion by comparing
 * the date with that companion's today Calendar, and isYesterday supports that choice.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.anlanbao.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public final class MessageItemView extends ConstraintLayout {
    private MessageEntry message;
    private HashMap _$_findViewCache;

    static {
        new Companion();
    }

    public MessageItemView(Context context) {
        super(context);
        View.inflate(getContext(), R.layout.layout_message_item, this);
    }

    public MessageItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(getContext(), R.layout.layout_message_item, this);
    }

    public MessageItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View.inflate(getContext(), R.layout.layout_message_item, this);
    }

    /**
     * The checks run in order and the first match wins. A date after today gets the today format,
     * and one less than a day before today gets the yesterday format. A date in the same calendar
     * year (Calendar.get(1) is YEAR) gets the month format, and anything earlier gets the year
     * format.
     */
    private final String formatTime(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        if (instance.after(MessageListActivity.Companion.getToday())) {
            String format = MessageListActivity.Companion.getTodayFormat().format(date);
            return format;
        } else if (isYesterday((Calendar) instance.clone())) {
            String format2 = MessageListActivity.Companion.getYestDayFormat().format(date);
            return format2;
        } else if (instance.get(1) == MessageListActivity.Companion.getToday().get(1)) {
            String format3 = MessageListActivity.Companion.getMonthFormat().format(date);
            return format3;
        } else {
            String format4 = MessageListActivity.Companion.getYearFormat().format(date);
            return format4;
        }
    }

    /**
     * Field 5 is Calendar.DAY_OF_MONTH; the argument is mutated, so formatTime passes a copy.
     */
    private final boolean isYesterday(Calendar calendar) {
        // Adding one day and then testing against today is true when the date lies less than one
        // day before today's mark; a date two days back plus one day is still earlier, so it falls
        // through to the year checks.
        calendar.add(5, 1);
        return calendar.after(MessageListActivity.Companion.getToday());
    }

    public final MessageEntry getMessage() {
        return this.message;
    }

    /**
     * A message without a create date shows no time.
     */
    public final void setMessage(MessageEntry messageEntry) {
        this.message = messageEntry;
        TextView textView = (TextView) _$_findCachedViewById(R.id.messageTitle);
        textView.setText(messageEntry != null ? messageEntry.getMajorTitle() : null);
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.messageDesc);
        textView2.setText(messageEntry != null ? messageEntry.getSubTitle() : null);
        TextView textView3 = (TextView) _$_findCachedViewById(R.id.tv_messageTime);
        Date createDate = messageEntry != null ? messageEntry.getCreateDate() : null;
        textView3.setText(createDate != null ? formatTime(createDate) : null);
        ((SimpleDraweeView) _$_findCachedViewById(R.id.messageIcon)).setImageURI(messageEntry != null ? messageEntry.getIcon() : null);
        View _$_findCachedViewById = _$_findCachedViewById(R.id.unreadTag);
        // 8 and 0 are View.GONE and View.VISIBLE: the marker shows only when unreadNum parses to a
        // number above zero, e.g. "3" shows it while "0", a null count or a null entry hide it.
        int visibility = 8;
        if (messageEntry != null) {
            String unreadNum = messageEntry.getUnreadNum();
            if (unreadNum != null && Integer.parseInt(unreadNum) > 0) {
                visibility = 0;
            }
        }
        _$_findCachedViewById.setVisibility(visibility);
    }

    public View _$_findCachedViewById(int i) {
        // A null lookup result is stored too, but get then returns null again, so a missing id is
        // searched for on every call.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
