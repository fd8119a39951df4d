/*
 * Turns the settlement-record JSON array into list rows. Each element becomes one pay_listitem row
 * showing a status label, the creation time, the frozen amount and the paid amount. A row is
 * inflated only when no recycled view is offered; its text views are looked up once, kept in a
 * HistoryViewHolder stored as the view's tag, and rebound for whatever position the list asks for.
 * The payment notice view is shown on the final row and hidden on every other row.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONArray;

/**
 * 结算记录适配器
 */
public class PayHistoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private JSONArray result;

	public PayHistoryAdapter(Context context,JSONArray result) {
		this.result = result;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so the list shows no rows instead of failing.
		return result != null ? result.length() : 0;
	}

	@Override
	public Object getItem(int index) {
		// optJSONObject returns null instead of throwing when the index is out of range or the
		// element is not an object.
		return result.optJSONObject(index);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder = null;
		if (convertView == null) {
			holder = new HistoryViewHolder(this);
			convertView=inflater.inflate(R.layout.pay_listitem, null);
			holder.statusText=(TextView)convertView.findViewById(R.id.tvzhtaiContent);
			holder.timeText=(TextView)convertView.findViewById(R.id.tvTime);
			holder.totalText=(TextView)convertView.findViewById(R.id.tvTotalMoney);
			holder.payText=(TextView)convertView.findViewById(R.id.tvPayMoney);
			holder.attentionText=(TextView)convertView.findViewById(R.id.tvattention);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set as its tag in the branch above, so the
			// view lookups are skipped.
			holder = (HistoryViewHolder) convertView.getTag();

		}
		
		
		String status=result.optJSONObject(position).optString("status");
		//未列出的状态均显示为解冻失败
		status=status.equals("0")?"冻结中"
				:status.equals("1")?"冻结成功"
				:status.equals("-1")?"冻结失败"
				:status.equals("2")?"支付中"
				:status.equals("3")?"支付成功"
				:status.equals("-3")?"支付失败"
				:status.equals("4")?"解冻中"
				:status.equals("5")?"解冻成功":"解冻失败";
		
		// Visibility is set in both branches because a recycled row may come from the last
		// position with the notice still visible.
		if(position==(result.length()-1)){//最后一个添加付款说明
			holder.attentionText.setVisibility(View.VISIBLE);
		} else {
			holder.attentionText.setVisibility(View.GONE);
		}
		
		holder.statusText.setText(status);//状态
		holder.timeText.setText(result.optJSONObject(position).optString("createdTime"));//时间
		// frozenFee fills the total column and totalFee fills the paid column; a missing key shows
		// as empty text.
		holder.totalText.setText(result.optJSONObject(position).optString("frozenFee"));//冻结金额
		holder.payText.setText(result.optJSONObject(position).optString("totalFee"));//支付金额

		return convertView;
	}

}
