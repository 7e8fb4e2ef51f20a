package cn.albevex.cityquan.view.a;

/**
 * Numeric Wheel adapter. 
 */
public class NumericWheelAdapter implements WheelAdapter {
	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 9;

	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;

	// Values
	private int minValue;
	private int maxValue;

	// format
	private String format;

	public NumericWheelAdapter() {
		this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	/**
	 * Constructor
	 * 
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	/**
	 * Constructor
	 * 
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 * @param format
	 *            the format string
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/**
	 * Returns null outside the range, including for every index when max is below min.
	 */
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	public int getItemsCount() {
		// Both ends are included: min 1, max 12 gives 12 items.
		return maxValue - minValue + 1;
	}

	public int getMaxTextLength() {
		// Min -5, max 3 gives length 1 plus 1 for the sign, so 2.
		int max = Math.max(Math.abs(this.maxValue), Math.abs(this.minValue));
		int length = Integer.toString(max).length();
		return this.minValue < 0 ? length + 1 : length;
	}

	/**
	 * Same value as getItem but always unformatted.
	 */
	public String getRawItem(int index) {
		if (index >= 0 && index < getItemsCount())
			return Integer.toString(minValue + index);

		return null;
	}
}
