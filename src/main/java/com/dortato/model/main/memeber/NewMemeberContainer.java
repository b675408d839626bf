/*
 * Groups decoded NewMemeberItem entries by their first key into one flat list for an indexed list
 * view. decode parses the "info" array into items. convert then puts each key's items in a bucket
 * with a header item in front, joins the buckets in the order of chars, and records each header's
 * position in keyMap. getList and getKeyMap expose the result.
 */
package com.dortato.model.main.memeber;

import com.dortato.model.BaseMdl;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *好友查找容器
 */
public class NewMemeberContainer extends BaseMdl{
	private static final long serialVersionUID = -9173510295038382841L;
	
	/**
	 * Fixes the order of the buckets in dataList; a bucket whose key is not one of these 27
	 * strings is never copied into dataList.
	 */
	private static final String[] chars = {"#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	private ArrayList dataList = new ArrayList();
	private HashMap map = new HashMap();
	private HashMap keyMap = new HashMap();
	
	/**
	 * 转换成特殊数据，添加group项
	 */
	private void convert(ArrayList list){
		for(int i=0;i<list.size();i++){
			NewMemeberItem item = (NewMemeberItem)list.get(i);
			if(item.getFirstKey() == null  || item.getFirstKey().trim().length() <=0){
				item.setFirstKey("#");
			}
			ArrayList value = (ArrayList)map.get(item.getFirstKey());
			if(value != null && value.size() >0){
				value.add(item);
			}else{
				value = new ArrayList();
				
				//添加字母项
				NewMemeberItem groupItem = new NewMemeberItem();
				groupItem.setGroup(true);
				groupItem.setFirstKey(item.getFirstKey());
				value.add(groupItem);
				
				//添加数据项
				value.add((NewMemeberItem)list.get(i));
				map.put(item.getFirstKey(), value);
			}
		}
		
		//把数据全部添加到一个大的ArrayList中
		for(int i=0;i<chars.length;i++){
			if(map.get(chars[i]) != null){
				// Example: keys B, blank, B give dataList [#-header, blank-key item, B-header, B1,
				// B2] and keyMap {#=0, B=2}.
				keyMap.put(chars[i], dataList.size());
				ArrayList arrayList = (ArrayList)map.remove(chars[i]);
				dataList.addAll(arrayList);
			}
		}
		// map is null after this, so decode can run only once per container.
		map = null;
	}
	
	@Override
	public void decode(String chars)throws JSONException{
		JSONObject obj = new JSONObject(chars);
		setResultCode(obj.optInt("code"));
		ArrayList list = new ArrayList();
		JSONArray array = obj.optJSONArray("info");
		if(array != null && array.length() >0){
			for(int i=0;i<array.length();i++){
				JSONObject jso = array.optJSONObject(i);
				if(jso != null){
					NewMemeberItem item = new NewMemeberItem();
					item.decode(jso.toString());
					list.add(item);
				}
			}
		}
		
		convert(list);
		
	}

	public HashMap getKeyMap() {
		return keyMap;
	}

	public ArrayList getList() {
		return dataList;
	}

	public void setKeyMap(HashMap keyMap) {
		this.keyMap = keyMap;
	}

	public void setList(ArrayList dataList) {
		this.dataList = dataList;
	}
	
	
}
