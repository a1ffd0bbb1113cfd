package app.core;

import androidx.core.content.ContextCompat;

/**
 * ContextCompat under the name the screens use (getColor, getDrawable, checkSelfPermission).
 */
public class PermissionHelper extends ContextCompat {
}
