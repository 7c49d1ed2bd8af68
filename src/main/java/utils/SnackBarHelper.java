/*
 * Shows a short Snackbar through the view hierarchy of the given view.
 */
package utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackBarHelper {

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
