/*
 * Turns network replies into screens for the DiagnosisToolBox activity: arg1 picks the request
 * kind and arg2 its status, and 200 is the only status under which obj is read. Detail replies
 * copy named JSON fields into Intent extras and open InfoOfDrugs or SicknessInfo, while list
 * replies fill the static DiagnosisToolBox lists and ask the activity to draw them. Each non-200
 * status dismisses toolBox.progressDialog and shows a toast, so the caller is expected to have
 * shown the dialog before sending the request. Messages with any other arg1 are ignored.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.dao.MedicalItem;
import com.belrebex.hospital.shaoyf.dao.RecordItem;
import com.belrebex.hospital.shaoyf.dao.SicknessInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DiagnosisHandler extends Handler {

	/**
	 * Activity whose progress dialog, alphabet, alphabetic bar and static lists this handler reads
	 * and updates.
	 */
	final DiagnosisToolBox toolBox;

	DiagnosisHandler(DiagnosisToolBox toolBox) {
		this.toolBox = toolBox;
	}

	// arg1: 3100 drug detail, 3500 disease list, 3600 disease detail, 3400 drug list
	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 3100) {
			switch (msg.arg2) {
			case 200:
				JSONObject druginfo = null;
				if (msg.obj != null) {
					// Drug detail arrives as a JSONArray and only element 0 is used. If obj is
					// null, druginfo stays null: no screen opens and the progress dialog stays
					// shown.
					JSONArray jsonArray = (JSONArray) msg.obj;
					try {
						// getJSONObject throws when the array is empty or element 0 is not an
						// object; the catch closes the dialog and toasts, and druginfo stays null
						// so the block below is skipped.
						druginfo = jsonArray.getJSONObject(0);
					} catch (JSONException e) {
						e.printStackTrace();
						toolBox.progressDialog.dismiss();
						Toast.makeText(toolBox, "药物信息不存在", 1000).show();
					}
				}
				if (druginfo != null) {
					// optString returns an empty string for a missing field, so the drug screen
					// receives all nine extras, some possibly empty.
					String chineseName = druginfo.optString("chinesename");
					String precautions = druginfo.optString("precautions");
					String interaction = druginfo.optString("interaction");
					String effects = druginfo.optString("effects");
					String contrindiction = druginfo.optString("contrindiction");
					String chemicals = druginfo.optString("chemicals");
					String sideeffect = druginfo.optString("sideeffect");
					String pharmacology = druginfo.optString("pharmacology");
					String storage = druginfo.optString("storage");

					Intent intent = new Intent();
					intent.putExtra("chinesename", chineseName);
					intent.putExtra("precautions", precautions);
					intent.putExtra("interaction", interaction);
					intent.putExtra("effects", effects);
					intent.putExtra("contrindiction", contrindiction);
					intent.putExtra("chemicals", chemicals);
					intent.putExtra("sideeffect", sideeffect);
					intent.putExtra("pharmacology", pharmacology);
					intent.putExtra("storage", storage);
					intent.setClass(toolBox, InfoOfDrugs.class);
					toolBox.progressDialog.dismiss();
					toolBox.startActivity(intent);
				}
				break;
			// Statuses 653 to 656 and 500 each map to a fixed toast; any other status falls
			// through to default with a generic network-failure toast.
			case 653:
				toolBox.progressDialog.dismiss();
				Toast.makeText(toolBox, "药物信息不存在", 1000).show();
				break;
			case 655:
				toolBox.progressDialog.dismiss();
				Toast.makeText(toolBox, "疾病信息不存在", 1000).show();
				break;
			case 654:
				toolBox.progressDialog.dismiss();
				Toast.makeText(toolBox, "获取药物库信息失败,请检查网络", 1000).show();
				break;
			case 656:
				toolBox.progressDialog.dismiss();
				Toast.makeText(toolBox, "获取疾病库信息失败,请检查网络", 1000).show();
				break;
			case 500:
				toolBox.progressDialog.dismiss();
				Toast.makeText(toolBox, "服务器内部异常,请检查网络", 1000).show();
				break;
			default:
				toolBox.progressDialog.dismiss();
				Toast.makeText(toolBox, "连接网络失败，请检查网络", 1000).show();
				break;
			}
		}else if (msg.arg1 == 3500) {
			switch (msg.arg2) {
			case 200:
				if (msg.obj != null) {
					try {
						JSONObject strObject = (JSONObject) msg.obj;
						// Walks the letter keys of toolBox.alphabet in order, so the list ends up
						// grouped by letter; SectionedListAdapter relies on that grouping when it
						// records where each letter starts.
						for (int i = 0; i < toolBox.alphabet.length; i++) {
							// getJSONArray throws if a letter key is absent, which abandons that
							// letter and all later ones; items already added stay in the list.
							JSONArray jsonArray = strObject
									.getJSONArray(toolBox.alphabet[i]);
							for (int j = 0; j < jsonArray.length(); j++) {
								MedicalItem item = new MedicalItem();
								item.setCode(jsonArray.getJSONObject(j).optInt(
										"id"));
								item.setName(jsonArray.getJSONObject(j)
										.optString("name"));

								// The letter key is stored as the item's description, which is the
								// value SectionedListAdapter passes to firstLetter to build its
								// sections.
								item.setDescription(toolBox.alphabet[i]);
								// Appends to the static list that ResultItemClickListener later
								// indexes by row position, so list order and row order must match.
								DiagnosisToolBox.diseaseList.add(item);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs whether or not parsing failed, so the dialog closes and whatever was
					// parsed so far is shown.
					toolBox.progressDialog.dismiss();
					toolBox.showAlphabeticList(DiagnosisToolBox.diseaseList, toolBox.fromWhere);
				}
				break;

			default:
				// On any non-200 status the alphabetic bar is hidden as well as the dialog
				// dismissed.
				toolBox.alphabeticBar.setVisibility(View.GONE);
				toolBox.progressDialog.dismiss();
				Toast.makeText(toolBox, "请查看网络，是否正确。", 2000).show();
				break;
			}
		} else if (msg.arg1 == 3600) {
			switch (msg.arg2) {
			case 200:
				JSONObject druginfo = null;
				if (msg.obj != null) {
					// Disease detail arrives as a single JSONObject rather than an array; a null
					// obj opens nothing and leaves the dialog up.
					druginfo = (JSONObject) msg.obj;

					String name = druginfo.optString("name");
					String description = druginfo.optString("description");
					String symptom_description = druginfo
							.optString("symptom_description");
					String test = druginfo.optString("test");
					String cure = druginfo.optString("cure");
					String prevention = druginfo.optString("prevention");

					Intent intent = new Intent();
					intent.putExtra("name", name);
					intent.putExtra("description", description);
					intent.putExtra("symptom_description", symptom_description);
					intent.putExtra("test", test);
					intent.putExtra("cure", cure);
					intent.putExtra("prevention", prevention);
					intent.setClass(toolBox, SicknessInfo.class);
					toolBox.startActivity(intent);
					toolBox.progressDialog.dismiss();
				}
				break;
			// In this branch 653 gives the same toast as 655, and 654 the same as 656.
			case 655:
				toolBox.progressDialog.dismiss();
				Toast.makeText(toolBox, "疾病信息不存在", 1000).show();
				break;
			case 653:
				toolBox.progressDialog.dismiss();
				Toast.makeText(toolBox, "疾病信息不存在", 1000).show();
				break;
			case 656:
				toolBox.progressDialog.dismiss();
				Toast.makeText(toolBox, "获取疾病库信息失败,请检查网络", 1000).show();
				break;
			case 654:
				toolBox.progressDialog.dismiss();
				Toast.makeText(toolBox, "获取疾病库信息失败,请检查网络", 1000).show();
				break;
			case 500:
				toolBox.progressDialog.dismiss();
				Toast.makeText(toolBox, "服务器内部异常,请检查网络", 1000).show();
				break;
			default:
				toolBox.progressDialog.dismiss();
				Toast.makeText(toolBox, "连接网络失败，请检查网络", 1000).show();
				break;
			}
		} else if (msg.arg1 == 3400) {
			switch (msg.arg2) {
			case 200:
				if (msg.obj != null) {
					try {
						// Same parsing as the 3500 branch, but builds RecordItem entries whose
						// content holds the letter key and appends them to the static drugList.
						JSONObject strObject = (JSONObject) msg.obj;
						for (int i = 0; i < toolBox.alphabet.length; i++) {
							JSONArray jsonArray = strObject
									.getJSONArray(toolBox.alphabet[i]);
							for (int j = 0; j < jsonArray.length(); j++) {
								RecordItem item = new RecordItem();
								item.setId(jsonArray.getJSONObject(j).optInt(
										"id"));
								item.setName(jsonArray.getJSONObject(j)
										.optString("name"));

								item.setContent(toolBox.alphabet[i]);
								DiagnosisToolBox.drugList.add(item);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					toolBox.progressDialog.dismiss();
					toolBox.showAlphabeticListSwapped(DiagnosisToolBox.drugList,
							toolBox.fromWhere);
				}

				break;

			default:
				toolBox.progressDialog.dismiss();
				// Same failure handling as the 3500 branch: dialog closed, alphabetic bar hidden,
				// toast shown.
				toolBox.alphabeticBar.setVisibility(View.GONE);
				Toast.makeText(toolBox, "请查看网络，是否正确。", 2000).show();
				break;
			}
		}
	}
}
