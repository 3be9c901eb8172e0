/*
 * Stand-in for the support library's ActionBar (not on Maven Central): the members the app calls,
 * passed on to the platform action bar.
 */
package android.support.v7.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    /**
     * The library's ActionBar is abstract, with no such constructor.
     */
    public ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    public CharSequence getTitle() {
        return actionBar.getTitle();
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        actionBar.setBackgroundDrawable(drawable);
    }
}
