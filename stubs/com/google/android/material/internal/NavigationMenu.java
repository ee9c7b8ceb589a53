// Stand-in for material NavigationMenu: a small working replacement (the menu of a navigation view).
package com.google.android.material.internal;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

public class NavigationMenu extends MenuBuilder {
    public NavigationMenu(Context context) {
        super(context);
    }
}
