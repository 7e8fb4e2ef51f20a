/*
 * Tracks which images in a list are selected, using a parallel list of flags where every image
 * starts out chosen. The counting and filtering methods index both lists up to the image list's
 * size, so growing that list after construction makes chosen.get throw. For three images with
 * index 1 unselected, the count is 2 and the result holds images 0 and 2.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class PhotoViewBean {

    private ArrayList<String> imgs;

    private ArrayList<Boolean> chosen;

    public PhotoViewBean(ArrayList<String> imgs) {
        this.imgs = imgs;
        chosen = new ArrayList<Boolean>();
        for (int i = 0; i < imgs.size(); i++) {
            chosen.add(true);
        }
    }

    public boolean getChosen(int index) {
        return chosen.get(index);
    }

    public int getChosenCount() {
        int count = 0;
        for (int i = 0; i < imgs.size(); i++) {
            if (chosen.get(i))
                count += 1;
        }
        return count;
    }

    public ArrayList<String> getFinalChooseImg() {
        ArrayList<String> finals = new ArrayList<String>();
        for (int i = 0; i < imgs.size(); i++) {
            if (chosen.get(i))
                finals.add(imgs.get(i));
        }
        return finals;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setChosen(int pos, boolean boo) {
        chosen.set(pos, boo);
    }
}
