/*
 * The action id that BaseWindow's title-bar button passes to onTitleBarActionClick.
 */
package com.galreria.framework.adapter;

public class ActionIds {
    public static final int PRIMARY = 3001;
}
