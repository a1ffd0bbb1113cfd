/*
 * Holds named int constants, all set once when the class loads.
 */
package app.core;

public final class NotificationDimens {
    public static final int compat_button_inset_horizontal_material = 2131165269;

    public static final int compat_button_inset_vertical_material = 2131165270;

    public static final int compat_button_padding_horizontal_material = 2131165271;

    public static final int compat_button_padding_vertical_material = 2131165272;

    public static final int compat_control_corner_material = 2131165273;

    public static final int compat_notification_large_icon_max_height = 2131165274;

    public static final int compat_notification_large_icon_max_width = 2131165275;

    /**
     * This field and the next two get their values in the static block rather than at declaration,
     * so unlike the others they are not compile-time constants: other classes read them at run
     * time instead of copying the number in, and they cannot serve as switch case labels.
     */
    public static final int fastscroll_default_thickness;

    public static final int fastscroll_margin;

    public static final int fastscroll_minimum_range;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165354;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165355;

    public static final int item_touch_helper_swipe_escape_velocity = 2131165356;

    public static final int notification_action_icon_size = 2131165410;

    public static final int notification_action_text_size = 2131165411;

    public static final int notification_big_circle_margin = 2131165412;

    public static final int notification_content_margin_start = 2131165413;

    public static final int notification_large_icon_height = 2131165414;

    public static final int notification_large_icon_width = 2131165415;

    public static final int notification_main_column_padding_top = 2131165416;

    public static final int notification_media_narrow_margin = 2131165417;

    public static final int notification_right_icon_size = 2131165418;

    public static final int notification_right_side_padding_top = 2131165419;

    public static final int notification_small_icon_background_padding = 2131165420;

    public static final int notification_small_icon_size_as_large = 2131165421;

    public static final int notification_subtext_size = 2131165422;

    public static final int notification_top_pad = 2131165423;

    public static final int notification_top_pad_large_text = 2131165424;

    static {
        // Each of these three final fields must be assigned exactly once in this block, or the
        // class will not compile.
        fastscroll_default_thickness = 2131165334;
        fastscroll_margin = 2131165335;
        fastscroll_minimum_range = 2131165336;
    }
}
