// Hand-written stand-in for the emojicon module's R (cn.albevex.emoji.R): maps its names to the app's own resources.
package cn.albevex.emoji;

/**
 * The emoji keyboard's resources live in the app (cn.albevex.cityquan.R) under the same names.
 */
public final class R {

	public static final class layout {
		public static final int emoji_face_view = cn.albevex.cityquan.R.layout.emoji_face_view;
		public static final int emojicon_grid = cn.albevex.cityquan.R.layout.emojicon_grid;
	}

	public static final class id {
		public static final int vp_contains = cn.albevex.cityquan.R.id.vp_contains;
		public static final int iv_image = cn.albevex.cityquan.R.id.iv_image;
		public static final int Emoji_GridView = cn.albevex.cityquan.R.id.Emoji_GridView;
	}

	public static final class drawable {
		public static final int write_huidic = cn.albevex.cityquan.R.drawable.write_huidic;
		public static final int write_greendic = cn.albevex.cityquan.R.drawable.write_greendic;
	}
}
