/*
 * Builds a themed Dialog from a fixed layout. The Builder collects a title, a content view, a
 * cancel flag and one centred button, and create() inflates layout_custom_dialog and fills it in.
 * Parts left unset are hidden rather than shown empty: a null title and a null button text both
 * set their views to GONE. create() reads the Builder's state at the moment it is called, so
 * setters must come first; later setter calls do not reach a dialog that is already built.
 */
package com.example.apple.societypracticeandroid.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.apple.societypracticeandroid.R;

/**
 * A dialog with a title, a content view and one centred button, made through its Builder.
 */
public class CustomDialog extends Dialog {

    /**
     * Takes a theme resource id; the Builder always passes R.style.dialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private View contentView;
        /**
         * Defaults to true, so unless setCancel(false) is called, the dialog closes on back and on
         * a touch outside.
         */
        private boolean cancel = true;
        private String centerText;
        private DialogInterface.OnClickListener centerListener;
        /**
         * 0 means no background was given, and create() then keeps the layout's own background for
         * the button.
         */
        private int centerBackground;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        // Whether back and outside touches close the dialog.
        public Builder setCancel(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        /**
         * Null text hides the button in create(). A null listener makes the button simply dismiss
         * the dialog.
         */
        public Builder setCenterButton(String text, DialogInterface.OnClickListener listener, int backgroundRes) {
            this.centerText = text;
            this.centerListener = listener;
            this.centerBackground = backgroundRes;
            return this;
        }

        public CustomDialog create() {
            // Declared final so the click lambda below can capture it and pass it to the listener.
            final CustomDialog dialog = new CustomDialog(context, R.style.dialog);
            // Inflated with no parent, so the root's layout_* attributes from the XML are not
            // applied until setContentView attaches it.
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog, null);
            TextView tvTitle = layout.findViewById(R.id.tv_custom_dialog_title);
            tvTitle.setText(title);
            // setText(null) alone would leave an empty view taking space; GONE removes the space
            // as well.
            tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
            if (contentView != null) {
                // A view can have only one parent, and addView throws IllegalStateException if one
                // is already set. Detaching first lets the same content view be reused across
                // create() calls.
                if (contentView.getParent() != null) ((ViewGroup) contentView.getParent()).removeView(contentView);
                ((FrameLayout) layout.findViewById(R.id.fl_custom_dialog_content)).addView(contentView);
            }
            TextView btn = layout.findViewById(R.id.tv_custom_dialog_center);
            if (centerText == null) {
                btn.setVisibility(View.GONE);
            } else {
                btn.setText(centerText);
                // Skipped for 0, because setBackgroundResource(0) would remove the layout's
                // background instead of keeping it.
                if (centerBackground != 0) btn.setBackgroundResource(centerBackground);
                btn.setOnClickListener(v -> {
                    // The listener receives BUTTON_NEUTRAL as its which value and has to dismiss
                    // the dialog itself; only the no-listener path dismisses automatically.
                    if (centerListener != null) centerListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    else dialog.dismiss();
                });
            }
            dialog.setContentView(layout);
            // Both flags come from the single cancel value, so back-key and outside-touch closing
            // are on or off together.
            dialog.setCancelable(cancel);
            dialog.setCanceledOnTouchOutside(cancel);
            return dialog;
        }
    }
}
