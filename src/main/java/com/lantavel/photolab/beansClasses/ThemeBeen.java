/*
 * Groups one effect's background, frame and flag strings with the list of its masks. The list is
 * kept by reference and exposed both as a public field and through getArrayList, so a change made
 * through either is seen by every holder of the list.
 */
package com.lantavel.photolab.beansClasses;

import java.util.ArrayList;

/**
 * One effect of layers.json: its background, frame, flag and masks
 */
public class ThemeBeen {
    private String BG;
    private String Frame;
    private String Sflag;
    /**
     * Stored as passed in, with no copy, so the caller's list and this one are the same object.
     */
    public ArrayList<EffectBeans> arrayList;

    public ThemeBeen(String BG, String Frame, String Sflag, ArrayList<EffectBeans> arrayList) {
        this.BG = BG;
        this.Frame = Frame;
        this.Sflag = Sflag;
        this.arrayList = arrayList;
    }

    public String getBG() {
        return BG;
    }

    public void setBG(String BG) {
        this.BG = BG;
    }

    public String getFrame() {
        return Frame;
    }

    public void setFrame(String Frame) {
        this.Frame = Frame;
    }

    public void setSflag(String Sflag) {
        this.Sflag = Sflag;
    }

    public ArrayList<EffectBeans> getArrayList() {
        return arrayList;
    }
}
