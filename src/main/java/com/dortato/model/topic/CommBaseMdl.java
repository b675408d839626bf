/*
 * Container for a raw list of comment models plus the thread's list position. decode ignores its
 * input, so the list is filled only through setCommMdlList or by adding to the list that
 * getCommMdlList returns.
 */
package com.dortato.model.topic;

import com.dortato.model.BaseMdl;

import java.util.ArrayList;

public class CommBaseMdl extends BaseMdl {

    private static final long serialVersionUID = -8540952522077968847L;

    private ArrayList commMdlList = new ArrayList();

    /** the thread's index in the list it is shown in */
    private int pos;

    @Override
    public void decode(String response) {

    }

    public ArrayList getCommMdlList() {
        return commMdlList;
    }

    public void setCommMdlList(ArrayList commMdlList) {
        this.commMdlList = commMdlList;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

}
