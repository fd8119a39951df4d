/*
 * Runs a disease search after each edit of the owner's search box. A non-empty trimmed keyword
 * shows the loading dialog and requests the URL-encoded keyword, with code 1, through
 * owner.responseHandler. An empty keyword hides the result list and shows the expandable list
 * again.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;

import net.HttpClient;


class DiseaseSearchWatcher implements TextWatcher{

	final ZZuSeachDiease owner;

	DiseaseSearchWatcher(ZZuSeachDiease owner){
		this.owner=owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is read from the field rather than from s; because of the trim, a box holding
		// only spaces counts as empty.
		String keyword=owner.searchEdit.getText().toString().trim();

		if(!keyword.equals("")){

			try{
				owner.loadingDialog.showLoadingView("正在加载。。。。", (Context)owner);
				String url="https://api.hospital.example:8089/proxy/intelligentTriage/searchFZDisease/"+UrlEncoder.encode(keyword);
				HttpClient.getJson(url, null, 1, owner.responseHandler);
			}catch(Exception e){
				e.printStackTrace();
			}

		}else{
			owner.resultList.setVisibility(View.GONE);
			owner.expandableList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
