/*
 * Main-thread handler for MyCard results, branching on msg.arg1 and then on the status in
 * msg.arg2, with msg.obj holding a JSONObject reply or null. Failure paths show the reply's
 * message field, or a fixed network text when no reply came, in the card's shared toast. Code 1800
 * with status 200 swaps the login layout for the profile layout, fills the profile fields from the
 * reply and wires the save button.
 */
package com.belrebex.hospital.shaoyf.general;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;
import org.json.JSONObject;

class MyCardHandler extends Handler {
	final MyCard card;

	MyCardHandler(MyCard myCard) {
		this.card = myCard;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			JSONObject object = null;
			if (msg.obj != null)
				object = (JSONObject) msg.obj;
			switch (msg.arg1) {
			// Any outer code other than 200 and 1800 comes here; default sitting first does not
			// change how cases match.
			default:
				if (msg.obj != null) {
					JSONObject error = (JSONObject) msg.obj;
					this.card.toast.setText(error
							.getString("message"));
				} else {
					this.card.toast.setText("\u8fde\u63a5\u7f51\u7edc\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc ");
				}
				this.card.toast.show();
				return;
			case 200:
				// The loading view closes before the status is checked, so it closes on success
				// and failure alike.
				MyCard.loadingDialog.dismissLoadingView();
			    switch (msg.arg2) {
			    case 200:
			    	this.card.toast.setText("\u8bbe\u7f6e\u6210\u529f\uff01");
			        this.card.toast.show();
			        break;

			    default:
			        if (msg.obj != null) {
			          JSONObject err = (JSONObject)msg.obj;
			          this.card.toast.setText(err.getString("message"));
			        }else{
			        	this.card.toast.setText("\u8fde\u63a5\u7f51\u7edc\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc ");
			        }

			        this.card.toast.show();

			      }
			      return;
			case 1800:
				Log.i("info", msg.arg2 + "GET_USER_DATA");
				switch (msg.arg2) {
				case 200:
					// Only status 200 breaks out to the profile code below; status 616 restarts
					// the screen through AppState, and other statuses return after the toast.
					break;
				case 616:
					AppState.restartMyCard((Activity) card);
					return;
				default:
					if (msg.obj != null) {
						JSONObject error = (JSONObject) msg.obj;
						this.card.toast.setText(error
								.getString("message"));
					} else {
						this.card.toast.setText("\u8fde\u63a5\u7f51\u7edc\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc ");
					}
					this.card.toast.show();
					return;
				}

				RelativeLayout rt1 = (RelativeLayout) this.card
						.findViewById(R.id.ltMyCardLogin);
				RelativeLayout rt2 = (RelativeLayout) this.card
						.findViewById(R.id.ltMyInformationUpdate);

				rt1.setVisibility(View.GONE);
				rt2.setVisibility(View.VISIBLE);

				EditText edRealName = (EditText) this.card
						.findViewById(R.id.edRealName);
				EditText edBrith = (EditText) this.card
						.findViewById(R.id.edBrith);
				TextView tvIdcardNum = (TextView) this.card
						.findViewById(R.id.edIdcardNum);
				TextView tvEdMail = (TextView) this.card
						.findViewById(R.id.edMail);
				TextView edSex = (TextView) this.card.findViewById(R.id.edsex);
				EditText medPhoneNum = (EditText) this.card
						.findViewById(R.id.edPhoneNum);
				EditText medRealName = (EditText) this.card
						.findViewById(R.id.edRealName);

				// getString throws JSONException on a missing key, ending the fill in the catch
				// with earlier fields already set.
				AppState.userName = object.getString("name");
				// A JSON null reads back as the text "null" through getString, so that text marks
				// an absent value.
				if (!"null".equals(object.getString("realName"))) {
					edRealName.setText(object.getString("realName"));
					medRealName.setText(object.getString("realName"));
				}
				object.getString("createTime");
				if (!"null".equals(object.getString("sex"))) {
					edSex.setText(object.getString("sex"));
				}
				if (!"null".equals(object.getString("birthday"))) {
					edBrith.setText(object.getString("birthday"));
				}
				// Only a present idCardNum updates AppState.idCardNum; a "null" value keeps the
				// earlier one.
				if (!"null".equals(object.getString("idCardNum"))) {
					tvIdcardNum.setText(object.getString("idCardNum"));
					// AppState.idCardNum receives the idCardNum value.
					AppState.idCardNum = object
							.getString("idCardNum");
					Log.v("q", "AppState.idCardNum="+AppState.idCardNum);
				}
				if (!"null".equals(object.getString("mail"))) {
					tvEdMail.setText(object.getString("mail"));
				}
				if (!"null".equals(object.getString("phoneNum"))) {
					medPhoneNum.setText(object.getString("phoneNum"));
				}                             
				Button btnSaveUpdate = (Button) this.card
						.findViewById(R.id.btnSaveUpdate);
				// setOnClickListener replaces the previous handler, so reloads do not stack save
				// handlers.
				btnSaveUpdate.setOnClickListener(new SaveUpdateClickListener(
						this, btnSaveUpdate));
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
