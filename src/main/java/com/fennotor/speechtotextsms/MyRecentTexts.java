/*
 * Wraps a list of recent texts; 20 only presizes the list and is not a cap, and the setter keeps
 * the caller's own list, so later changes on either side are shared.
 */
package com.fennotor.speechtotextsms;

import java.util.ArrayList;

public class MyRecentTexts {


    ArrayList<String> myRecentTexts = new ArrayList<>(20);

    public ArrayList<String> getMyRecentTexts() {
        return myRecentTexts;
    }

    public void setMyRecentTexts(ArrayList<String> myRecentTexts) {
        this.myRecentTexts = myRecentTexts;
    }

    @Override
    public String toString() {
        return "MyRecentTexts{" +
                "myRecentTexts=" + myRecentTexts +
                '}';
    }
}
