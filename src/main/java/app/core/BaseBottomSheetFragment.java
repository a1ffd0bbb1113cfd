package app.core;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the bottom-sheet menus.
 */
public class BaseBottomSheetFragment extends BottomSheetDialogFragment {
}
