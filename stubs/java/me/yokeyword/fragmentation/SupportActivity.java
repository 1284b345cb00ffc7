// Stand-in for the Fragmentation library's SupportActivity, which no Maven registry serves.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's activities call nothing of their own on it, so it is a plain AppCompatActivity.
 */
public class SupportActivity extends AppCompatActivity {
}
