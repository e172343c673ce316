/*
 * Shows each ManifestModel as a row of three EditTexts: cart or tail number, weight and gross
 * weight. getView inflates a layout only when no recycled view is given, caches the fields in a
 * ViewHolder stored as the view's tag, and then sets the texts from the list at that position.
 * Text typed into the fields is not read back into the models here.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.menifest.ManifestModel;

import java.util.ArrayList;

public class ManifestAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<ManifestModel> mArraylistManifestModels;

	public ManifestAdapter(Context context,
			ArrayList<ManifestModel> mArraylistManifestModels) {
		super();
		this.context = context;
		this.mArraylistManifestModels = mArraylistManifestModels;
	}

	@Override
	public int getCount() {
		return mArraylistManifestModels.size();
	}

	@Override
	public Object getItem(int position) {
		return mArraylistManifestModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Any exception during inflation or binding is printed, and convertView is still
			// returned, possibly null or only partly filled.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_manifest, null);
				holder = new ViewHolder();
				holder.et_manifest_cartoruldno = (EditText) convertView.findViewById(
						R.id.et_itemmanifest_cartoruldno);
				holder.et_manifest_wt = (EditText) convertView.findViewById(
						R.id.et_itemmanifest_wt);
				holder.etmanifestgrossWt = (EditText) convertView.findViewById(
						R.id.et_itemmanifest_grosswt);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			ManifestModel mManifestModel = (ManifestModel) getItem(position);
			
			holder.et_manifest_cartoruldno.setText(
					mArraylistManifestModels.get(position).getCart_or_tailno());
			holder.et_manifest_wt.setText(
					mArraylistManifestModels.get(position).getWt());
			holder.etmanifestgrossWt.setText(
					mArraylistManifestModels.get(position).getGrossWt());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;

	}

	/**
	 * One field shared by all getView calls and overwritten on each bind, so it only ever refers
	 * to the row being bound right now.
	 */
	private ViewHolder holder;

	public class ViewHolder {
		private EditText et_manifest_cartoruldno, et_manifest_wt,etmanifestgrossWt;
	}

}
