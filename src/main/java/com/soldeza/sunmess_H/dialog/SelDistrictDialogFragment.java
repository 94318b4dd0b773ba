/*
 * Shows a grid of districts fetched from a server and hands the one the user taps to a listener.
 * onCreateDialog inflates the grid and starts loadData. loadData posts to the district-list URL
 * and, when the response arrives, turns each raw entry into a District of a name plus "ip:port"
 * before filling the grid. Tapping a real entry calls OnDistrictSelectedListener and dismisses the
 * dialog. setOnDistrictSelectedListener must have been called by then, since the click handler
 * uses the field directly.
 */
package com.soldeza.sunmess_H.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.adapter.DistrictListAdapter;
import com.soldeza.sunmess_H.bean.District;
import com.soldeza.sunmess_H.bean.District_raw;
import com.soldeza.sunmess_H.common.StringCallbackImp;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SelDistrictDialogFragment extends DialogFragment {
    private final String TAG = getClass().getSimpleName();
    private GridView gvDistricts;
    private ProgressBar pb;
    private FragmentActivity mActivity;

    private OnDistrictSelectedListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as the context for the request and for its response callback.
        mActivity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_sel_district, null);
        gvDistricts = (GridView) inflate.findViewById(R.id.gv_districts);
        pb = (ProgressBar) inflate.findViewById(R.id.pb);
        loadData();

        gvDistricts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The padding cells that loadData adds have an empty name, so taps on them are
                // ignored here.
                District clickedItem = (District) parent.getAdapter().getItem(position);
                if (clickedItem.getDistrictName().isEmpty())
                    return;
                mListener.onDistrictSelected(SelDistrictDialogFragment.this, clickedItem);
                dismiss();
            }
        });

        builder.setView(inflate);
        return builder.create();
    }

    /**
     * Results only ever reach gvDistricts; an empty list shows the nodata toast and leaves the
     * grid without an adapter.
     */
    private void loadData() {
        // The setting districtListUrl points the list elsewhere (a replacement back end on this machine).
        String url = System.getProperty("districtListUrl", "http://203.0.113.10:8005/app/getListForAppAppSysInfo.gx");
        RemoteDataUtils.post(mActivity, url, null, pb, 0, new StringCallbackImp(mActivity, pb) {
            @Override
            protected void afterFilter(String response, int id) {
                LogUtil.i(TAG, "登录地区列表：response = ", response);
                Gson gson = new Gson();
                List<District_raw> districts_raw = gson.fromJson(response, new TypeToken<List<District_raw>>() {
                }.getType());
                // Gson returns null for an empty body, which is why null is tested alongside an
                // empty list.
                if (null == districts_raw || districts_raw.isEmpty())
                    Toast.makeText(mActivity, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                else {
                    List<District> districtList = new ArrayList<District>();
                    for (District_raw districtRaw : districts_raw) {
                        String districtName = districtRaw.getFdeptName();
                        // The address is the raw ip and port joined by a colon, with no scheme or
                        // path added.
                        String districtAddr = districtRaw.getFip() + ":" + districtRaw.getFport();
                        districtList.add(new District(districtName, districtAddr));

                    }
                    // 补齐最后一行
                    for (int i = 0; i < districtList.size() % 3; i++)
                        districtList.add(new District("",""));

                    // Before this, the list is padded with empty Districts until its size is a
                    // multiple of three. The loop bound size % 3 is re-read after each add, so 4
                    // entries grow to 5 then 6, and 7 entries grow to 8 then 9.
                    gvDistricts.setAdapter(new DistrictListAdapter(mActivity, districtList));
                }
            }
        });
    }

    /**
     * 设置监听器
     */
    public void setOnDistrictSelectedListener(OnDistrictSelectedListener listener) {
        mListener = listener;
    }


    /**
     * Callback for the chosen district; it also receives this fragment, so the caller can tell
     * which dialog reported.
     */
    public interface OnDistrictSelectedListener {
        /**
         * 用户选择要登录的地区后回调此方法
         *
         * @param district 被选择的地区
         */
        void onDistrictSelected(DialogFragment dialog, District district);
    }
}
