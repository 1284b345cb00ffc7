// Stand-in for the Fragmentation library's SupportFragment, which no Maven registry serves.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

/**
 * The app's fragments call nothing of their own on it, so it is a plain support Fragment.
 */
public class SupportFragment extends Fragment {
}
