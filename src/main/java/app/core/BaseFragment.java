package app.core;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens hosted in HomeActivity's content frame.
 */
public class BaseFragment extends Fragment {
}
