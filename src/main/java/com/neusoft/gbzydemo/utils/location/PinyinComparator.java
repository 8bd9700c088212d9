package com.neusoft.gbzydemo.utils.location;

import com.neusoft.gbzydemo.entity.SortModel;

import java.util.Comparator;

/**
 * Orders cities by their sort letter, A to Z with "#" last, and within one letter by the pinyin
 * of their names.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String l1 = o1.getSortLetters();
		String l2 = o2.getSortLetters();
		if (!l1.equals(l2)) {
			if ("#".equals(l1)) {
				return 1;
			}
			if ("#".equals(l2)) {
				return -1;
			}
			return l1.compareTo(l2);
		}
		CharacterParser parser = CharacterParser.getInstance();
		return parser.getSelling(o1.getName()).toLowerCase().compareTo(
				parser.getSelling(o2.getName()).toLowerCase());
	}
}
