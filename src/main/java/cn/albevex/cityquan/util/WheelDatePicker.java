/*
 * Drives three wheels (year, month, day) as a date picker limited to the range between startDate
 * and endDate. setDate fills the wheels and then registers listeners, so that a finished year
 * scroll rebuilds months and a finished month scroll rebuilds days; updateMonths always ends by
 * rebuilding days. Each range narrows at its bounds: in the start year, months begin at the start
 * month, and in the start month, days begin at the start day, and likewise at the end. Item texts
 * are parsed back as integers to learn the current year and month.
 */
package cn.albevex.cityquan.util;

import android.content.Context;

import cn.albevex.cityquan.view.OnWheelScrollListener;
import cn.albevex.cityquan.view.WheelView;
import cn.albevex.cityquan.view.a.NumericWheelAdapter;

import java.util.Calendar;

public class WheelDatePicker {
	
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	
	private Calendar endDate;
	private Calendar startDate;
	
	Context context;
	
	OnWheelScrollListener monthListener = new MonthChangeListener(this);
	OnWheelScrollListener dayListener = new DayChangeListener(this);
	
	public WheelDatePicker(Context context,
			WheelView yearWheel, WheelView monthWheel, WheelView dayWheel,
			Calendar startDate, Calendar endDate) {
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.startDate = startDate;
		this.endDate = endDate;
		this.context = context;
	}
	
	public String getSelectedDate() {
		int month = monthWheel.getCurrentItem();
		String monthStr = monthWheel.getItemText(month);
		String dayStr = dayWheel.getItemText(dayWheel.getCurrentItem());
		// A single-digit month or day gets a leading zero, so month 3 and day 7 become 03 and 07;
		// the year text is used as is.
		if (monthStr != null && monthStr.length() == 1) {
			monthStr = "0" + monthStr;
		}
		if (dayStr != null && dayStr.length() == 1) {
			dayStr = "0" + dayStr;
		}
		return yearWheel.getItemText(yearWheel.getCurrentItem())
				+ "-" + monthStr + "-" + dayStr;
	}
	
	public void setDate(String strDate) {
		applyDateString(strDate);
		yearWheel.addScrollingListener(monthListener);
		monthWheel.addScrollingListener(dayListener);
	}
	
	protected void applyDateString(String strDate) {
		// strDate must be non-null, and a non-empty value must yield three dash-separated numeric
		// parts after toDashDate, or Integer.valueOf throws.
		if (!strDate.equals("")) {
			String s = TimeUtils.toDashDate(strDate);
			yearWheel.setAdapter(new NumericWheelAdapter(startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR), "%s 年"));
			String[] strDateArray = s.split("-");
			int l = endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR) + 1;
			for (int i = 0; i < l; i++) {
				// If no year item matches, the year wheel keeps its current item.
				if (yearWheel.getItemText(i).equals(strDateArray[0])) {
					yearWheel.setCurrentItem(i);
					break;
				}
			}

