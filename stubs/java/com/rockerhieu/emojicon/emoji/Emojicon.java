// Small working replacement for the emojicon library (com.rockerhieu.emojicon), emoji as plain Unicode text; not the published library.
package com.rockerhieu.emojicon.emoji;

/**
 * One emoji as its Unicode text; an empty one (getEmoji() null) fills a blank grid cell.
 */
public class Emojicon {

	private String emoji;

	public Emojicon() {
	}

	public static Emojicon fromCodePoint(int codePoint) {
		Emojicon emojicon = new Emojicon();
		emojicon.emoji = new String(Character.toChars(codePoint));
		return emojicon;
	}

	public String getEmoji() {
		return emoji;
	}
}
