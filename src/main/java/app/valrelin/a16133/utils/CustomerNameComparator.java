/*
 * A Comparator that sorts FcyCustomerBean lists into alphabetical sections.
 */
package app.valrelin.a16133.utils;

import com.u1city.androidframe.customView.alphabeticalList.PinyinConverter;

import java.util.Comparator;

import app.valrelin.a16133.model.javabean.customer.FcyCustomerBean;

/** Orders customers by first letter, "#" last, then by the pinyin of their names. */
public class CustomerNameComparator implements Comparator<FcyCustomerBean> {
    @Override
    public int compare(FcyCustomerBean a, FcyCustomerBean b) {
        boolean aOther = "#".equals(a.getFirstCharacter());
        // When exactly one side is in the "#" section, that side sorts after the other, so "#"
        // against "A" gives 1.
        if (aOther != "#".equals(b.getFirstCharacter())) {
            return aOther ? 1 : -1;
        }
        // Both first characters must be non-null. A tie on the letter falls back to the names'
        // pinyin, compared without regard to case.
        int byLetter = a.getFirstCharacter().compareTo(b.getFirstCharacter());
        return byLetter != 0 ? byLetter
                : PinyinConverter.toPinyin(a.getCustomerName()).compareToIgnoreCase(PinyinConverter.toPinyin(b.getCustomerName()));
    }
}
