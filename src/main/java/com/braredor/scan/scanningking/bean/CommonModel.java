/*
 * Mutable holder for an intro string, a drawable resource id, tips text, a file type code and a
 * selection flag. Three constructors fill different subsets of these fields. fileType and isSelect
 * are reachable only through their public fields, since no accessors exist for them.
 */
package com.braredor.scan.scanningking.bean;

public class CommonModel {
    public String intro;
    public int drawableId;
    public String tips;
    public int fileType;
    public boolean isSelect;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Fills every field except isSelect, which starts false.
     */
    public CommonModel(String intro, int drawableId, String tips, int fileType) {
        this.intro = intro;
        this.drawableId = drawableId;
        this.tips=tips;
        this.fileType = fileType;
    }
    /**
     * tips stays null with this constructor.
     */
    public CommonModel(String intro, int drawableId, int fileType) {
        this.intro = intro;
        this.drawableId = drawableId;
        this.fileType = fileType;
    }


    /**
     * Leaves drawableId at 0 and tips null. Callers must not treat 0 as a real resource id from
     * this constructor.
     */
    public CommonModel(String intro,  int fileType,boolean select) {
        this.intro = intro;
        this.fileType = fileType;
        this.isSelect=select;
    }
}
