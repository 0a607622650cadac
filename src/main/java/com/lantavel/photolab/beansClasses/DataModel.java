package com.lantavel.photolab.beansClasses;

/**
 * One effect's tile: its name without number, the assets folder of its preview and the preview's file
 */
public class DataModel {
    private final String themeName;
    private final String prevFolder;
    private final String smallpreview;

    public DataModel(String themeName, String prevFolder, String smallpreview) {
        this.themeName = themeName;
        this.prevFolder = prevFolder;
        this.smallpreview = smallpreview;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getPrevFolder() {
        return prevFolder;
    }

    public String getSmallpreview() {
        return smallpreview;
    }
}
