package com.sylavel.floatingView;

/** The floating view's controller; its job comes with the floating view (issue [L]). */
public final class FloatViewController {
}
