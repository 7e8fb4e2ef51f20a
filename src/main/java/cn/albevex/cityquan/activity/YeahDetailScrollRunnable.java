/*
 * Scrolls the detail list so the item at position sits offset pixels above the list's bottom edge.
 */
package cn.albevex.cityquan.activity;

class YeahDetailScrollRunnable implements Runnable
{
    final YeahDetailActivity activity;
    final int offset;
    final int position;
    
    /**
     * The first int is the offset and the second is the position.
     */
    YeahDetailScrollRunnable(YeahDetailActivity paramYeahDetailActivity, int paramInt1, int paramInt2)
    {
        this.activity = paramYeahDetailActivity;
        this.offset = paramInt1;
        this.position = paramInt2;
    }
    
    public void run()
    {
        // For example, a 1200 px list and an offset of 300 place the item's top 900 px down.
        this.activity.listView.setSelectionFromTop(this.position, this.activity.listView.getHeight() - this.offset);
    }
}
