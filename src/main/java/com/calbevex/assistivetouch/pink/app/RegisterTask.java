/*
 * Background task that awards 40 coins for a theme, and registers the device first when Prefs
 * reports it is not registered. Every failure path hands the points to Prefs.setPendingPoints
 * instead of dropping them. The resulting ApiResult goes to the optional OnRegisterListener on the
 * main thread.
 */
package com.calbevex.assistivetouch.pink.app;

import android.os.AsyncTask;

import com.calbevex.assistivetouch.pink.api.GoldApi;
import com.calbevex.assistivetouch.pink.bean.ApiResult;
import com.calbevex.assistivetouch.pink.bean.ResponseCode;
import com.calbevex.assistivetouch.pink.util.Prefs;

/**
 * 注册任务
 */
final class RegisterTask extends AsyncTask {

	final ScoreSyncManager owner;
	OnRegisterListener listener;
	int points = 40;
	String themeName;

	RegisterTask(ScoreSyncManager owner, OnRegisterListener listener,
			String themeName) {
		this.owner = owner;
		this.listener = listener;
		this.themeName = themeName;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		ApiResult result;
		if (Prefs.isRegistered(owner.context)) {
			result = GoldApi.addGoldCoin(owner.context, points, themeName);
			if (result.getCode() == ResponseCode.SUCCEED) {
				Prefs.saveScore(owner.context, result.getCoins());
			} else if (result.getCode() == ResponseCode.UNREGISTER) {
				Prefs.setPendingPoints(owner.context, points);
				new SyncTask(owner, null).execute();
			} else {
				// For any other failure the remote total decides. If it exceeds the local score,
				// the code is rewritten to SUCCEED and the remote total saved. For example, local
				// 100 with remote 140 counts as success, while remote 100 leaves the points
				// pending.
				ApiResult scoreResult = GoldApi.queryScore(owner.context);
				if (scoreResult.getCode() == ResponseCode.SUCCEED) {
					if (scoreResult.getCoins() > Prefs
							.getLocalScore(owner.context)) {
						result.setCode(ResponseCode.SUCCEED);
						Prefs.saveScore(owner.context, scoreResult.getCoins());
					} else {
						Prefs.setPendingPoints(owner.context, points);
					}
				} else {
					Prefs.setPendingPoints(owner.context, points);
				}
			}
		} else {
			result = GoldApi.registerDevice(owner.context);
			if (result.getCode() == ResponseCode.SUCCEED) {
				Prefs.markSynced(owner.context);
				result = GoldApi.addGoldCoin(owner.context, points, themeName);
				if (result.getCode() == ResponseCode.SUCCEED) {
					Prefs.saveScore(owner.context, result.getCoins());
				} else {
					Prefs.setPendingPoints(owner.context, points);
				}
			} else {
				// A fresh result replaces the registration failure, so listeners see UNREGISTER
				// here whatever code registerDevice returned.
				result = new ApiResult();
				result.setCode(ResponseCode.UNREGISTER);
				Prefs.setPendingPoints(owner.context, points);
			}
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ApiResult apiResult = (ApiResult) result;
		super.onPostExecute(result);
		if (listener != null)
			listener.onResult(apiResult);
	}
}
