/*
 * One page of NewsJEntity items, with a flag telling whether more pages follow.
 */
package com.belsatra.weixiao5313.model.jentity;

import java.util.ArrayList;

public class NewsListJEntity {
    /**
     * Defaults to false, so an unset flag reads as the last page.
     */
    private boolean hasNext=false;

    private ArrayList<NewsJEntity> list;

    public ArrayList<NewsJEntity> getList() {
        return list;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setList(ArrayList<NewsJEntity> list) {
        this.list = list;
    }
    
}
