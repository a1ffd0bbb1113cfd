/*
 * Builds and places a PopupWindow hint. TooltipBuilder gathers settings in public fields, and
 * build passes the builder to the Tooltip constructor, which sets up the popup once. show reads
 * anchorView, maxWidth, gravity and margin again on every call, so later builder changes to those
 * fields still take effect, while background and touch settings are fixed at build time. The
 * builder also recolours rule lines inside its inflated content, so contentView must be set before
 * checkPassword or setRule is called.
 */
package app.core;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renbevio.tweakpasspm.R;

/**
 * A popup shown next to an anchor view, above it for Gravity.TOP and below it otherwise.
 */
public class Tooltip {
    /**
     * The builder stays shared with this tooltip, and show reads its current field values each
     * time.
     */
    public final TooltipBuilder builder;
    public final PopupWindow popupWindow;

    /**
     * contentView must already be inflated, because it becomes the popup's content and may receive
     * the click listener.
     */
    public Tooltip(TooltipBuilder builder) {
        this.builder = builder;
        popupWindow = new PopupWindow(builder.context);
        popupWindow.setContentView(builder.contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the anchored field keeps the keyboard while the tooltip is up.
        popupWindow.setFocusable(false);
        // Outside touches dismiss the popup only when dismissOnOutsideTouch was set before build.
        popupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        if (builder.dismissOnInsideTouch) {
            // This replaces any click listener already on the content view, so a tap anywhere on
            // it closes the tooltip.
            builder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void show() {
        View anchor = builder.anchorView;
        // The width is the anchor's width capped at maxWidth, or maxWidth alone while the anchor
        // is not yet laid out. For example, an anchor 600 wide with maxWidth 400 gives 400, and an
        // anchor of width 0 also gives 400.
        float width = anchor.getWidth() > 0 ? Math.min(anchor.getWidth(), builder.maxWidth) : builder.maxWidth;
        popupWindow.setWidth((int) width);
        // The content is measured at that exact width with free height, because the TOP placement
        // below needs its measured height before the popup is shown.
        builder.contentView.measure(View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        RectF bounds = ViewUtils.getWindowBounds(anchor);
        // With anchor bounds top 300, bottom 360, content height 120 and margin 8, TOP gives y =
        // 300 - 120 - 8 = 172; any other gravity gives 360 + 8 = 368.
        float y = builder.gravity == Gravity.TOP
                ? bounds.top - builder.contentView.getMeasuredHeight() - builder.margin
                : bounds.bottom + builder.margin;
        // Gravity.NO_GRAVITY makes the x and y values absolute offsets in the root container's
        // window, which are the same coordinates getWindowBounds returns.
        popupWindow.showAtLocation(ViewUtils.getRootContainer(anchor), Gravity.NO_GRAVITY, (int) bounds.left, (int) y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * A mutable settings holder whose fluent setters each return this; gravity defaults to BOTTOM
     * and every other field defaults to zero, false or null.
     */
    public static class TooltipBuilder {
        public final Context context;
        public View contentView;
        public float margin;
        public int arrowDirection;
        public int gravity = Gravity.BOTTOM;
        public int backgroundColor;
        public View anchorView;
        public boolean dismissOnInsideTouch;
        public boolean dismissOnOutsideTouch;
        /**
         * show caps the anchor width at this value, so it should be set before show.
         */
        public float maxWidth;

        public TooltipBuilder(Context context) {
            this.context = context;
        }

        /**
         * fieldId names the field the tooltip is about; the layout need not contain it.
         */
        public TooltipBuilder contentView(int layoutRes, int fieldId) {
            // Inflating with no parent means the layout's root loses any layout parameters
            // declared on it in XML.
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
            return this;
        }

        public TooltipBuilder margin(float margin) {
            this.margin = margin;
            return this;
        }

        public TooltipBuilder arrowDirection(int arrowDirection) {
            this.arrowDirection = arrowDirection;
            return this;
        }

        public TooltipBuilder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public TooltipBuilder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public TooltipBuilder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public TooltipBuilder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        public TooltipBuilder dismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        public TooltipBuilder maxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Tooltip build() {
            return new Tooltip(this);
        }

        /**
         * Marks the rule lines of the tooltip layout that the password meets (the rules of
         * SignUp.validatePassword).
         */
        public void checkPassword(String email, String password) {
            // email and password must be non-null. The length rule passes at 8 characters or more,
            // so "abcdefg1" meets it and "abc1" does not.
            setRule(R.id.rule_length, password.length() >= 8);
            setRule(R.id.rule_letter, PasswordManagerHelper.uiController.containsLetter(password));
            setRule(R.id.rule_digit, PasswordManagerHelper.uiController.containsDigit(password));
            // An empty password never meets this rule, even though it does not equal the email.
            setRule(R.id.rule_not_email, !password.isEmpty() && !email.equalsIgnoreCase(password));
        }

        /**
         * A met rule is drawn in the primary colour, an unmet one in grey.
         */
        public void setRule(int id, boolean met) {
            // An id that is missing from the layout, or that is not a TextView, is skipped without
            // error.
            View rule = contentView.findViewById(id);
            if (rule instanceof TextView) {
                ((TextView) rule).setTextColor(PermissionHelper.getColor(context, met ? R.color.colorPrimary : R.color.grey));
            }
        }
    }
}
