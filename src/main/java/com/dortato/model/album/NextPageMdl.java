/*
 * Decodes one page of an album photo listing. It stores the response code and the total page
 * count, then flattens every photo_list array found under data.info into one list of ImageMdl.
 */
package com.dortato.model.album;

import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 相册下一页 model
 * 
 */
public class NextPageMdl extends BaseMdl {

	private static final long serialVersionUID = 1L;
	private ArrayList dataList = new ArrayList();
	/** 总页数 */
	private int allPage;
	/** 当前页 */
	private int currentPage;
	
	public void decode(String msg) throws JSONException {
		JSONObject jObject = new JSONObject(msg);
		
		// getJSONObject throws when data is missing, so such a response stops decoding.
		JSONObject jData = jObject.getJSONObject("data");
		this.setResultCode(jData.optInt("code"));
		
		// pageparam is read from the top level beside data, not from inside it.
		JSONObject ps = jObject.getJSONObject("pageparam");
		allPage = StringUtils.parseInt(ps.optString("pages"), 0);
		JSONArray jArray = jData.getJSONArray("info");
		
		if (jArray != null && jArray.length() > 0) {
			for (int i = 0; i < jArray.length(); i++) {
				
				JSONObject co = jArray.getJSONObject(i);

				// Entries without a photo_list array are skipped.
				JSONArray infoPL = co.optJSONArray("photo_list");// 图片
				if (infoPL == null) {
					continue;
				}
				for (int ii = 0; ii < infoPL.length(); ii++) {
					JSONObject item = infoPL.getJSONObject(ii);
					
					ImageMdl dl = new ImageMdl();
					dl.decode(item.toString());
					// Appends to the existing list, so decoding twice keeps the first page's
					// photos too; currentPage is never set here.
					dataList.add(dl);
				}
			}
		}
	}

	public int getAllPage() {
		return allPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public ArrayList getDataList() {
		return dataList;
	}

	public void setAllPage(int allPage) {
		this.allPage = allPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setDataList(ArrayList dataList) {
		this.dataList = dataList;
	}

}
