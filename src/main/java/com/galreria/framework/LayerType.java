package com.galreria.framework;

/**
 * The layers of a window: one base layer alone (the splash), or all of them (a title bar over a
 * content layer).
 */
public class LayerType {
    public static final LayerType ONLY_USE_BASE_LAYER = new LayerType();
    public static final LayerType ALL_LAYERS = new LayerType();

    LayerType() {
    }
}
