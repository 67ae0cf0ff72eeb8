package com.ixsavan.shoppingguide.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app1164747.R;

/**
 * The share dialog: one item per platform, with save and copy shown as the arguments "showsave" and
 * "showcopy" say; a tap reports the item's type (its tag in the layout) to the listener.
 */
public class CommonShareDialogFragment extends DialogFragment {
    /**
     * Read at tap time, so it may be set before or after the view exists. With none set, taps do
     * nothing.
     */
    private OnShareItemClickListener listener;

    public interface OnShareItemClickListener {
        void onShareItemClick(int shareType);
    }

    public static CommonShareDialogFragment newInstance() {
        return new CommonShareDialogFragment();
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup items = (ViewGroup) inflater.inflate(R.layout.dialog_common_share, container, false);
        // Without arguments, getBoolean gives false, so save and copy are both hidden.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        items.findViewById(R.id.share_save).setVisibility(args.getBoolean("showsave") ? View.VISIBLE : View.GONE);
        items.findViewById(R.id.share_copy).setVisibility(args.getBoolean("showcopy") ? View.VISIBLE : View.GONE);
        // Every direct child of the layout, hidden ones included, must carry a String tag holding
        // an integer; otherwise the cast or parseInt throws while the view is made.
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            int type = Integer.parseInt((String) item.getTag());
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onShareItemClick(type);
                }
            });
        }
        return items;
    }
}
