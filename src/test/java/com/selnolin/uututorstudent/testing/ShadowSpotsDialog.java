package com.selnolin.uututorstudent.testing;

import dmax.dialog.SpotsDialog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host set-up, not app code: SpotsDialog (behind nohttp.WaitDialog) restarts its animation forever in
 * onAnimationEnd, so Robolectric's idle() would never return. This shadow (registered in
 * robolectric.properties) leaves the animation out; the dialog still shows and dismisses.
 */
@Implements(value = SpotsDialog.class, isInAndroidSdk = false)
public class ShadowSpotsDialog extends org.robolectric.shadows.ShadowAlertDialog {
    /**
     * Both bodies are empty on purpose: without SpotsDialog's onStart the endless animation never
     * starts, so idle() returns.
     */
    @Implementation
    protected void onStart() {
    }

    @Implementation
    protected void onStop() {
    }
}
