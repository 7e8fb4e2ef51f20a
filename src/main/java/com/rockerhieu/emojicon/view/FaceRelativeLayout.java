/*
 * Emoji picker panel. After inflation it rebuilds the shared emoji pages, gives each page its own
 * grid, and puts the grids in a ViewPager between two blank edge pages, with one dot indicator per
 * pager page. A tap on a grid cell is reported to the registered listener either as an emoji or as
 * the backspace cell. The input helpers insert an emoji into an EditText or send it a delete key.
 * PageChangeListener reads the pager and indicators fields directly so the panel can bounce off
 * the blank edges.
 */
package com.rockerhieu.emojicon.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.albevex.emoji.R;

import com.rockerhieu.emojicon.EmojiconAdapter;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class FaceRelativeLayout extends RelativeLayout implements AdapterView.OnItemClickListener { 
	private Context context;
	/**
	 * Indexed like pageViews, so indicator i belongs to pager page i; the first and last
	 * indicators are hidden.
	 */
	ArrayList<ImageView> indicators;
    ViewPager pager;
    private ArrayList<View> pageViews;
    private List<List<Emojicon>> emojiPages;
    private LinearLayout indicatorContainer;

	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public FaceRelativeLayout(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		inflate(context, R.layout.emoji_face_view, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This is the same list object as the singleton's pages, so clearing it in setupViews
		// empties the singleton and makes paginate rebuild it.
		emojiPages = EmojiconPages.getInstance().pages; 
		setupViews();
	}
	
	private void setupViews() {
		if(emojiPages != null) {
			emojiPages.clear();
		}
		EmojiconPages.getInstance().paginate();
		findViews();
		createPages();
		createIndicators();
		bindPager();
	}
	
	private void findViews() {  
        pager = (ViewPager) findViewById(R.id.vp_contains);  
        indicatorContainer = (LinearLayout) findViewById(R.id.iv_image);  
    }  
	
	/**
	 * Page 0 and the last page are empty transparent views, and emoji page i sits at pager index i
	 * + 1; with 3 emoji pages, pageViews holds 5 views.
	 */
	private void createPages() {  
        pageViews = new ArrayList<View>();  
        // left blank  
        View nullView1 = new View(context);
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1); 
  
        for (int i = 0; i < emojiPages.size(); i++) {  
           View contentView = inflate(context, R.layout.emojicon_grid, null);
			GridView gridView = (GridView)contentView.findViewById(R.id.Emoji_GridView);
			gridView.setAdapter(new EmojiconAdapter(context, emojiPages.get(i)));
			// Clicks from every grid come to this layout's onItemClick.
			gridView.setOnItemClickListener(this);
			pageViews.add(contentView);
        }  
        // right blank  
        View nullView2 = new View(context);  
        nullView2.setBackgroundColor(Color.TRANSPARENT);  
        pageViews.add(nullView2);  
    }  
	
	private void createIndicators() {  
        indicatorContainer.removeAllViews();  
        indicators = new ArrayList<ImageView>();  
        for (int i = 0; i < pageViews.size(); i++) {  
            ImageView indicatorView = new ImageView(context);  
            indicatorView.setBackgroundResource(R.drawable.write_huidic); 
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 4;
            params.rightMargin = 4;
            indicatorContainer.addView(indicatorView, params);
            // The blank edge pages get no visible dot.
            if(i == 0 || i == pageViews.size() -1) {
            	indicatorView.setVisibility(View.GONE);
            }
            
            // Page 1 is the page bindPager opens on, so its dot starts highlighted.
            if(i == 1) {
            	indicatorView.setBackgroundResource(R.drawable.write_greendic);
            }
            indicators.add(indicatorView);  
        }  
    }  
	
	 private void bindPager() {
		 pager.setAdapter(new EmojiconPagerAdapter(pageViews));
		 pager.setCurrentItem(1);
		 pager.setOnPageChangeListener(new PageChangeListener(this));
	 }
	 
    /**
     * Highlights only the dot at currentPage and greys every other dot from index 1 on; index 0 is
     * skipped because it stays hidden.
     */
    public void highlightIndicator(int currentPage) {  
    	
        for (int i = 1; i < indicators.size(); i++) {  
            if(currentPage == i) {
               indicators.get(i).setBackgroundResource(R.drawable.write_greendic);
            }else {
            	indicators.get(i).setBackgroundResource(R.drawable.write_huidic);
            }
            
        }  
    }  
	
	
	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(Emojicon emojicon);
		void onBackspaceClicked(View v);
	}
	
	private OnEmojiconClickedListener listener;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		if (listener != null) {
			// the cell after the last emoji of a page is the backspace key
			if (position == EmojiconPages.getInstance().pageSize) {
				listener.onBackspaceClicked(this);
			} else {
				listener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
			}
		}
	}
	
	public void inputEmojicon(EditText editText, Emojicon emojicon) {
		// -1 turns the length limit off.
		inputEmojiconLimited(editText, emojicon, -1);
	}
	
	/**
	 * Inserts at the cursor or over the selection, and rejects the whole emoji if the text would
	 * grow past maxChars; a maxChars of zero or less disables that check.
	 */
	public void inputEmojiconLimited(EditText editText, Emojicon emojicon, int maxChars) {
		if (editText == null || emojicon == null) {
			return;
		}

		String emoji = emojicon.getEmoji();
		if (emoji == null || emoji.length() == 0) {
			return;
		}

		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		// A negative start means there is no cursor, so nothing counts as replaced and the emoji
		// is appended at the end.
		int selectionlen = start < 0 ? 0 : end - start;

		int curlen = editText.getText().length();
		int morelen = emoji.length();

		// Example: 10 chars with 2 selected plus a 2-char emoji gives 10 + 2 - 2 = 10, which is
		// allowed when maxChars is 10.
		if (curlen + morelen - selectionlen > maxChars && maxChars > 0) {
			return;
		}

		if (start < 0) {
			editText.append(emoji);
		} else {
			// min and max keep the range ordered when the selection was made backwards.
			editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji, 0, emoji.length());
		}
	}
	
	public void backspace(EditText editText) {
		// Only a key-down event with the delete key code is dispatched, so the EditText's own
		// delete-key handling removes the text.
		KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
		editText.dispatchKeyEvent(event);
	}
	
	/**
	 * With no listener set, onItemClick ignores every tap.
	 */
	public void setmOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
		this.listener = listener;
	}
}
