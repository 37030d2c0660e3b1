/*
 * Orders items by sort letter: "@" first, "#" last, and all other letters by String.compareTo.
 */
package com.dorbedor.app.view.pinyinsort;

import com.dorbedor.app.model.dao.RedeployModel;

public class SortLetterComparator implements java.util.Comparator {

	@Override
	public int compare(Object a, Object b) {
		return compareSortLetters((RedeployModel) a, (RedeployModel) b);
		
		
	}

	public int compareSortLetters(RedeployModel a, RedeployModel b) {
		// Checking equality first makes "@" against "@" give 0 instead of -1.
		if (a.getSortLetters().equals(b.getSortLetters())) {
			return 0;
		}
		// For example, "@" against "#" returns -1 here, and "#" against "A" falls to the next
		// branch and returns 1.
		if (a.getSortLetters().equals("@") || b.getSortLetters().equals("#")) {  
			return -1;  
		} else if (a.getSortLetters().equals("#") || b.getSortLetters().equals("@")) {  
			return 1;  
		} else {  
			return a.getSortLetters().compareTo(b.getSortLetters());  
		}
		
	}

}
