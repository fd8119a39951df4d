/*
 * Filters the disease, drug or lab-sheet catalogue by substring, picking the catalogue from the
 * static fromWhere, which is set from the "fromwhere" extra. Diseases and drugs come from
 * DiagnosisToolBox's static lists and lab items from Laboratory.labItems. Each match is copied
 * into a new entry, and the copies are stored in static result lists. A text watcher is registered
 * on the input. onResume calls refreshResults, which reruns the search on the trimmed input and
 * rebinds the list.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.dao.IdEntry;
import com.belrebex.hospital.shaoyf.dao.MedicalItem;
import com.belrebex.hospital.shaoyf.dao.RecordItem;
import com.belrebex.hospital.shaoyf.laboratory.Laboratory;
import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;

/**
 * 疾病库、药品库、化验单的搜索界面
 * 
 */
public class Search extends Activity {

	public static String fromWhere;
	EditText searchInput;
	ImageView clearButton;
	ListView resultList;
	ProgressDialog progressDialog;
	/**
	 * Replaced on each refreshResults and reset to empty in onCreate.
	 */
	static ArrayList diseaseResults;
	static ArrayList drugResults;
	static ArrayList labResults;

	ImageView backButton;
	ImageView homeButton;
	Handler handler = new SearchHandler(this);

	/**
	 * String.contains is case-sensitive and an empty search string matches every item, so a blank
	 * query copies the whole lab list; each copy keeps id, title and summary.
	 */
	public ArrayList searchLabItems(String searchString) {
		ArrayList labItemsSearchResults = new ArrayList();
		for (int i = 0; i < Laboratory.labItems.size(); i++) {
			if (((IdEntry) Laboratory.labItems.get(i)).getTitle().contains(
					searchString)) {
				IdEntry labItemsSearchResultsEntry = new IdEntry();
				labItemsSearchResultsEntry
						.setId(((IdEntry) Laboratory.labItems.get(i)).getId());
				labItemsSearchResultsEntry
						.setTitle(((IdEntry) Laboratory.labItems.get(i))
								.getTitle());
				labItemsSearchResultsEntry
						.setSummary(((IdEntry) Laboratory.labItems.get(i))
								.getSummary());
				labItemsSearchResults.add(labItemsSearchResultsEntry);
			}
		}
		return labItemsSearchResults;
	}

	/**
	 * Any fromWhere other than "jibingku" or "yaowuku", such as "hyd", falls to the lab search.
	 * The search always runs, but blank input after trimming clears the adapter, so nothing is
	 * listed until a character is typed. The three-argument adapter takes disease and drug lists
	 * in fixed slots, with null in the unused one.
	 */
	public void refreshResults() {
		if (fromWhere.equals("jibingku")) {
			diseaseResults = searchDiseases(searchInput.getText().toString()
					.trim());
			if (searchInput.getText().toString().trim().equals(""))
				resultList.setAdapter(null);
			else
				resultList.setAdapter(new SearchResultAdapter(diseaseResults,
						null, this));
		} else if (fromWhere.equals("yaowuku")) {
			drugResults = searchDrugs(searchInput.getText().toString().trim());
			if (searchInput.getText().toString().trim().equals(""))
				resultList.setAdapter(null);
			else
				resultList.setAdapter(new SearchResultAdapter(null,
						drugResults, this));
		} else {
			labResults = searchLabItems(searchInput.getText().toString().trim());
			if (searchInput.getText().toString().trim().equals(""))
				resultList.setAdapter(null);
			else
				resultList.setAdapter(new SearchResultAdapter(labResults, this));
		}
	}

	// 按名称查找疾病
	public ArrayList searchDiseases(String searchString) {
		ArrayList diseaseResults = new ArrayList();
		// Reads the list held by DiagnosisToolBox, so results depend on what that screen loaded;
		// each match is copied with code, name and description.
		for (int i = 0; i < DiagnosisToolBox.diseaseList.size(); i++) {
			if (((MedicalItem) DiagnosisToolBox.diseaseList.get(i)).getName()
					.contains(searchString)) {
				MedicalItem diseaseResultsEntry = new MedicalItem();
				diseaseResultsEntry
						.setCode(((MedicalItem) DiagnosisToolBox.diseaseList
								.get(i)).getCode());
				diseaseResultsEntry
						.setName(((MedicalItem) DiagnosisToolBox.diseaseList
								.get(i)).getName());
				diseaseResultsEntry
						.setDescription(((MedicalItem) DiagnosisToolBox.diseaseList
								.get(i)).getDescription());
				diseaseResults.add(diseaseResultsEntry);
			}
		}
		return diseaseResults;
	}

	// 按名称查找药物
	public ArrayList searchDrugs(String searchString) {
		ArrayList drugResults = new ArrayList();
		// Same substring match over drugList; each match is copied with id, name and content.
		for (int i = 0; i < DiagnosisToolBox.drugList.size(); i++) {
			if (((RecordItem) DiagnosisToolBox.drugList.get(i)).getName()
					.contains(searchString)) {
				RecordItem drugResultsEntry = new RecordItem();
				drugResultsEntry.setId(((RecordItem) DiagnosisToolBox.drugList
						.get(i)).getId());
				drugResultsEntry
						.setName(((RecordItem) DiagnosisToolBox.drugList.get(i))
								.getName());
				drugResultsEntry
						.setContent(((RecordItem) DiagnosisToolBox.drugList
								.get(i)).getContent());
				drugResults.add(drugResultsEntry);
			}
		}
		return drugResults;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ActivityStack.getInstance().push(this);
		progressDialog = new ProgressDialog(this);

		diseaseResults = new ArrayList();
		drugResults = new ArrayList();
		labResults = new ArrayList();

		Intent intent = getIntent();
		fromWhere = intent.getStringExtra("fromwhere");

		clearButton = (ImageView) findViewById(R.id.chacha);
		searchInput = (EditText) findViewById(R.id.search_edit_in);
		// The hint follows the same catalogue choice, but any value besides "jibingku" and "hyd"
		// gets the drug hint.
		if (fromWhere.equals("jibingku")) {
			searchInput.setHint("输入疾病的名称");
		} else if (fromWhere.equals("hyd")) {
			searchInput.setHint("输入化验单的名称");
		} else {
			searchInput.setHint("输入药物的名称");
		}
		resultList = (ListView) findViewById(R.id.search_list);

		backButton = (ImageView) findViewById(R.id.back_seach);
		backButton.setOnClickListener(new SearchCloseListener(this));
		homeButton = (ImageView) findViewById(R.id.home_seach);
		homeButton.setOnClickListener(new SearchRetryListener(this));

		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		clearButton.setOnClickListener(new ClearInputListener(this));
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Re-running the search on resume refreshes the results against the current text and
		// catalogue when the user comes back.
		super.onResume();
		StatService.onResume(this);
		refreshResults();
	}
}
