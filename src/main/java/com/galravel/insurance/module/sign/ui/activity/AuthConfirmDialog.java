/*
 * Shows a non-cancelable confirmation dialog that lists credit entries and reports the user's
 * choice through two optional callbacks. The host sets the entries and callbacks before the dialog
 * is shown. onCreateView inflates the layout, onActivityCreated fills the list and wires the two
 * buttons, and onStart sizes the window to 80% of the screen width. View lookups go through a
 * per-instance cache that is emptied in onDestroyView. The nested list adapter numbers each row
 * from 1, shows its practice code and alternates white and light gray row backgrounds.
 */
package com.galravel.insurance.module.sign.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.AbstractAuthItemBinding;

import com.galravel.insurance.module.sign.entry.CreditInfo;
import com.galravel.insurance.util.ResourceUtils;
import com.minofen.anlanbao.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;
import java.util.List;

public final class AuthConfirmDialog extends DialogFragment {
    /**
     * Maps view ids to views already found under the fragment's root view; it is created on first
     * lookup and cleared when the view hierarchy is destroyed.
     */
    private HashMap _$_findViewCache;
    private Function0<Unit> onConfirm;
    private Function0<Unit> onCancel;

    /**
     * Read only once, in onActivityCreated, so it must be set before then; a later call does not
     * reach the adapter already built.
     */
    private List<CreditInfo> creditInfos;

    static {
        new Companion(null);
    }

    public final void setCreditInfos(List<CreditInfo> infos) {
        creditInfos = infos;
    }
    



    public final Function0<Unit> getOnConfirm() {
        return onConfirm;
    }

    public final Function0<Unit> getOnCancel() {
        return onCancel;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view to the dialog
        // itself.
        return inflater.inflate(R.layout.dialog_auth_confirm_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // These metrics stay zero-filled unless the activity, its window manager and its display
        // are all available.
        DisplayMetrics metricsInfo = new DisplayMetrics();
        Activity settActivity = getActivity();
        if (settActivity != null) {
            WindowManager windowManager = settActivity.getWindowManager();
            if (windowManager != null) {
                Display mDisplay = windowManager.getDefaultDisplay();
                if (mDisplay != null) {
                    mDisplay.getMetrics(metricsInfo);
                }
            }
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside touches no longer close the dialog, so the two buttons are
            // the way out of it.
            dialog.setCancelable(false);
        }

        Dialog settingDialog = getDialog();
        if (settingDialog != null) {
            Window window = settingDialog.getWindow();
            if (window != null) {
                // The window width is 80% of the display width, truncated: a 1080 px wide display
                // gives 864 px. The height follows the content.
                window.setLayout((int) (metricsInfo.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached only when entries were supplied; otherwise the list stays empty.
        List<CreditInfo> infos = creditInfos;
        if(infos != null) {
            RecyclerView.Adapter<Companion.CreditViewHolder> adapter = new Companion.CreditListAdapter(infos);
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
            recyclerView.setAdapter(adapter);
        }
        TextView confirmTv = (TextView) _$_findCachedViewById(R.id.confirmTextView);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Confirm always dismisses first and then runs the callback, if one is set.
                AuthConfirmDialog.this.dismiss();
                Function0<Unit> confirm = AuthConfirmDialog.this.getOnConfirm();
                if (confirm != null) {
                    confirm.invoke();
                }

            }
        });

        TextView cancelTv = (TextView) _$_findCachedViewById(R.id.cancelTextView);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Unlike confirm, cancel dismisses only when an onCancel callback is set. Without
                // one, the tap has no effect and the dialog stays open, since it is not
                // cancelable.
                Function0<Unit> cancel = AuthConfirmDialog.this.getOnCancel();
                if (cancel != null) {
                    AuthConfirmDialog.this.dismiss();
                    cancel.invoke();
                }
            }
        });

    }

    public final void setOnConfirm(@Nullable Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    public final void setOnCancel(@Nullable Function0<Unit> onCancel) {
        this.onCancel = onCancel;
    }

    /**
     * Returns the cached view for id, or searches under getView() on a miss. It returns null
     * before the view exists or after it is gone. A null search result is stored too, but get
     * yields null for it, so the next call searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps a recreated view from being served views of the previous hierarchy.
        _$_clearFindViewByIdCache();
    }

    public final static class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final class CreditViewHolder extends RecyclerView.ViewHolder {
            private final AbstractAuthItemBinding binding;

            public CreditViewHolder(@NonNull View itemView) {
                super(itemView);
                // Binds the generated data-binding class to the inflated row, so onBindViewHolder
                // can set its title and subtitle.
                binding = (AbstractAuthItemBinding) DataBindingUtil.bind(itemView);
            }

            public final AbstractAuthItemBinding getBinding() {
                return binding;
            }
        }

        public static final class CreditListAdapter extends RecyclerView.Adapter<CreditViewHolder> {
            private final List<CreditInfo> creditInfos;
            /**
             * -1 is the ARGB value of opaque white, used for even positions.
             */
            private final ColorDrawable whiteBackground = new ColorDrawable(-1);


            private final ColorDrawable grayBackground = new ColorDrawable(Color.parseColor("#FAFAFA"));


            @Override
            public void onBindViewHolder(@NonNull CreditViewHolder viewHolder, int position) {
                View itemView = viewHolder.itemView;
                // Rows alternate starting with white: position 0 is white, 1 is gray, 2 is white
                // again.
                itemView.setBackground(position % 2 == 0 ? this.whiteBackground : this.grayBackground);
                AbstractAuthItemBinding binding = viewHolder.getBinding();
                if (binding != null) {
                    // The title is the 1-based row number, so position 0 shows "1".
                    binding.setTitle(String.valueOf(position + 1));
                }

                binding = viewHolder.getBinding();
                if (binding != null) {
                    binding.setSubtitle(this.creditInfos.get(position).getPracticecode());
                }

            }

            @Override
            public int getItemCount() {
                List<CreditInfo> infos = this.creditInfos;
                // The row count is the number of entries passed to the constructor.
                return infos != null ? infos.size() : null;
            }

            @Override
            public CreditViewHolder onCreateViewHolder(@NonNull ViewGroup container, int viewType) {
                // The row is inflated without a parent, so the layout root's own params are not
                // applied. The explicit params make each row full width (-1 is MATCH_PARENT) and
                // 30 dp tall.
                View view = View.inflate(container.getContext(), R.layout.item_auth_list_view, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, ResourceUtils.dp2px(container.getContext(), 30.0F)));
                return new CreditViewHolder(view);
            }

            public CreditListAdapter(@NonNull List<CreditInfo> creditInfos) {
                super();
                this.creditInfos = creditInfos;
            }
        }
    }
}
