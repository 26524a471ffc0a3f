/*
 * Static one-line helpers, each forwarding its arguments to a single Android or java.nio.file
 * member: a cast, a constructor, or a setter on the given object. Callers pick an overload of m by
 * argument types and count, so the same name builds different things.
 */
package com.vk.id.captcha.web.compat;

import android.app.Activity;
import android.graphics.HardwareRenderer;
import android.view.accessibility.AccessibilityEvent;

import com.vk.id.captcha.web.VKCaptchaWebViewActivity;
import com.yandex.div.core.util.SafePopupWindow;
import com.yandex.div.core.widget.DivViewWrapper;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.NoSuchFileException;

public final class a$$ExternalSyntheticApiModelOutline0 {
    public static Activity.ScreenCaptureCallback m(Object callback) {
        // This is a cast, not a conversion: any object that is not a ScreenCaptureCallback throws
        // ClassCastException here.
        return (Activity.ScreenCaptureCallback) callback;
    }

    public static HardwareRenderer m() {
        return new HardwareRenderer();
    }

    public static AccessibilityEvent m(int eventType) {
        return new AccessibilityEvent(eventType);
    }

    public static FileSystemException m(String file) {
        return new FileSystemException(file);
    }

    /**
     * Unlike the one-argument overload above, this form also passes the other path and the reason
     * into the exception.
     */
    public static FileSystemException m(String file, String other, String reason) {
        return new FileSystemException(file, other, reason);
    }

    public static FileSystemLoopException m_3(String file) {
        return new FileSystemLoopException(file);
    }

    public static NoSuchFileException m_4(String file, String other, String reason) {
        return new NoSuchFileException(file, other, reason);
    }

    public static void m_5() {
    }

    /**
     * The three ints pass through unchanged, and the activity itself applies the transition.
     */
    public static void m(VKCaptchaWebViewActivity vKCaptchaWebViewActivity, int overrideType, int enterAnim, int exitAnim) {
        vKCaptchaWebViewActivity.overrideActivityTransition(overrideType, enterAnim, exitAnim);
    }

    public static void m(SafePopupWindow safePopupWindow, boolean touchModal) {
        safePopupWindow.setTouchModal(touchModal);
    }

    public static void m(DivViewWrapper divViewWrapper, boolean enabled) {
        divViewWrapper.setDefaultFocusHighlightEnabled(enabled);
    }

    public static void m$1() {
    }

    public static void m$2() {
    }
}
