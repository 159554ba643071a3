// Stand-in (stubs/) for the host app's region picker: walks province, city, area (and town) with the server's region lists.
package com.weltetia.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.ui.JDAddressSelectView;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

public class JDAddressSelectViewHelper {

    /** Region levels; the flag reported after a pick is the picked level + 1. */
    private static final int PROVINCE = 1;
    private static final int CITY = 2;
    private static final int AREA = 3;
    private static final int TOWN = 4;

    public interface OnAddressListener {
        void onLoadAddressed(boolean success, boolean usualAddress, AddressEntity entity);

        void onClose();

        void onAddressSelected(int flag, AddressGlobal addressGlobal);

        void onSelectCompleted(int flag, AddressGlobal addressGlobal, boolean newAddressOrchStore);
    }

    /** One loaded region list (the server's getRegions reply). */
    public static class AddressEntity {
        public String code;
        public List<Region> regions = new ArrayList<>();
    }

    public static class Region {
        public int id;
        public String name;
        public String postCode;
        public boolean leaf;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** As given by the callers (2: switch dialog, 3: forms); it is not known what it limits, so it limits nothing. */
    private final int level;
    private final JDAddressSelectView root;
    private final TextView pathView;
    private final TextView explainView;
    private final TextView errorView;
    private final ArrayAdapter<String> adapter;
    private OnAddressListener listener;
    private AddressGlobal addressGlobal = new AddressGlobal();
    private List<Region> regions = new ArrayList<>();
    private int currentLevel = PROVINCE;

    public JDAddressSelectViewHelper(Context context, int level) {
        this.level = level;
        root = new JDAddressSelectView(context);
        pathView = new TextView(context);
        explainView = new TextView(context);
        explainView.setVisibility(View.GONE);
        errorView = new TextView(context);
        errorView.setText("Loading the regions failed");
        errorView.setVisibility(View.GONE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRegionClick(regions.get(position));
            }
        });
        root.addView(pathView);
        root.addView(explainView);
        root.addView(errorView);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return root;
    }

    public void setOnAddressListener(OnAddressListener listener) {
        this.listener = listener;
    }

    public void showAddress() {
        showThreeAddress(null, null, null);
    }

    public void showThreeAddress(AddressGlobal initial) {
        showThreeAddress(initial, null, null);
    }

    /** Starts a new pick at the provinces; the initial address is not pre-selected, the explain message is shown. */
    public void showThreeAddress(AddressGlobal initial, String explainMsg, String explainUrl) {
        explainView.setText(explainMsg);
        explainView.setVisibility(TextUtils.isEmpty(explainMsg) ? View.GONE : View.VISIBLE);
        addressGlobal = new AddressGlobal();
        pathView.setText("");
        load(PROVINCE, 0);
    }

    private void load(final int regionLevel, int parentId) {
        currentLevel = regionLevel;
        regions = new ArrayList<>();
        adapter.clear();
        errorView.setVisibility(View.GONE);
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("getRegions");
        setting.putJsonParam("parentId", parentId);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject json = response.getFastJsonObject();
                final AddressEntity entity = json == null ? null : new Gson().fromJson(json.toString(), AddressEntity.class);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (entity == null || !"0".equals(entity.code) || entity.regions == null) {
                            onLoaded(regionLevel, null);
                        } else {
                            onLoaded(regionLevel, entity);
                        }
                    }
                });
            }

            @Override
            public void onError(HttpError error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(regionLevel, null);
                    }
                });
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool(1000).add(setting);
    }

    /** Shows the loaded list, or the error text when entity is null. */
    private void onLoaded(int regionLevel, AddressEntity entity) {
        if (regionLevel != currentLevel) {
            return;
        }
        if (entity == null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            regions = entity.regions;
            adapter.clear();
            for (Region region : regions) {
                adapter.add(region.name);
            }
        }
        if (listener != null) {
            listener.onLoadAddressed(entity != null, false, entity == null ? new AddressEntity() : entity);
        }
    }

    private void onRegionClick(Region region) {
        if (currentLevel == PROVINCE) {
            addressGlobal.setIdProvince(region.id);
            addressGlobal.setProvinceName(region.name);
        } else if (currentLevel == CITY) {
            addressGlobal.setIdCity(region.id);
            addressGlobal.setCityName(region.name);
        } else if (currentLevel == AREA) {
            addressGlobal.setIdArea(region.id);
            addressGlobal.setAreaName(region.name);
        } else {
            addressGlobal.setIdTown(region.id);
            addressGlobal.setTownName(region.name);
        }
        addressGlobal.postCode = region.postCode;
        CharSequence path = pathView.getText();
        pathView.setText(path.length() == 0 ? region.name : path + " / " + region.name);
        int flag = currentLevel + 1;
        if (listener != null) {
            listener.onAddressSelected(flag, addressGlobal);
        }
        if (region.leaf || currentLevel == TOWN) {
            AddressUtil.setLastSelectedAddress(addressGlobal);
            if (listener != null) {
                listener.onSelectCompleted(flag, addressGlobal, false);
            }
        } else {
            load(currentLevel + 1, region.id);
        }
    }
}
