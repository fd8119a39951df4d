/*
 * Checks the height and weight typed into a BMISelfTest screen and, when both are plausible,
 * computes BMI and opens BMISelfTest2 with the value and an advice text. Height is checked first
 * and must be 100 to 234; weight is read only after that and must be 30 to 100. Any empty or
 * out-of-range field shows a toast and nothing else happens.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class BMICalculateListener implements View.OnClickListener {

	final BMISelfTest test;

	BMICalculateListener(final BMISelfTest test) {
		this.test = test;

	}

	/**
	 * Non-numeric text becomes 0, which then fails the lower range check, so the user sees a toast
	 * rather than a crash.
	 */
	private static float parseOrZero(String s) {
		try {
			return Float.parseFloat(s);
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	public void onClick(View v) {
		String s1 = test.heightEdit.getText().toString().trim();
		if (s1.length() == 0) {
			Toast.makeText(test, "温馨提示：您还没有输入身高", Toast.LENGTH_SHORT)
					.show();
		} else {
			float f1 = parseOrZero(s1);
			// Height is taken in centimetres; it is divided by 100 below to get metres.
			if (f1 < 100f) {
				Toast.makeText(test, "您是不是输入错误了？", Toast.LENGTH_SHORT).show();
			} else if (f1 > 234f) {
				Toast.makeText(test, "哇，您比姚明还高，您是不是输入错误了？", Toast.LENGTH_SHORT)
						.show();
			} else {
				String s2 = test.weightEdit.getText().toString().trim();
				if (s2.length() == 0) {
					Toast.makeText(test, "温馨提示：您还没有输入体重",
							Toast.LENGTH_SHORT).show();
				} else {
					float f2 = parseOrZero(s2);
					if (f2 < 30f) {
						Toast.makeText(test, "您是不是输入错误了？", Toast.LENGTH_SHORT)
								.show();
					} else if (f2 > 100f) {
						Toast.makeText(test, "别人逗了，您真有那么重吗，要减肥了",
								Toast.LENGTH_SHORT).show();
					} else {
						// BMI is weight in kg over height in metres squared; e.g. 65 and 170 give
						// 65 / 1.7 / 1.7 ≈ 22.49, which lands in the 18 to 24 branch.
						float f3 = (f2 / (f1 / 100f)) / (f1 / 100f);
						String str = String.valueOf(f3);
						Intent intent = new Intent(test,
								BMISelfTest2.class);

						// Branches are tested in order, so a value from 18 up to 18.5 takes this
						// first branch and never reaches the next one.
						if (f3 < 18.5) {
							intent.putExtra("f3", f3);
							intent.putExtra("result", "根据本计算，您目前的体重偏轻，请适当调整饮食结构，增加富含营养的食物摄入（如蔬菜水果、肉制品、鱼类等），加强锻炼。"
									+ "必要时请就医，检查有无患慢性全身性消耗性疾病（如贫血、慢性萎缩性胃炎、恶性肿瘤、糖尿病、结核病等）可能。");
							test.startActivity(intent);
						} else if (f3 >= 18 && f3 <= 24) {
							intent.putExtra("f3", f3);
							intent.putExtra("result", " 根据本计算，您目前的体重正常，患心血管疾病、糖尿病、高血压、高血脂等疾病风险较低，请继续保持。");
							test.startActivity(intent);
						} else if (f3 > 24 && f3 < 28) {
							intent.putExtra("f3", f3);
							intent.putExtra("result", "  根据本计算，您目前的体重稍高于正常范围，请适当运动，调整饮食结构，补充富含膳食纤维的食物（如蔬菜水果、粗粮杂粮、豆类及菌藻类食物），减少不必要的高热量食物（如蛋糕、饮料、酸奶等）摄入。"
									+ "同时，您患心血管疾病、糖尿病、高血压、高血脂等疾病风险较高，请定期体检。");
							test.startActivity(intent);
						} else if (f3 >= 28) {
							intent.putExtra("f3", f3);
							intent.putExtra("result", "  根据本计算，您目前属于肥胖，请每日定量运动，调整饮食结构，补充富含膳食纤维的食物（如蔬菜水果、粗粮杂粮、豆类及菌藻类食物），减少不必要的高热量食物（如蛋糕、饮料、酸奶等）摄入。"
									+ "必要时及时就医，检查有无心血管疾病、高血压、高胆固醇等疾病");
							test.startActivity(intent);
						} else {
							intent.putExtra("f3", f3);
							intent.putExtra("result", "亲，您是不是输错了数据啊？在重新输入试试");
							test.startActivity(intent);
						}
					}
				}
			}
		}

	}

}
