package com.pelvotix.qinghuikj.doodle;

import java.io.Serializable;

/**
 * What the doodle editor opens: the picture (a file path, else a resource id) and the pen (colour, size in dp).
 */
public class DoodleConfig implements Serializable {

    public boolean fullScreen;
    public String imagePath;
    public int imageResId;
    public float paintUnitSize;
    public int paintColor;
    public boolean supportScaleItem;
}
