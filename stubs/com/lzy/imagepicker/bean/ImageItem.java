// Stand-in for ImagePicker's ImageItem (com.lzy.imagepicker, not served here): only the members this app reads.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One picked image: a readable file path and its file name. Two items are equal by path. */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Absolute path of a readable image file. */
    public String path;
    /** File name shown in the grid. */
    public String name;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        return "ImageItem{path=" + path + ", name=" + name + "}";
    }
}
