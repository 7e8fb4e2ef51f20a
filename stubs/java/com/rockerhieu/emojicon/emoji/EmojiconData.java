// Small working replacement for the emojicon library (com.rockerhieu.emojicon), emoji as plain Unicode text; not the published library.
package com.rockerhieu.emojicon.emoji;

/**
 * The emoji offered by the emoji keyboard, in order: faces and hands, then nature.
 */
public class EmojiconData {

	/**
	 * Forty emoji in all, far fewer than the library's People and Nature sets.
	 */
	private static final int[] CODE_POINTS = {
			// people
			0x1F604, 0x1F603, 0x1F600, 0x1F60A, 0x1F609, 0x1F60D, 0x1F618, 0x1F61A,
			0x1F61C, 0x1F61D, 0x1F633, 0x1F601, 0x1F614, 0x1F60C, 0x1F612, 0x1F61E,
			0x1F623, 0x1F622, 0x1F602, 0x1F62D, 0x1F62A, 0x1F625, 0x1F630, 0x1F605,
			0x1F620, 0x1F44D, 0x1F44F, 0x1F64F,
			// nature
			0x1F436, 0x1F431, 0x1F430, 0x1F43B, 0x1F437, 0x1F438, 0x1F339, 0x1F33B,
			0x1F334, 0x2600, 0x1F319, 0x2B50,
	};

	public static final Emojicon[] data = build();

	private static Emojicon[] build() {
		Emojicon[] emojicons = new Emojicon[CODE_POINTS.length];
		for (int i = 0; i < CODE_POINTS.length; i++) {
			emojicons[i] = Emojicon.fromCodePoint(CODE_POINTS[i]);
		}
		return emojicons;
	}
}
