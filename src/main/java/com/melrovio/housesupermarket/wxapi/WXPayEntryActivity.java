/*
 * Receives WeChat pay results: onCreate and onNewIntent hand the incoming intent to the WeChat
 * API, which reports back through onResp on this activity. Pay platform, pay type and order code
 * come from the shared pay preferences. onResp reads the platform again, posts a success or
 * failure EventBus message for the matching platform, then closes the screen.
 */
package com.melrovio.housesupermarket.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.melrovio.apu.base.BaseActivity;
import com.melrovio.apu.module.superdata.SuperDataMainActivity;
import com.melrovio.apu.utils.PayUtils;
import com.melrovio.apu.utils.PrintUtils;
import com.melrovio.apu.utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调Activity
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;
	boolean payIsSucceed;
	String ordersCode;
	private int payPlatform;
	private int payType;


	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The API object must exist before handleIntent runs, and onNewIntent reuses it for later
		// intents.
		api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");

		api.handleIntent(getIntent(), this);

		payPlatform = SharedPreferencesUtils
				.init(this, PayUtils.PAY_CONSTANT)
				.getInt(PayUtils.PAY_PLATFORM);

		payType = SharedPreferencesUtils
				.init(this, PayUtils.PAY_CONSTANT)
				.getInt(PayUtils.PAY_TYPE);

			// Falls back to the stored order code when none has been set.
			if (ordersCode == null) {
				ordersCode = SharedPreferencesUtils
						.init(this, PayUtils.PAY_CONSTANT)
						.getString(PayUtils.ORDER_CODE);
			}

		PrintUtils.log("payPlatform-->"+payPlatform+";ordersCode-->"+ordersCode);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the latest delivered result.
		setIntent(intent);
		api.handleIntent(intent, this);
	}


	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		PrintUtils.log("Wechat pay onResp");
		// Read again here because handleIntent in onCreate may call onResp before the fields are
		// loaded from preferences.
		payPlatform = SharedPreferencesUtils
				.init(this, PayUtils.PAY_CONSTANT)
				.getInt(PayUtils.PAY_PLATFORM);
		// Responses of other types skip both posting and finish, so the screen stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			PrintUtils.log("payErrCode = " + resp.errCode);
			PrintUtils.log( "payPlatform = " + payPlatform);
			// Only SUPER_DATA_PAY posts an event; other platforms just close the screen.
			if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
				//支付失败
				switch (payPlatform) {
					// Failure and success post different constants from SuperDataMainActivity,
					// which listeners tell apart.
					case PayUtils.SUPER_DATA_PAY:
						EventBus
								.getDefault()
								.post(SuperDataMainActivity.SUPER_DATA_PAY_FAILURE);
						break;
				}
			} else {
				// 支付成功
				payIsSucceed = true;
				switch (payPlatform) {
					case PayUtils.SUPER_DATA_PAY:
						EventBus
								.getDefault()
								.post(SuperDataMainActivity.SUPER_DATA_PAY_SUCCEED);
						break;
				}
			}
			finish();
		}
	}

}
