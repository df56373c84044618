/*
 * Pairs an arbitrary object with a checked flag, as a selectable list entry.
 */
package com.fennotor.speechtotextsms;

public class PickerObject {

    /**
     * Public, like isChecked, so code may bypass the accessors; both constructors start unchecked,
     * and the no-argument one leaves LPobj null.
     */
    public Object LPobj;
    public boolean isChecked = false;

    public PickerObject(){
        this.LPobj = null;
        this.isChecked = false;
    }

    public PickerObject(Object mLPobj){
        this.LPobj = mLPobj;
        this.isChecked = false;
    }

    public Object getLPobj() {
        return LPobj;
    }
    public void setLPobj(Object LPobj) {
        this.LPobj = LPobj;
    }
    public boolean isChecked() {
        return isChecked;
    }
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        return "LPobject{" +
                "LPobj=" + LPobj +
                ", isChecked=" + isChecked +
                '}';
    }
}
