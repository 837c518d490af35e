/*
 * Adapter that turns a list of EduinInspectors into gallery pages for a FlingGalleryHouse. Each
 * page shows a photo plus name, job and company after fixed label prefixes. Its left and right
 * arrows are hidden at the minimum and maximum index, and clicking the page opens that inspector's
 * profile. Photos load through a PlaceholderImageLoader, and PhotoLoadCallback makes each photo
 * view visible once it has loaded.
 */
package com.belsatra.weixiao5313.view.customview.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.PlaceholderImageLoader;
import com.belsatra.weixiao5313.model.jentity.EduinInspectors;

import java.util.List;

public final class InspectorAdapter extends BaseAdapter {

	public InspectorAdapter(Context context, FlingGalleryHouse flinggalleryhouse) {
		clickListener = new ArrowClickListener(this);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		imageLoader = PlaceholderImageLoader.create(R.drawable.icon);
		house = flinggalleryhouse;
	}

	Context context;
	FlingGalleryHouse house;
	private List<EduinInspectors> inspectors;
	private LayoutInflater inflater;
	private PlaceholderImageLoader imageLoader;
	private View.OnClickListener clickListener;

	/**
	 * Only the reference is stored and notifyDataSetChanged is not called, so callers must refresh
	 * views themselves.
	 */
	public final void setInspectors(List<EduinInspectors> list) {
		inspectors = list;
	}

	/**
	 * A null list counts as empty and yields 0.
	 */
	public final int getCount() {
		int i;
		if (inspectors != null)
			i = inspectors.size();
		else
			i = 0;
		return i;
	}

	/**
	 * A null or empty list yields null; otherwise an out-of-range i throws from List.get.
	 */
	public final Object getItem(int i) {
		EduinInspectors eduinInspectorsItem;
		if (inspectors != null && !inspectors.isEmpty())
			eduinInspectorsItem = (EduinInspectors) inspectors.get(i);
		else
			eduinInspectorsItem = null;
		return eduinInspectorsItem;
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		// The convertView argument is not reused: a fresh layout and holder are created on every
		// call.
		View view1 = inflater.inflate(R.layout.layout_eduin_fling_item, null);
		InspectorViewHolder holder = new InspectorViewHolder(view1);

		// At the minimum index only the right arrow shows, at the maximum index only the left, and
		// middle pages show both. A single-item list hides both arrows if both bounds equal that
		// index.
		if (FlingGalleryHouse.getMinIndex() == i)
			holder.leftArrow.setVisibility(View.GONE);
		else
			holder.leftArrow.setVisibility(View.VISIBLE);
		if (house.getMaxIndex() == i)
			holder.rightArrow.setVisibility(View.GONE);
		else
			holder.rightArrow.setVisibility(View.VISIBLE);
		holder.leftArrow.setOnClickListener(clickListener);
		holder.rightArrow.setOnClickListener(clickListener);
		// Unlike getItem, this reads the list directly, so getView needs a non-null list that
		// contains index i.
		final EduinInspectors item = (EduinInspectors) inspectors.get(i);
		imageLoader.display(holder.photoView, item.getPhoto(), new PhotoLoadCallback(this));
		holder.nameView.setText((new StringBuilder("姓名：")).append(item.getName()).toString());
		holder.jobView.setText((new StringBuilder("职务：")).append(item.getJob()).toString());
		holder.companyView.setText((new StringBuilder("单位：")).append(item.getCompany()).toString());
		// Each page gets its own listener that captures its item, so a click opens the matching
		// profile.
		view1.setOnClickListener(new InspectorClickListener(this, item));
		return view1;
	}
}
