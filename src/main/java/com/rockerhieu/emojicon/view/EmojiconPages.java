/*
 * Holds one shared, lazily built split of the whole emoji data set into fixed-size pages for the
 * picker grids. paginate fills the pages list once. Each page gets pageSize emoji cells, padded
 * with blank Emojicon cells where the data runs out, plus one extra trailing cell.
 */
package com.rockerhieu.emojicon.view;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.EmojiconData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiconPages {
	private List<Emojicon> emojis = new ArrayList<Emojicon>();
	public int pageSize = 20;
	public List<List<Emojicon>> pages = new ArrayList<List<Emojicon>>();
	private static EmojiconPages instance = null;
	
	private EmojiconPages() {
		
	}
	public static EmojiconPages getInstance() {
		if(instance == null) {
			instance = new EmojiconPages();
		}
		return instance;
	}
	
	public void paginate() {
		// Only runs while pages is empty, so a caller that wants a rebuild must clear pages first;
		// any exception is printed and leaves whatever pages were already added.
		if(pages.size() <= 0) {
		   try {
			   pages.clear();
			   emojis.clear();
			   emojis.addAll(Arrays.asList(EmojiconData.data)); 
			   int pageCount = (int) Math.ceil((double) emojis.size() / pageSize);
			   for (int i = 0; i < pageCount; i++) {
				   pages.add(buildPage(i));
			   }
		   } catch (Exception e) {
			   e.printStackTrace();
		   }
		}
	}

	private List<Emojicon> buildPage(int page) {
		// Example with 45 emojis and pageSize 20: paginate makes ceil(45/20) = 3 pages, and page 2
		// takes indices 40 to 44, adds 15 blank cells, then the backspace cell, giving 21 cells.
		int start = page * pageSize;
		int end = start + pageSize;
		if (end > emojis.size()) {
			end = emojis.size();
		}
		List<Emojicon> items = new ArrayList<Emojicon>();
		items.addAll(emojis.subList(start, end));
		if (items.size() < pageSize) {
			for (int i = items.size(); i < pageSize; i++) {
				items.add(new Emojicon());
			}
		}
		// extra cell used as the backspace key
		if (items.size() == pageSize) {
			items.add(Emojicon.fromCodePoint(0x1F888));
		}
		return items;
	}
}
