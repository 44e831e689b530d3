// Stand-in for the uni-app runtime (the host program): marks the setter of a component's property.
package com.taobao.weex.ui.component;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface WXComponentProp {
    String name();
}
