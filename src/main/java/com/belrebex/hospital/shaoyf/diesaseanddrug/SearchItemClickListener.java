/*
 * Opens the detail for a tapped search hit. The static Search.fromWhere chooses which static
 * result list the position indexes and which HealthApi fetch runs, and the reply goes to the
 * activity's handler. A progress dialog is shown before each fetch.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.dao.HealthApi;
import com.belrebex.hospital.shaoyf.dao.IdEntry;
import com.belrebex.hospital.shaoyf.dao.MedicalItem;
import com.belrebex.hospital.shaoyf.dao.RecordItem;

class SearchItemClickListener implements AdapterView.OnItemClickListener
{
  SearchItemClickListener(Search searchActivity)
  {
    this.searchActivity = searchActivity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Any value other than the two literals checked here falls to the last branch, so a new result
    // kind needs its own branch above the else.
    if (Search.fromWhere.equals("jibingku"))
    {
      // Appending "" turns the code into a string whatever its declared type.
      String code = ((MedicalItem) Search.diseaseResults.get(position)).getCode() + "";
      this.searchActivity.progressDialog.setMessage("请稍等。。。");
      this.searchActivity.progressDialog.show();
      HealthApi.fetchDiseases(code, this.searchActivity.handler);
    }
    else if (Search.fromWhere.equals("yaowuku"))
    {
      String name = ((RecordItem) Search.drugResults.get(position)).getId() + "";
      this.searchActivity.progressDialog.setMessage("请稍等。。。");
      this.searchActivity.progressDialog.show();
      HealthApi.fetchMedications(name, this.searchActivity.handler);
    }
    else
    {
      String id1 = ((IdEntry) Search.labResults.get(position)).getId() + "";
      this.searchActivity.progressDialog.setMessage("请稍等。。。");
      this.searchActivity.progressDialog.show();
      HealthApi.fetchLaboratoryById(id1, this.searchActivity.handler);
    }
  }

  final Search searchActivity;
}
