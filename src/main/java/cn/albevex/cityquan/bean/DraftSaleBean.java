/*
 * Draft record of a sale form. It holds the text fields, the start and end times as strings, the
 * chosen category, a place from the Baidu map SDK, the attached files and the sync flag. Every
 * field has a getter and a setter, so a form can save its whole state and later restore it.
 */
package cn.albevex.cityquan.bean;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Unsent sale, kept as JSON in the draft cache; issync is the state of the sync
 * check box.
 */
public class DraftSaleBean {
	private String subject;
	private String message;
	/**
	 * Times are kept as text, so the draft holds whatever format the form produced.
	 */
	private String starttime;
	private String endtime;
	private SaleCategoryBean saleCategoryBean;
	private PoiInfo poiInfo;
	private List<UploadFileBean> uploadFiles;
	private boolean issync;

	/**
	 * The accessor is named issync() rather than isIssync(), so it must be called by that exact
	 * name.
	 */
	public boolean issync() {
		return issync;
	}

	public void setIssync(boolean issync) {
		this.issync = issync;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public SaleCategoryBean getSaleCategoryBean() {
		return saleCategoryBean;
	}

	public void setSaleCategoryBean(SaleCategoryBean saleCategoryBean) {
		this.saleCategoryBean = saleCategoryBean;
	}

	public PoiInfo getPoiInfo() {
		return poiInfo;
	}

	public void setPoiInfo(PoiInfo poiInfo) {
		this.poiInfo = poiInfo;
	}

	public List<UploadFileBean> getUploadFiles() {
		return uploadFiles;
	}

	public void setUploadFiles(List<UploadFileBean> uploadFiles) {
		this.uploadFiles = uploadFiles;
	}
}
