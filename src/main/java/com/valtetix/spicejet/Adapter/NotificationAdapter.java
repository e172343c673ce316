/*
 * Shows notificationModel items in a list, each row giving the AWB and message text. Counting,
 * lookup and adding are passed through to ArrayAdapter. getView reads text from the list given to
 * the constructor, the same list object handed to the superclass. Views are reused through a
 * ViewHolder kept in the view's tag.
 */
package com.valtetix.spicejet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.notificationModel;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<notificationModel> {

	Context context;

	List<notificationModel> list = null;

	public NotificationAdapter(Context context, int resource,
			List<notificationModel> objects) {
		super(context, resource, objects);
		this.context = context;
		this.list = objects;
	}

	@Override
	public void add(notificationModel object) {
		super.add(object);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public int getPosition(notificationModel item) {
		return super.getPosition(item);
	}

	@Override
	public notificationModel getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				// With a null parent the inflater has no parent to build layout params from, so
				// the item root's layout_ attributes are not applied.
				convertView = mInflater.inflate(R.layout.itemnotification,
						null);
				holder = new ViewHolder();
				holder.txt_id = (TextView) convertView
						.findViewById(R.id.txt_itemnotification_id);
				holder.txt_awb = (TextView) convertView
						.findViewById(R.id.txt_itemnotification_awb);
				holder.txt_msg = (TextView) convertView
						.findViewById(R.id.txt_itemnotification_nots);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The null check covers only the list; a position past its end throws, the exception
			// is printed, and the view is returned unchanged.
			if (list != null) {
				holder.txt_awb.setText(list.get(position).getAwb());
				holder.txt_msg.setText(list.get(position).getMsg());

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * One field shared by all getView calls and overwritten on each bind.
	 */
	ViewHolder holder;

	public class ViewHolder {

		TextView txt_id, txt_awb, txt_msg;

	}

}
