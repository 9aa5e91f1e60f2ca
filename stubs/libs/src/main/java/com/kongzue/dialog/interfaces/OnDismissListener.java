// Stand-in written for this project: the part of the DialogV3 API this app uses.
package com.kongzue.dialog.interfaces;

/**
 * Told once when a dialog has gone away, whether it timed out, was dismissed in code or was
 * cancelled by the user.
 */
public interface OnDismissListener {
    void onDismiss();
}
