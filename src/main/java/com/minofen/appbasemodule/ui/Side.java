package com.minofen.appbasemodule.ui;

/**
 * Which side a PanelAdapter serves; on the LEFT side its first panel gets a separate margin.
 */
public enum Side {
    LEFT, RIGHT
}
