/*
 * Stand-in for the unserved org.kymjs.aframe library: the view-binding annotation read by
 * org.kymjs.aframe.ui.activity.BaseActivity (view id; click = true makes the activity its click
 * listener).
 */
package org.kymjs.aframe.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int id();

    boolean click() default false;
}
