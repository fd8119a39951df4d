/*
 * Handles the settlement screen's asynchronous replies: arg1 says which request replied and arg2
 * gives its status code. Tag 1 loads the current trade and its charge lines, sums the fees, and
 * fills the totals and the list. Tag 2 reports a payment attempt, with one of three outcomes: it
 * opens PaySuccessActivity, posts a PayMent2RefreshTask to run four seconds later, or, on 602,
 * sends an unfreeze request tagged 4. Tag 3 reads a trade status string, and tag 4 reports the
 * unfreeze result. Every outcome is shown on the activity's one shared toast. Tag 1 also stores
 * the charge array in the activity, where PayDetailClickListener reads it.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.callalix.hospital.shaoyifu.R;

import net.AppointmentDialogs;
import net.HttpClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算计算接口异步回调
 */
class PayJiSuanHandler extends Handler {

	final PayJiSuanActivity activity;
	
	PayJiSuanHandler(PayJiSuanActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			switch (msg.arg2) {
			case 200:
				// The loading view is dismissed before the null and "[]" checks, so an empty reply
				// still clears it.
				AppointmentDialogs.getInstance().dismissLoadingView();
				if (msg.obj == null) {
					break;
				}else if(((msg.obj.toString()).equals("[]"))){
					break;
				}else{
					// A non-empty reply must be a JSONObject with a currTrade object and a detail
					// array; if either is missing, trade or jsonArray is null and the calls below
					// throw NullPointerException.
					JSONObject jsData=(JSONObject)msg.obj;
					JSONObject trade=jsData.optJSONObject("currTrade");
					String status=trade.optString("status");
					if(status.equals("0")||status.equals("1")||status.equals("-1")||status.equals("2")||status.equals("3")
							||status.equals("-3")||status.equals("4")||status.equals("5")){
						//当前交易状态不做处理
					}
					// The frozen amount comes from the trade itself, while the total further down
					// is recomputed from the charge lines.
					activity.totalText.setText(trade.optString("frozenFee")+"元");
					JSONArray jsonArray=jsData.optJSONArray("detail");
					// The array is stored before the list is built, so PayDetailClickListener can
					// map a tapped position back to the same element.
					activity.tradeArray=jsonArray;
					List<Map<String, Object>> list= new ArrayList<Map<String,Object>>();
					BigDecimal sum=BigDecimal.ZERO;
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObject=jsonArray.optJSONObject(i);
						Map<String, Object> map =new HashMap<String,Object>();
						String fee=jsonObject.optString("fee");
						// Fees are parsed as decimals and summed, e.g. "1.5" and "2" add 3.5; a fee
						// that is empty or not a number throws NumberFormatException.
						sum=sum.add(new BigDecimal(fee.trim()));
						// The item and fee keys feed, in that order, the two TextViews named in
						// the SimpleAdapter below.
						map.put("item",jsonObject.optString("item"));
						map.put("fee", fee);
						list.add(map);
					}
					// total keeps a float copy of the exact sum, while the label prints the
					// BigDecimal with toPlainString, which never uses exponent notation.
					activity.total=sum.floatValue();
					activity.totalMoneyText.setText(sum.toPlainString()+"元");
					SimpleAdapter adapter=new SimpleAdapter(activity, list, R.layout.pay_listview_items, new String[]{"item","fee"}, new int[]{R.id.searchLietViewTextView1,R.id.searchLietViewTextView2});
					activity.listView.setAdapter(adapter);
					// The listener receives this handler, and through it the activity and the
					// tradeArray assigned above.
					activity.listView.setOnItemClickListener(new PayDetailClickListener(this));
				}
				
				break;
			case 403:
				AppointmentDialogs.getInstance().dismissLoadingView();
				activity.toast.setText("token错误");
				activity.toast.show();
				break;
			case 500:
				AppointmentDialogs.getInstance().dismissLoadingView();
				activity.toast.setText("服务器错误");
				activity.toast.show();
				break;
			case 604:
				AppointmentDialogs.getInstance().dismissLoadingView();
				activity.toast.setText("当前无交易");
				activity.toast.show();
				break;

			default:
				break;
			}
		} else if (msg.arg1 == 2) {
			switch (msg.arg2) {
			case 200:
				//请求成功，交易完成
				AppointmentDialogs.getInstance().dismissLoadingView();
				// A 200 on the payment request means the trade is complete, so the success screen
				// opens.
				Intent intent=new Intent(activity,PaySuccessActivity.class);
				activity.startActivity(intent);
				break;
			case 201:
				//请求成功，支付中
				activity.toast.setText("请求成功，支付中");
				activity.toast.show();
				
				Runnable runnable=new PayMent2RefreshTask(this);
				activity.handler.postDelayed(runnable,4000);
				
				break;
			case 403:
				//token错误
				AppointmentDialogs.getInstance().dismissLoadingView();
				activity.toast.setText("token 错误");
				activity.toast.show();
				break;
			case 500:
				//服务器端错误
				AppointmentDialogs.getInstance().dismissLoadingView();
				activity.toast.setText("服务器错误");
				activity.toast.show();
				break;
			case 600:
				//请求失败
				AppointmentDialogs.getInstance().dismissLoadingView();
				activity.toast.setText("请求失败");
				activity.toast.show();
				break;
			case 602:
				//支付金额超过冻结的金额,解冻
				AppointmentDialogs.getInstance().dismissLoadingView();
				activity.toast.setText("支付总金额大于冻结金额");
				activity.toast.show();
				try {
					// tradeId and token are read from the "State" store, and the request passes
					// tag 4, which matches the arg1 == 4 branch below that reports the unfreeze
					// result.
					String tradeId=HospitalConfig.getString(activity, "State", "tradeId", null);
					String token= HospitalConfig.getString(activity, "State", "token", null);
					JSONObject headers=new JSONObject();
					headers.put("Content-Type", "application/x-www-form-urlencoded");
					HttpClient.postJsonGzip("https://pay.example:443/proxy/alipay/unfrozen", 
							headers, "token="+token+"&tradeId="+tradeId, 4, activity.handler);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 603:
				//非法请求，流程错误，不符服务器逻辑
				AppointmentDialogs.getInstance().dismissLoadingView();
				activity.toast.setText("非法请求，流程错误，不符服务器逻辑");
				activity.toast.show();	
			
				break;
				
				
			case 604:
				//该trade不存在
				AppointmentDialogs.getInstance().dismissLoadingView();
				activity.toast.setText("该tradeId不存在");
				activity.toast.show();	
				break;
			case 605:
				// 下单失败
				AppointmentDialogs.getInstance().dismissLoadingView();
				activity.toast.setText("下单失败");
				activity.toast.show();
				break;
			case 606:
				//下单成功支付失败
				AppointmentDialogs.getInstance().dismissLoadingView();
				activity.toast.setText("下单成功支付失败");
				activity.toast.show();	
				break;
			case 607:
				//处理结果未知
				AppointmentDialogs.getInstance().dismissLoadingView();
				activity.toast.setText("处理结果未知");
				activity.toast.show();	
				break;

			default:
				break;
			}
		} else if (msg.arg1 == 3) {
			switch (msg.arg2) {
			case 200:
				// Tag 3 replies carry the trade status as a String in msg.obj.
				if(msg.obj==null){
					break;
				}else {
					String status=(String)msg.obj;
					// Codes 0, 1 and -1 only show the raw code. Code 2 asks again through
					// activity.queryTradeStatus, 3 opens the success screen, and -3 reports
					// failure.
					if(!status.equals("0")&&!status.equals("1")&&!status.equals("-1")){
						if(status.equals("2")){
							activity.queryTradeStatus();
						}else if(status.equals("3")){
							Intent intent=new Intent(activity,PaySuccessActivity.class);
							activity.startActivity(intent);
						}else if(status.equals("-3")){
							activity.toast.setText("支付失败");
							activity.toast.show();
						}
					}
					// The raw status is shown last except after a failure, which keeps its own
					// text on the shared toast.
					if(!status.equals("-3")){
						activity.toast.setText(msg.obj.toString());
						activity.toast.show();
					}
				}
				

				break;
			case 403:

				// Unlike tags 1 and 2, tag 3 and tag 4 never dismiss the loading view.
				activity.toast.setText("token错误");
				activity.toast.show();
				break;
			case 500:

				activity.toast.setText("服务器内部异常");
				activity.toast.show();
				break;

			default:
				break;
			}
		}else if(msg.arg1==4){//解冻请求
			switch (msg.arg2) {
			case 200:
				// A successful unfreeze then calls ActivityStack.finishAll, the same call the home
				// buttons make.
				activity.toast.setText("解冻成功");
				activity.toast.show();
				ActivityStack.getInstance().finishAll();
				break;

			case 500:
				activity.toast.setText("token 错误");
				activity.toast.show();
				break;
			case 600:
				//请求失败
				activity.toast.setText("请求失败");
				activity.toast.show();
				break;
			case 603:
				//非法请求，流程错误，不符服务器逻辑
				
				activity.toast.setText("非法请求，流程错误，不符服务器逻辑。");
				activity.toast.show();	
				break;
			case 604:
				//该trade不存在
				
				activity.toast.setText("该tradeId 不存在");
				activity.toast.show();
				break;
			case 605:
				//支付宝系统异常
			
				activity.toast.setText("支付宝系统异常");
				activity.toast.show();
				break;
			case 606:
				//订单已有但关键信息不一致
			
				activity.toast.setText("订单已有但关键信息不一致");
				activity.toast.show();	
				break;
			case 607:
				//订单状态有误
			
				activity.toast.setText("订单状态有误");
				activity.toast.show();	
				break;
			case 608:
				//授权资金不足
				
				activity.toast.setText("授权资金不足");
				activity.toast.show();
				break;
			case 609:
				//非法参数
				
				activity.toast.setText("非法参数");
				activity.toast.show();
				break;
			case 610:
				//权限不足
				
				activity.toast.setText("权限不足");
				activity.toast.show();
				break;
			case 611:
				//授权订单不存在
				
				activity.toast.setText("授权订单不存在");
				activity.toast.show();
				break;
			case 612:
				//付款方账户状态异常
				
				activity.toast.setText("付款方账户状态异常");
				activity.toast.show();
				break;
			case 613:
				//违禁词校验不通过
				
				activity.toast.setText("违禁词校验不通过");
				activity.toast.show();	
				break;

			default:
				break;
			}
		}
		
		
	}

}
