/*
 * Builds a styled alert dialog from an inflated layout. The Builder collects an optional title,
 * message, extra message, icon, close action, two buttons and a custom content view. create() then
 * shows or hides each part of the layout depending on whether its value was set. Button and close
 * clicks are forwarded to DialogInterface.OnClickListener callbacks together with the built
 * dialog. The title and message texts are parsed as HTML.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavia.outbound.R;


public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.dialog_untran);
    }


    public static class Builder {

        public Context context;
        public String title;
        public String message;
        public String leftButtonText;
        public String rightButtonText;
        /**
         * Extra text shown below the message; its view is hidden when this is empty or null.
         */
        public String extendMessage;
        public OnClickListener leftButtonListener;
        public OnClickListener rightButtonListener;
        /**
         * When set, the close view is shown and its clicks report BUTTON_NEGATIVE.
         */
        public OnClickListener closeListener;
        /**
         * Custom content view, used when there is no message
         */
        public View customView;
        /**
         * A value of 0 means no icon, and the top image view is hidden.
         */
        public int iconResId;

        /**
         * Color resource ids, resolved through getColor, not raw color values; a value of 0 keeps
         * the layout's own color.
         */
        public int messageColor;
        public int extendMessageColor;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public void setCustomView(View view) {
            this.customView = view;
        }

        /**
         * Set the Dialog message
         *
         * @param message
         */
        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Set the right button text from a string resource and its listener
         *
         * @param rightButtonText
         */
        public void setRightButton(int rightButtonText, OnClickListener listener) {
            // The string is resolved now through the builder's context, not when create() runs.
            this.rightButtonText = context.getResources().getString(rightButtonText);
            this.rightButtonListener = listener;
        }

        /**
         * Set the right button text and its listener
         *
         * @param rightButtonText
         */
        public void setRightButton(String rightButtonText, OnClickListener listener) {
            this.rightButtonText = rightButtonText;
            this.rightButtonListener = listener;
        }

        /**
         * Texts, colors and visibility are fixed when this runs. The click handlers instead read
         * the builder's listener fields at click time, so changing a listener after create() still
         * takes effect.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final CustomDialog dialog = new CustomDialog(context);

            View layout = inflater.inflate(R.layout.dialog_alter_layout, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView topImageView = (ImageView) layout.findViewById(R.id.iv_top);

            TextView tvTitle = (TextView) layout.findViewById(R.id.title);

            TextView tvMsg = (TextView) layout.findViewById(R.id.message);

            TextView tvMsgExtend = (TextView) layout.findViewById(R.id.message_extend);

            LinearLayout contentLayout = (LinearLayout) layout.findViewById(R.id.content);

            TextView leftButton = (TextView) layout.findViewById(R.id.leftButton);

            TextView rightButton = (TextView) layout.findViewById(R.id.rightButton);

            View close = layout.findViewById(R.id.dialog_close);

            View buttonLayout = layout.findViewById(R.id.dialog_button_layout);

            if (closeListener != null) {
                close.setVisibility(View.VISIBLE);
                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Close reports the same BUTTON_NEGATIVE code as the right button.
                        closeListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            } else {
                close.setVisibility(View.GONE);
            }

            ///add top icon
            if (iconResId != 0) {
                topImageView.setVisibility(View.VISIBLE);
                topImageView.setImageResource(iconResId);
            } else {
                topImageView.setVisibility(View.GONE);
            }

            // set the dialog title
            if (!TextUtils.isEmpty(title)) {
                View view = layout.findViewById(R.id.dialog_title_layout);
                view.setVisibility(View.VISIBLE);
                tvTitle.setText(Html.fromHtml(title));
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
                View view = layout.findViewById(R.id.dialog_title_layout);
                view.setVisibility(View.GONE);
            }

            // set the left button
            if (!TextUtils.isEmpty(leftButtonText)) {
                leftButton.setText(leftButtonText);
                if (leftButtonListener != null) {
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            leftButtonListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                leftButton.setVisibility(View.GONE);
            }

            // set the right button
            if (!TextUtils.isEmpty(rightButtonText)) {
                rightButton.setText(rightButtonText);
                if (rightButtonListener != null) {
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            rightButtonListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                rightButton.setVisibility(View.GONE);
            }

            // The whole button row is hidden only when both texts are empty; a single button stays
            // in the row.
            if (TextUtils.isEmpty(leftButtonText) && TextUtils.isEmpty(rightButtonText)) {
                buttonLayout.setVisibility(View.GONE);
            }


            // set the content message
            if (!TextUtils.isEmpty(message)) {
                // When messageColor is 0, the text keeps the color set in the layout.
                if (messageColor != 0) {
                    tvMsg.setTextColor(this.context.getResources().getColor(messageColor));
                }

                tvMsg.setText(Html.fromHtml(message));
            } else if (customView != null) {
                // Clears whatever the content container holds before adding customView, so the
                // custom view is its only child.
                contentLayout.removeAllViews();
                contentLayout.addView(customView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // The extra message follows the same rules as the main message: it is parsed as HTML
            // and colored from a resource, and it is hidden when empty.
            if (!TextUtils.isEmpty(extendMessage)) {
                tvMsgExtend.setVisibility(View.VISIBLE);
                if (extendMessageColor != 0) {
                    tvMsgExtend.setTextColor(this.context.getResources().getColor(extendMessageColor));
                }
                tvMsgExtend.setText(Html.fromHtml(extendMessage));
            } else {
                tvMsgExtend.setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
