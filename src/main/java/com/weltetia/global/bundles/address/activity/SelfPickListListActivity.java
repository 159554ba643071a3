/*
 * Screen listing self-pickup sites for the region of the address passed in. onCreate reads the
 * address and sets up the title, a hidden WebView and the adapter bound to the shared sites list.
 * It then requests the site list for the address's province, city, county and town ids. The HTTP
 * listener and the adapter work on fields here such as sites, pickSitesJson, selectedSite and
 * hasSelection. A site is handed back as the "getSelfPick" extra either when a row is tapped or
 * when back is pressed after a default selection.
 */
package com.weltetia.global.bundles.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.address.core.activity.MyActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.NewEasyBuyAddress;
import com.weltetia.common.entity.NewEasyBuyPackSite;
import com.weltetia.common.utils.EditTextUtils;
import com.weltetia.common.utils.MySimpleAdapter;
import com.weltetia.common.utils.OrderQueueHttpSetting;
import com.weltetia.common.utils.WebViewHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.address.feature.R;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfPickListListActivity extends MyActivity {
	static final String TAG = SelfPickListListActivity.class.getSimpleName();

	public static final int DEFAULT_POSITION = 0;

	ListView listView;

	View emptyView;

	WebView webView;

	MySimpleAdapter adapter;

	/**
	 * Shared with the adapter, which reads its rows from this list.
	 */
	ArrayList<NewEasyBuyPackSite> sites = new ArrayList<NewEasyBuyPackSite>();

	/**
	 * Set by the adapter when it renders the default first row; the back key returns it only while
	 * hasSelection is true.
	 */
	NewEasyBuyPackSite selectedSite;
	/**
	 * 用户地址的相关信息
	 */
	NewEasyBuyAddress address = new NewEasyBuyAddress();

	/**
	 * Holds the response JSON that findSitePosition scans; it stays null until something stores
	 * it.
	 */
	JSONObjectProxy pickSitesJson = null;

	boolean hasSelection = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Log.D) {
			Log.d(TAG, " onCreate -->> ");
		}

		setContentView(R.layout.address_self_pick_list);

		// 地址信息
		NewEasyBuyAddress extraAddress = (NewEasyBuyAddress) getIntent()
				.getParcelableExtra("UserAddress");
		// Without the extra, the empty default address is kept, so the region ids in the request
		// come from a blank object.
		if (extraAddress != null) {
			address = extraAddress;
		}

		TextView titleText = (TextView) findViewById(com.weltetia.common.R.id.titleText);
		EditTextUtils.setTextViewText(titleText, getIntent(),
				getString(R.string.self_pick_title));
		ImageView backImg = (ImageView) findViewById(com.weltetia.common.R.id.title_back);
		setTitleBack(backImg);

		listView = (ListView) findViewById(R.id.self_pick_list);
		emptyView = findViewById(R.id.self_pick_empty);


		webView = (WebView) findViewById(R.id.self_pick_web);
		WebViewHelper.initUserAgent(webView);
		// The WebView starts hidden; JavaScript is enabled and an "android" bridge object is added
		// that declares no methods.
		webView.setVisibility(View.GONE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.addJavascriptInterface(new JsInterface(), "android");
		webView.setInitialScale(150);

		webView.setWebViewClient(new PickSiteWebViewClient(this));

		if (Log.D) {
			Log.d(TAG, " setAdapter -->> ");
		}
		// The from/to arrays bind each site's "siteName" and "showMessage" values to the two text
		// views of the row layout.
		adapter = new SelfPickAdapter(this, this, sites,
				R.layout.address_item_self_pick_site, new String[]{
				"siteName", "showMessage"}, new int[]{R.id.self_pick_site_name,
				R.id.self_pick_site_message});
		listView.setAdapter(adapter);
		loadPickSites();
	}

	private void loadPickSites() {
		OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
		setting.setFunctionId("easyBuy");
		setting.setEffect(1);
		setting.putJsonParam("action", "getSelfPickList");
		JSONObject object = new JSONObject();
		// A JSONException while adding ids is only logged; the request still goes out with
		// whatever fields were added.
		try {
			object.put("provinceId", address.getProvinceId());
			object.put("cityId", address.getCityId());
			object.put("countyId", address.getCountyId());
			object.put("townId", address.getTownId());
		} catch (JSONException e) {
			if (Log.D) {
				Log.d(TAG, " -->> " + e);
			}
		}
		setting.putJsonParam("address", object);
		setting.setListener(new PickSitesHttpListener(this));
		setting.setNotifyUser(true);
		// Queued on the activity's HTTP pool; PickSitesHttpListener receives the response.
		this.getHttpGroupaAsynPool().add(setting);
	}

	private class JsInterface {

	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the default site only when the adapter has marked one; the superclass still
		// receives the key afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && hasSelection) {
			NewEasyBuyPackSite site = this.selectedSite;
			if (site != null) {
				Intent intent = new Intent();
				intent.putExtra("getSelfPick", site);
				setResult(BaseActivity.RESULT_OK, intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Posts PickListRefreshRunnable only when the adapter exists, so a call before onCreate has
	 * created it does nothing.
	 */
	static void refreshAdapter(SelfPickListListActivity activity) {
		if (activity.adapter != null) {
			activity.post(new PickListRefreshRunnable(activity));
		}
	}

	/**
	 * Scans the "PickSites" array for the first entry whose "Id" equals siteId and returns its
	 * index. No match, no stored JSON or a parse error gives DEFAULT_POSITION. For example, ids
	 * 11, 42, 42 with siteId 42 return 1.
	 */
	static int findSitePosition(SelfPickListListActivity activity, int siteId) {
		int pos = DEFAULT_POSITION;
		try {
			if (activity.pickSitesJson != null) {
				JSONArrayPoxy sitesArray = activity.pickSitesJson.getJSONArray("PickSites");
				if (sitesArray != null) {
					int count = sitesArray.length();
					for (int i = 0; i < count; i++) {
						if (siteId == sitesArray.getJSONObject(i).getInt("Id")) {
							pos = i;
							break;
						}
					}
				}
			}
		} catch (JSONException e) {
			if (Log.V) {
				e.printStackTrace();
			}
		}
		return pos;
	}

}
