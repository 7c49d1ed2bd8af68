/*
 * Gives its subclasses one SharedPreferences file named "login" for sign-in state, thin wrappers
 * over AppUtils, and a single progress dialog created on first use. showDialog and dismissDialog
 * are paired around a request, and both tolerate being called again.
 */
package vmax.com.nizampet.baseClasses;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import utils.AppUtils;

/**
 * Shared by the sign-in screens and the home: the login preferences, toasts, the keyboard, the
 * network check and one "Loading..." dialog.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showDialog and reused for the life of the activity, so the message and
     * the non-cancelable setting are applied once.
     */
    private ProgressDialog progressDialog;

    public void setPreferLogin(String key, String value) {
        // apply writes in the background, but a later getPreferLogin in the same process sees the
        // new value at once.
        getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    // "" when unset, so callers can compare it with equals.
    public String getPreferLogin(String key) {
        return getSharedPreferences("login", Context.MODE_PRIVATE).getString(key, "");
    }

    public void showToastMessage(String message) {
        AppUtils.showToastMessage(this, message);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // When no view has focus, there is no window token to hide the keyboard from, so nothing
        // is done.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(this);
    }

    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        // A second showDialog while the dialog is already up does nothing, so calls do not stack.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        // Does nothing when called before any showDialog or when the dialog is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