			// Months must be rebuilt for the chosen year before the month can be matched.
			updateMonths();
			int size = monthWheel.getAdapter().getItemsCount();
			int iMonthStrDate = Integer.valueOf(strDateArray[1]);
			for (int i = 0; i < size; i++) {
				if (iMonthStrDate == Integer.valueOf(monthWheel.getItemText(i))){
					monthWheel.setCurrentItem(i);
					break;
				}
			}
			monthWheel.setCyclic(false);
			updateDays();
			size = dayWheel.getAdapter().getItemsCount();
			iMonthStrDate = Integer.valueOf(strDateArray[2]);
			for (int i = 0; i < size; i++) {
				if (iMonthStrDate == Integer.valueOf(dayWheel.getItemText(i))) {
					dayWheel.setCurrentItem(i);
					break;
				}
			}
			dayWheel.setCyclic(true);
			return;
		} else {
			// An empty string selects endDate: the last year, endDate's zero-based month as the
			// month index, and its day minus one as the day index.
			yearWheel.setAdapter(new NumericWheelAdapter(startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR), "%s 年"));
			yearWheel.setCurrentItem(yearWheel.getAdapter().getItemsCount() - 1);

			updateMonths();
			monthWheel.setCurrentItem(endDate.get(Calendar.MONTH));
			monthWheel.setLabel("月");
			monthWheel.setCyclic(false);
			updateDays();
			dayWheel.setCurrentItem(endDate.get(Calendar.DAY_OF_MONTH) - 1);
			dayWheel.setLabel("日");
			dayWheel.setCyclic(true);
			return;
		}
	}
	
	private boolean isStartYear() {
		boolean flag = false;
		try {
			// A non-numeric year text counts as not the start year.
			int yIndex = yearWheel.getCurrentItem();
			int yWheel = Integer.parseInt(yearWheel.getItemText(yIndex));
			if (yWheel == startDate.get(Calendar.YEAR)) {
				flag = true;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	private boolean isEndYear() {
		boolean flag = false;
		try {
			int yIndex = yearWheel.getCurrentItem();
				int yWheel = Integer.parseInt(yearWheel.getItemText(yIndex));
				if (yWheel == endDate.get(Calendar.YEAR)) {
					flag = true;
				}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	protected void updateMonths() {
		int newMax = 12;
		
		int newMin = 1;
		if (isStartYear()) {
			// Calendar.MONTH is zero-based, hence the plus one; a start in March gives a minimum
			// of 3.
			newMin = startDate.get(Calendar.MONTH) + 1;
		}
		
		if (isEndYear()) {
			newMax = endDate.get(Calendar.MONTH) + 1;
		}
		
		monthWheel.setAdapter(new NumericWheelAdapter(newMin, newMax, "%s 月"));
		updateDays();
		
		int mIndex = monthWheel.getCurrentItem();
		// If the kept month index has no text in the narrower range, the first month is chosen and
		// days are rebuilt again.
		if (monthWheel.getItemText(mIndex) == null || monthWheel.getItemText(mIndex).equals("")) {
			monthWheel.setCurrentItem(0);
			updateDays();
		}
	}
	
	protected void updateDays() {
		int newMax ;
		int newMin = 1;
		int yearSelIndex, yearSel;
		int monthSelIndex, monthSel;
		
		try {
			yearSelIndex = yearWheel.getCurrentItem();
			yearSel = Integer.parseInt(yearWheel.getItemText(yearSelIndex));
			monthSelIndex = monthWheel.getCurrentItem();
			monthSel = Integer.parseInt(monthWheel.getItemText(monthSelIndex));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			// If the year or month text is not a number, the day wheel is left unchanged.
			return;
		}
		newMax = getDaysInMonth(yearSel, monthSel);
		if (isStartMonth()) {
			newMin = startDate.get(Calendar.DAY_OF_MONTH);
		}
		
		if (isEndMonth()) {
			newMax = endDate.get(Calendar.DAY_OF_MONTH);
		}
		
		// The index is kept, not the day number: with index 0 and a new minimum of 10, the wheel
		// then shows day 10.
		int current = 0;
		try {
			current = dayWheel.getCurrentItem();
		} catch (Exception e) {
			e.printStackTrace();
		}
		dayWheel.setAdapter(new NumericWheelAdapter(newMin, newMax, "%s 日"));
		dayWheel.setCurrentItem(current);
	}
	
	private boolean isStartMonth() {
		boolean flag = false;
		if (isStartYear()) {
			try {
				int mIndex = monthWheel.getCurrentItem();
				int mWheel = Integer.parseInt(monthWheel.getItemText(mIndex));
				if (mWheel == startDate.get(Calendar.MONTH) + 1) {
					flag = true;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	private boolean isEndMonth() {
		boolean flag = false;
		if (isEndYear()) {
			try {
				int mIndex = monthWheel.getCurrentItem();
				int mWheel = Integer.parseInt(monthWheel.getItemText(mIndex));
				if (mWheel == endDate.get(Calendar.MONTH) + 1) {
					flag = true;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	private int getDaysInMonth(int year, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		case 2:
			// Leap rule: a year divisible by 4 but not by 100, or divisible by 400, is a leap
			// year, so 1900 gets 28 days and 2000 gets 29.
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				return 29;
			} else {
				return 28;
			}
		}
		// Months outside 1 to 12 fall through to 30.
		return 30;
	}
}
