/*
 * Part of the host stand-in: Robolectric's own TabHost and TabSpec shadows never put the tabs into
 * the TabWidget, so these empty shadows, named in robolectric.properties, let the platform's real
 * TabHost code run for the app's tabbed screens.
 */
package com.quaneno.football.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
