/*
 * Builds AlertDialogs with the app's ShowAlertDialogTheme style, so every caller gets the same
 * look from one place.
 */
package com.fenvania.bettingtips.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.fenvania.bettingtips.R;

public class DialogHelper {

    public static AlertDialog.Builder alertBuilder(Context context) {
        return new AlertDialog.Builder(context, R.style.ShowAlertDialogTheme);
    }
}
