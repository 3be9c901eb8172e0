/*
 * Decides whether to show a one-time dialog and keeps the user's choice in a private preferences
 * file named "intro". Callers take the shared instance from getIntro and call dontShow with a
 * context. If the stored flag is already set, dontShow returns true. Otherwise it shows the dialog
 * and returns false at once, before the user answers. Three of the dialog's four controls set the
 * flag so the dialog stops appearing. The exit button only dismisses the dialog and finishes the
 * activity when the context is one.
 */
package com.solladex.applock.fingerprint.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solladex.applock.fingerprint.R;

public class Intro {

    private static final String DONT_SHOW = "dont_show_intro";
    /**
     * Created on the first getIntro call and reused after that.
     */
    private static Intro intro = null;

    public static Intro getIntro() {
        if (intro == null) {
            intro = new Intro();
        }

        return intro;
    }

    /**
     * True only when the flag was already stored; false means the dialog was just shown, because
     * show() does not wait for a click.
     */
    public boolean dontShow(Context mContext) {

        boolean result = false;
        SharedPreferences prefs = mContext.getSharedPreferences("intro", Context.MODE_PRIVATE);
        if (prefs.getBoolean(DONT_SHOW, false)) {
            result = true;
        } else {
            // The editor goes to the click handlers, so the flag is written only when the user
            // picks an option, not when the dialog appears.
            SharedPreferences.Editor editor = prefs.edit();
            showIntroDialog(mContext, editor);

        }
        return result;
    }

    private void showIntroDialog(final Context mContext, final SharedPreferences.Editor editor) {

        final Dialog dialog = new Dialog(mContext);
        // Window features must be requested before setContentView, so this call comes first.
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        dialog.setContentView(R.layout.dialog_intro);
        dialog.setTitle(mContext.getString(R.string.action_soft_shopper));

        dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.logo_softshopper);
        RelativeLayout relativeLayout = dialog.findViewById(R.id.layout_app);
        relativeLayout.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Utilities.openPlayStoreApp(mContext, "https://play.google.com/store/apps/details?id=com.solladex.softshopper");
                if (editor != null) {
                    editor.putBoolean(DONT_SHOW, true);
                    // commit writes synchronously, so the flag is stored before the dialog closes.
                    editor.commit();
                }
                dialog.dismiss();
            }
        });

        Button buttonGetApp = dialog.findViewById(R.id.button_get_app);
        buttonGetApp.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Utilities.openPlayStoreApp(mContext, "https://play.google.com/store/apps/details?id=com.solladex.softshopper");
                if (editor != null) {
                    editor.putBoolean(DONT_SHOW, true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        Button buttonNever = dialog.findViewById(R.id.button_never);
        buttonNever.setOnClickListener(new OnClickListener() {

            // Sets the flag without opening anything else.
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean(DONT_SHOW, true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });

        Button buttonExit = dialog.findViewById(R.id.button_exit);
        buttonExit.setOnClickListener(new OnClickListener() {

            // Leaves the flag unset, so the dialog appears again on the next dontShow call.
            public void onClick(View v) {
                dialog.dismiss();
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    activity.finish();
                }
            }
        });

        dialog.show();

    }
}
