package com.belsatra.weixiao5313.view.customview.sortlistview;

import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;

import java.util.Comparator;

/**
 * 排序工具类
 */
public final class PinyinComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        // Only ContactPersonEntity works here; any other element type throws ClassCastException.
        ContactPersonEntity s1 = (ContactPersonEntity) o1;
        ContactPersonEntity s2 = (ContactPersonEntity) o2;
        // "@" always sorts first and "#" always sorts last; everything else compares as plain
        // strings. Two equal specials are reported as 0.
        if (s1.sortLetters.equals(s2.sortLetters)) {
            return 0;
        } else if (s1.sortLetters.equals("@") || s2.sortLetters.equals("#")) {
            return -1;
        } else if (s1.sortLetters.equals("#") || s2.sortLetters.equals("@")) {
            return 1;
        } else {
            return s1.sortLetters.compareTo(s2.sortLetters);
        }

    }

}
