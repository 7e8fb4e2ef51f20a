/*
 * Fixed share payload of the web-page kind: a title, a text, a target link and one picture, given
 * either as a drawable id or as a picture address. getShareWay tells share code which kind of
 * content it holds.
 */
package cn.albevex.cityquan.bean;

/**
 * A web page to share. Built with a drawable id, or with a picture url, in which case
 * getPicResource() is -1.
 */
public class ShareContentWebpage extends ShareContent {
	private String title;
	private String content;
	private String url;
	private int picResource;
	private String picUrl;

	/**
	 * picUrl stays null with this constructor, so only the drawable is used.
	 */
	public ShareContentWebpage(String title, String content, String url, int picResource) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.picResource = picResource;
	}

	public ShareContentWebpage(String title, String content, String url, String picUrl) {
		this.title = title;
		this.content = content;
		this.url = url;
		// -1 makes WeiboShareActivity skip its picResource > 0 branch and load picUrl instead.
		this.picResource = -1;
		this.picUrl = picUrl;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public int getPicResource() {
		return picResource;
	}

	@Override
	public String getURL() {
		return url;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public String getPicUrl() {
		return picUrl;
	}

	@Override
	public int getShareWay() {
		return SHARE_WAY_WEBPAGE;
	}
}
