/*
 * Holds a position and two lists. splitMessage fills the lists by passing getOriginalMessage() to
 * RichTextRenderer.splitContent.
 */
package cn.albevex.cityquan.bean;

import cn.albevex.cityquan.tasks.RichTextRenderer;

import java.io.Serializable;
import java.util.ArrayList;

public class SplitMessageBean implements Serializable {
	private int position;
	public ArrayList<String> splitMessages;
	public ArrayList<String> splitImages;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Returns an empty string in this class. splitMessage reads its input only through this
	 * method, so a subclass that overrides it decides what gets split.
	 */
	public String getOriginalMessage() {
		return "";
	}

	public void splitMessage() {
		// New lists are created on each call, so a repeat call does not add to the previous
		// result.
		splitMessages = new ArrayList<String>();
		splitImages = new ArrayList<String>();
		RichTextRenderer.splitContent(getOriginalMessage(), splitMessages, splitImages);
	}
}
