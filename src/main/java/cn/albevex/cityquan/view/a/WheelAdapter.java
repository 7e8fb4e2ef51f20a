package cn.albevex.cityquan.view.a;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
	public int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * 
     * @param index the item index
     * @return the wheel item text or null
     */
	public String getItem(int index);
	
	/**
	 * May be -1 when the adapter does not limit text length.
	 */
	public int getMaxTextLength();
	
    /**
     * Unformatted value of an item, or null if the adapter provides none.
     */
    public String getRawItem(int index);
}
